// Stands in for the Amazon Publisher Services SDK (com.amazon.device.ads), which no registry
// serves: only the members that the app calls.
package com.amazon.device.ads

import android.content.Context

/** The device's data that bid requests carry, read from the app's [context]. */
class DtbDeviceData(context: Context) {
    val packageName: String = context.packageName
}
