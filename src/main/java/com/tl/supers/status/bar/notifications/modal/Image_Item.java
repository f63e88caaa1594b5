/*
 * The path is stored as given; NotificationThemeActivity builds it as a full asset URL.
 */
package com.tl.supers.status.bar.notifications.modal;

/**
 * One notification theme: the path of its image.
 */
public class Image_Item {
    private String disp_img;

    public Image_Item(String disp_img) {
        this.disp_img = disp_img;
    }

    public String getDisp_img() {
        return disp_img;
    }
}
