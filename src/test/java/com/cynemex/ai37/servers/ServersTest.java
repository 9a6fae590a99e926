/*
 * Exercises the stub servers started by TestSupport.startServers through the app's own clients:
 * PptApiClient for the PPT service, InterfaceManager.LoginNet for one-click sign-in, and
 * AiInterface for text checks and AI answers. setUp runs before each test and builds an appId, a
 * timestamp in seconds and a signature from the cached PPT config, which the PPT tests then reuse.
 * Replies are parsed into the app's entity classes with fastjson or GsonUtil and asserted on code,
 * message and content. Asynchronous results are awaited with TestSupport.waitUntil, and login
 * results arrive as AutoLoginEvent posts collected by the EventBus subscriber onLogin.
 */
package com.cynemex.ai37.servers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import api.ppt.PptApiClient;
import api.ppt.RequestSigner;

import com.alibaba.fastjson.JSON;
import com.cynemex.ai37.TestSupport;
import com.cynemex.ai37.entity.CreateResponse;
import com.cynemex.ai37.entity.OutlineVo;
import com.cynemex.ai37.entity.ProgressResponse;
import com.cynemex.ai37.entity.TextCheckResult;
import com.cynemex.ai37.net.CacheUtils;
import com.cynemex.ai37.net.InterfaceManager;
import com.cynemex.ai37.net.ai.AiInterface;
import com.cynemex.ai37.net.constants.SysConfigEnum;
import com.cynemex.ai37.net.event.AutoLoginEvent;
import com.cynemex.ai37.net.util.GsonUtil;

import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFShape;
import org.apache.poi.xslf.usermodel.XSLFTextShape;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Request;
import okhttp3.Response;

/** The stub servers through the app's own clients: the PPT service, sign-in, text check, AI answers. */
@RunWith(RobolectricTestRunner.class)
public class ServersTest {
    /**
     * Base URL handed to every PptApiClient in these tests.
     */
    private static final String PPT = "https://zwapi.xfyun.cn";
    /**
     * Written by onLogin on the EventBus posting thread and read by the test thread, so it uses a
     * thread-safe list.
     */
    private final List<AutoLoginEvent> logins = new CopyOnWriteArrayList<>();
    private String appId;
    private String ts;
    private String signature;

    @Before
    public void setUp() {
        TestSupport.startServers();
        appId = CacheUtils.getConfig(SysConfigEnum.AITOOL_PPT_APPID);
        // The timestamp is in seconds. The same value is sent as ts and is also signed, so each
        // request's timestamp and signature agree.
        long now = System.currentTimeMillis() / 1000;
        ts = String.valueOf(now);
        signature = new RequestSigner().sign(appId, CacheUtils.getConfig(SysConfigEnum.AITOOL_PPT_SECRET), now);
    }

    @Test
    public void pptServiceRefusesAWrongSignature() throws Exception {
        // Signs the same appId and timestamp with another secret. Only the signature differs, so
        // the expected refusal can come only from the signature check.
        String wrong = new RequestSigner().sign(appId, "not-the-secret", Long.parseLong(ts));
        CreateResponse r = JSON.parseObject(new PptApiClient(PPT).getTemplateList(appId, ts, wrong), CreateResponse.class);
        assertEquals(10004, r.getCode());
        assertEquals("签名校验失败", r.getDesc());
        assertNull(r.getData());
    }

    @Test
    public void outlineFromAQueryKeepsItsStructure() throws Exception {
        // Heading levels give one # title, two ## chapters and ### subsections under each chapter.
        // The assertions check that this nesting survives, down to the second chapter's second
        // subsection.
        String query = "# 垃圾分类\n## 为什么要分类\n### 减少污染\n## 怎样分类\n### 可回收物\n### 厨余垃圾";
        CreateResponse r = JSON.parseObject(new PptApiClient(PPT).createOutline(appId, ts, signature, query), CreateResponse.class);
        assertEquals(0, r.getCode());
        OutlineVo outline = r.getData().getOutlineFormat();
        assertEquals("垃圾分类", outline.getTitle());
        assertEquals(2, outline.chapters.size());
        assertEquals("怎样分类", outline.chapters.get(1).chapterTitle);
        assertEquals("厨余垃圾", outline.chapters.get(1).chapterContents.get(1).chapterTitle);
        // A blank query sent to createPpt must be refused with its own code rather than produce a
        // job.
        CreateResponse empty = JSON.parseObject(new PptApiClient(PPT).createPpt(appId, ts, signature, " "), CreateResponse.class);
        assertEquals(20001, empty.getCode());
    }

