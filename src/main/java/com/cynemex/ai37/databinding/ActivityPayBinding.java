/*
 * Finds the pay screen's views once, by id, under field names that sometimes differ from their
 * ids.
 */
package com.cynemex.ai37.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xinguakeji.wendangzhizu.R;

/**
 * activity_pay: the pay button and the result row (payResult, with its icon and text).
 */
public class ActivityPayBinding extends LayoutBinding {
    public final TextView tvPay, tvPayResult;
    public final ImageView imgPayResult;
    /**
     * Created empty along with the binding; the constructor then sets its root to the linPayResult
     * view.
     */
    public final PayResultBinding payResult = new PayResultBinding();

    public ActivityPayBinding(View root) {
        super(root);
        // The field tvPay reads the id tvClickPay.
        tvPay = root.findViewById(R.id.tvClickPay);
        tvPayResult = root.findViewById(R.id.tvPayResult);
        imgPayResult = root.findViewById(R.id.imgPayResult);
        payResult.root = root.findViewById(R.id.linPayResult);
    }
}
