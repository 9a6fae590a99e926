package com.cynemex.ai37.writing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cynemex.ai37.TestSupport;
import com.cynemex.ai37.database.DatabaseSingle;
import com.cynemex.ai37.net.common.vo.UserPasswordVO;
import com.cynemex.ai37.ui.CreationActivity;
import com.cynemex.ai37.ui.MainActivity;
import com.cynemex.ai37.ui.MainFragment;
import com.xinguakeji.wendangzhizu.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The steps of the writing tests, as a user takes them. */
final class WritingScreens {
    /** The screens a test opened, destroyed after it so none stays on EventBus. */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private WritingScreens() {
    }

    /**
     * Signs in, as the login screen would leave it, with a new account the app server made (so its
     * free uses are all left).
     */
    static UserPasswordVO login() {
        TestSupport.startServers();
        String phone = String.format("139%08d", System.nanoTime() / 1000 % 100000000);
        return TestSupport.login(phone);
    }

    /**
     * Destroys the screens the test opened, then closes the database and forgets it: the next
     * test has a new application whose files the database must live in.
     */
    static void closeAll() throws ReflectiveOperationException {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            OPENED.get(i).pause().stop().destroy();
        }
        OPENED.clear();
        Field instance = DatabaseSingle.class.getDeclaredField("instance");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            DatabaseSingle.getInstance().db.close();
            instance.set(null, null);
        }
    }

    /** Starts the app and goes to the AI writing page once its tiles are filled. */
    static MainActivity startOnWritingPage() {
        TestSupport.startServers();
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class));
        main.viewBinding.viewPager.setCurrentItem(1, false);
        TestSupport.waitUntil(() -> page(main) != null
                && page(main).viewBinding.tvTitle16.getText().length() > 0);
        return main;
    }

    static MainFragment page(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainFragment && fragment.getView() != null) {
                return (MainFragment) fragment;
            }
        }
        return null;
    }

    /** The screen that from started last, built and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(Robolectric.buildActivity(type, intent));
    }

    private static <T extends Activity> T open(ActivityController<T> controller) {
        OPENED.add(controller);
        return controller.setup().get();
    }

    static CreationActivity openTile(MainActivity main, View tile) {
        tile.performClick();
        return next(main, CreationActivity.class);
    }

    /** The form's row titled title. */
    static View row(CreationActivity form, String title) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = form.viewBinding.recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView rowTitle = list.getChildAt(i).findViewById(R.id.tvTitle);
            if (title.contentEquals(rowTitle.getText())) {
                return list.getChildAt(i);
            }
        }
        fail("no row " + title);
        return null;
    }

    static EditText input(CreationActivity form, String title) {
        return row(form, title).findViewById(R.id.edittext);
    }

    /** Taps into the row's box, as a user does before typing, and types text. */
    static void type(CreationActivity form, String title, String text) {
        EditText box = input(form, title);
        box.requestFocus();
        box.setText(text);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The text of the last toast; utilcodex's ToastUtils puts it in a view of its own. */
    static String lastToast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        TextView message = toast.getView().findViewById(android.R.id.message);
        return message.getText().toString();
    }
}
