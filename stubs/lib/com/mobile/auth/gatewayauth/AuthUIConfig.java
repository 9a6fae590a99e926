package com.mobile.auth.gatewayauth;

import android.graphics.Color;

/**
 * Stand-in for the phone-number auth SDK's AuthUIConfig (not served): the look of the auth page
 * that PhoneNumberAuthHelper opens. Colours are ARGB ints, sizes dp.
 */
public class AuthUIConfig {
    String navText = "登录";
    int navColor = Color.WHITE;
    int navTextColor = Color.BLACK;
    int pageBackgroundColor = Color.WHITE;
    int numberColor = Color.BLACK;
    int numberSizeDp = 26;
    int numFieldOffsetY = 60;
    String sloganText = "认证服务由运营商提供";
    int sloganTextColor = Color.GRAY;
    String logBtnText = "本机号码一键登录";
    int logBtnBackgroundColor = Color.BLUE;
    int logBtnHeight = 46;
    int logBtnMarginLeftAndRight = 28;
    int privacyBaseColor = Color.GRAY;
    int privacyProtocolColor = Color.BLUE;
    int privacyTextSizeDp = 12;

    public static class Builder {
        private final AuthUIConfig c = new AuthUIConfig();

        public Builder setNavText(String v) { c.navText = v; return this; }
        public Builder setNavColor(int v) { c.navColor = v; return this; }
        public Builder setNavTextColor(int v) { c.navTextColor = v; return this; }
        public Builder setPageBackgroundColor(int v) { c.pageBackgroundColor = v; return this; }
        public Builder setNumberColor(int v) { c.numberColor = v; return this; }
        public Builder setNumberSizeDp(int v) { c.numberSizeDp = v; return this; }
        public Builder setNumFieldOffsetY(int v) { c.numFieldOffsetY = v; return this; }
        public Builder setSloganText(String v) { c.sloganText = v; return this; }
        public Builder setSloganTextColor(int v) { c.sloganTextColor = v; return this; }
        public Builder setLogBtnText(String v) { c.logBtnText = v; return this; }
        public Builder setLogBtnBackgroundColor(int v) { c.logBtnBackgroundColor = v; return this; }
        public Builder setLogBtnHeight(int v) { c.logBtnHeight = v; return this; }
        public Builder setLogBtnMarginLeftAndRight(int v) { c.logBtnMarginLeftAndRight = v; return this; }
        public Builder setAppPrivacyColor(int base, int protocol) { c.privacyBaseColor = base; c.privacyProtocolColor = protocol; return this; }
        public Builder setPrivacyTextSizeDp(int v) { c.privacyTextSizeDp = v; return this; }

        public AuthUIConfig create() {
            return c;
        }
    }
}
