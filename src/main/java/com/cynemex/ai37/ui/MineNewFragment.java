/*
 * Draws the account page from the cached user and pay state. refresh redraws it after every
 * change: on resume, on each AutoLoginEvent, after log-out and after a deactivation request ends.
 * Log-out and deactivation each ask for confirmation in a PublicDialog first. Deactivation calls
 * the server through HttpManager and keeps a loading dialog up until it answers. Tapping the user
 * row opens LoginActivity only when nobody is signed in.
 */
package com.cynemex.ai37.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynemex.ai37.databinding.FragmentMineNewBinding;
import com.cynemex.ai37.dialog.DialogPassWord;
import com.cynemex.ai37.dialog.PublicDialog;
import com.cynemex.ai37.net.CacheUtils;
import com.cynemex.ai37.net.HttpManager;
import com.cynemex.ai37.net.common.vo.UserPasswordVO;
import com.cynemex.ai37.net.event.AutoLoginEvent;
import com.xinguakeji.wendangzhizu.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pay.PayStatus;
import utils.ToastUtils2;

/**
 * 我的: the signed-in user or the way to log in, VIP, password reset, log out and deactivation.
 */
public class MineNewFragment extends BaseFragment<FragmentMineNewBinding> {

    public static MineNewFragment newFragments() {
        return new MineNewFragment();
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_mine_new;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData() {
        viewBinding.linUser.setOnClickListener(v -> {
            if (!CacheUtils.isLogin()) {
                startActivity(new Intent(requireContext(), LoginActivity.class));
            }
        });
        viewBinding.linVip.setOnClickListener(v -> startActivity(new Intent(requireContext(), PayActivity.class)));
        viewBinding.tvPassword.setOnClickListener(v -> new DialogPassWord().show(getChildFragmentManager(), "DialogPassWord"));
        // Log-out only clears the cached account; no server call is made.
        viewBinding.tvLogout.setOnClickListener(v -> PublicDialog.newInstance(12).setCallBack(s -> {
            CacheUtils.setUserPassword(null);
            refresh();
        }).show(getChildFragmentManager(), "PublicDialog12"));
        viewBinding.tvCancel.setOnClickListener(v -> PublicDialog.newInstance(4).setCallBack(s -> deleteUser())
                .show(getChildFragmentManager(), "PublicDialog4"));
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * Redraws when a one-click login ends, whether it succeeded or failed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(AutoLoginEvent event) {
        refresh();
    }

    private void deleteUser() {
        showLoadDialog(false, "注销中...");
        HttpManager.deleteUser(new HttpManager.IResult() {
            @Override
            public void success() {
                // The cached account is cleared only on success. On error it stays signed in and
                // the error text is shown instead.
                CacheUtils.setUserPassword(null);
                afterDelete("账号已注销");
            }

            @Override
            public void error(String e) {
                afterDelete(e);
            }
        });
    }

    private void afterDelete(String msg) {
        View root = viewBinding.getRoot();
        // Posting to the root view runs the dialog, toast and redraw on the main thread, whatever
        // thread the result arrives on.
        root.post(() -> {
            hideLoadDialog();
            ToastUtils2.show(root.getContext(), msg);
            refresh();
        });
    }

    private void refresh() {
        // viewBinding is null until onCreateView has run.
        if (viewBinding == null) {
            return;
        }
        // The VO is expected to be non-null even when signed out. Being signed in is decided only
        // by a non-empty userName.
        UserPasswordVO user = CacheUtils.getUserPassword();
        boolean login = !TextUtils.isEmpty(user.userName);
        viewBinding.tvName.setText(login ? user.userName : "点击登录");
        // A phone of 11 or more characters keeps its first three characters and everything from
        // the eighth on. For example, 12345678901 becomes 123****8901. A shorter or empty number
        // shows nothing.
        viewBinding.tvPhone.setText(!login ? "登录后使用AI生成PPT与AI写作"
                : TextUtils.isEmpty(user.phone) || user.phone.length() < 11 ? "" : user.phone.substring(0, 3) + "****" + user.phone.substring(7));
        // The VIP row shows when paying is required or the user has already paid, so a paid user
        // still sees their state when paying is switched off.
        viewBinding.linVip.setVisibility(CacheUtils.isNeedPay() || PayStatus.isPaid() ? View.VISIBLE : View.GONE);
        viewBinding.tvVipState.setText(PayStatus.isPaid() ? "已开通" : "未开通");
        viewBinding.tvLogout.setVisibility(login ? View.VISIBLE : View.GONE);
        viewBinding.tvCancel.setVisibility(login ? View.VISIBLE : View.GONE);
    }
}
