package com.mobile.auth.gatewayauth;

/**
 * Stand-in for the phone-number auth SDK's TokenResultListener (not served): receives each
 * result of PhoneNumberAuthHelper as TokenRet JSON, on the main thread.
 */
public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
