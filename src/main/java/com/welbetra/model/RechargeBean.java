/*
 * Holds the fields of a recharge response as strings, all marked @Expose and reached through plain
 * getters and setters.
 */
package com.welbetra.model;

import com.google.gson.annotations.Expose;

public class RechargeBean extends BaseSerializable
{
    @Expose
    private String balance, ec, field1, mn, remark, reqid;

    /**
     * Starts as an empty string, so getStatus is non-null when the key is absent; an explicit JSON
     * null or setStatus(null) replaces it with null.
     */
    @Expose
    private String status="";

    public String getBalance() {
        return balance;
    }

    public String getEc() {
        return ec;
    }

    public String getField1() {
        return field1;
    }

    public String getMn() {
        return mn;
    }

    public String getRemark() {
        return remark;
    }

    public String getReqid() {
        return reqid;
    }

    public String getStatus() {
        return status;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setEc(String ec) {
        this.ec = ec;
    }

    public void setField1(String field1) {
        this.field1 = field1;
    }

    public void setMn(String mn) {
        this.mn = mn;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setReqid(String reqid) {
        this.reqid = reqid;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
