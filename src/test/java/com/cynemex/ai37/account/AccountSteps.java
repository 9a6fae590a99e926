/*
 * Helpers the account tests use to drive the app the way a user would, under Robolectric. newPhone
 * and setSim prepare an identity. startOnMineTab starts the test servers, waits for the settings,
 * builds MainActivity and switches to the Mine tab. The remaining helpers find fragments, dialogs,
 * texts and toasts, or post one request for the stored user. Most lookups idle the main looper
 * first, so work the app has posted has run before the UI is read.
 */
package com.cynemex.ai37.account;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cynemex.ai37.MyApplication;
import com.cynemex.ai37.TestSupport;
import com.cynemex.ai37.net.CacheUtils;
import com.cynemex.ai37.net.DataResponse;
import com.cynemex.ai37.net.HttpUtils;
import com.cynemex.ai37.net.constants.SysConfigEnum;
import com.cynemex.ai37.ui.MainActivity;
import com.cynemex.ai37.ui.MineNewFragment;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The steps of the account tests, as a user takes them. */
final class AccountSteps {
    /**
     * Only static helpers live here, so the constructor is private and never called.
     */
    private AccountSteps() {
    }

    /** A phone number not used before, so each test has a fresh account on the server. */
    static String newPhone() {
        // nextInt(100_000_000) yields 0 to 99,999,999 and %08d pads it to eight digits, so 4217
        // becomes "00004217" and the number "13900004217" always has eleven digits.
        return "139" + String.format("%08d", new Random().nextInt(100_000_000));
    }

    /** The device's SIM number, which the sign-in service offers. */
    static void setSim(String phone) {
        // Sets the number that Robolectric's shadow TelephonyManager reports for the device's
        // line.
        shadowOf(MyApplication.getContext().getSystemService(TelephonyManager.class)).setLine1Number(phone);
    }

    /** Starts the servers, lets the settings load, starts the app and opens the Mine tab. */
    static MainActivity startOnMineTab() {
        TestSupport.startServers();
        // The settings load asynchronously, so a non-empty FREE_USE_COUNT is taken as the sign
        // that they have arrived before the activity is built.
        CacheUtils.loadConfig();
        TestSupport.waitUntil(() -> !CacheUtils.getConfig(SysConfigEnum.FREE_USE_COUNT).isEmpty());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab's fragment gets its view later, so the next line polls until mine finds it.
        main.viewBinding.linTab3.performClick();
        TestSupport.waitUntil(() -> mine(main) != null);
        return main;
    }

    /**
     * Returns the first MineNewFragment that already has a view, or null. The view check lets
     * waitUntil keep polling until the tab has been laid out.
     */
    static MineNewFragment mine(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineNewFragment && fragment.getView() != null) {
                return (MineNewFragment) fragment;
            }
        }
        return null;
    }


    /**
     * Posts to endpoint name a body holding the stored user's userName plus one extra key and
     * value, and parses the reply as type. A user must already be stored in CacheUtils.
     */
    static <T> DataResponse<T> call(String name, String key, String value, Class<T> type) {
        Map<String, String> body = new HashMap<>();
        body.put("userName", CacheUtils.getUserPassword().userName);
        body.put(key, value);
        return HttpUtils.getInstance().post(name, body, type);
    }


    /** The dialog fragment shown under tag, once its view is there. */
    static View dialogView(FragmentManager fm, String tag) {
        // The fragment is findable before its onCreateView has run, so the wait requires both the
        // fragment and its view.
        TestSupport.waitUntil(() -> fm.findFragmentByTag(tag) != null && fm.findFragmentByTag(tag).getView() != null);
        return fm.findFragmentByTag(tag).getView();
    }

    static boolean dialogGone(FragmentManager fm, String tag) {
        // Idling first lets a dismissal that is already posted finish. The result is true when the
        // fragment is gone, has no dialog, or its dialog is hidden.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) fm.findFragmentByTag(tag);
        return dialog == null || dialog.getDialog() == null || !dialog.getDialog().isShowing();
    }

    /** The sign-in service's page, while it is shown. */
    static Dialog authPage() {
        // Picks out the page by one of its texts among all dialogs that are shown, and returns
        // null when none is showing.
        shadowOf(Looper.getMainLooper()).idle();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && findText(dialog.getWindow().getDecorView(), "本机号码一键登录") != null) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals text
     * character for character, so styled text also matches.
     */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static TextView button(Dialog dialog, String text) {
        TextView button = findText(dialog.getWindow().getDecorView(), text);
        if (button == null) {
            // Fails the test with "no " plus the text instead of handing back null.
            fail("no " + text);
        }
        return button;
    }

    static String lastToast() {
        // Idling lets a toast that has been posted but not yet shown register. The result is null
        // if no toast has been shown.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
