package app.model;

/** One of an Eko customer's transfer limits (GetCustomers): its amount and whether it is active ("1"). */
public class EkoLimit {
    private String status;
    private String limit;

    public EkoLimit(String status, String limit) {
        this.status = status;
        this.limit = limit;
    }

    public String getStatus() {
        return status;
    }

    public String getLimit() {
        return limit;
    }
}
