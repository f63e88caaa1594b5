/*
 * All three values are set once in the constructor and never checked, so null strings pass through
 * unchanged to More_App_Adapter.
 */
package com.tl.supers.status.bar.notifications.ads.Objects;

/**
 * One app of the more-apps grid: its icon URL, name and store link.
 */
public class More_App_item_object {
    private String image;
    private String name;
    private String link;

    public More_App_item_object(String image, String name, String link) {
        this.image = image;
        this.name = name;
        this.link = link;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }
}
