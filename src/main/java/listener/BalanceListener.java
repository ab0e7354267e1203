/*
 * Callback receiving a recharge outcome with its session, RechargeBean, type and message.
 */
package listener;

import com.welbetra.model.RechargeBean;

import app.session.SessionManager;

public interface BalanceListener {
    void onRechargeResult(SessionManager session, RechargeBean recharge, String type, String message);
}
