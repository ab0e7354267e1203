/*
 * Callback receiving a recharge's result code, its message and the RechargeBean together.
 */
package listener;

import com.welbetra.model.RechargeBean;

public interface RechargeListener {
    void onRechargeResult(String code, String message, RechargeBean bean);
}
