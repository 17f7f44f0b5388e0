/*
 * Runs one of many unrelated deferred actions, chosen by an integer tag, and casts obj and data to
 * whatever types that case expects. The secondary constructor fixes the tag at 9, puts the Bundle
 * in obj and the type string in data. Case 6 is the largest: it parses a URL-encoded player query
 * into a typed event, updates state fields on the player web view, delivers the event and reposts
 * a task on the view's handler. Every other tag without its own case, including 0 and negative
 * values, falls to the else branch. A tag paired with arguments of the wrong type throws
 * ClassCastException when run.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.os.StrictMode
import android.util.Log
import android.view.Surface
import android.widget.FrameLayout
import com.batch.android.Batch
import com.batch.android.BatchBannerView
import com.brightcove.player.network.DownloadManager
import com.brightcove.player.view.BrightcoveSurfaceView
import com.dailymotion.android.player.sdk.PlayerWebView
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import java.net.URLDecoder
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import android.app.job.JobParameters

/**
 * The tag picks the case, and obj and data carry that case's inputs, typed only by the casts
 * inside run.
 */
class MessageRunnable(val what: Int, val obj: Any?, val data: Any?) : Runnable {
    /**
     * The argument order is swapped here: parameters becomes obj and type becomes data, the order
     * case 9 reads them back in.
     */
    constructor(type: String, parameters: Bundle) : this(9, parameters, type)

