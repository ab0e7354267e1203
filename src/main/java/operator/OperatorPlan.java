/*
 * Plain mutable holder of four public string fields, each with a matching getter and setter. No
 * value is validated or defaulted, so any field stays null until it is set.
 */
package operator;

/** A DTH operator's plan-service names (SessionManager.getDthOperatorsJson): operator, code, custinfo, plan. */
public class OperatorPlan {
    public String operator;
    public String code;
    public String custinfo;
    public String plan;

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCustinfo() {
        return custinfo;
    }

    public void setCustinfo(String custinfo) {
        this.custinfo = custinfo;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }
}
