package com.mobile.auth.gatewayauth;

/**
 * Stand-in for the phone-number auth SDK's PreLoginResultListener (not served): the answer to
 * PhoneNumberAuthHelper.accelerateLoginPage, on the main thread.
 */
public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String errorMsg);
}
