/*
 * Runs the PPT jobs from the app's start against the test servers. Each test signs in with its own
 * number, builds MainActivity or a result screen, and follows the app with next and waitUntil,
 * because requests, downloads and history writes finish asynchronously. State passes through
 * NetworkUtils's stored history and fields on MyApplication, such as sid, templateIndexId and
 * createResponse. The helpers at the end find a dialog by tag once its view exists, tap items of
 * the latest popup, fill the edit dialog, find the PPT tab and read slide text out of a .pptx.
 * onDownload and downloaded are used only by the sharing test, which registers the instance on
 * EventBus for that span.
 */
package com.cynemex.ai37.pptoutline;

import static com.cynemex.ai37.TestSupport.login;
import static com.cynemex.ai37.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynemex.ai37.MyApplication;
import com.cynemex.ai37.TestSupport;
import com.cynemex.ai37.dialog.DialogEditTitle;
import com.cynemex.ai37.entity.CreateResponse;
import com.cynemex.ai37.entity.EventRefresh;
import com.cynemex.ai37.entity.PPTBean;
import com.cynemex.ai37.ui.CreationMainActivity;
import com.cynemex.ai37.ui.EditOutlineActivity;
import com.cynemex.ai37.ui.MainActivity;
import com.cynemex.ai37.ui.MainPPTFragment;
import com.cynemex.ai37.ui.PPTResultActivity;
import com.cynemex.ai37.ui.ThemeSelectActivity;
import com.cynemex.ai37.util.NetworkUtils;
import com.xinguakeji.wendangzhizu.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.LinkedList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The PPT jobs from the app's start against the PPT service stand-in: a topic made into a PPT that
 * the PPT tab lists; an outline edited before the PPT is made from it; a listed PPT shared, opened
 * and deleted; a creation whose progress fails.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class PptOutlineJobsTest {

    @Before
    public void startServers() {
        // Every test talks to the servers, so they start before each one.
        TestSupport.startServers();
    }

    @Test
    public void topicCreatedDirectlyIsSavedAndListed() {
        login("13900000071");
        // The controller is kept so the main screen can be paused and resumed later in the test.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        CreationMainActivity create = openCreation(main.get(), "城市垃圾分类");
        // tvnoclicks chooses direct creation, which goes straight to the result screen.
        dialog(create, "DialogNetAffirm").getView().findViewById(R.id.tvnoclicks).performClick();

        PPTResultActivity result = next(create, PPTResultActivity.class);
        // The history is saved asynchronously, so the test waits until it holds exactly one entry.
        TestSupport.waitUntil(() -> NetworkUtils.loadHistory().size() == 1);
        PPTBean saved = NetworkUtils.loadHistory().get(0);
        assertEquals(MyApplication.getContext().sid, saved.sid);
        assertEquals("城市垃圾分类", saved.title2);
        assertEquals("城市垃圾分类", result.viewBinding.titleText.getText().toString());
        assertEquals("100%", result.viewBinding.progressText.getText().toString());
        assertEquals(View.VISIBLE, result.viewBinding.actionLayout.getVisibility());
        // The preview: the stand-in's WebView loads the PPT through the converter; at 100% the
        // save and finish buttons show.
        WebView web = (WebView) result.viewBinding.webContainer.getChildAt(0);
        // The preview page gets the PPT's URL encoded as the end of its own URL.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith(Uri.encode(saved.pptUrl)));
        // Reports the page as fully loaded. Only then do the save and finish buttons show.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.VISIBLE, result.viewBinding.saveButton.getVisibility());

        // Save to the device: downloaded once, then the path is reported and recorded.
        result.viewBinding.saveButton.performClick();
        // linClickSave in the save dialog picks saving to the device.
        dialog(result, "DialogPPTSave").getView().findViewById(R.id.linClickSave).performClick();
        // The local path is recorded once the download finishes, so the test polls for it.
        TestSupport.waitUntil(() -> NetworkUtils.loadHistory().get(0).downFilePath != null);
        File file = new File(NetworkUtils.loadHistory().get(0).downFilePath);
        assertTrue(file.length() > 0);
        assertEquals("保存成功,位置：" + file.getAbsolutePath(), ShadowToast.getTextOfLatestToast());

        result.viewBinding.finishButton.performClick();
        // Finishing closes both the result screen and the creation screen under it.
        assertTrue(result.isFinishing() && create.isFinishing());
        // The main screen is paused and resumed before the tab is checked, and the tab then lists
        // the saved PPT.
        main.pause().resume();
        MainPPTFragment tab = pptTab(main.get());
        assertEquals(View.VISIBLE, tab.viewBinding.recyclerView.getVisibility());
        assertEquals(saved.pptUrl, ((PPTBean) ((BaseQuickAdapter<?, ?>) tab.viewBinding.recyclerView.getAdapter()).getData().get(0)).pptUrl);
        // Rows are laid out after the data is set, so the test waits for the one row.
        TestSupport.waitUntil(() -> tab.viewBinding.recyclerView.getChildCount() == 1);
        assertEquals("城市垃圾分类", ((TextView) tab.viewBinding.recyclerView.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void editedOutlineIsWhatThePptIsMadeFrom() throws Exception {
        login("13900000072");
        // A title left from an earlier job. The saved title must be the edited one, not this.
        MyApplication.getContext().pptTitle = "城市垃圾分类";  // as a direct creation before leaves it
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CreationMainActivity create = openCreation(main, "校园安全教育");
        // tvClickYes asks for the outline first, which opens the editor instead of the result
        // screen.
        dialog(create, "DialogNetAffirm").getView().findViewById(R.id.tvClickYes).performClick();

        EditOutlineActivity editor = next(create, EditOutlineActivity.class);
        // tvNext shows once the outline has arrived, so editing starts only then.
        TestSupport.waitUntil(() -> editor.viewBinding.tvNext.getVisibility() == View.VISIBLE);
        // The title through its menu (action 1), prefilled with the title the service made.
        String oldTitle = editor.viewBinding.tvTitle.getText().toString();
        editor.viewBinding.layoutTitle.performClick();
        // The edit dialog must be prefilled with the title the service made.
        editTo(editor, R.id.tvPopEdit, oldTitle, "安全第一课");
        assertEquals("安全第一课", editor.viewBinding.tvTitle.getText().toString());
        // The first chapter's first point (action 5), then the second chapter deleted (14, dialog 92).
        RecyclerView chapters = editor.viewBinding.recyclerView;
        ((ViewGroup) chapters.getChildAt(0).findViewById(R.id.layoutPoints)).getChildAt(0).performClick();
        // null skips the prefill check, because only the new text matters here.
        editTo(editor, R.id.tvPopEdit, null, "防溺水要点");
        // The second chapter's title is taken from the service's outline before it is deleted, so
        // the test can check later that it is gone from the slides.
        String deleted = MyApplication.getContext().outlineResponse.getData().getOutlineFormat().chapters.get(1).chapterTitle;
        chapters.getChildAt(1).findViewById(R.id.layoutChapter).performClick();
        popupItem(R.id.tvPopDeleteChapter);
        // Deleting a chapter asks first, and the question names the chapter by its number.
        DialogFragment confirm = dialog(editor, "PublicDialog91");
        assertEquals("是否删除章节2的全部内容?", ((TextView) confirm.getView().findViewById(R.id.tvContext)).getText().toString());
        confirm.getView().findViewById(R.id.tvClickYes).performClick();

        // The template, from the title bar's button.
        editor.findViewById(R.id.tvClickRight).performClick();
        ThemeSelectActivity themes = next(editor, ThemeSelectActivity.class);
        TestSupport.waitUntil(() -> themes.viewBinding.recyclerView.getChildCount() > 1);
        // Picks the second template, whose index id is "1002".
        themes.viewBinding.recyclerView.getChildAt(1).performClick();
        assertEquals("1002", MyApplication.getContext().templateIndexId);

        // Runs tasks the main looper has scheduled up to two seconds ahead before next is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        editor.viewBinding.tvNext.performClick();
        next(editor, PPTResultActivity.class);
        TestSupport.waitUntil(() -> NetworkUtils.loadHistory().size() == 1);
        PPTBean saved = NetworkUtils.loadHistory().get(0);
        assertEquals("安全第一课", saved.title2);
        // Made from an edited outline, the entry gets title2 and leaves title null.
        assertNull(saved.title);
        String slides = slidesText(saved.pptUrl);
        // The slides carry the edited title and point, and none of the deleted chapter.
        assertTrue(slides.contains("安全第一课") && slides.contains("防溺水要点"));
        assertTrue(!slides.contains(deleted));
    }

    @Test
    public void listedPptIsSharedOpenedAndDeleted() {
        login("13900000073");
        // A history with one entry is stored before the app starts. A time of now shows as "刚刚".
        PPTBean bean = new PPTBean();
        bean.pptUrl = "https://zwapi.xfyun.cn/files/template/1001.png";
        bean.title2 = "历史PPT";
        bean.time = System.currentTimeMillis();
        NetworkUtils.saveHistory(new LinkedList<>(Collections.singletonList(bean)));
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        MainPPTFragment tab = pptTab(main);
        TestSupport.waitUntil(() -> tab.viewBinding.recyclerView.getChildCount() == 1);
        View row = tab.viewBinding.recyclerView.getChildAt(0);
        assertEquals("历史PPT", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("刚刚", ((TextView) row.findViewById(R.id.tvTime)).getText().toString());

        // Sharing needs WeChat; then the file is downloaded once and handed to the share sheet,
        // also when the app was in the background as the download finished.
        row.findViewById(R.id.linExit).performClick();
        // Without the messaging package the share needs, only a toast appears.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(main.getPackageManager()).installPackage(weChat);
        // The test subscribes only for the download, and unregisters in finally so a failure does
        // not leave it subscribed.
        EventBus.getDefault().register(this);
        try {
            row.findViewById(R.id.linExit).performClick();
            // The screen is stopped while the download runs, to check the share still follows once
            // the app returns.
            app.pause().stop();
            TestSupport.waitUntil(() -> downloaded);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // Nothing is started while the screen is in the background.
        assertNull(shadowOf(main).peekNextStartedActivity());
        app.start().resume();
        TestSupport.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The started activity is a chooser that wraps the send intent in EXTRA_INTENT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/vnd.ms-powerpoint", share.getType());
        // The loading dialog is gone once the share starts.
        assertNull(tab.getChildFragmentManager().findFragmentByTag("LoadDialog"));
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.xinguakeji.wendangzhizu.fileprovider", uri.getAuthority());
        // The download is recorded in the history with a non-empty file.
        assertTrue(new File(NetworkUtils.loadHistory().get(0).downFilePath).length() > 0);

        // A tap opens it in history mode.
        row.findViewById(R.id.rootSearchHistory).performClick();
        PPTResultActivity detail = next(main, PPTResultActivity.class);
        assertEquals("历史PPT", detail.viewBinding.titleText.getText().toString());
        // History mode labels the save button "导出".
        assertEquals("导出", detail.viewBinding.saveText.getText().toString());

        row.findViewById(R.id.linDelete).performClick();
        // Confirming in the dialog tagged publicDialog9 empties the history, and the tab switches
        // to its empty view.
        dialog(main, "publicDialog9").getView().findViewById(R.id.tvClickYes).performClick();
        assertTrue(NetworkUtils.loadHistory().isEmpty());
        assertEquals(View.VISIBLE, tab.viewBinding.notDateLin.getVisibility());
        assertEquals(View.GONE, tab.viewBinding.recyclerView.getVisibility());
    }

    /**
     * Set by onDownload and read by the polling loop. It is volatile so the write is seen
     * whichever thread delivers the event.
     */
    private volatile boolean downloaded;

    /** Heard after the screens that subscribed before the test. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownload(EventRefresh event) {
        // OR-assignment keeps the flag true once set. Only events whose path is EVENTREFRESH26
        // count.
        downloaded |= EventRefresh.EVENTREFRESH26.equals(event.path);
    }

    @Test
    public void detailDownloadsAgainAfterAFailedExportAndSharesAPowerPoint() {
        login("13900000074");
        PPTBean bean = new PPTBean();
        bean.pptUrl = "https://zwapi.xfyun.cn/files/template/1002.png";
        bean.time = System.currentTimeMillis();
        // An entry without title2, opened from the tab in history mode.
        NetworkUtils.saveHistory(new LinkedList<>(Collections.singletonList(bean)));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainPPTFragment tab = pptTab(main);
        TestSupport.waitUntil(() -> tab.viewBinding.recyclerView.getChildCount() == 1);
        tab.viewBinding.recyclerView.getChildAt(0).findViewById(R.id.rootSearchHistory).performClick();
        PPTResultActivity detail = next(main, PPTResultActivity.class);

        // Saved with no network: the download fails. Saved again once online: downloaded then.
        ConnectivityManager network = main.getSystemService(ConnectivityManager.class);
        // Keeps the current network so it can be restored after the offline attempt.
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network the download fails and the failure toast shows.
        shadowOf(network).setActiveNetworkInfo(null);
        export(detail, R.id.linClickSave);
        TestSupport.waitUntil(() -> "下载PPT失败".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(network).setActiveNetworkInfo(online);
        export(detail, R.id.linClickSave);
        // The second save after going online downloads again and reports the path.
        TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("保存成功"));
        File file = new File(NetworkUtils.loadHistory().get(0).downFilePath);
        assertTrue(file.length() > 0);
        assertEquals("保存成功,位置：" + file.getAbsolutePath(), ShadowToast.getTextOfLatestToast());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(main.getPackageManager()).installPackage(weChat);
        // With the messaging package installed, sharing from the detail screen hands a PowerPoint
        // file to a chooser.
        export(detail, R.id.linClickShared);
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/vnd.ms-powerpoint", share.getType());
    }

    /** Taps save, then the way to export in the dialog that asks. */
    private static void export(PPTResultActivity detail, int way) {
        detail.viewBinding.saveButton.performClick();
        dialog(detail, "DialogPPTSave").getView().findViewById(way).performClick();
    }

    @Test
    public void failedProgressShowsItsCodeAndSavesNothing() {
        CreateResponse created = new CreateResponse();
        created.setData(new CreateResponse.Data());
        // An sid the PPT service does not know, placed where the result screen reads it.
        created.getData().setSid("nosuchsid");
        MyApplication.getContext().createResponse = created;
        // The "type" extra is empty, so the screen runs in creation mode.
        Intent intent = new Intent(MyApplication.getContext(), PPTResultActivity.class).putExtra("type", "");
        PPTResultActivity result = Robolectric.buildActivity(PPTResultActivity.class, intent).setup().get();
        TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The service's failure code is shown in the toast, and the save button stays hidden.
        assertEquals("PPT生成失败 code=20004", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, result.viewBinding.saveButton.getVisibility());
        assertTrue(NetworkUtils.loadHistory().isEmpty());

        // A progress request that can't be made, here for want of a sid, is reported too.
        created.getData().setSid("");
        // Clears earlier toasts so the wait below sees only the second screen's toast.
        ShadowToast.reset();
        Robolectric.buildActivity(PPTResultActivity.class, intent).setup();
        TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // When the request cannot be made at all, the toast carries no code.
        assertEquals("PPT生成失败", ShadowToast.getTextOfLatestToast());
    }


    /** The PPT tab's topic entry, the topic typed, create tapped: the mode question shows. */
    private static CreationMainActivity openCreation(MainActivity main, String topic) {
        // linSrztcj is the topic entry. The create button must show before it can be tapped.
        main.findViewById(R.id.linSrztcj).performClick();
        CreationMainActivity create = next(main, CreationMainActivity.class);
        create.viewBinding.etTopic.setText(topic);
        TestSupport.waitUntil(() -> create.viewBinding.tvCreate.getVisibility() == View.VISIBLE);
        create.viewBinding.tvCreate.performClick();
        return create;
    }

    /** Taps item of the menu just shown, then replaces the edit dialog's text (checked first). */
    private static void editTo(FragmentActivity activity, int item, String before, String after) {
        // Taps the popup item, waits for the edit dialog's view, and lets tasks up to 200 ms ahead
        // run so the prefilled text is in place before it is read.
        popupItem(item);
        DialogEditTitle edit = (DialogEditTitle) dialog(activity, "dialogEditTitle");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        EditText input = edit.titleInput;
        if (before != null) {
            assertEquals(before, input.getText().toString());
        }
        input.setText(after);
        edit.getView().findViewById(R.id.tvClickYes).performClick();
        // Idles so the confirmed text reaches the screen before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void popupItem(int item) {
        // Robolectric records the latest popup window on the application, which is where the item
        // is looked up.
        shadowOf(MyApplication.getContext()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DialogFragment dialog(FragmentActivity activity, String tag) {
        // A dialog fragment is findable before its view is made, so both are required.
        TestSupport.waitUntil(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null;
        });
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static MainPPTFragment pptTab(MainActivity main) {
        // Returns the first MainPPTFragment even if it has no view yet, and fails the test when
        // there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainPPTFragment) {
                return (MainPPTFragment) f;
            }
        }
        throw new AssertionError("no PPT tab");
    }


    /** The text of the slides of the .pptx at url. */
    private static String slidesText(String url) throws Exception {
        // Downloads the whole file into memory. The body is read without a null check.
        byte[] pptx = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
        StringBuilder text = new StringBuilder();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(pptx))) {
            // Only entries named ppt/slides/slide… are read. Their raw XML is joined, so the
            // contains checks match text inside it.
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (e.getName().startsWith("ppt/slides/slide")) {
                    // readAllBytes on a ZipInputStream reads only the current entry.
                    text.append(new String(zip.readAllBytes(), StandardCharsets.UTF_8));
                }
            }
        }
        return text.toString();
    }
}
