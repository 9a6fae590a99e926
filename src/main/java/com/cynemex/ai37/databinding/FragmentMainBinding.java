/*
 * Serves as the abstract data-binding base of the main writing page. It stores 66 views handed in
 * by a subclass in public final fields: one history button, one header, and four views for each of
 * the sixteen tiles. Nothing is looked up here. The constructor only passes the component, root
 * and localFieldCount to ViewDataBinding and copies each view argument into its field. The long,
 * fixed parameter order is the contract with the subclass.
 */
package com.cynemex.ai37.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * fragment_main: the header (reltops) with the history button, and the sixteen writing tiles, each
 * with its container (llItemN), icon, title and introduction. The views come in the order that
 * FragmentMainBindingImpl passes them.
 */
public abstract class FragmentMainBinding extends ViewDataBinding {
    /**
     * btnHistory and reltops are the only views outside the sixteen tiles.
     */
    public final ImageView btnHistory;
    public final RelativeLayout reltops;
    public final ImageView ivIcon1, ivIcon2, ivIcon3, ivIcon4, ivIcon5, ivIcon6, ivIcon7, ivIcon8,
            ivIcon9, ivIcon10, ivIcon11, ivIcon12, ivIcon13, ivIcon14, ivIcon15, ivIcon16;
    public final LinearLayout llItem1, llItem2, llItem3, llItem4, llItem5, llItem6, llItem7,
            llItem8, llItem9, llItem10, llItem11, llItem12, llItem13, llItem14, llItem15, llItem16;
    public final TextView tvIntroduction1, tvIntroduction2, tvIntroduction3, tvIntroduction4,
            tvIntroduction5, tvIntroduction6, tvIntroduction7, tvIntroduction8, tvIntroduction9,
            tvIntroduction10, tvIntroduction11, tvIntroduction12, tvIntroduction13,
            tvIntroduction14, tvIntroduction15, tvIntroduction16;
    public final TextView tvTitle1, tvTitle2, tvTitle3, tvTitle4, tvTitle5, tvTitle6, tvTitle7,
            tvTitle8, tvTitle9, tvTitle10, tvTitle11, tvTitle12, tvTitle13, tvTitle14, tvTitle15,
            tvTitle16;

