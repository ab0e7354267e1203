/*
 * Carries bill details received as JSON, every value kept as a plain string with no parsing, so
 * callers convert amounts and dates themselves. Fields are public and also wrapped by getters and
 * setters, so code can read or change them either way with the same effect.
 */
package com.welbetra.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class ViewBillBean extends BaseSerializable {

    @SerializedName("acceptPartPay")
    @Expose
    public String acceptPartPay;
    @SerializedName("acceptPayment")
    @Expose
    public String acceptPayment;
    @SerializedName("billAmount")
    @Expose
    public String billAmount;
    @SerializedName("billdate")
    @Expose
    public String billdate;
    @SerializedName("billnumber")
    @Expose
    public String billnumber;
    @SerializedName("billperiod")
    @Expose
    public String billperiod;
    @SerializedName("customername")
    @Expose
    public String customername;
    @SerializedName("dueDate")
    @Expose
    public String dueDate;
    /**
     * Held separately from billAmount; nothing in this class compares the two.
     */
    @SerializedName("maxBillAmount")
    @Expose
    public String maxBillAmount;
    @SerializedName("response")
    @Expose
    public String response;
    @SerializedName("statusMessage")
    @Expose
    public String statusMessage;


    /**
     * A key missing from the JSON leaves its field null, so any getter here can return null.
     */
    public String getAcceptPartPay() {
        return acceptPartPay;
    }

    public String getAcceptPayment() {
        return acceptPayment;
    }

    public String getBillAmount() {
        return billAmount;
    }

    public String getBilldate() {
        return billdate;
    }

    public String getBillnumber() {
        return billnumber;
    }

    public String getBillperiod() {
        return billperiod;
    }

    public String getCustomername() {
        return customername;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getMaxBillAmount() {
        return maxBillAmount;
    }

    public String getResponse() {
        return response;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    /**
     * Setters store exactly what they are given, including null or an empty string, with no
     * trimming or validation.
     */
    public void setAcceptPartPay(String acceptPartPay) {
        this.acceptPartPay = acceptPartPay;
    }

    public void setAcceptPayment(String acceptPayment) {
        this.acceptPayment = acceptPayment;
    }

    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
    }

    public void setBilldate(String billdate) {
        this.billdate = billdate;
    }

    public void setBillnumber(String billnumber) {
        this.billnumber = billnumber;
    }

    public void setBillperiod(String billperiod) {
        this.billperiod = billperiod;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setMaxBillAmount(String maxBillAmount) {
        this.maxBillAmount = maxBillAmount;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

}
