/*
 * Looks up the account screen's views by id once, from the inflated root, and keeps them in final
 * fields. The LayoutBinding base makes every binding step do nothing, so these fields are all this
 * class provides.
 */
package com.cynemex.ai37.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xinguakeji.wendangzhizu.R;

/**
 * fragment_mine_new: the user card, the VIP row and the account rows.
 */
public class FragmentMineNewBinding extends LayoutBinding {
    public final LinearLayout linUser, linVip;
    public final TextView tvName, tvPhone, tvVipState, tvPassword, tvLogout, tvCancel;

    public FragmentMineNewBinding(View root) {
        super(root);
        // Field names differ from the layout ids, for example linUser reads linClickUser.
        // findViewById returns null when the root lacks that id, so renaming an id in the layout
        // needs a matching change here.
        linUser = root.findViewById(R.id.linClickUser);
        linVip = root.findViewById(R.id.linClickVip);
        tvName = root.findViewById(R.id.tvUserName);
        tvPhone = root.findViewById(R.id.tvUserPhone);
        tvVipState = root.findViewById(R.id.tvVipState);
        tvPassword = root.findViewById(R.id.tvClickPassword);
        tvLogout = root.findViewById(R.id.tvClickLogout);
        tvCancel = root.findViewById(R.id.tvClickCancel);
    }
}
