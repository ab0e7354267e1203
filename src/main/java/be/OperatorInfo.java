/*
 * A plain holder for one operator's entry: four public string fields with matching getters and
 * setters. None of them checks or changes the value. Because the fields are public, callers can
 * also read or assign them directly and bypass the accessors.
 */
package be;

/** A prepaid operator's plan-service names (SessionManager.getOperatorsJson): operator, code, simple, roffer. */
public class OperatorInfo {
    public String operator;
    public String code;
    public String simple;
    public String roffer;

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

    public String getSimple() {
        return simple;
    }

    public void setSimple(String simple) {
        this.simple = simple;
    }

    public String getRoffer() {
        return roffer;
    }

    public void setRoffer(String roffer) {
        this.roffer = roffer;
    }
}
