package pay;

import com.cynemex.ai37.billing.Billing;
import com.cynemex.ai37.net.CacheUtils;
import com.cynemex.ai37.net.constants.SysConfigEnum;

/**
 * Whether the user holds VIP (the payment service's answer), and whether pay applies to them.
 */
public class PayStatus {
    public static boolean isPaid() {
        return Billing.isPaid();
    }

    /** Pay applies to users without VIP unless the server's settings say the tools are free; unknown settings count as paid tools. */
    public static boolean isPayRequired() {
        return !isPaid() && CacheUtils.getConfigBoolean(SysConfigEnum.NEED_PAY.getKeyName(), true);
    }
}
