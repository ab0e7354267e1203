/*
 * Holds a payment mode's id and its label as two plain strings, both null until set; no field
 * carries Gson's @Expose annotation.
 */
package com.welbetra.model;

public class PaymentModeBean extends BaseSerializable
{
    private String id, paymentmode;

    public String getId() {
        return id;
    }

    public String getPaymentmode() {
        return paymentmode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPaymentmode(String paymentmode) {
        this.paymentmode = paymentmode;
    }
}
