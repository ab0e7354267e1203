/*
 * Holds one record of plain string fields with matching getters and setters and no logic. Unlike
 * the other beans in this package, it does not extend BaseSerializable. Every field starts as
 * null.
 */
package com.welbetra.model;

public class ParentsBean {
    private String address;


    private String createdby;


    /**
     * firstName and roleDisplayName use camelCase while the other fields are all lowercase, so any
     * name-based mapping must match each spelling exactly.
     */
    private String firstName;


    private String gstin;


    private String lvl;
    private String outletname;
    private String roleDisplayName;
    private String roleName;
    /**
     * uname, userid and username are three separate fields, and setting one leaves the others
     * unchanged.
     */
    private String uname;
    private String userid;
    private String username;

    public String getAddress() {
        return address;
    }

    public String getCreatedby() {
        return createdby;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGstin() {
        return gstin;
    }

    public String getLvl() {
        return lvl;
    }

    public String getOutletname() {
        return outletname;
    }

    public String getRoleDisplayName() {
        return roleDisplayName;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getUname() {
        return uname;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Every setter stores its argument as given, null included, and replaces any earlier value.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setCreatedby(String createdby) {
        this.createdby = createdby;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGstin(String gstin) {
        this.gstin = gstin;
    }

    public void setLvl(String lvl) {
        this.lvl = lvl;
    }

    public void setOutletname(String outletname) {
        this.outletname = outletname;
    }

    public void setRoleDisplayName(String roleDisplayName) {
        this.roleDisplayName = roleDisplayName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
