package com.dalvanex.upisdk.model;

/** The transaction callback's answer: statuscode (SUCCESS, PENDING or FAILED) and status (its message). */
public class TransactionRes {
    private String statuscode;
    private String status;
    private String orderid;

    /** A transaction that could not be reported (the reason as status): FAILED. */
    public TransactionRes(String status, String orderId) {
        this.statuscode = "FAILED";
        this.status = status;
        this.orderid = orderId;
    }

    public String getStatuscode() {
        return statuscode;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "TransactionRes{statuscode=" + statuscode + ", status=" + status + ", orderid=" + orderid + "}";
    }
}
