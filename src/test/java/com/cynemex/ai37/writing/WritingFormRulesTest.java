/*
 * Drives the writing form from the main page with no user signed in and checks what the create
 * button does for each input. It shows either a toast naming the missing or too-large field, or
 * the login prompt once every check passes. The WritingScreens helpers start the app on the
 * writing page, open a tile's CreationActivity, type into titled rows and read the last toast, and
 * tearDown closes every screen after each test. assertLimit checks both the visible field and the
 * value the form stores in sendRecordData, so clamping and zero-stripping must reach both.
 */
package com.cynemex.ai37.writing;

import static com.cynemex.ai37.writing.WritingScreens.input;
import static com.cynemex.ai37.writing.WritingScreens.lastToast;
import static com.cynemex.ai37.writing.WritingScreens.openTile;
import static com.cynemex.ai37.writing.WritingScreens.page;
import static com.cynemex.ai37.writing.WritingScreens.startOnWritingPage;
import static com.cynemex.ai37.writing.WritingScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.cynemex.ai37.MyApplication;
import com.cynemex.ai37.ui.CreationActivity;
import com.cynemex.ai37.ui.MainActivity;
import com.cynemex.ai37.ui.MainFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The writing form's rules: required fields, the 1000-word cap, the limits that the prompts state
 * (and maxType3), leading zeros. Nobody is signed in, so a form that passes its checks asks to log
 * in (PublicDialog 7).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class WritingFormRulesTest {

    @After
    public void tearDown() throws ReflectiveOperationException {
        WritingScreens.closeAll();
    }

    @Test
    public void requiredFieldsAreAskedFor() {
        MainActivity main = startOnWritingPage();
        // This tile's form needs a thesis title and a word count. Each tap reports the first
        // missing field in that order, and no login prompt appears until both are filled.
        CreationActivity form = openTile(main, page(main).viewBinding.llItem2);
        form.viewBinding.btnCreate.performClick();
        assertEquals("请填写论文题目", lastToast());
        type(form, "论文题目", "乡村振兴背景下的电商发展研究");
        form.viewBinding.btnCreate.performClick();
        assertEquals("请填写字数", lastToast());
        assertNull(loginPrompt(form));
        type(form, "字数", "600");
        form.viewBinding.btnCreate.performClick();
        assertNotNull(loginPrompt(form));
    }

    @Test
    public void wordCountAbove1000IsRefused() {
        MainActivity main = startOnWritingPage();
        CreationActivity form = openTile(main, page(main).viewBinding.llItem4);
        type(form, "论文题目", "新能源汽车消费意愿调查");
        // 1001 is one past the cap and is refused with a toast. 1000 is accepted, and the form
        // then moves on to the login prompt.
        type(form, "字数", "1001");
        form.viewBinding.btnCreate.performClick();
        assertEquals("要求字数不能大于1000！", lastToast());
        assertNull(loginPrompt(form));
        type(form, "字数", "1000");
        form.viewBinding.btnCreate.performClick();
        assertNotNull(loginPrompt(form));

        // Digits past what an int holds, in a count that its prompt limits, are refused too.
        CreationActivity weekly = openTile(main, page(main).viewBinding.llItem6);
        type(weekly, "本周工作", "完成新版首页改版上线");
        // Eleven digits exceed int range, yet the same over-cap toast is expected, so the count is
        // still compared against 1000 instead of failing to parse.
        type(weekly, "字数", "99999999999");
        weekly.viewBinding.btnCreate.performClick();
        assertEquals("要求字数不能大于1000！", lastToast());
    }

    @Test
    public void promptsAndMaxType3LimitTheInput() {
        MainActivity main = startOnWritingPage();
        MainFragment page = page(main);
        // Each case types a number over the prompt's limit and expects the limit itself in the
        // field, so these rows clamp the value instead of refusing it.
        assertLimit(openTile(main, page.viewBinding.llItem1), "字数", "1500", "1000");  // 字数不要超过1000）
        assertLimit(openTile(main, page.viewBinding.llItem2), "字数", "2000", "1000");  // 不超过1000字
        assertLimit(openTile(main, page.viewBinding.llItem5), "字数", "1200", "1000");  // 小于1000字
        CreationActivity weekly = openTile(main, page.viewBinding.llItem6);             // 800字以内
        assertLimit(weekly, "字数", "900", "800");
        // 650 is under the weekly report's 800 and stays as typed.
        assertLimit(weekly, "字数", "650", "650");
        // This row caps the number of digits, not the value, so 123 is cut to its first two
        // digits, 12.
        assertLimit(openTile(main, page.viewBinding.llItem16), "PPT页数", "123", "12"); // maxType3 2
    }

    @Test
    public void leadingZerosAreDropped() {
        MainActivity main = startOnWritingPage();
        CreationActivity form = openTile(main, page(main).viewBinding.llItem6);
        // 007 becomes 7. A lone 0 is removed entirely, which leaves both the field and the stored
        // value empty.
        assertLimit(form, "字数", "007", "7");
        assertLimit(form, "字数", "0", "");
    }

    /** Types text into the row; the field and what the form will send both read expected. */
    private static void assertLimit(CreationActivity form, String title, String text, String expected) {
        type(form, title, text);
        assertEquals(expected, input(form, title).getText().toString());
        // The form keys its outgoing values by "3" plus the row title. The stored value must equal
        // the cleaned field text, not the raw typed text.
        assertEquals(expected, MyApplication.getContext().sendRecordData.get("3" + title));
    }

    /** The login prompt's view, if the form is showing it. */
    private static View loginPrompt(CreationActivity form) {
        // Runs pending main-looper work so that a dialog committed by the click is attached before
        // the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = form.getSupportFragmentManager().findFragmentByTag("PublicDialog");
        // Returns null when no PublicDialog fragment exists, which the tests use to assert that no
        // login prompt was shown.
        return dialog == null ? null : dialog.getView();
    }
}
