/*
 * One test drives the document-import route of PPT creation end to end. It logs in, writes a text
 * file to emulated external storage and opens creation from the main screen. It then checks the
 * mode dialog, picks the file through PictureAllActivity, chooses direct creation, and finally
 * checks the result screen, the service's outline title and the saved history entry. Robolectric
 * does not pass results between separately built activities, so the picker's result is handed to
 * CreationMainActivity with receiveResult. The saved helper rereads the history on every call, so
 * it can be polled.
 */
package com.cynemex.ai37.pptcreate;

import static com.cynemex.ai37.pptcreate.PptCreateSteps.idle;
import static com.cynemex.ai37.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cynemex.ai37.MyApplication;
import com.cynemex.ai37.TestSupport;
import com.cynemex.ai37.dialog.DialogCreateStyle;
import com.cynemex.ai37.ui.CreationMainActivity;
import com.cynemex.ai37.ui.MainActivity;
import com.cynemex.ai37.ui.PPTResultActivity;
import com.cynemex.ai37.ui.PictureAllActivity;
import com.cynemex.ai37.util.NetworkUtils;
import com.cynemex.ai37.entity.PPTBean;
import com.xinguakeji.wendangzhizu.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/** The document route: a document picked on the device is made into a PPT that the app follows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class DocumentRouteTest {

    @Test
    public void pickedDocumentIsCreatedByFileAndFollowed() throws Exception {
        // The servers must be running before login, which talks to them.
        TestSupport.startServers();
        TestSupport.login("13900000041");
        // Gives Environment.getExternalStorageDirectory a real directory. mkdirs then creates
        // Documents inside it.
        ShadowEnvironment.addExternalDir("emulated");
        File doc = new File(Environment.getExternalStorageDirectory(), "Documents/垃圾分类.txt");
        doc.getParentFile().mkdirs();
        // The file's first line, 垃圾分类, is what the service later uses as the outline title.
        Files.write(doc.toPath(), "垃圾分类\n为什么要分类：减少污染，节约资源。\n怎样分类：可回收物、厨余垃圾、有害垃圾。"
                .getBytes(StandardCharsets.UTF_8));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.linDrwdcj).performClick();
        CreationMainActivity create = next(main, CreationMainActivity.class);
        assertEquals("导入文档创建", create.viewBinding.tvModeTitle.getText().toString());
        // Creation is only possible once the create button shows, so the test waits for it.
        TestSupport.waitUntil(() -> create.viewBinding.tvCreate.getVisibility() == View.VISIBLE);

        // The mode dialog marks the current mode and keeps it when saved untouched.
        create.viewBinding.tvSwitchMode.performClick();
        idle();
        DialogCreateStyle modes = (DialogCreateStyle) create.getSupportFragmentManager().findFragmentByTag("dialogcreate");
        // check3 being visible marks document mode as the current one, and saving without a change
        // keeps the document panel.
        assertEquals(View.VISIBLE, modes.check3.getVisibility());
        modes.getView().findViewById(R.id.linClickSave).performClick();
        idle();
        assertEquals(View.VISIBLE, create.viewBinding.panelDocument.getVisibility());

        // The upload panel opens the document picker (all-files access is granted here).
        create.viewBinding.panelDocument.performClick();
        // The click starts the picker for a result with request code 512.
        ShadowActivity.IntentForResult pick = shadowOf(create).getNextStartedActivityForResult();
        assertEquals(512, pick.requestCode);
        // Takes the same start off the plain queue of started activities as well.
        shadowOf(create).getNextStartedActivity();
        // The picker is built with the very intent the app sent, so it sees the app's extras.
        PictureAllActivity picker = Robolectric.buildActivity(PictureAllActivity.class, pick.intent).setup().get();
        RecyclerView files = picker.viewBinding.rvVideoPick;
        // The written document is the only file listed.
        TestSupport.waitUntil(() -> files.getChildCount() == 1);
        files.getChildAt(0).performClick();
        picker.viewBinding.rlDone.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent picked = shadowOf(picker).getResultIntent();
        // Delivers the picker's result as if it had returned to the creation screen.
        shadowOf(create).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        assertEquals("垃圾分类.txt", create.viewBinding.tvFileName.getText().toString());
        // Once a file is chosen, its name replaces the upload icon.
        assertEquals(View.GONE, create.viewBinding.ivUpload.getVisibility());

        create.viewBinding.tvCreate.performClick();
        TestSupport.waitUntil(() -> create.getSupportFragmentManager().findFragmentByTag("DialogNetAffirm") != null);
        DialogFragment affirm = (DialogFragment) create.getSupportFragmentManager().findFragmentByTag("DialogNetAffirm");
        idle();
        // tvnoclicks chooses direct creation, which leads straight to the result screen.
        // tvClickYes opens the outline editor instead.
        affirm.getView().findViewById(R.id.tvnoclicks).performClick();

        next(create, PPTResultActivity.class);
        // The result screen's request stores the service's sid in app state.
        String sid = MyApplication.getContext().sid;
        assertNotNull(sid);
        // The service built it from the uploaded document.
        assertEquals("垃圾分类", MyApplication.getContext().createResponse.getData().getOutlineFormat().getTitle());
        // The history entry is written asynchronously, so the test polls until one with this sid
        // exists.
        TestSupport.waitUntil(() -> saved(sid) != null);
        assertTrue(saved(sid).pptUrl.startsWith("https://zwapi.xfyun.cn/"));
        assertEquals("垃圾分类", saved(sid).title2);
    }

    /**
     * Scans the stored history for the entry with this sid, and returns null when none has been
     * written yet.
     */
    private static PPTBean saved(String sid) {
        for (PPTBean bean : NetworkUtils.loadHistory()) {
            if (sid.equals(bean.sid)) {
                return bean;
            }
        }
        return null;
    }
}
