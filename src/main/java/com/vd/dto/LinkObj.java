package com.vd.dto;

/**
 * A link with the text it is shown under.
 */
public class LinkObj {

    private String linkName;
    private String linkUrl;

    /**
     * Both fields are set only here, and the class has no setters.
     */
    public LinkObj(String linkName, String linkUrl) {
        this.linkName = linkName;
        this.linkUrl = linkUrl;
    }

    public String getLinkName() {
        return linkName;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