    @Test
    public void progressReachesAHundredWithADownloadablePptx() throws Exception {
        PptApiClient client = new PptApiClient(PPT);
        // The outline has one title and two chapters, and only the first chapter has a subsection.
        // Slide index 1 of the resulting deck must carry that first chapter and its subsection.
        String outline = "{\"title\":\"校园安全\",\"subTitle\":\"主题班会\",\"chapters\":[{\"chapterTitle\":\"防火\","
                + "\"chapterContents\":[{\"chapterTitle\":\"认识安全出口\"}]},{\"chapterTitle\":\"防溺水\"}]}";
        CreateResponse created = JSON.parseObject(client.createPptByOutline(appId, ts, signature, "", outline), CreateResponse.class);
        assertEquals(0, created.getCode());
        ProgressResponse p;
        int polls = 0;
        // Loops until process reaches 100. Requiring more than one poll shows that the job passes
        // through unfinished states before it completes.
        do {
            p = JSON.parseObject(client.getProgress(appId, ts, signature, created.getData().getSid()), ProgressResponse.class);
            polls++;
        } while (p.data.process < 100);
        assertTrue(polls > 1);
        // Downloads pptUrl with the client's shared OkHttp client and opens the bytes as a POI
        // slide show. Try-with-resources closes both the response and the deck.
        try (Response file = PptApiClient.httpClient.newCall(new Request.Builder().url(p.data.pptUrl).build()).execute();
             XMLSlideShow ppt = new XMLSlideShow(file.body().byteStream())) {
            assertEquals(3, ppt.getSlides().size());
            StringBuilder text = new StringBuilder();
            // Joins the text of every text shape on the second slide, because the chapter title
            // and its subsection may sit in separate shapes.
            for (XSLFShape s : ppt.getSlides().get(1).getShapes()) if (s instanceof XSLFTextShape) text.append(((XSLFTextShape) s).getText());
            assertTrue(text.toString(), text.toString().contains("防火") && text.toString().contains("认识安全出口"));
        }
        // A sid that no job was created for is answered with its own code.
        assertEquals(20004, JSON.parseObject(client.getProgress(appId, ts, signature, "no-such-sid"), ProgressResponse.class).code);
    }

    @Test
    public void oneClickLoginKeepsTheUserAndRefusesABadToken() {
        // Registers this instance so that onLogin receives AutoLoginEvent posts. The finally block
        // unregisters it so it doesn't outlive this test.
        EventBus.getDefault().register(this);
        try {
            // loginOneClick answers asynchronously, so each call is followed by a wait for one
            // more event. The bad token goes first, which makes its event index 0.
            InterfaceManager.LoginNet.loginOneClick("not-a-token");
            TestSupport.waitUntil(() -> logins.size() == 1);
            assertFalse(logins.get(0).isSuccess());
            assertEquals("登录失败：token无效", logins.get(0).getMsg());
            // A token the stub accepts. On success the user is also cached, and the cached name is
            // checked below.
            InterfaceManager.LoginNet.loginOneClick("PNS1.13700000001");
            TestSupport.waitUntil(() -> logins.size() == 2);
            assertTrue(logins.get(1).isSuccess());
            assertEquals("u13700000001", CacheUtils.getUserPassword().userName);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onLogin(AutoLoginEvent event) {
        logins.add(event);
    }

    @Test
    public void textCheckNamesTheListedWord() {
        // textCheck returns raw JSON. Text containing a listed word gives conclusionType 2 with a
        // message naming that word, while plain text gives 1.
        TextCheckResult bad = GsonUtil.fromJson(AiInterface.textCheck("网上赌博的危害"), TextCheckResult.class);
        assertEquals(2, bad.getConclusionType());
        assertEquals("含有违禁词：赌博", bad.getData().get(0).getMsg());
        assertEquals(1, GsonUtil.fromJson(AiInterface.textCheck("校园安全"), TextCheckResult.class).getConclusionType());
    }

    @Test
    public void aiAnswerIsComposedFromThePrompt() {
        // requestResponse needs an Activity, so a bare one is built and taken through setup by
        // Robolectric.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous listener store its result. It stays null until
        // onSucceed or onError runs, and the wait below relies on that.
        String[] answer = new String[1];
        AiInterface.requestResponse(activity, "请帮我生成一个工作周报，本周工作为完成登录模块并修复十二个缺陷，下周计划为联调支付模块并准备上线评审，字数为300", "",
                new AiInterface.Listener() {
                    public void onSucceed(String data) {
                        answer[0] = data;
                    }

                    public void onError(String data) {
                        answer[0] = "error " + data;
                    }

                    public void onComplete() {
                    }

                    public void onToLongError() {
                    }

                    public void onCancel(okhttp3.Call call) {
                    }
                });
        TestSupport.waitUntil(() -> answer[0] != null);
        assertTrue(answer[0], answer[0].contains("完成登录模块并修复十二个缺陷") && answer[0].contains("联调支付模块"));
        // The week's items must appear after their heading and within the 300 characters the
        // prompt asks for, counted with String.length.
        assertTrue(answer[0].indexOf("本周工作") < answer[0].indexOf("完成登录模块") && answer[0].length() <= 300);
    }
}
