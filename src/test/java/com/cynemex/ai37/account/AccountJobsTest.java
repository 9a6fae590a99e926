/*
 * Account tests driven from the Mine tab through the screens, with AccountSteps helpers that start
 * the activity, find dialogs, read the last toast and call the app server. TestSupport.login signs
 * in against the server without the login screen, so tests that do not exercise login itself start
 * already signed in. Each test takes its own number from newPhone, and outcomes are checked both
 * on the page and, where it matters, on the server.
 */
package com.cynemex.ai37.account;

import static com.cynemex.ai37.TestSupport.login;
import static com.cynemex.ai37.TestSupport.next;
import static com.cynemex.ai37.account.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.cynemex.ai37.TestSupport;
import com.cynemex.ai37.databinding.FragmentMineNewBinding;
import com.cynemex.ai37.net.CacheUtils;
import com.cynemex.ai37.net.DataResponse;
import com.cynemex.ai37.ui.LoginActivity;
import com.cynemex.ai37.ui.MainActivity;
import com.cynemex.ai37.ui.MineNewFragment;
import com.xinguakeji.wendangzhizu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The account jobs from the app's start: log in, reset a password, log out, deactivate. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Test
    public void loginShowsTheUserOnTheMineTab() {
        String phone = newPhone();
        // Sets the number before MainActivity starts, because the one-click login expects its
        // account to belong to this phone.
        setSim(phone);
        MainActivity main = startOnMineTab();
        FragmentMineNewBinding page = mine(main).viewBinding;
        // Before login, the page shows the sign-in prompt and no logout entry.
        assertEquals("点击登录", page.tvName.getText().toString());
        assertEquals(View.GONE, page.tvLogout.getVisibility());

        page.linUser.performClick();
        LoginActivity login = next(main, LoginActivity.class);
        // The sign-in page appears only after LoginActivity has started, so the test waits for it
        // before tapping.
        TestSupport.waitUntil(() -> authPage() != null);
        button(authPage(), "本机号码一键登录").performClick();

        // A successful login finishes LoginActivity, so the checks below run only after the
        // sign-in has completed.
        TestSupport.waitUntil(login::isFinishing);
        assertTrue(CacheUtils.isLogin());
        assertEquals(phone, CacheUtils.getUserPassword().phone);
        assertNull(authPage());
        assertEquals(CacheUtils.getUserPassword().userName, page.tvName.getText().toString());
        // The phone is masked in the middle, keeping the first three characters and everything
        // from index 7: 13800001234 becomes 138****1234.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), page.tvPhone.getText().toString());
        assertEquals(View.VISIBLE, page.tvLogout.getVisibility());
    }

    @Test
    public void passwordResetByOrderNumber() {
        MainActivity main = startOnMineTab();
        // Signs in after the page has started, so the reset is exercised without a logged-in page
        // refresh.
        login(newPhone());
        // nanoTime makes each run's order number unique, so the server has not seen it before.
        String order = "T" + System.nanoTime();
        // Records a paid order under this number on the server, giving the reset form a real order
        // to check.
        DataResponse<Object> paid = call("payNotify", "order", order, Object.class);
        assertTrue(paid.getMsg(), paid.success());
        MineNewFragment mine = mine(main);

        mine.viewBinding.tvPassword.performClick();
        View dialog = dialogView(mine.getChildFragmentManager(), "DialogPassWord");
        ((EditText) dialog.findViewById(R.id.name)).setText(order);
        ((EditText) dialog.findViewById(R.id.pass)).setText("abc12345");
        ((EditText) dialog.findViewById(R.id.pass2)).setText("abc12345");
        dialog.findViewById(R.id.tvClickYes).performClick();

        // The reset goes through the server, so the test waits for the success toast before
        // checking that the dialog closed.
        TestSupport.waitUntil(() -> "重置成功".equals(lastToast()));
        assertTrue(dialogGone(mine.getChildFragmentManager(), "DialogPassWord"));
    }

    @Test
    public void logOutForgetsTheUser() {
        // Signs in before the activity starts, so the Mine tab opens in the logged-in state.
        login(newPhone());
        MainActivity main = startOnMineTab();
        MineNewFragment mine = mine(main);

        mine.viewBinding.tvLogout.performClick();
        // Logging out takes a confirmation; the state below is checked right after the tap, with
        // no wait.
        dialogView(mine.getChildFragmentManager(), "PublicDialog12").findViewById(R.id.tvClickYes).performClick();

        assertFalse(CacheUtils.isLogin());
        assertEquals("点击登录", mine.viewBinding.tvName.getText().toString());
        assertEquals(View.GONE, mine.viewBinding.tvLogout.getVisibility());
        assertEquals(View.GONE, mine.viewBinding.tvCancel.getVisibility());
    }

    @Test
    public void deactivateDeletesTheAccountOnTheServer() {
        // The user name is kept so the server can be asked about this account after it is
        // deactivated.
        String userName = login(newPhone()).userName;
        MainActivity main = startOnMineTab();
        MineNewFragment mine = mine(main);

        mine.viewBinding.tvCancel.performClick();
        dialogView(mine.getChildFragmentManager(), "PublicDialog4").findViewById(R.id.tvClickYes).performClick();

        TestSupport.waitUntil(() -> "账号已注销".equals(lastToast()));
        assertFalse(CacheUtils.isLogin());
        assertEquals("点击登录", mine.viewBinding.tvName.getText().toString());
        // Asking the server to delete the same user again reports that the account does not exist,
        // which shows the deactivation removed it on the server.
        assertEquals("账号不存在", call("deleteUser", "userName", userName, Object.class).getMsg());
    }
}
