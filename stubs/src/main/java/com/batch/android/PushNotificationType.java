// Stand-in for the Batch push SDK (com.batch.android), which no registry serves.
package com.batch.android;

/**
 * The kinds of notification that a Batch push may show, as the app hands them to
 * {@link Batch.Push#setNotificationsType}; NONE alone turns push notifications off.
 */
public enum PushNotificationType {
    NONE,
    SOUND,
    VIBRATE,
    LIGHTS,
    ALERT
}
