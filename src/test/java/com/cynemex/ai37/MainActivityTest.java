/*
 * Robolectric tests of MainActivity: which pager page each tab shows, when the middle tab is
 * visible, the first-run tip, and the exit question. Pages are looked up through their fragment
 * tags, and the tests that need server settings start the stub servers first. Because the Billing
 * paid flag is static, unpaid clears it after each test, so a paid state set in one test cannot
 * change the tabs of the next.
 */
package com.cynemex.ai37;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.cynemex.ai37.billing.Billing;
import com.cynemex.ai37.dialog.DialogTipAiFirst;
import com.cynemex.ai37.dialog.PublicDialog;
import com.cynemex.ai37.net.util.SharePreferenceUtils;
import com.cynemex.ai37.ui.MainActivity;
import com.cynemex.ai37.ui.MainFragment;
import com.cynemex.ai37.ui.MainPPTFragment;
import com.cynemex.ai37.ui.MineNewFragment;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

/** The app's start: the main screen, its tabs, the first-run tip and leaving. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @After
    public void unpaid() {
        Billing.setPaidForTest(false);
    }

    /**
     * Looks up the current pager page by the tag "f" followed by the current item index. It is
     * null until that page's fragment has been added, which is why callers wait on it rather than
     * asserting at once.
     */
    private static Fragment page(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("f" + main.viewBinding.viewPager.getCurrentItem());
    }

    @Test
    public void startsOnThePptPageAndTabsSwitchPages() {
        TestSupport.startServers();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Pages are attached on later looper turns, so the test runs the looper until the first
        // page exists.
        TestSupport.waitUntil(() -> page(main) != null);
        assertTrue(page(main) instanceof MainPPTFragment);
        assertEquals(View.VISIBLE, main.viewBinding.linTab2.getVisibility());

        main.viewBinding.linTab3.performClick();
        TestSupport.waitUntil(() -> page(main) instanceof MineNewFragment);
        // Moves the clock on so that the next tab tap counts as a new click rather than a repeat
        // of the last one.
        ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        main.viewBinding.linTab2.performClick();
        TestSupport.waitUntil(() -> page(main) instanceof MainFragment);
        // A second tap within 100 ms is throttled: the page stays.
        main.viewBinding.linTab1.performClick();
        assertTrue(page(main) instanceof MainFragment);
    }

    @Test
    public void middleTabShowsOnlyWhenPayAppliesOrIsMade() {
        TestSupport.startServers();
        // Stores settings with NEED_PAY false, so for this unpaid user pay does not apply and the
        // middle tab is expected to be hidden.
        SharePreferenceUtils.put("SYS_CONFIG", "{\"NEED_PAY\":\"false\"}");
        MainActivity free = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, free.viewBinding.linTab2.getVisibility());

        // The same free settings remain stored, so only the paid state brings the tab back.
        Billing.setPaidForTest(true);
        MainActivity paid = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, paid.viewBinding.linTab2.getVisibility());
    }

    @Test
    public void firstRunTipShowsOnce() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        assertNotNull(first.get().getSupportFragmentManager().findFragmentByTag("DialogTipAiFirst"));
        DialogTipAiFirst tip = (DialogTipAiFirst) first.get().getSupportFragmentManager().findFragmentByTag("DialogTipAiFirst");
        // Accepting the tip through its primary button is what records that the tip has been seen.
        tip.getDialog().findViewById(com.xinguakeji.wendangzhizu.R.id.tvPrimary).performClick();
        // Idles the main looper so the dismissal is committed before the fragment lookup below.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(first.get().getSupportFragmentManager().findFragmentByTag("DialogTipAiFirst"));
        // The RiskTip flag is now true, and the second start below is expected to show no tip.
        assertEquals(true, SharePreferenceUtils.get("RiskTip", false));

        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(second.getSupportFragmentManager().findFragmentByTag("DialogTipAiFirst"));
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Back does not leave directly; it shows a dialog, and its fragment is added only when the
        // looper is idled.
        main.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("MainDIAlog");
        assertTrue(dialog instanceof PublicDialog);
        TextView question = dialog.getDialog().findViewById(com.xinguakeji.wendangzhizu.R.id.tvContext);
        assertEquals("是否确认退出应用？", question.getText().toString());
        // While the question is open the activity keeps running; only the confirm button finishes
        // it.
        assertTrue(!main.isFinishing());

        dialog.getDialog().findViewById(com.xinguakeji.wendangzhizu.R.id.tvClickYes).performClick();
        assertTrue(main.isFinishing());
    }
}
