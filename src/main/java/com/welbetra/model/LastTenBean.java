/*
 * Holds one recent-transaction record with Gson-exposed String fields, plus a formatter and a Date
 * that are not exposed. All exposed fields start as null. Two getters map the refund codes to
 * labels, so those two must be set before either getter is called.
 */
package com.welbetra.model;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.google.gson.annotations.Expose;

public class LastTenBean extends BaseSerializable {
    /**
     * The pattern reads year-month-day, a literal T, then hours:minutes:seconds. Each instance has
     * its own formatter, and the date starts as null.
     */
    public SimpleDateFormat form=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    public Date date=null;
    @Expose
    private String providername=null;
    @Expose
    private String mn=null;
    @Expose
    private String amt=null;
    @Expose
    private String deduction=null;
    @Expose
    private String balance=null;
    @Expose
    private String optranid=null;
    @Expose
    private String status=null;
    @Expose
    private String timestamp =null;
    @Expose
    private String isrefundrequest=null;
    @Expose
    private String isrefundprocessed=null;
    @Expose
    private String reqid=null;
    @Expose
    private String tranid=null;

    public String getAmt() {
        return amt;
    }

    public String getBalance() {
        return balance;
    }

    public String getDeduction() {
        return deduction;
    }

    public String getIsrefundprocessed() {
        // Requires isrefundprocessed to be non-null, or NullPointerException is thrown.
        // isrefundrequest is read only when processed is "0", because && stops early. For example,
        // "1" with a null request still returns "Accepted", "2" gives the declined label, and any
        // other code gives "Request Refund".
        if (isrefundprocessed.equals("0")&&isrefundrequest.equals("true")){
            return "Pending...";}
        else if (isrefundprocessed.equals("1")){
            return "Accepted";
        }else if (isrefundprocessed.equals("2")){
            return "Decliened";
        }
        else
            return  "Request Refund";
    }

    public String getIsrefundrequest() {
        // Throws NullPointerException while isrefundrequest is still at its null default. Only the
        // exact string "true" gives "Pending", and every other value gives "Request Refund".
        if (isrefundrequest.equals("true")) {
            return "Pending";
        }
        else {
            return "Request Refund";}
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

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setDeduction(String deduction) {
        this.deduction = deduction;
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
