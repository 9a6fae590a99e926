/*
 * Sends the sign-in token to the server off the main thread and reports the outcome only as an
 * AutoLoginEvent posted on EventBus. The caller gets nothing back directly, so a screen must be
 * registered with EventBus to hear whether the sign-in worked.
 */
package com.cynemex.ai37.net;

import android.text.TextUtils;

import com.cynemex.ai37.net.common.vo.UserPasswordVO;
import com.cynemex.ai37.net.event.AutoLoginEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Calls to the app's server that answer through EventBus.
 */
public class InterfaceManager {

    public static class LoginNet {
        /** Exchanges the sign-in token for the account, keeps it as the signed-in user, posts AutoLoginEvent. */
        public static void loginOneClick(String token) {
            AppExecutors.runNetworkIO(() -> {
                TokenDto body = new TokenDto();
                body.token = token;
                DataResponse<UserPasswordVO> response = HttpUtils.getInstance().post("loginOneClick", body, UserPasswordVO.class);
                UserPasswordVO user = response.getData();
                // A reply counts as a sign-in only when it carries a non-blank userName, so a
                // blank account is never stored. The account is cached before the event is posted,
                // so subscribers that read the cache see it.
                if (response.success() && user != null && !TextUtils.isEmpty(user.userName)) {
                    CacheUtils.setUserPassword(user);
                    EventBus.getDefault().post(new AutoLoginEvent(true, response.getMsg()));
                } else {
                    // A blank server message falls back to a fixed retry prompt, so a failed event
                    // always carries text to show.
                    EventBus.getDefault().post(new AutoLoginEvent(false,
                            TextUtils.isEmpty(response.getMsg()) ? "登录失败，请重试" : response.getMsg()));
                }
            });
        }

        private static class TokenDto extends BaseDto {
            String token;
        }
    }
}
