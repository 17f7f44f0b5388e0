/*
 * Uses a content provider's creation as an app-startup hook: when the platform creates the
 * provider, onCreate stores the application context in a shared static and launches the SDK
 * initializer on the main dispatcher. The data methods all throw, so the provider serves no
 * content. appContext is lateinit, so reading it before onCreate has run throws.
 */
package com.dailymotion.android.player.sdk

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlayerSdkInitProvider : ContentProvider()
{
    companion object {
        val initializer: SdkInitializer = SdkInitializer()
        lateinit var appContext: Context
    }

    override fun onCreate(): Boolean {

        context?.let {
            appContext = it
            // Initialization is launched rather than called, so onCreate returns without waiting
            // for it; the scope is not kept anywhere, so nothing can cancel it.
            CoroutineScope(Dispatchers.Main).launch {
                initializer.initialize(appContext)
            }
        }
        // Returning true reports the provider as loaded even when context was null and nothing was
        // initialized.
        return true
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw Exception("unimplemented")
    }

    override fun query(
        uri: Uri, projection: Array<out String>?,
        selection: String?, selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        throw Exception("unimplemented")
    }

    override fun update(
        uri: Uri, values: ContentValues?, selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        throw Exception("unimplemented")
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        throw Exception("unimplemented")
    }

    override fun getType(uri: Uri): String? {
        throw Exception("unimplemented")
    }
}
