package com.cynemex.ai37.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.xinguakeji.wendangzhizu.R;

/**
 * activity_main: the pages (j) and the tab bar, with each tab's icon (a, b, c), button (d, e, f)
 * and label (g, h, i).
 */
public class ActivityMainBinding extends LayoutBinding {
    public final ImageView a, b, c;
    public final LinearLayout d, e, f;
    public final TextView g, h, i;
    public final ViewPager2 j;

    public ActivityMainBinding(View root) {
        super(root);
        a = root.findViewById(R.id.imgTab1);
        b = root.findViewById(R.id.imgTab2);
        c = root.findViewById(R.id.imgTab3);
        d = root.findViewById(R.id.linTab1);
        e = root.findViewById(R.id.linTab2);
        f = root.findViewById(R.id.linTab3);
        g = root.findViewById(R.id.tvTab1);
        h = root.findViewById(R.id.tvTab2);
        i = root.findViewById(R.id.tvTab3);
        j = root.findViewById(R.id.viewPager);
    }
}
