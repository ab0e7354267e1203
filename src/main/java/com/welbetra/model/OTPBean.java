/*
 * Holds one string, otp, which starts as "1" until the setter replaces it.
 */
package com.welbetra.model;

public class OTPBean extends BaseSerializable {
private String otp="1";

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
