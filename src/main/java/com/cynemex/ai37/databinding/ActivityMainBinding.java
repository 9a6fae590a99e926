/*
 * Holds the main screen's pager and its three tabs, with each view found once by id when the
 * binding is built.
 */
package com.cynemex.ai37.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.xinguakeji.wendangzhizu.R;

/**
 * activity_main: the pages and the tab bar, with each tab's icon, button and label; each view
 * under its id.
 */
public class ActivityMainBinding extends LayoutBinding {
    /**
     * The digit in each name ties the views of one tab together: imgTab1, linTab1 and tvTab1 are
     * the icon, button and label of tab 1, and so on up to tab 3.
     */
    public final ImageView imgTab1, imgTab2, imgTab3;
    public final LinearLayout linTab1, linTab2, linTab3;
    public final TextView tvTab1, tvTab2, tvTab3;
    public final ViewPager2 viewPager;

    public ActivityMainBinding(View root) {
        super(root);
        imgTab1 = root.findViewById(R.id.imgTab1);
        imgTab2 = root.findViewById(R.id.imgTab2);
        imgTab3 = root.findViewById(R.id.imgTab3);
        linTab1 = root.findViewById(R.id.linTab1);
        linTab2 = root.findViewById(R.id.linTab2);
        linTab3 = root.findViewById(R.id.linTab3);
        tvTab1 = root.findViewById(R.id.tvTab1);
        tvTab2 = root.findViewById(R.id.tvTab2);
        tvTab3 = root.findViewById(R.id.tvTab3);
        viewPager = root.findViewById(R.id.viewPager);
    }
}
