/*
 * Holds one menu entry made of an int id, an image string and a menu name, all set together by the
 * constructor.
 */
package com.welbetra.model;

public class MoreModel {

    private int mId;
    private String Image;

    private String menu_name;


    public MoreModel(int mId,String image,String menu_name) {
        this.mId = mId;
        // The field is capitalized Image and the parameter is lowercase image, so this assignment
        // needs no "this." to reach the field.
        Image = image;
        this.menu_name=menu_name;
    }


    public String getImage() {
        return Image;
    }

    public String getMenu_name() {
        return menu_name;
    }

    public int getmId() {
        return mId;
    }

    public void setImage(String image) {
        Image = image;
    }

    public void setMenu_name(String menu_name) {
        this.menu_name = menu_name;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }
}
