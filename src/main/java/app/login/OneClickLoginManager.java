/*
 * Runs one-tap phone-number login through PhoneNumberAuthHelper from a lazily created singleton.
 * startLogin builds the helper and its token listener through initAuthHelper, registers with
 * EventBus, builds the auth page and requests a login token while a spinner shows. The listener
 * hands a received token to LoginNet.loginOneClick. An AutoLoginEvent delivered to loginEvent then
 * either tears the helper down on success or shows its message. accelerateLogin is a separate
 * warm-up path that replaces authHelper with one that has no token listener. Both paths let a
 * non-empty LOGIN_KEY from SpUtils replace the static authSdkInfo.
 */
package app.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.cynemex.ai37.MyApplication;
import com.cynemex.ai37.net.InterfaceManager.LoginNet;
import com.cynemex.ai37.net.event.AutoLoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import utils.SpUtils;

public class OneClickLoginManager {

    public static OneClickLoginManager instance;

    /**
     * Each showLoading call replaces this, so dismissLoading closes only the most recent dialog.
     */
    public ProgressDialog loadingDialog;

    public PhoneNumberAuthHelper authHelper;
    public TokenResultListener tokenListener;

    /**
     * Passed to AuthPage.create, which builds a page only for 0.
     */
    public int orientation = 0;

    /**
     * Because this is static, a LOGIN_KEY applied once stays in effect for later calls, even if
     * the stored key is later cleared.
     */
    public static String authSdkInfo ="YOUR_AUTH_SDK_INFO";

    public AuthPage authPage;

    public static OneClickLoginManager getInstance() {
        if (instance == null) {
            instance = new OneClickLoginManager();
        }

        return instance;
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void startLogin(int timeout,FragmentActivity activity) {

        //如果LOGIN_KEY有保存的值则使用，没有则使用默认参数
        String key =SpUtils.getString(activity, "LOGIN_KEY");
        // A missing or empty stored key keeps whatever authSdkInfo already holds.
        if(!TextUtils.isEmpty(key))
            authSdkInfo=key;
        // Must come first, because every helper call below uses the authHelper that initAuthHelper
        // assigns.
        initAuthHelper(authSdkInfo,activity);

        // The guard matters because EventBus rejects a second registration of the same subscriber
        // when startLogin runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        authPage = AuthPage.create(orientation, activity, authHelper);
        authHelper.checkEnvAvailable(2);
        authHelper.setProtocolChecked(true);
        authPage.initLayout();
        authHelper.userControlAuthPageCancel();
        authHelper.keepAuthPageLandscapeFullSreen(true);
        authHelper.keepAllPageHideNavigationBar();
        authHelper.expandAuthPageCheckedScope(true);
        // The result arrives later through tokenListener, which dismisses the spinner that is
        // shown next.
        authHelper.getLoginToken(activity, timeout);
        showLoading("加载中",activity);
    }

    public OneClickLoginManager accelerateLogin(FragmentActivity activity) {
        String key =SpUtils.getString(activity, "LOGIN_KEY");
        if(!TextUtils.isEmpty(key))
            authSdkInfo=key;

        // This helper is built with a null listener, so token results are not handled here. A
        // later initAuthHelper call replaces it.
        authHelper=PhoneNumberAuthHelper.getInstance(MyApplication.getContext(), null);
        authHelper.getReporter().setLoggerEnable(false);
        authHelper.setAuthSDKInfo(authSdkInfo);
        // Both outcomes of the 10000 timeout request are only logged.
        authHelper.accelerateLoginPage(10000, new PreLoginResultListener() {

            @Override
            public void onTokenSuccess(String vendor) {
                Log.e("lhp","accelerateLoginPage onTokenSuccess：" + vendor);
            }

            @Override
            public void onTokenFailed(String vendor, String errorMsg) {
                Log.e("lhp","accelerateLoginPage onTokenFailed：" + vendor);
            }
        });
        // Returns this so a call can be chained, for example to startLogin.
        return this;
    }

    public final void initAuthHelper(String sdk,FragmentActivity activity) {
        // The listener captures activity for its toasts.
        tokenListener = new TokenResultListener() {

            @Override
            public void onTokenSuccess(String ret) {
                Log.e("lhp","获取token成功");
                try {
                    final TokenRet tokenRet = TokenRet.fromJson(ret);
                    // Only two codes are handled: 600001 just closes the spinner, and 600000 also
                    // sends the token to LoginNet.loginOneClick. Any other code leaves the spinner
                    // showing.
                    if ("600001".equals(tokenRet.getCode())) {
                        dismissLoading();
                        Log.i("lhp","唤起授权页成功：" + ret);
                    }

                    if ("600000".equals(tokenRet.getCode())) {
                        dismissLoading();
                        Log.i("lhp","获取token成功：" + tokenRet.getCode()+"   "+authHelper
                         +"   "   );

                        LoginNet.loginOneClick(tokenRet.getToken());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse or handling failure still closes the spinner.
                    dismissLoading();
                }
            }

            @Override
            public void onTokenFailed(String ret) {
                Log.e("lhp","获取token失败："+ret);
                dismissLoading();
                authHelper.hideLoginLoading();
                try {
                    final TokenRet tokenRet = TokenRet.fromJson(ret);
                    // A null parse result shows no toast; any unlisted code shows the message
                    // returned by getMsg.
                    if (tokenRet != null && tokenRet.getCode().equals("600008")) {
                        Toast.makeText(activity,"请开启移动网络后重试",Toast.LENGTH_SHORT).show();
                    } else if (tokenRet != null && tokenRet.getCode().equals("600011")){
                        Toast.makeText(activity,"登录失败，请重试",Toast.LENGTH_SHORT).show();
                    }else  if (tokenRet != null && tokenRet.getCode().equals("600012")){
                        Toast.makeText(activity,"预取号失败，请检查手机时间设置是否正确",Toast.LENGTH_SHORT).show();
                    } else  if (tokenRet !=null){
                        Toast.makeText(activity,""+tokenRet.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                  e.printStackTrace();
                }
                authHelper.quitLoginPage();
                authHelper.setAuthListener(null);
            }
        };
        authHelper = PhoneNumberAuthHelper.getInstance(MyApplication.getContext(), tokenListener);

       authHelper.getReporter().setLoggerEnable(false);
        authHelper.setAuthSDKInfo(sdk);
    }

    /**
     * Cancelable, so the user can dismiss the spinner before a token result arrives.
     */
    public void showLoading(String msg,Context context) {
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setMessage(msg);
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    /**
     * MAIN thread mode keeps the toast and helper calls on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(AutoLoginEvent event){
        authHelper.hideLoginLoading();

        // On success the subscriber unregisters and the page, listener and helper are released, so
        // the next startLogin rebuilds everything. On failure these stay in place so the page
        // remains usable for another attempt.
        if(event.isSuccess()){
            //销毁释放资源
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            authHelper.quitLoginPage();
            authHelper.setAuthListener(null);
            authHelper=null;
        }else{
            Toast.makeText(MyApplication.getContext(), ""+event.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
