/*
 * Static wrappers around single Android platform calls: looking up a notification channel by a
 * fixed id, making a short one-shot vibration, setting a job's battery-not-low requirement, and
 * clearing the output color space on bitmap options.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.graphics.BitmapFactory;
import android.os.VibrationEffect;

public final class NotificationHelper {
    public static NotificationChannel getDefaultChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("_BATCHSDK_DEFAULT");
    }

    public static VibrationEffect oneShotVibration() {
        // Lasts 25 milliseconds at the default amplitude (-1).
        return VibrationEffect.createOneShot(25L, -1);
    }

    public static void setBatteryNotLow(JobInfo.Builder builder, boolean batteryNotLow) {
        builder.setRequiresBatteryNotLow(batteryNotLow);
    }

    public static void clearColorSpace(BitmapFactory.Options opts) {
        opts.outColorSpace = null;
    }

}
