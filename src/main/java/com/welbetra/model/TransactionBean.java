/*
 * Holds one transaction as Gson-mapped strings, each data field marked @Expose so a Gson instance
 * that requires the annotation reads and writes it. Getters mostly return stored values unchanged,
 * but the two refund getters turn raw refund codes into display labels. Setters assign without
 * checks.
 */
package com.welbetra.model;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.google.gson.annotations.Expose;

public class TransactionBean extends BaseSerializable {

    @Expose
    private String amt;
    @Expose
    private String isrefundprocessed;
    @Expose
    private String isrefundrequest;
    @Expose
    private String mn;
    @Expose
    private String optranid;
    @Expose
    private String providername;
    @Expose
    private String reqid;
    @Expose
    private String status;
    @Expose
    private String timestamp;
    @Expose
    private String tranid;


    public SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    public Date date = null;

    public String getAmt() {
        return amt;
    }

    /**
     * Code "0" with a request of "true" gives "Pending...", "1" gives "Accepted", "2" gives
     * "Declined", and anything else, including "0" without a request, gives "Request Refund".
     * isrefundprocessed must be non-null; isrefundrequest is read only when the code is "0".
     */
    public String getIsrefundprocessed() {

        if (isrefundprocessed.equals("0") && isrefundrequest.equals("true")) {

            return "Pending...";

        } else if (isrefundprocessed.equals("1")) {

            return "Accepted";

        } else if (isrefundprocessed.equals("2")) {

            return "Declined";

        } else {
            return "Request Refund";

        }

    }

    /**
     * Only the exact, case-sensitive "true" counts as pending, so "TRUE" yields "Request Refund";
     * a null field throws here.
     */
    public String getIsrefundrequest() {

        if (isrefundrequest.equals("true")) {
            return "Pending";

        } else {
            return "Request Refund";

        }

    }

    public String getMn() {
        return mn;
    }

    public String getOptranid() {
        return optranid;
    }

    public String getProvidername() {
        return providername;
    }

    public String getReqid() {
        return reqid;
    }

    public String getStatus() {
        return status;
    }

    public String getTimestamp() {

        return timestamp;

    }

    public String getTranid() {
        return tranid;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public void setIsrefundprocessed(String isrefundprocessed) {
        this.isrefundprocessed = isrefundprocessed;
    }

    public void setIsrefundrequest(String isrefundrequest) {
        this.isrefundrequest = isrefundrequest;
    }

    public void setMn(String mn) {
        this.mn = mn;
    }

    public void setOptranid(String optranid) {
        this.optranid = optranid;
    }

    public void setProvidername(String providername) {
        this.providername = providername;
    }

    public void setReqid(String reqid) {
        this.reqid = reqid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTranid(String tranid) {
        this.tranid = tranid;
    }


}
