package com.welbetra.model;

import serialization.JsonKey;
import serialization.PersistedField;

public class ViewBillBean extends BaseSerializable {

    @JsonKey("acceptPartPay")
    @PersistedField
    public String acceptPartPay;
    @JsonKey("acceptPayment")
    @PersistedField
    public String acceptPayment;
    @JsonKey("billAmount")
    @PersistedField
    public String billAmount;
    @JsonKey("billdate")
    @PersistedField
    public String billdate;
    @JsonKey("billnumber")
    @PersistedField
    public String billnumber;
    @JsonKey("billperiod")
    @PersistedField
    public String billperiod;
    @JsonKey("customername")
    @PersistedField
    public String customername;
    @JsonKey("dueDate")
    @PersistedField
    public String dueDate;
    @JsonKey("maxBillAmount")
    @PersistedField
    public String maxBillAmount;
    @JsonKey("response")
    @PersistedField
    public String response;
    @JsonKey("statusMessage")
    @PersistedField
    public String statusMessage;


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
