/*
 * Holds one request record whose eight fields are all strings, including amt and timestamp, and
 * all of them start as null. Any parsing of amounts or times happens in callers, and the accessors
 * store and return values unchanged.
 */
package com.welbetra.model;

public class MyRequestsListBean extends BaseSerializable {
    /**
     * Every field is set to null explicitly, which is the same as Java's default, so a field that
     * was never set reads as null.
     */
    private String prid =null;
    private String amt =null;
    private String paymentmode  =null;
    private String paymentmodeid   =null;
    private String paymentinfo =null;
    private String timestamp =null;
    private String type   =null;
    private String status=null;

    public String getAmt() {
        return amt;
    }

    public String getPaymentinfo() {
        return paymentinfo;
    }

    public String getPaymentmode() {
        return paymentmode;
    }

    public String getPaymentmodeid() {
        return paymentmodeid;
    }

    public String getPrid() {
        return prid;
    }

    public String getStatus() {
        return status;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public void setPaymentinfo(String paymentinfo) {
        this.paymentinfo = paymentinfo;
    }

    public void setPaymentmode(String paymentmode) {
        this.paymentmode = paymentmode;
    }

    public void setPaymentmodeid(String paymentmodeid) {
        this.paymentmodeid = paymentmodeid;
    }

    public void setPrid(String prid) {
        this.prid = prid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }
}
