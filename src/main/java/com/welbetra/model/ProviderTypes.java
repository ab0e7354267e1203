package com.welbetra.model;

import xa.PersistedField;

public class ProviderTypes extends BaseSerializable {
    @PersistedField
    private String enablepin;

    @PersistedField
    private String id;

    @PersistedField
    private String providertype;

    @PersistedField
    private String timestamp;

    @PersistedField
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
