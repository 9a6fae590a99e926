package com.mobile.auth.gatewayauth;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.auth.gatewayauth.model.TokenRet;

/**
 * Stand-in for Alibaba's phone-number auth SDK (com.mobile.auth.gatewayauth, not served). No
 * carrier answers here, so the device's own SIM number (TelephonyManager line 1) is the number the
 * auth page offers, and agreeing hands out the token "PNS1." + that number, which the app server
 * checks. Results reach the listener as TokenRet JSON on the main thread: 600024 environment fit,
 * 600001 page opened, 600000 token; failures 600007 no SIM number, 600008 no network, 600017 no SDK
 * key, 700000 cancelled by the user.
 */
public class PhoneNumberAuthHelper {
    private static final String TAG = "PhoneNumberAuthHelper";
    private static PhoneNumberAuthHelper instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Reporter reporter = new Reporter();
    private Context context;
    private TokenResultListener listener;
    private AuthUIConfig uiConfig = new AuthUIConfig.Builder().create();
    private String sdkInfo;
    private boolean protocolChecked;
    private boolean userControlCancel;
    private boolean fullScreen;
    private boolean hideNavigationBar;
    private boolean expandCheckedScope;
    private Dialog page;
    private TextView loginButton;

    /** One helper per process; each call sets the listener that later results go to. */
    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.context = context.getApplicationContext();
        instance.listener = listener;
        return instance;
    }

    public Reporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String info) {
        sdkInfo = info;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        uiConfig = config;
    }

    /** Whether the terms box starts ticked. */
    public void setProtocolChecked(boolean checked) {
        protocolChecked = checked;
    }

    /** The page no longer closes itself on back or close: the app calls quitLoginPage. */
    public void userControlAuthPageCancel() {
        userControlCancel = true;
    }

    public void keepAuthPageLandscapeFullSreen(boolean keep) {
        fullScreen = keep;
    }

    public void keepAllPageHideNavigationBar() {
        hideNavigationBar = true;
    }

    /** Taps on the terms text tick the box too. */
    public void expandAuthPageCheckedScope(boolean expand) {
        expandCheckedScope = expand;
    }

    /** Reports 600024 to the listener when one-click login can work here, else the failure. */
    public void checkEnvAvailable(int type) {
        // The type argument is ignored here, while the SDK checks for the service type it names,
        // auth or login.
        String[] fault = fault(context);
        if (fault == null) {
            report(true, "600024", "终端支持认证", null);
        } else {
            report(false, fault[0], fault[1], null);
        }
    }

    /**
     * The timeout is ignored and nothing is fetched in advance, whereas the SDK prefetches the
     * masked number from the carrier within that time.
     */
    public void accelerateLoginPage(int timeout, PreLoginResultListener preListener) {
        String[] fault = fault(context);
        TelephonyManager tm = context.getSystemService(TelephonyManager.class);
        String vendor = tm == null ? "" : tm.getSimOperatorName();
        main.post(() -> {
            if (fault == null) {
                preListener.onTokenSuccess(vendor);
            } else {
                preListener.onTokenFailed(vendor, fault[1]);
            }
        });
    }

    /** Opens the auth page (600001), whose login button hands out the token (600000). */
    public void getLoginToken(Context pageContext, int timeout) {
        // The timeout is ignored here too, because the page opens at once with no carrier call to
        // wait for.
        String[] fault = fault(pageContext);
        if (fault != null) {
            report(false, fault[0], fault[1], null);
            return;
        }
        quitLoginPage();
        openPage(pageContext, simNumber(pageContext));
        report(true, "600001", "唤起授权页成功", null);
    }

    /** Ends the page's waiting state after a login tap, so it can be tapped again. */
    public void hideLoginLoading() {
        if (loginButton != null) {
            loginButton.setEnabled(true);
            loginButton.setText(uiConfig.logBtnText);
        }
    }

    public void quitLoginPage() {
        if (page != null) {
            page.dismiss();
            page = null;
            loginButton = null;
        }
    }

    private String[] fault(Context c) {
        // Any non-empty string passes as the SDK key here, whereas the SDK parses the key and
        // fails with this code on one it can't read.
        if (TextUtils.isEmpty(sdkInfo)) {
            return new String[]{"600017", "AppID、Appkey解析失败"};
        }
        if (simNumber(c) == null) {
            return new String[]{"600007", "未检测到sim卡"};
        }
        ConnectivityManager cm = c.getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        // Any connected network passes here, Wi-Fi included, whereas the SDK's carrier check needs
        // mobile data to be switched on.
        if (network == null || !network.isConnected()) {
            return new String[]{"600008", "移动网络未开启"};
        }
        return null;
    }

    private static String simNumber(Context c) {
        try {
            TelephonyManager tm = c.getSystemService(TelephonyManager.class);
            String number = tm == null || tm.getLine1Number() == null ? "" : tm.getLine1Number().replaceAll("\\D", "");
            if (number.length() == 13 && number.startsWith("86")) {
                number = number.substring(2);
            }
            return number.matches("1\\d{10}") ? number : null;
        } catch (SecurityException e) {
            return null;
        }
    }

    /** Delivered later on the main thread, to the listener set at that time. */
    private void report(boolean success, String code, String msg, String token) {
        String ret = new TokenRet(code, msg, token).toJson();
        if (reporter.loggerEnable) {
            Log.d(TAG, ret);
        }
        main.post(() -> {
            TokenResultListener l = listener;
            if (l != null && success) {
                l.onTokenSuccess(ret);
            } else if (l != null) {
                l.onTokenFailed(ret);
            }
        });
    }

    private void cancelByUser() {
        report(false, "700000", "用户取消登录", null);
        if (!userControlCancel) {
            quitLoginPage();
        }
    }

    private void openPage(Context c, String number) {
        AuthUIConfig ui = uiConfig;
        float d = c.getResources().getDisplayMetrics().density;
        // In this stub the page is a Dialog over pageContext, whereas the SDK opens an activity of
        // its own.
        Dialog dialog = new Dialog(c, fullScreen ? android.R.style.Theme_Material_Light_NoActionBar_Fullscreen
                : android.R.style.Theme_Material_Light_NoActionBar);
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(ui.pageBackgroundColor);

        FrameLayout nav = new FrameLayout(c);
        nav.setBackgroundColor(ui.navColor);
        TextView title = text(c, ui.navText, ui.navTextColor, 17);
        nav.addView(title, new FrameLayout.LayoutParams(-1, (int) (48 * d)));
        TextView close = text(c, "✕", ui.navTextColor, 18);
        close.setPadding((int) (16 * d), 0, (int) (16 * d), 0);
        close.setOnClickListener(v -> cancelByUser());
        nav.addView(close, new FrameLayout.LayoutParams(-2, (int) (48 * d)));
        root.addView(nav);

        root.addView(text(c, number.substring(0, 3) + "****" + number.substring(7), ui.numberColor, ui.numberSizeDp), params(-2, 0, 0, ui.numFieldOffsetY * d));
        root.addView(text(c, ui.sloganText, ui.sloganTextColor, 13), params(-2, 0, 0, 8 * d));

        CheckBox box = new CheckBox(c);
        box.setChecked(protocolChecked);
        loginButton = text(c, ui.logBtnText, 0xFFFFFFFF, 16);
        GradientDrawable background = new GradientDrawable();
        background.setColor(ui.logBtnBackgroundColor);
        background.setCornerRadius(ui.logBtnHeight * d / 2);
        loginButton.setBackground(background);
        loginButton.setOnClickListener(v -> {
            if (!box.isChecked()) {
                Toast.makeText(c, "请先阅读并同意服务条款", Toast.LENGTH_SHORT).show();
                return;
            }
            loginButton.setEnabled(false);
            loginButton.setText("登录中...");
            report(true, "600000", "获取token成功", "PNS1." + number);
        });
        root.addView(loginButton, params((int) (ui.logBtnHeight * d), ui.logBtnMarginLeftAndRight * d, ui.logBtnMarginLeftAndRight * d, 40 * d));

        LinearLayout terms = new LinearLayout(c);
        terms.setGravity(Gravity.CENTER_VERTICAL);
        String name = "《认证服务条款》";
        SpannableString termsText = new SpannableString("我已阅读并同意" + name);
        termsText.setSpan(new ForegroundColorSpan(ui.privacyProtocolColor), termsText.length() - name.length(),
                termsText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView termsView = text(c, "", ui.privacyBaseColor, ui.privacyTextSizeDp);
        termsView.setText(termsText);
        if (expandCheckedScope) {
            termsView.setOnClickListener(v -> box.toggle());
        }
        terms.addView(box);
        terms.addView(termsView);
        root.addView(terms, params(-2, ui.logBtnMarginLeftAndRight * d, 0, 16 * d));

        dialog.setContentView(root);
        dialog.setCancelable(false);
        dialog.setOnKeyListener((di, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                cancelByUser();
            }
            return keyCode == KeyEvent.KEYCODE_BACK;
        });
        if (hideNavigationBar && dialog.getWindow() != null) {
            dialog.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        dialog.show();
        page = dialog;
    }

    private static TextView text(Context c, String s, int color, int sizeDp) {
        TextView view = new TextView(c);
        view.setText(s);
        view.setTextColor(color);
        view.setTextSize(sizeDp);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private static LinearLayout.LayoutParams params(int height, float left, float right, float top) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, height);
        lp.setMargins((int) left, (int) top, (int) right, 0);
        return lp;
    }

    /** The SDK's own log switch. */
    public static class Reporter {
        private boolean loggerEnable = true;

        public void setLoggerEnable(boolean enable) {
            loggerEnable = enable;
        }
    }
}
