/*
 * Holds one row of a balance report as strings: a user, a role name and ten money columns. Fields
 * start at "" or "0.0", so a row built without calling setters still yields text that can be
 * shown, or parsed as zero. No field carries @Expose.
 */
package com.welbetra.model;

public class ReportDmrBean extends BaseSerializable
{
    /**
     * Name fields default to "" rather than null, but passing null to their setters removes that
     * guarantee for later getter calls.
     */
    private String user="";
    private String Rolename="";
    /**
     * Amounts are kept as text: Double.parseDouble("0.0") gives 0.0, while a setter given
     * non-numeric text makes any later parse of that value throw NumberFormatException.
     */
    private String openingbal="0.0";
    private String addbalance="0.0";
    private String baltransfer="0.0";
    private String addoldrefund="0.0";
    private String commission="0.0";

    private String surcharge="0.0";
    private String totalrecharge="0.0";
    private String closingbalance="0.0";
    private String expectedclosing="0.0";
    private String diff="0.0";

    public String getAddbalance() {
        return addbalance;
    }

    public String getAddoldrefund() {
        return addoldrefund;
    }

    public String getBaltransfer() {
        return baltransfer;
    }

    public String getClosingbalance() {
        return closingbalance;
    }

    public String getCommission() {
        return commission;
    }

    public String getDiff() {
        return diff;
    }

    public String getExpectedclosing() {
        return expectedclosing;
    }

    public String getOpeningbal() {
        return openingbal;
    }

    public String getRolename() {
        return Rolename;
    }

    public String getSurcharge() {
        return surcharge;
    }

    public String getTotalrecharge() {
        return totalrecharge;
    }

    public String getUser() {
        return user;
    }

    public void setAddbalance(String addbalance) {
        this.addbalance = addbalance;
    }

    public void setAddoldrefund(String addoldrefund) {
        this.addoldrefund = addoldrefund;
    }

    public void setBaltransfer(String baltransfer) {
        this.baltransfer = baltransfer;
    }

    public void setClosingbalance(String closingbalance) {
        this.closingbalance = closingbalance;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public void setDiff(String diff) {
        this.diff = diff;
    }

    public void setExpectedclosing(String expectedclosing) {
        this.expectedclosing = expectedclosing;
    }

    public void setOpeningbal(String openingbal) {
        this.openingbal = openingbal;
    }

    /**
     * Field and parameter differ only in case, and Java names are case-sensitive, so this bare
     * assignment writes the field; renaming the parameter to Rolename would make it assign to
     * itself and leave the field unchanged.
     */
    public void setRolename(String rolename) {
        Rolename = rolename;
    }

    public void setSurcharge(String surcharge) {
        this.surcharge = surcharge;
    }

    public void setTotalrecharge(String totalrecharge) {
        this.totalrecharge = totalrecharge;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
