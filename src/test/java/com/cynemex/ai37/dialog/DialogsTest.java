/*
 * Shows three dialog fragments over a MainActivity and checks what each displays and what it
 * reports through its callback. The show, tap and assertClosed helpers all use the tag "dialog",
 * and they idle the main looper after each step, because the fragment transactions and dismissals
 * run posted. Values from the callbacks collect in answers, and JUnit builds a new test instance
 * for every test, so each test starts with an empty list.
 */
package com.cynemex.ai37.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.cynemex.ai37.TestSupport;
import com.cynemex.ai37.ui.MainActivity;
import com.xinguakeji.wendangzhizu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The dialogs that no screen opens yet, shown over the main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialogsTest {
    /**
     * Built anew in setUp, so no dialog carries over from another test.
     */
    private FragmentActivity host;
    /**
     * Receives each value a dialog hands back. It stays empty when a dialog is cancelled.
     */
    private final List<String> answers = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.startServers();
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void show(DialogFragment dialog) {
        // show commits asynchronously, so the idle is what makes getDialog non-null before the
        // assertion.
        dialog.show(host.getSupportFragmentManager(), "dialog");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.getDialog().isShowing());
    }

    /**
     * Looks the view up in the dialog's window, then idles so the click's dismissal completes.
     */
    private void tap(DialogFragment dialog, int id) {
        dialog.getDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A closed dialog is both removed from the fragment manager and has released its Dialog.
     */
    private void assertClosed(DialogFragment dialog) {
        assertNull(host.getSupportFragmentManager().findFragmentByTag("dialog"));
        assertNull(dialog.getDialog());
    }

    @Test
    public void imageDialogShowsTheFileAndCloses() throws Exception {
        // A solid 40×30 red PNG. The checks on width 40 and the red pixel at (5,5) show the dialog
        // decodes this exact file at full width.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        File file = new File(host.getCacheDir(), "shown.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        DialogImg dialog = new DialogImg();
        // Must be set before show, because the view that loads the image is created when the
        // dialog is shown.
        dialog.imagePath = file.getPath();
        show(dialog);
        ImageView image = dialog.getDialog().findViewById(R.id.imgSet);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(Color.RED, shown.getPixel(5, 5));

        tap(dialog, R.id.relClick);
        assertClosed(dialog);
    }

    @Test
    public void passwordDialogHandsOnTheTextOnlyOnConfirm() {
        DialogCancel cancelled = DialogCancel.create();
        cancelled.setDialog(answers::add);
        show(cancelled);
        ((EditText) cancelled.getDialog().findViewById(R.id.password)).setText("never sent");
        tap(cancelled, R.id.tvnoclicks);
        assertClosed(cancelled);
        assertTrue(answers.isEmpty());

        DialogCancel confirmed = DialogCancel.create();
        confirmed.setDialog(answers::add);
        show(confirmed);
        ((EditText) confirmed.getDialog().findViewById(R.id.password)).setText("secret1");
        tap(confirmed, R.id.tvClickYes);
        assertClosed(confirmed);
        // Only the confirmed dialog's text arrives, and it arrives exactly once.
        assertEquals(List.of("secret1"), answers);
    }

    @Test
    public void confirmDialogReportsOneOnlyOnConfirm() {
        DialogCancelOks cancelled = DialogCancelOks.create();
        cancelled.setDialog(answers::add);
        show(cancelled);
        tap(cancelled, R.id.tvnoclicks);
        assertClosed(cancelled);
        assertTrue(answers.isEmpty());

        DialogCancelOks confirmed = DialogCancelOks.create();
        confirmed.setDialog(answers::add);
        show(confirmed);
        tap(confirmed, R.id.tvClickYes);
        assertClosed(confirmed);
        // On confirm this dialog reports the fixed string "1" rather than any input.
        assertEquals(List.of("1"), answers);
    }
}
