/*
 * A read-only view of the order answer as Gson fills it. @SerializedName maps the lower-case JSON
 * keys statuscode and orderid onto camel-case fields, and the other fields match by name. Only
 * apiToken and allowedApiAppList have setters, so the caller can attach them after parsing.
 * toString leaves out the hash, the apiToken and the payee name and note.
 */
package com.dalvanex.upisdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The UPI SDK's order answer: the order id, the hash the SDK checks, the transaction callback address and the intent's payee. */
public class OrderUpiResponse {
    /**
     * Without this annotation Gson would look for a "statusCode" key and leave the field null.
     */
    @SerializedName("statuscode")
    private String statusCode;
    private String status;
    @SerializedName("orderid")
    private String orderId;
    private String hash;
    private String callback;
    /**
     * Null when the answer carries no intentParams object; toString checks for that before reading
     * pa.
     */
    private IntentParams intentParams;
    /**
     * Has a setter but no getter here, so it is carried on the object rather than read back.
     */
    private String apiToken;
    private List<String> allowedApiAppList;

    /** The upi://pay intent's parameters: the payee addresses (pa), payee name (pn) and note (tn). */
    public static class IntentParams {
        /**
         * Has no default and stays null when the list is never filled, unlike pn and tn, which
         * start empty.
         */
        private List<String> pa;
        private String pn = "";
        private String tn = "";

        public List<String> getPa() {
            return pa;
        }

        public String getPn() {
            return pn;
        }

        public String getTn() {
            return tn;
        }
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatus() {
        return status;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getHash() {
        return hash;
    }

    public String getCallback() {
        return callback;
    }

    public IntentParams getIntentParams() {
        return intentParams;
    }

    public void setApiToken(String apiToken) {
        this.apiToken = apiToken;
    }

    public List<String> getAllowedApiAppList() {
        return allowedApiAppList;
    }

    public void setAllowedApiAppList(List<String> allowedApiAppList) {
        this.allowedApiAppList = allowedApiAppList;
    }

    @Override
    public String toString() {
        // Builds a one-line summary of status, order id, callback and payee list; when
        // intentParams is missing it prints pa as null.
        return "OrderUpiResponse{statusCode=" + statusCode + ", status=" + status + ", orderId=" + orderId
                + ", callback=" + callback + ", pa=" + (intentParams == null ? null : intentParams.pa) + "}";
    }
}
