/*
 * Holds one money-transfer recipient as plain strings: id, account holder name, account number,
 * IFSC, mobile, bank name, active flag, UPI id and the scheduled-IMPS flag. RequestHelper fills it
 * from each beneficiaries entry of an answer (benecode, name, acno, ifsc, bank, mobile) and
 * gathers the list into AppState.beneficiaries. Fields it does not set stay null.
 */
package app.model;

public class Beneficiary {
    /**
     * For entries built by RequestHelper, this is the answer's benecode.
     */
    private String id;
    private String accountName;
    private String accountNumber;
    private String ifsc;
    private String mobile;
    private String bankname;
    private String isactive;
    private String upi;
    /** Eko: "1" when the bank takes IMPS transfers to this recipient only as scheduled ones. */
    private String impsScheduled;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public void setIsactive(String isactive) {
        this.isactive = isactive;
    }

    public String getUpi() {
        return upi;
    }

    public void setUpi(String upi) {
        this.upi = upi;
    }

    public String getImpsScheduled() {
        return impsScheduled;
    }

    public void setImpsScheduled(String impsScheduled) {
        this.impsScheduled = impsScheduled;
    }
}
