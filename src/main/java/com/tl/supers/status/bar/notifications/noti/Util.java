/*
 * Two static Bitmap slots shared by the whole process, null until assigned.
 */
package com.tl.supers.status.bar.notifications.noti;

import android.graphics.Bitmap;

public class Util {
    public static Bitmap bitmapimg;
    public static Bitmap bitmapsave;
}
