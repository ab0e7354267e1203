/*
 * Holds one money transfer's outcome as plain strings: the recipient's account name, number and
 * IFSC, amt, yourCost, status, rrn and timestamp. Every field starts null and is filled through
 * its setter. Nothing here checks or converts the values, so amounts and the timestamp stay in
 * whatever text form they were set.
 */
package app.model;

public class TransferRecord {
    private String accountName;
    private String accountNumber;
    private String ifsc;
    private String amt;
    private String yourCost;
    private String status;
    private String rrn;
    private String timestamp;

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

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getYourCost() {
        return yourCost;
    }

    public void setYourCost(String yourCost) {
        this.yourCost = yourCost;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRrn() {
        return rrn;
    }

    public void setRrn(String rrn) {
        this.rrn = rrn;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