    /**
     * Within each group the parameters run 1, then 10 to 16, then 2 to 9, the order in which text
     * sorts. reltops comes between the icons and the containers. Arguments in one group share a
     * type, so a caller that passes them in tile order still compiles but wires them wrongly. For
     * example, the third ImageView parameter is ivIcon10, so a tile-order caller would store tile
     * 2's icon in ivIcon10.
     */
    protected FragmentMainBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ImageView btnHistory, ImageView ivIcon1, ImageView ivIcon10, ImageView ivIcon11,
            ImageView ivIcon12, ImageView ivIcon13, ImageView ivIcon14, ImageView ivIcon15,
            ImageView ivIcon16, ImageView ivIcon2, ImageView ivIcon3, ImageView ivIcon4,
            ImageView ivIcon5, ImageView ivIcon6, ImageView ivIcon7, ImageView ivIcon8,
            ImageView ivIcon9, RelativeLayout reltops, LinearLayout llItem1, LinearLayout llItem10,
            LinearLayout llItem11, LinearLayout llItem12, LinearLayout llItem13,
            LinearLayout llItem14, LinearLayout llItem15, LinearLayout llItem16,
            LinearLayout llItem2, LinearLayout llItem3, LinearLayout llItem4, LinearLayout llItem5,
            LinearLayout llItem6, LinearLayout llItem7, LinearLayout llItem8, LinearLayout llItem9,
            TextView tvIntroduction1, TextView tvIntroduction10, TextView tvIntroduction11,
            TextView tvIntroduction12, TextView tvIntroduction13, TextView tvIntroduction14,
            TextView tvIntroduction15, TextView tvIntroduction16, TextView tvIntroduction2,
            TextView tvIntroduction3, TextView tvIntroduction4, TextView tvIntroduction5,
            TextView tvIntroduction6, TextView tvIntroduction7, TextView tvIntroduction8,
            TextView tvIntroduction9, TextView tvTitle1, TextView tvTitle10, TextView tvTitle11,
            TextView tvTitle12, TextView tvTitle13, TextView tvTitle14, TextView tvTitle15,
            TextView tvTitle16, TextView tvTitle2, TextView tvTitle3, TextView tvTitle4,
            TextView tvTitle5, TextView tvTitle6, TextView tvTitle7, TextView tvTitle8,
            TextView tvTitle9) {
        // ViewDataBinding receives only the component, the root and localFieldCount; only this
        // class keeps the 66 views.
        super(bindingComponent, root, localFieldCount);
        this.btnHistory = btnHistory;
        // The assignments follow the parameter order, not tile order, so each field takes the
        // argument of the same name.
        this.ivIcon1 = ivIcon1;
        this.ivIcon10 = ivIcon10;
        this.ivIcon11 = ivIcon11;
        this.ivIcon12 = ivIcon12;
        this.ivIcon13 = ivIcon13;
        this.ivIcon14 = ivIcon14;
        this.ivIcon15 = ivIcon15;
        this.ivIcon16 = ivIcon16;
        this.ivIcon2 = ivIcon2;
        this.ivIcon3 = ivIcon3;
        this.ivIcon4 = ivIcon4;
        this.ivIcon5 = ivIcon5;
        this.ivIcon6 = ivIcon6;
        this.ivIcon7 = ivIcon7;
        this.ivIcon8 = ivIcon8;
        this.ivIcon9 = ivIcon9;
        this.reltops = reltops;
        this.llItem1 = llItem1;
        this.llItem10 = llItem10;
        this.llItem11 = llItem11;
        this.llItem12 = llItem12;
        this.llItem13 = llItem13;
        this.llItem14 = llItem14;
        this.llItem15 = llItem15;
        this.llItem16 = llItem16;
        this.llItem2 = llItem2;
        this.llItem3 = llItem3;
        this.llItem4 = llItem4;
        this.llItem5 = llItem5;
        this.llItem6 = llItem6;
        this.llItem7 = llItem7;
        this.llItem8 = llItem8;
        this.llItem9 = llItem9;
        this.tvIntroduction1 = tvIntroduction1;
        this.tvIntroduction10 = tvIntroduction10;
        this.tvIntroduction11 = tvIntroduction11;
        this.tvIntroduction12 = tvIntroduction12;
        this.tvIntroduction13 = tvIntroduction13;
        this.tvIntroduction14 = tvIntroduction14;
        this.tvIntroduction15 = tvIntroduction15;
        this.tvIntroduction16 = tvIntroduction16;
        this.tvIntroduction2 = tvIntroduction2;
        this.tvIntroduction3 = tvIntroduction3;
        this.tvIntroduction4 = tvIntroduction4;
        this.tvIntroduction5 = tvIntroduction5;
        this.tvIntroduction6 = tvIntroduction6;
        this.tvIntroduction7 = tvIntroduction7;
        this.tvIntroduction8 = tvIntroduction8;
        this.tvIntroduction9 = tvIntroduction9;
        this.tvTitle1 = tvTitle1;
        this.tvTitle10 = tvTitle10;
        this.tvTitle11 = tvTitle11;
        this.tvTitle12 = tvTitle12;
        this.tvTitle13 = tvTitle13;
        this.tvTitle14 = tvTitle14;
        this.tvTitle15 = tvTitle15;
        this.tvTitle16 = tvTitle16;
        this.tvTitle2 = tvTitle2;
        this.tvTitle3 = tvTitle3;
        this.tvTitle4 = tvTitle4;
        this.tvTitle5 = tvTitle5;
        this.tvTitle6 = tvTitle6;
        this.tvTitle7 = tvTitle7;
        this.tvTitle8 = tvTitle8;
        // Adding a seventeenth tile means adding a field, a parameter and an assignment for each
        // of its four views, plus the same change in every subclass's super call. A final field
        // left unassigned stops compilation.
        this.tvTitle9 = tvTitle9;
    }
}
