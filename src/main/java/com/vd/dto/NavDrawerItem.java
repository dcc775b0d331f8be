package com.vd.dto;

/**
 * One entry of the navigation drawer.
 */
public class NavDrawerItem {

    private String title;

    /**
     * Holds just a title, fixed at construction.
     */
    public NavDrawerItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
