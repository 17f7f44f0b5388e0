package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration

/*
 * What kind of device the app runs on, read from the UI mode type of the configuration (and the
 * system features for watches and TVs); used for the device_type custom dimension.
 */

/** The Configuration.UI_MODE_TYPE_* value of the current configuration. */
fun Context.deviceModeType(): Int = resources.configuration.uiMode and Configuration.UI_MODE_TYPE_MASK

/** True on a watch. */
fun Context.isWatch(): Boolean =
    deviceModeType() == Configuration.UI_MODE_TYPE_WATCH || packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH)

/** True on a TV (Android TV declares the leanback feature). */
fun Context.isTelevision(): Boolean =
    deviceModeType() == Configuration.UI_MODE_TYPE_TELEVISION || packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)

/** True while the device is in car mode (Android Auto, car dock). */
fun Context.isCarMode(): Boolean = deviceModeType() == Configuration.UI_MODE_TYPE_CAR
