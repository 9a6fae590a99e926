/*
 * Styles the phone-number one-click login page. initLayout builds one AuthUIConfig from the shared
 * colour and size constants and hands it to the auth helper that the AuthPage base class keeps.
 */
package app.login;

import android.app.Activity;

import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import app.style.ThemeColors;
import app.style.UiMetrics;

/**
 * The full-screen portrait auth page, in the app's auth-page colours and sizes (app.style).
 */
public class DefaultAuthPage extends AuthPage {

    /**
     * Both arguments go straight to the base class. initLayout later reads the helper back through
     * the inherited phoneNumberAuthHelper field.
     */
    public DefaultAuthPage(Activity activity, PhoneNumberAuthHelper phoneNumberAuthHelper) {
        super(activity, phoneNumberAuthHelper);
    }

    @Override
    public void initLayout() {
        // The sizes reuse general layout constants rather than auth-only ones, so changing
        // UiMetrics also changes this page. The number's text size is the sum of offsetTop and
        // paddingSmall.
        phoneNumberAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setNavText("手机号一键登录")
                .setNavColor(ThemeColors.lightBackground)
                .setNavTextColor(ThemeColors.black)
                .setPageBackgroundColor(ThemeColors.lightBackground)
                .setNumberColor(ThemeColors.black)
                .setNumberSizeDp(UiMetrics.offsetTop + UiMetrics.paddingSmall)
                .setNumFieldOffsetY(UiMetrics.sizeExtraLarge)
                .setSloganTextColor(ThemeColors.hintGray)
                .setLogBtnBackgroundColor(ThemeColors.accentBlue)
                .setLogBtnHeight(UiMetrics.radiusOuter)
                .setLogBtnMarginLeftAndRight(UiMetrics.paddingMedium)
                .setAppPrivacyColor(ThemeColors.textGray, ThemeColors.accentBlue)
                .setPrivacyTextSizeDp(UiMetrics.spacingSmall)
                .create());
    }
}
