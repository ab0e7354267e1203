/*
 * Holds a UPI order request's parameters as mutable fields with plain getters and setters. The
 * string fields default to empty, so an unset one still reads as a value rather than null.
 */
package com.dalvanex.upisdk.model;

import java.util.List;

/** The UPI SDK's order request. UpiOrderService posts every getter as a form field (key = the getter's name without "get"). */
public class OrderUpiRequest {
    /**
     * The empty-string defaults mean a request built without calling every setter still gives a
     * value for each string field.
     */
    private String format = "";
    private String amt = "";
    private String apiToken = "";
    private String type = "";
    private String domainName = "";
    /**
     * Unlike the strings, this list has no default and stays null until setAllowedApiAppList is
     * called.
     */
    private List<String> allowedApiAppList;

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getApiToken() {
        return apiToken;
    }

    public void setApiToken(String apiToken) {
        this.apiToken = apiToken;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public List<String> getAllowedApiAppList() {
        return allowedApiAppList;
    }

    public void setAllowedApiAppList(List<String> allowedApiAppList) {
        this.allowedApiAppList = allowedApiAppList;
    }
}
