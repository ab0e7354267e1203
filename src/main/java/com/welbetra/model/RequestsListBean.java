/*
 * Holds one entry of a request list as eleven nullable strings that change only through setters,
 * with each label beside its id (paymentmode with paymentmodeid, bank with bankid).
 */
package com.welbetra.model;

public class RequestsListBean extends BaseSerializable
{
    /**
     * The explicit null initializers match Java's default for fields, so every getter returns null
     * until its setter runs and callers must check before using a value.
     */
    private String prid=null,username=null,name=null,paymentmode=null,paymentmodeid=null,timestamp=null;
    /**
     * amt is text, not a number: arithmetic on it needs a parse, which fails on null or
     * non-numeric content. Holding accountnumber as a string keeps any leading zeros.
     */
    private String type=null,amt=null,bankid=null,bank=null,accountnumber=null;


    public String getAccountnumber() {
        return accountnumber;
    }

    public String getAmt() {
        return amt;
    }

    public String getBank() {
        return bank;
    }

    public String getBankid() {
        return bankid;
    }

    public String getName() {
        return name;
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

    public String getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

    public void setAccountnumber(String accountnumber) {
        this.accountnumber = accountnumber;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setBankid(String bankid) {
        this.bankid = bankid;
    }

    public void setName(String name) {
        this.name = name;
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

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
