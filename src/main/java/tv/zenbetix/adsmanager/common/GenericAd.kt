/*
 * Ties an ad's loading, pausing, resuming and destruction to an Android lifecycle. start() calls
 * the subclass's loadAd and then observes the lifecycle. Its resume, pause and destroy events
 * drive the guarded resume(), pause() and release(). release() tears down the subclass, clears the
 * listener and context, and unregisters the observer.
 */
package tv.zenbetix.adsmanager.common

import android.content.Context
import android.view.View
import androidx.annotation.CallSuper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import unnamed.AdContextSource
import unnamed.AdsLoader

abstract class GenericAd (val context: Context, val lifecycleOwner: LifecycleOwner) : DefaultLifecycleObserver {

    /**
     * Guards pause() and resume() so each internal hook runs once per state change, however often
     * it is called.
     */
    internal var resumed: Boolean = false
    // The setters get their own JVM names: setListener/setAdContext are the open functions below.
    @set:JvmName("assignListener")
    var listener: AdListener? = null
    @set:JvmName("assignAdContext")
    var adContext: AdContextSource? = null
    internal var lifecycle: Lifecycle? = lifecycleOwner.lifecycle

    abstract fun loadAd()
    abstract fun destroyInternal()
    abstract fun resumeInternal()
    abstract fun pauseInternal()

    interface AdListener {
        fun onAdLoadSuccess(view: View?) {}
        fun onAdLoadFailure(message: String?) {}
    }

    override fun onDestroy(owner: LifecycleOwner) {
        release()
    }

    override fun onResume(owner: LifecycleOwner) {
        resume()
    }

    override fun onPause(owner: LifecycleOwner) {
        pause()
    }

    @CallSuper
    open fun setListener(listener:AdListener?) {
        // The base version stores the listener. Subclasses may extend this behaviour.
        this.listener = listener
    }

    @CallSuper
    open fun setAdContext(adContext: AdContextSource) {
        this.adContext = adContext
    }

    fun release() {
        destroyInternal()
        setListener(null)
        adContext = null
        // Clearing lifecycle also means a later start() loads without observing anything.
        lifecycle?.removeObserver(this)
        lifecycle = null
    }

    fun getAdUnitId(): String {
        return adContext?.getTitle()?:AdsLoader.adsProvider.orEmpty()
    }

    fun start() {
        // Removing first means addObserver brings this observer up to the owner's current state
        // again, so an owner that is already resumed delivers onResume right after loading.
        lifecycle?.removeObserver(this)
        loadAd()
        lifecycle?.addObserver(this)
    }

    fun pause() {
        if (resumed) {
            resumed = false
            pauseInternal()
        }
    }

    fun resume() {
        if (!resumed) {
            resumed = true
            resumeInternal()
        }
    }
}
