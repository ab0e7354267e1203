/*
 * Carries one settlement bank account as five strings that are set once in the constructor and
 * read through getters; there are no setters to change them.
 */
package app.model;

/** A bank account the user settles the AEPS wallet to (the settlement screens' list). */
public class SettlementAccount {
    private String id;
    private String accountNo;
    private String ifsc;
    private String bankName;
    /**
     * Kept exactly as received; this class gives it no meaning.
     */
    private String status;

    public SettlementAccount(String id, String accountNo, String ifsc, String bankName, String status) {
        this.id = id;
        this.accountNo = accountNo;
        this.ifsc = ifsc;
        this.bankName = bankName;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getBankName() {
        return bankName;
    }

    public String getStatus() {
        return status;
    }
}
