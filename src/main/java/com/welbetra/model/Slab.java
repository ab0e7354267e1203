/*
 * Describes one commission slab: min and max as Integers, a commission value as text and a percent
 * flag. Unlike the other models here, it extends and implements nothing.
 */
package com.welbetra.model;

public class Slab {

    private String commission;
    /**
     * Boxed types can hold null; unboxing a null ispercent, max or min, as in if
     * (slab.getIspercent()), throws NullPointerException.
     */
    private Boolean ispercent;
    private Integer max;
    private Integer min;

    public String getCommission() {
        return commission;
    }

    public Boolean getIspercent() {
        return ispercent;
    }

    public Integer getMax() {
        return max;
    }

    public Integer getMin() {
        return min;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public void setIspercent(Boolean ispercent) {
        this.ispercent = ispercent;
    }

    public void setMax(Integer max) {
        this.max = max;
    }

    public void setMin(Integer min) {
        this.min = min;
    }
}
