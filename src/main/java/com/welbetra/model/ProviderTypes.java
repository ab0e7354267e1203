/*
 * Carries one provider type record as five strings, each marked @Expose, so a Gson instance built
 * to include only exposed fields still reads and writes all of them.
 */
package com.welbetra.model;

import com.google.gson.annotations.Expose;

public class ProviderTypes extends BaseSerializable {
    /**
     * The pin and wallet flags are strings, not booleans like enablepin in Setting, so callers
     * compare text and must handle null when the key is missing.
     */
    @Expose
    private String enablepin;

    @Expose
    private String id;

    @Expose
    private String providertype;

    @Expose
    private String timestamp;

    @Expose
    private String usemainwallet;

    public String getEnablepin() {
        return enablepin;
    }

    public String getId() {
        return id;
    }

    public String getProvidertype() {
        return providertype;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getUsemainwallet() {
        return usemainwallet;
    }

    public void setEnablepin(String enablepin) {
        this.enablepin = enablepin;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProvidertype(String providertype) {
        this.providertype = providertype;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUsemainwallet(String usemainwallet) {
        this.usemainwallet = usemainwallet;
    }
}
