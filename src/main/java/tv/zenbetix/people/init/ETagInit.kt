/*
 * Starts the EtagClient singleton once per process: it reuses or creates the shared RequestQueue,
 * gives the client a background "estat" HandlerThread and a connectivity-change receiver, then
 * opens a file-backed queue under filesDir/estat. With the queue open it reloads pending entries,
 * resets the retry counter and flushes, in that order, so the flush sends what was reloaded. An
 * IOException from opening the queue is only printed, and the client stays enabled with its
 * handler and receiver but skips those three steps.
 */
package tv.zenbetix.people.init

import android.content.Context
import android.content.IntentFilter
import android.os.Handler
import android.os.HandlerThread
import java.io.File
import java.io.IOException
import unnamed.EtagClient
import unnamed.EtagVersion
import unnamed.FileQueue
import androidx.startup.Initializer
import unnamed.RequestQueue
import unnamed.SerializableWrapper

class ETagInit : Initializer<Boolean> {
  override fun create(context: Context): Boolean {
    // Read only for its class-loading side effect.
    EtagVersion.version
    // appContext doubles as the done flag, so a second create() leaves the existing thread,
    // receiver and queue untouched.
    if (EtagClient.appContext == null) {
      EtagClient.enabled = true
      if (RequestQueue.instance == null) {
        RequestQueue.instance = RequestQueue(context)
      }
      EtagClient.requestQueue = RequestQueue.instance
      EtagClient.appContext = context.applicationContext
      val thread = HandlerThread("estat")
      thread.start()
      EtagClient.handler = Handler(thread.looper, EtagClient.handlerCallback)
      EtagClient.appContext!!.registerReceiver(
          EtagClient.connectivityReceiver,
          IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
      )
      try {
        EtagClient.queue = FileQueue(File(EtagClient.appContext!!.filesDir, "estat"), SerializableWrapper())
        EtagClient.loadPending()
        EtagClient.retryCount.set(0)
        EtagClient.flush()
      } catch (e: IOException) {
        e.printStackTrace()
      }
    }
    return true
  }

  override fun dependencies(): MutableList<Class<out Initializer<*>>> {
    return mutableListOf()
  }

}
