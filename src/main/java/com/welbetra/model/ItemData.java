/*
 * Pairs a text with an image URL. The fields are public, so callers can read or write them
 * directly without going through the accessors.
 */
package com.welbetra.model;

public class ItemData {

    public String text;
    public String imageurl;

    public ItemData(String text, String imageurl) {
        this.text = text;
        this.imageurl = imageurl;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getText() {
        return text;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public void setText(String text) {
        this.text = text;
    }
}