    override fun run() {
        when (what) {
            1 -> {
                Batch.i(obj as Context, data as com.batch.android.y0.c)
            }
            
            2 -> {
                BatchBannerView.a(obj as BatchBannerView, data as FrameLayout)
            }
            
            3 -> {
                com.batch.android.s.a.a(obj as com.batch.android.s.a, data as Context)
            }
            
            4 -> {
                // The cast is to a nullable Long, so a null here is passed through to the call
                // unchanged.
                DownloadManager.e(obj as DownloadManager, data as Long?)
            }
            
            5 -> {
                BrightcoveSurfaceView.a(obj as BrightcoveSurfaceView, data as SurfaceTexture)
            }
            
            6 -> {
                val webView = obj as PlayerWebView
                val encoded = data as String
                // The whole string is decoded before it is split, so the keys and values stored
                // below are already decoded text.
                val decoded = URLDecoder.decode(encoded)
                val pairs = decoded.split("&").toTypedArray()
                val params = HashMap<String, String?>()
                // A piece with no '=' maps its key to null. A piece with more than one '=' is
                // logged and dropped. A repeated key keeps its last value. Example:
                // "event=play&muted&a=b=c" gives event to "play" and muted to null, and logs
                // "a=b=c".
                for (param in pairs) {
                    val parts = param.split("=").toTypedArray()
                    when (parts.size) {
                        1 -> params[parts[0]] = null
                        2 -> params[parts[0]] = parts[1]
                        else -> Log2.logger.e("bad param: " + param)
                    }
                }

                val eventParams = params["event"]
                // Without an event key the run ends after logging, and no event is built or
                // delivered.
                if (eventParams == null) {
                    Log2.logger.e("bad event 2: " + decoded)
                } else {
                    // Every event except timeupdate is logged at debug level, tagged with the
                    // view's hash code.
                    if (eventParams != "timeupdate") {
                        Log2.logger.debug("[%d] event %s", webView.hashCode(), decoded)
                    }
                    // This requires q to be non-null. Otherwise a NullPointerException ends the
                    // run here, before any event is built.
                    webView.q!!

                    // Maps the event name to an event object, and names not listed become
                    // UnrecognizedEvent. Several classes serve more than one name and tell them
                    // apart by a small code, for example progress gives PlayerTimeEvent with 0 and
                    // seeked gives it with 1.
                    val event: PlayerEvent = when (eventParams) {
                        "fullscreenchange" -> {
                            val fullscreen = params["fullscreen"]
                            // toBooleanStrictOrNull accepts only exactly "true" or "false", so
                            // "TRUE", any other text or a missing value gives false.
                            FullscreenChangeEvent(decoded, fullscreen?.toBooleanStrictOrNull() ?: false)
                        }
                        "chromecast_requested" -> PlayerSignalEvent(decoded, 0)
                        "ad_end" -> {
                            val reason = params["reason"]
                            val error = params["error"]
                            AdEndEvent(decoded, reason, error)
                        }
                        "ad_click" -> AdClickEvent(decoded)
                        "ad_pause" -> AdPauseEvent(decoded)
                        "ad_start" -> {
                            val adDuration = params["adData[adDuration]"]
                            // A missing or non-numeric adDuration gives 1.0f.
                            AdStartEvent(decoded, adDuration?.toFloatOrNull() ?: 1.0f)
                        }
                        "volumechange" -> {
                            val volume = params["volume"]
                            val muted = params["muted"]
                            // Here the lenient toBoolean is used, so "TRUE" counts as true, and
                            // any other text or a missing value gives false.
                            VolumeChangeEvent(decoded, if (muted == null) false else muted.toBoolean())
                        }
                        "ad_play" -> AdPlayEvent(decoded)
                        "ad_bufferEnd" -> AdBufferEndEvent(decoded)
                        "progress" -> {
                            val time = params["time"]
                            PlayerTimeEvent(decoded, 0)
                        }
                        "seeked" -> {
                            val time = params["time"]
                            PlayerTimeEvent(decoded, 1)
                        }
                        "qualitychange" -> {
                            val quality = params["quality"]
                            PlayerValueEvent(decoded, 1)
                        }
                        "controlschange" -> {
                            val controls = params["controls"]
                            if (controls != null) {
                                controls.toBoolean()
                            }
                            ControlsChangeEvent(decoded)
                        }
                        "playing" -> PlayingEvent(decoded)
                        "like_requested" -> PlayerSignalEvent(decoded, 1)
                        "gesture_end" -> PlayerStateEvent(decoded, 1)
                        "add_to_collection_requested" -> PlayerStateEvent(decoded, 0)
                        "loadedmetadata" -> PlayerStateEvent(decoded, 2)
                        "end" -> EndEvent(decoded)
                        "play" -> PlayEvent(decoded)
                        "error" -> {
                            val code = params["code"]
                            val title = params["title"]
                            val message = params["message"]
                            ErrorEvent(decoded)
                        }
                        "pause" -> PauseEvent(decoded)
                        "start" -> PlayerSignalEvent(decoded, 3)
                        "watch_later_requested" -> PlayerActionEvent(decoded, 5)
                        "durationchange" -> {
                            val duration = params["duration"]
                            PlayerValueEvent(decoded, 0)
                        }
                        "ad_timeupdate" -> {
                            val time = params["time"]
                            AdTimeUpdateEvent(decoded, time)
                        }
                        "gesture_start" -> PlayerActionEvent(decoded, 1)
                        "ad_loaded" -> {
                            val skipOffset = params["skipOffset"]
                            // A missing or non-numeric skipOffset gives 0.0f.
                            val offset = skipOffset?.toFloatOrNull() ?: 0.0f
                            // parseBoolean treats null and anything other than a case-insensitive
                            // "true" as false.
                            val autoplay = java.lang.Boolean.parseBoolean(params["autoplay"])
                            val position = params["position"]
                            AdLoadedEvent(decoded, offset, autoplay, position)
                        }
                        "qualitiesavailable" -> {
                            if (decoded.isEmpty()) {
                                PlayerMediaEvent(decoded, null)
                            } else {
                                // The qualities are read from the raw decoded string, not from
                                // params, because params keeps only the last value of the repeated
                                // "qualities[]" key.
                                val entries = decoded.split("&").toTypedArray()
                                if (entries.size < 1) {
                                    PlayerMediaEvent(decoded, null)
                                } else {
                                    // collects every "qualities[]" value from the query
                                    val qualities = ArrayList<String>()
                                    for (entry in entries) {
                                        val keyValue = entry.split("=").toTypedArray()
                                        // Example:
                                        // "event=qualitiesavailable&qualities[]=240&qualities[]=720"
                                        // yields ["240", "720"]. A piece with no '=' is skipped,
                                        // and for "qualities[]=a=b" only "a" is kept.
                                        if (keyValue.size > 1 && keyValue[0].startsWith("qualities[]")) {
                                            qualities.add(keyValue[1])
                                        }
                                    }
                                    PlayerMediaEvent(decoded, qualities)
                                }
                            }
                        }
                        "menu_did_hide" -> PlayerActionEvent(decoded, 2)
                        "menu_did_show" -> PlayerSignalEvent(decoded, 2)
                        "apiready" -> PlayerActionEvent(decoded, 0)
                        "video_end" -> PlayerSignalEvent(decoded, 4)
                        "video_start" -> {
                            val replay = params["replay"]
                            PlayerMediaEvent(decoded, 2)
                        }
                        "videochange" -> PlayerActionEvent(decoded, 4)
                        "ad_bufferStart" -> AdBufferStartEvent(decoded)
                        "playback_ready" -> PlayerStateEvent(decoded, 3)
                        "timeupdate" -> {
                            val time = params["time"]
                            PlayerMediaEvent(decoded, 1)
                        }
                        "seeking" -> {
                            val time = params["time"]
                            PlayerMediaEvent(decoded, 0)
                        }
                        "fullscreen_toggle_requested" -> FullscreenToggleRequestedEvent(decoded)
                        "share_requested" -> PlayerActionEvent(decoded, 3)
                        else -> UnrecognizedEvent(decoded)
                    }

                    // Updates the view's state fields by event name. Numeric fields fall back to
                    // zero when the parameter is missing or not a number, so a bad time sets the
                    // position to 0.
                    when (event.name) {
                        "ad_pause" -> webView.g = false
                        "volumechange" -> webView.m = params["volume"]?.toFloatOrNull() ?: 0.0f
                        "ad_play" -> webView.g = true
                        "progress" -> webView.A = params["time"]?.toFloatOrNull()?.toDouble() ?: 0.0
                        "seeked" -> webView.f = params["time"]?.toFloatOrNull() ?: 0.0f
                        "qualitychange" -> webView.u = params["quality"]
                        "controlschange" -> {
                        }
                        "gesture_end" -> webView.e = false
                        "loadedmetadata" -> webView.s = true
                        "end" -> webView.C = true
                        "play" -> {
                            webView.z = false
                            webView.g = true
                        }
                        "pause" -> {
                            webView.z = true
                            webView.g = false
                        }
                        "start" -> webView.C = false
                        "durationchange" -> webView.B = params["duration"]?.toFloatOrNull()?.toDouble() ?: 0.0
                        "gesture_start" -> webView.e = true
                        "menu_did_hide" -> webView.e = false
                        "menu_did_show" -> webView.e = true
                        "apiready" -> webView.r = true
                        "playback_ready" -> webView.t = true
                        "timeupdate" -> webView.f = params["time"]?.toFloatOrNull() ?: 0.0f
                        "seeking" -> webView.f = params["time"]?.toFloatOrNull() ?: 0.0f
                    }

                    // This runs after the state updates above, so whatever c does with the event
                    // sees the new field values.
                    webView.c(event)
                    val handler = webView.c
                    val task = webView.j
                    if (handler != null) {
                        // Any still-pending post of task is removed before it is posted again, so
                        // repeated events leave one queued copy of it rather than a growing
                        // backlog. If c is null, neither step happens.
                        handler.removeCallbacks(task)
                    }

                    val postHandler = webView.c
                    if (postHandler != null) {
                        postHandler.post(task)
                    }
                }
            }
            
            7 -> {
                // The callback must be a ProgressCallback, and any other Callback kind throws
                // ClassCastException.
                val cb = obj as CallbackRegistry.Callback
                (cb as CallbackRegistry.ProgressCallback).invokeCallback()
            }
            
            8 -> {
                val accessTokenAppId = obj as ApplicationKey
                val appEvent = data as AppEventRecord
                // If CrashGuard has disabled the queue the event is dropped. Any Throwable from
                // the steps below goes to CrashGuard.handle instead of leaving run.
                if (!CrashGuard.isDisabled(PendingEventQueue::class.java)) {
                    try {
                        val store = PendingEventQueue.store
                        synchronized(store) {
                            // This runs under the store's lock. If forKey returns null, the event
                            // is silently not added.
                            val events = store.forKey(accessTokenAppId)
                            events?.add(appEvent)
                        }
                        // Unless flushing is explicit-only, a count above flushThreshold flushes
                        // at once. Otherwise a flush is scheduled 15 seconds out, but only if none
                        // is already pending, so a burst of events shares one scheduled flush.
                        if (EventsLogger.defaults.flushBehavior() != ActivationMode.EXPLICIT_ONLY && PendingEventQueue.store.count() > PendingEventQueue.flushThreshold) {
                            PendingEventQueue.flush(FlushTrigger.EVENT_THRESHOLD)
                        } else if (PendingEventQueue.scheduledFlush == null) {
                            PendingEventQueue.scheduledFlush = PendingEventQueue.executor.schedule(PendingEventQueue.flushRunnable, 15L, TimeUnit.SECONDS)
                        }
                    } catch (throwable: Throwable) {
                        CrashGuard.handle(PendingEventQueue::class.java, throwable)
                    }
                }
            }
            
            9 -> {
                val type = data as String
                val parameters = obj as Bundle
                // When enabled, this logs the bundle under the given type with a new logger built
                // on the application context. Failures go to CrashGuard rather than out of run.
                if (!CrashGuard.isDisabled(CodelessEventLogger::class.java)) {
                    try {
                        val checkApplicationContext = SdkContext.applicationContext()
                        EventsLogger(checkApplicationContext, null).logEvent(parameters, type)
                    } catch (throwable: Throwable) {
                        CrashGuard.handle(CodelessEventLogger::class.java, throwable)
                    }
                }
            }
            
            10 -> {
                (obj as InitCall.Listener).onSuccess()
            }
            
            // Passing false as wantsReschedule tells the JobScheduler the job finished and should
            // not be retried.
            11 -> {
                (obj as JobInfoSchedulerService).jobFinished(data as JobParameters?, false)
            }
            
            12 -> {
                val msgObj = data as QueuedMessage
                try {
                    PlayerInternals.deliverMessage(msgObj)
                } catch (exp: ExoPlaybackException) {
                    Log.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", exp)
                    // The checked exception is wrapped and rethrown, so it leaves run and surfaces
                    // on the thread executing this runnable.
                    throw RuntimeException(exp)
                }
            }
            
            13 -> {
                val surfaceTexture = data as SurfaceTexture
                val simpleSurfaceTexture = obj as SurfaceTextureHolder
                val oldTexture = simpleSurfaceTexture.surfaceTexture
                val oldSurface = simpleSurfaceTexture.surface
                // The new texture and surface are stored and handed to the listener before the old
                // ones are released, so the listener moves to the new surface first. A listener
                // that is not a VideoPlayer throws ClassCastException.
                simpleSurfaceTexture.surfaceTexture = surfaceTexture
                val surface = Surface(surfaceTexture)
                simpleSurfaceTexture.surface = surface
                val listener = simpleSurfaceTexture.surfaceListener
                if (listener != null) {
                    (listener as VideoPlayer).setSurface(surface)
                }
                // Either old value may be null on the first swap, and the safe calls skip
                // releasing it then.
                oldTexture?.release()
                oldSurface?.release()
            }
            
            14 -> {
                PendingWork.Runner.runWork(data as PendingWork)
            }
            
            15 -> {
                (obj as VideoEventListener.Dispatcher).listener.onCountersReported(data as DecoderStats)
            }
            
            16 -> {
                val cbWrapper = obj as Map.Entry<*, *>
                val response = data as PersonInfo
                (cbWrapper.key as OnGetDesignationListener).onReceived(response)
            }
            
            17 -> {
                val runnable2 = obj as PriorityThreadFactory
                val runnable = data as Runnable
                // The priority and StrictMode policy are set on the current thread and remain in
                // effect after the task returns.
                android.os.Process.setThreadPriority(runnable2.threadPriority)
                runnable2.threadPolicy?.let { StrictMode.setThreadPolicy(it) }
                runnable.run()
            }
            
            18 -> {
                val completer = data as CallbackFuture.Completer
                val callable = obj as Callable<*>
                try {
                    val call = callable.call()
                    val localFuture = (completer as CallbackFuture.CompleterImpl).future
                    // A null result is stored as NULL_SENTINEL because null in the value slot is
                    // what the compare-and-set treats as unset. If the slot is already set, the
                    // CAS fails and complete is skipped.
                    val value = call ?: SettableFutureBase.NULL_SENTINEL
                    if (SettableFutureBase.atomicHelper.casValue(localFuture, null, value)) {
                        SettableFutureBase.complete(localFuture)
                    }
                } catch (ex: Exception) {
                    (completer as CallbackFuture.CompleterImpl).fail(ex)
                }
            }
            
            19 -> {
                val completer = data as CallbackFuture.Completer
                val runnable = obj as Runnable
                try {
                    runnable.run()
                } catch (ex: Exception) {
                    (completer as CallbackFuture.CompleterImpl).fail(ex)
                }
            }
            
            20 -> {
                MapsInitializer.handleIntent(data as Intent?)
            }
            
            21 -> {
                val completeObj = data as TaskCompletionSource<Any?>
                val callable = obj as ResultSupplier<Any?>
                try {
                    // The result or the thrown exception goes to the TaskCompletionSource, which
                    // completes the task it backs.
                    val result = callable.compute()
                    completeObj.setResult(result)
                } catch (comp: Exception) {
                    completeObj.setException(comp)
                }
            }
            
            22 -> {
                val loadInterstitialAdBuilder = data as SourceRecord
                val loadInterstitialAdBuilder2 = obj as EntryCollector
                // A null from toEntry means no entry is added.
                val loadInterstitialAd = loadInterstitialAdBuilder2.toEntry(loadInterstitialAdBuilder)
                if (loadInterstitialAd != null) {
                    loadInterstitialAdBuilder2.entries.add(loadInterstitialAd)
                }
            }
            
            else -> {
                val pair = data as ResultPair
                val onSuccessListener = obj as ResultDispatcher
                // The pair's first and second values are passed in that order.
                onSuccessListener.dispatch(pair.first, pair.second)
            }
            
        }
    }
}
