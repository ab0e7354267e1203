/*
 * A mutable holder of one beneficiary's id, name, bank, IFSC, account and status, all kept as
 * strings. Each of the six private fields starts null and is read or written only through its own
 * getter and setter, with no checks.
 */
package beans;

/** An iPay (telnobex) beneficiary of the current remitter. */
public class BeneficiaryBean {
    private String id;
    private String name;
    private String bank;
    /**
     * Stored exactly as given, and nothing checks its format.
     */
    private String ifsc;
    private String account;
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
