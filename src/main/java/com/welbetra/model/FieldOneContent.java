/*
 * Holds one id, name and value triple as strings, with plain getters and setters; subclasses such
 * as FieldTwoContent add nothing to it. Every field stays null until set.
 */
package com.welbetra.model;

public class FieldOneContent extends BaseSerializable {
    private String id;
    private String name;
    private String value;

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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
