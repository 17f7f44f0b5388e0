/*
 * Abstract AppInitializer that implements onCreateBefore as an empty step.
 */
package com.telsanex.youpub

import android.content.Context
import unnamed.AppInitializer

abstract class SimpleYoupubConfigProvider : AppInitializer {
    override fun onCreateBefore(context: Context) {
    }
}
