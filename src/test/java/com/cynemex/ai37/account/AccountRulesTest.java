/*
 * Tests of the rules under the account jobs: the checks of the password reset form in order, a
 * cancelled one-click sign-in, and the pay gate before PPT creation. They share the AccountSteps
 * helpers with the job tests. unpay clears the static Billing paid flag after each test, because
 * the gate test sets it.
 */
package com.cynemex.ai37.account;

import static com.cynemex.ai37.TestSupport.login;
import static com.cynemex.ai37.TestSupport.next;
import static com.cynemex.ai37.account.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import com.cynemex.ai37.TestSupport;
import com.cynemex.ai37.billing.Billing;
import com.cynemex.ai37.net.CacheUtils;
import com.cynemex.ai37.ui.CreationMainActivity;
import com.cynemex.ai37.ui.LoginActivity;
import com.cynemex.ai37.ui.MainActivity;
import com.cynemex.ai37.ui.PasswordHelpActivity;
import com.cynemex.ai37.ui.PayActivity;
import com.xinguakeji.wendangzhizu.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the account jobs rest on: the reset form's checks, a sign-in failure, the pay gate. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @After
    public void unpay() {
        Billing.setPaidForTest(false);
    }

    @Test
    public void passwordResetChecksEachEntryThenTheServer() {
        MainActivity main = startOnMineTab();
        FragmentManager fm = mine(main).getChildFragmentManager();
        mine(main).viewBinding.tvPassword.performClick();
        View dialog = dialogView(fm, "DialogPassWord");
        // Each row holds the order number, the password, the repeated password and the expected
        // toast, and breaks one rule. "abc12" has 5 characters and "abcdefgh123456789" has 17,
        // both outside 6 to 16. "abc12@" holds a symbol. The last row passes every local check, so
        // only the server can refuse it.
        String[][] cases = {
                {"", "abc123", "abc123", "请输入商户单号"},
                {"T1", "abc12", "abc12", "请输入6-16位的密码"},
                {"T1", "abcdefgh123456789", "abcdefgh123456789", "请输入6-16位的密码"},
                {"T1", "abc12@", "abc12@", "密码只能输入字母和数字"},
                {"T1", "abc123", "abc124", "两次密码输入不一致"},
                {"NO-SUCH-ORDER", "abc123", "abc123", "未找到该订单"},
        };
        for (String[] c : cases) {
            ((EditText) dialog.findViewById(R.id.name)).setText(c[0]);
            ((EditText) dialog.findViewById(R.id.pass)).setText(c[1]);
            ((EditText) dialog.findViewById(R.id.pass2)).setText(c[2]);
            dialog.findViewById(R.id.tvClickYes).performClick();
            // waitUntil keeps idling the looper, so the server's answer for the last row arrives
            // before the row is judged.
            TestSupport.waitUntil(() -> c[3].equals(lastToast())
                    && dialog.findViewById(R.id.rootVisiblePassword).getVisibility() == View.GONE);
            // A failed check leaves the dialog open, so the next row reuses the same fields.
            assertFalse(dialogGone(fm, "DialogPassWord"));
        }
        // The order number remains in its field after the server refuses it.
        assertEquals("NO-SUCH-ORDER", ((EditText) dialog.findViewById(R.id.name)).getText().toString());

        // The help link opens PasswordHelpActivity and closes the reset dialog.
        dialog.findViewById(R.id.linClickHelp).performClick();
        next(main, PasswordHelpActivity.class);
        assertTrue(dialogGone(fm, "DialogPassWord"));
    }

    @Test
    public void cancelledSignInShowsItsMessage() {
        setSim(newPhone());
        MainActivity main = startOnMineTab();
        mine(main).viewBinding.linUser.performClick();
        LoginActivity login = next(main, LoginActivity.class);
        TestSupport.waitUntil(() -> authPage() != null);

        // Closes the sign-in page without signing in.
        button(authPage(), "✕").performClick();

        TestSupport.waitUntil(() -> "用户取消登录".equals(lastToast()));
        assertNull(authPage());
        assertFalse(CacheUtils.isLogin());
        // A cancelled sign-in leaves LoginActivity open, unlike a successful one.
        assertFalse(login.isFinishing());
    }

    @Test
    public void payGateBlocksWhenFreeUsesAreSpentUntilPaid() {
        MainActivity main = startOnMineTab();
        login(newPhone());
        // Uses up every free use on the server, for example three addUseCount calls when
        // FREE_USE_COUNT is 3. When the setting is absent the default "0" runs no calls.
        for (int i = 0; i < Integer.parseInt(CacheUtils.getConfig("FREE_USE_COUNT", "0")); i++) {
            assertTrue(call("addUseCount", "key", "USE_NUMBERMY_PPT", Object.class).success());
        }
        main.findViewById(R.id.linSrztcj).performClick();
        CreationMainActivity create = next(main, CreationMainActivity.class);
        // The create button appears only after the creation screen has loaded, so the test waits
        // for it.
        TestSupport.waitUntil(() -> create.viewBinding.tvCreate.getVisibility() == View.VISIBLE);
        create.viewBinding.etTopic.setText("人工智能的发展");

        create.viewBinding.tvCreate.performClick();
        FragmentManager fm = create.getSupportFragmentManager();
        // With no free uses left, confirming the pay prompt leads to PayActivity rather than the
        // network confirmation.
        dialogView(fm, "PublicDialog19").findViewById(R.id.tvClickYes).performClick();
        assertNull(fm.findFragmentByTag("DialogNetAffirm"));
        PayActivity pay = next(create, PayActivity.class);
        // Gives the pay screen one second of looper time to load before the pay tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pay.viewBinding.tvPay.performClick();
        TestSupport.waitUntil(() -> pay.viewBinding.payResult.root.getVisibility() == View.VISIBLE);
        // A payment that is not completed shows its result and keeps the pay button, so the user
        // can try again.
        assertTrue(pay.viewBinding.tvPayResult.getText().toString().startsWith("支付未完成"));
        assertEquals(View.VISIBLE, pay.viewBinding.tvPay.getVisibility());

        // Once paid, the same tap passes the gate and goes straight to the network confirmation.
        Billing.setPaidForTest(true);
        create.viewBinding.tvCreate.performClick();
        assertNotNull(dialogView(fm, "DialogNetAffirm"));
    }
}
