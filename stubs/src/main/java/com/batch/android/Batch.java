// Stand-in for the Batch push SDK (com.batch.android), which no registry serves.
// Push and in-app messaging are not rebuilt: the calls are accepted and do nothing, except the
// values that the app reads back (the messaging do-not-disturb flag, the push notification types).
// The user's events and saved data are kept in memory, as Batch would receive them.
package com.batch.android;

import android.content.Context;
import android.content.Intent;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Entry point of the Batch SDK as the app calls it: configuration at start, the intent of
 * each activity, and the nested Push, Messaging and User facades.
 */
public final class Batch {

    private Batch() {
    }

    /**
     * Takes the API key configuration; nothing connects to Batch here, so it is not kept.
     */
    public static void setConfig(Config config) {
    }

    /**
     * Called by activities with their new intent so that a tapped notification is reported;
     * no notification comes from this stand-in, so there is nothing to report.
     */
    public static void onNewIntent(Context context, Intent intent) {
    }

    /**
     * Notification appearance of push messages; no push arrives, so the values are dropped. The
     * notification types (the user's push switch) are kept because the SDK answers them back.
     */
    public static final class Push {

        private static volatile EnumSet<PushNotificationType> notificationsType =
                EnumSet.allOf(PushNotificationType.class);

        private Push() {
        }

        /** The kinds of notification that Batch may show; {@link PushNotificationType#NONE} turns push off. */
        public static void setNotificationsType(EnumSet<PushNotificationType> types) {
            notificationsType = EnumSet.copyOf(types);
        }

        public static EnumSet<PushNotificationType> getNotificationsType(Context context) {
            return EnumSet.copyOf(notificationsType);
        }

        public static void setSmallIconResourceId(int resourceId) {
        }

        public static void setNotificationsColor(int color) {
        }
    }

    /**
     * In-app messages. The do-not-disturb flag is kept because the home screen reads it back to
     * decide whether to release a held message; no message is ever held.
     */
    public static final class Messaging {

        private static volatile boolean doNotDisturbEnabled;

        private Messaging() {
        }

        public static void setDoNotDisturbEnabled(boolean enabled) {
            doNotDisturbEnabled = enabled;
        }

        public static boolean isDoNotDisturbEnabled() {
            return doNotDisturbEnabled;
        }

        public static boolean hasPendingMessage() {
            return false;
        }

        public static BatchMessage popPendingMessage() {
            return null;
        }

        public static void show(Context context, BatchMessage message) {
        }
    }

    /**
     * User data and events sent to Batch for targeting. Nothing leaves the device: the events and
     * the saved user data are kept in memory, in the order they came, for the run to show.
     */
    public static final class User {

        private static final List<String> trackedEvents = new ArrayList<>();

        private User() {
        }

        public static BatchUserDataEditor editor() {
            return new BatchUserDataEditor();
        }

        /** Keeps the event as "name" or "name: label" when it has a label. */
        public static void trackEvent(String event, String label) {
            synchronized (trackedEvents) {
                trackedEvents.add(label == null ? event : event + ": " + label);
            }
        }

        /** The events tracked so far, oldest first. */
        public static List<String> getTrackedEvents() {
            synchronized (trackedEvents) {
                return new ArrayList<>(trackedEvents);
            }
        }

        /** No installation is registered with Batch, so there is no identifier. */
        public static String getInstallationID() {
            return null;
        }
    }
}
