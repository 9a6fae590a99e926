package com.cynemex.ai37.net;

import android.text.TextUtils;

import com.cynemex.ai37.net.common.vo.FindUserPasswordByOrderVO;

/**
 * Account calls to the app's server with callbacks, which run on a worker thread.
 */
public class HttpManager {

    /** Sets a new password on the account that paid with the given order number. */
    public static void findUserPasswordByOrder(String order, String password, IFindUserPasswordByOrderVO callback) {
        AppExecutors.runNetworkIO(() -> {
            OrderDto body = new OrderDto();
            body.order = order;
            body.password = password;
            DataResponse<FindUserPasswordByOrderVO> response = HttpUtils.getInstance()
                    .post("findUserPasswordByOrder", body, FindUserPasswordByOrderVO.class);
            if (response.success() && response.getData() != null) {
                callback.callbackIFindUserPasswordByOrderVO(response.getData());
            } else {
                callback.error(message(response, "重置失败，请重试"));
            }
        });
    }

    /** Deletes the signed-in account and what the server keeps for it. */
    public static void deleteUser(IResult callback) {
        AppExecutors.runNetworkIO(() -> {
            DataResponse<Object> response = HttpUtils.getInstance().post("deleteUser", new BaseDto(), Object.class);
            if (response.success()) {
                callback.success();
            } else {
                callback.error(message(response, "注销失败，请重试"));
            }
        });
    }

    private static String message(DataResponse<?> response, String fallback) {
        return TextUtils.isEmpty(response.getMsg()) ? fallback : response.getMsg();
    }

    private static class OrderDto extends BaseDto {
        String order;
        String password;
    }

    public interface IFindUserPasswordByOrderVO {
        void callbackIFindUserPasswordByOrderVO(FindUserPasswordByOrderVO result);

        void error(String e);
    }

    public interface IResult {
        void success();

        void error(String e);
    }
}
