/*
 * A mutable record that starts from the SDK's status and message and is then filled step by step
 * with the order's id, format, amount and generated URI, and with the UPI app's four answer
 * fields. Only status has a getter, so the other values are read back only through toString, which
 * leaves out format, generatedUri and approvalRefNo.
 */
package com.dalvanex.upisdk.model;

/** What the SDK reports to the order's callback after the UPI app answered: the app's status, transaction id and reference. */
public class TransactionResponse {
    private String status;
    private String message;
    private String orderId;
    private String format;
    private String amt;
    private String generatedUri;
    private String txnId;
    private String txnRef;
    private String responseCode;
    private String approvalRefNo;

    /**
     * Every field apart from status and message stays null until its setter runs.
     */
    public TransactionResponse(String status, String message) {
        this.status = status;
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public void setGeneratedUri(String generatedUri) {
        this.generatedUri = generatedUri;
    }

    /** The UPI app's answer fields. */
    public void setAppResponse(String txnId, String txnRef, String responseCode, String approvalRefNo) {
        // All four values are taken together in one call, so a partial answer leaves the missing
        // ones as passed, possibly null.
        this.txnId = txnId;
        this.txnRef = txnRef;
        this.responseCode = responseCode;
        this.approvalRefNo = approvalRefNo;
    }

    @Override
    public String toString() {
        // Prints the fields that are set; those never set appear as null.
        return "TransactionResponse{status=" + status + ", message=" + message + ", orderId=" + orderId + ", amt=" + amt
                + ", txnId=" + txnId + ", txnRef=" + txnRef + ", responseCode=" + responseCode + "}";
    }
}
