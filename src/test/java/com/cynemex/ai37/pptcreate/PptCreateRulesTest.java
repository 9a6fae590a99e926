/*
 * Checks the rules PPT creation rests on, mostly by calling PptApiClient and RequestSigner
 * directly: a fixed signature, moderation with and without the text check, parameter checks, a
 * missing or malformed outline, and the template list's retry on screen. Tests that need settings
 * or the PPT service start the servers first, and setConfig rewrites stored settings until they
 * stick.
 */
package com.cynemex.ai37.pptcreate;

import static com.cynemex.ai37.TestSupport.next;
import static com.cynemex.ai37.pptcreate.PptCreateSteps.setConfig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cynemex.ai37.MyApplication;
import com.cynemex.ai37.TestSupport;
import com.cynemex.ai37.entity.CreateResponse;
import com.cynemex.ai37.net.CacheUtils;
import com.cynemex.ai37.net.constants.SysConfigEnum;
import com.cynemex.ai37.ui.CreationMainActivity;
import com.cynemex.ai37.ui.MainActivity;
import com.cynemex.ai37.ui.adapter.DataListAdapter;
import com.xinguakeji.wendangzhizu.R;

import api.ppt.PptApiClient;
import api.ppt.RequestSigner;

import app.AppUtils;

import com.alibaba.fastjson.JSON;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules PPT creation rests on: the request signature, moderation, parameters, template list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class PptCreateRulesTest {
    /**
     * One client per test instance, pointed at the PPT service's base address.
     */
    private final PptApiClient client = new PptApiClient("https://zwapi.xfyun.cn");

    /**
     * Fixed app id, secret and timestamp in seconds must give this exact Base64 signature.
     * Changing the order of concatenation, the hashes or the encoding fails it.
     */
    @Test
    public void signatureIsHmacSha1OfMd5OfAppIdAndTimestamp() {
        // md5("app1231700000000") = 29dcd764c2820e7fe1206d42c4eeee27, signed with "s3cr3t"
        assertEquals("BFquBwtFcL1uwgFFwyw4gi4bqmM=", new RequestSigner().sign("app123", "s3cr3t", 1700000000L));
    }

    @Test
    public void moderateAsksTheTextCheckThenTheBlackWords() {
        TestSupport.startServers();
        // The first entry of the configured black-word list, which is split on "、".
        String word = CacheUtils.getConfig(SysConfigEnum.AITOOL_BLACK_WORDS).split("、")[0];
        // Clean text yields an empty string. The text check reports its verdict with a prefix, and
        // a black word yields one generic message.
        assertEquals("", client.moderate("校园里的春天"));
        assertEquals("不合规：含有违禁词：赌博", client.moderate("网络赌博的危害"));
        assertEquals("疑似：含有违禁词：诈骗", client.moderate("如何防范电信诈骗"));
        assertEquals("输入内容不合规，请重新输入", client.moderate("关于" + word + "的介绍"));

        // With the text check off only the black words apply.
        setConfig(SysConfigEnum.AITOOL_TEXT_CENSOR, "false");
        // With the text check off, the text it refused before now passes, while black words are
        // still refused.
        assertEquals("", client.moderate("网络赌博的危害"));
        assertEquals("输入内容不合规，请重新输入", client.moderate("关于" + word + "的介绍"));
    }

    @Test
    public void checkParamsRefusesNullAndEmptyOnly() {
        // A blank string passes, because only null and empty are refused.
        client.checkParams("a", " ");
        assertThrows(IllegalArgumentException.class, () -> client.checkParams("a", ""));
        assertThrows(IllegalArgumentException.class, () -> client.checkParams("a", null));
        // Checked before anything is sent.
        assertThrows(IllegalArgumentException.class, () -> client.getProgress("id", "1", "sig", ""));
    }

    @Test
    public void outlineWithoutATitleIsNamedAfterTheAppAndANonObjectOneFails() throws Exception {
        TestSupport.startServers();
        String appId = CacheUtils.getConfig(SysConfigEnum.AITOOL_PPT_APPID);
        long ts = System.currentTimeMillis() / 1000;
        // Signed the same way as the app: the configured id and secret, with the timestamp in
        // seconds.
        String signature = new RequestSigner().sign(appId, CacheUtils.getConfig(SysConfigEnum.AITOOL_PPT_SECRET), ts);
        // An outline with chapters but no title.
        String outline = "{\"chapters\":[{\"chapterTitle\":\"分类方法\"}]}";
        CreateResponse created = JSON.parseObject(client.createPptByOutline(appId, String.valueOf(ts), signature, "", outline), CreateResponse.class);
        assertEquals(0, created.getCode());
        // The missing title is filled with the app's name.
        assertEquals(AppUtils.getAppName(MyApplication.getContext()), created.getData().getOutlineFormat().getTitle());
        // An outline that is a JSON array instead of an object makes the call throw IOException.
        assertThrows(IOException.class, () -> client.createPptByOutline(appId, String.valueOf(ts), signature, "", "[]"));
    }

    @Test
    public void refusedTemplateListShowsRetryUntilItLoads() {
        TestSupport.startServers();
        String secret = CacheUtils.getConfig(SysConfigEnum.AITOOL_PPT_SECRET);
        // Appending "x" spoils the secret, so the template request is refused.
        setConfig(SysConfigEnum.AITOOL_PPT_SECRET, secret + "x");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.linSrztcj).performClick();
        CreationMainActivity create = next(main, CreationMainActivity.class);
        // A refused list shows retry and hides both the spinner and the create button.
        TestSupport.waitUntil(() -> create.viewBinding.tvTemplatesRetry.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, create.viewBinding.pbTemplates.getVisibility());
        assertEquals(View.GONE, create.viewBinding.tvCreate.getVisibility());

        // Restoring the right secret lets the next retry load the list.
        setConfig(SysConfigEnum.AITOOL_PPT_SECRET, secret);
        create.viewBinding.tvTemplatesRetry.performClick();
        TestSupport.waitUntil(() -> create.viewBinding.tvCreate.getVisibility() == View.VISIBLE);
        DataListAdapter grid = (DataListAdapter) create.viewBinding.rvTemplates.getAdapter();
        assertTrue(grid.list.size() > 1);
        // The first template is selected as soon as the list loads.
        assertEquals(grid.list.get(0).templateIndexId, MyApplication.getContext().templateIndexId);
        assertEquals(View.GONE, create.viewBinding.tvTemplatesRetry.getVisibility());

        TestSupport.waitUntil(() -> create.viewBinding.rvTemplates.getChildCount() > 1);
        create.viewBinding.rvTemplates.getChildAt(1).performClick();
        // Tapping another template's row makes it the selected one.
        assertEquals(grid.list.get(1).templateIndexId, MyApplication.getContext().templateIndexId);
    }
}
