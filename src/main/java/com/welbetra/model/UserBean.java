/*
 * Holds a user's display name and username; both start as empty strings, so the getters give ""
 * until set.
 */
package com.welbetra.model;

public class UserBean extends BaseSerializable {
    private String name = "";
    private String username = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
