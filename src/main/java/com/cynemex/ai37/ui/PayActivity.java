/*
 * A VIP member sees the paid result at once. Otherwise the page waits for the pay button, which
 * buys the "vip" product through Billing behind a loading dialog that can't be cancelled, then
 * shows the outcome panel.
 */
package com.cynemex.ai37.ui;

import android.os.Bundle;
import android.view.View;

import com.cynemex.ai37.billing.Billing;
import com.cynemex.ai37.databinding.ActivityPayBinding;
import com.xinguakeji.wendangzhizu.R;

import pay.PayStatus;
import utils.ClickThrottle;

/**
 * 开通VIP: the VIP rights and the purchase through the payment service, with its answer shown.
 */
public class PayActivity extends BaseActivity<ActivityPayBinding> {
    private static final String PRODUCT_VIP = "vip";

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_pay;
    }

    @Override
    public void init() {
        getCustomTitle("开通VIP");
        if (PayStatus.isPaid()) {
            showResult(true, "VIP会员已开通");
        }
        viewBinding.tvPay.setOnClickListener(v -> {
            // Taps that ClickThrottle rejects are ignored before any dialog or purchase starts.
            if (!ClickThrottle.canClick()) {
                return;
            }
            showLoadDialog(false, "支付中...");
            Billing.purchase(PRODUCT_VIP, (paid, msg) -> {
                // The callback changes views directly, so it has to arrive on the main thread.
                hideLoadDialog();
                showResult(paid, msg);
            });
        });
    }

    private void showResult(boolean paid, String msg) {
        viewBinding.payResult.root.setVisibility(View.VISIBLE);
        viewBinding.imgPayResult.setImageResource(paid ? R.mipmap.account_paid : R.mipmap.account_close);
        viewBinding.tvPayResult.setText(msg);
        // A paid result hides the pay button so the purchase can't be started again. A failed one
        // keeps the button for a retry.
        viewBinding.tvPay.setVisibility(paid ? View.GONE : View.VISIBLE);
    }
}
