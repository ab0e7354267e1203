package com.welbetra.model;

/** One tile of the home grid: its id (what a tap opens), icon and label; the code is the id as text. */
public class HomeTabBean {

    private final int id;
    private final int icon;
    private final String title;

    public HomeTabBean(int id, int icon, String title, String code) {
        this.id = id;
        this.icon = icon;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
