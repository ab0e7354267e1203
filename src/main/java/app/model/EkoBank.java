package app.model;

/** A bank of Eko's bank list (GetBankList): its Eko id, name and IFSC. */
public class EkoBank {
    private String bankId;
    private String bankName;
    private String ifsc;

    public EkoBank(String bankId, String bankName, String ifsc) {
        this.bankId = bankId;
        this.bankName = bankName;
        this.ifsc = ifsc;
    }

    public String getBankId() {
        return bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getIfsc() {
        return ifsc;
    }
}
