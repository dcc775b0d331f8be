/*
 * Wraps two platform calls, building a NotificationChannel and asking whether a permission
 * rationale should be shown, as static methods of a class that cannot be instantiated.
 */
package com.vd.offlinethesaurusfree;

import android.app.NotificationChannel;

public final class NotificationApiHelper {

    public static NotificationChannel createNotificationChannel( String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    public static boolean shouldShowPermissionRationale(SearchByWord searchByWord, String permission) {
        return searchByWord.shouldShowRequestPermissionRationale(permission);
    }
    private  NotificationApiHelper() {}
}
