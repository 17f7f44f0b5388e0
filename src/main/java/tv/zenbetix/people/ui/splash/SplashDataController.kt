/*
 * Runs the splash screen's startup work and decides whether a splash interstitial is shown. When
 * the screen's data asks for it, the controller applies the stored push setting, queues background
 * service work, increments a launch counter and starts a sync on the view model's IO dispatcher.
 * Then, only while the view model's loading state is still IDLE, it switches it to LOADING. It
 * either triggers the interstitial and starts a waiter bounded by the ad timeout, or starts a
 * fixed one-second timeout. Shared progress (loading state, interstitial job, wait count) lives in
 * the view model, and ad state changes come back through the observer registered first.
 */
package tv.zenbetix.people.ui.splash

import android.content.Intent
import android.net.Uri
import tv.zenbetix.android.mvp.controller.impl.DataController
import tv.zenbetix.people.config.ServerSettings
import tv.zenbetix.people.data.service.AppService
import unnamed.AdInterstitialViewModel
import unnamed.AdStateHandler
import unnamed.AdsLoader
import unnamed.ComponentHolder
import unnamed.CoroutineUtils
import unnamed.InterstitialPresenter
import unnamed.InterstitialWaiter
import unnamed.MapFactory
import unnamed.NavigableView
import unnamed.PushNotifications
import unnamed.SplashInterstitialTimeout
import unnamed.SplashScreen
import unnamed.StatusObserver
import unnamed.SyncTask
import unnamed.TriggerInterstitialCoroutine
import unnamed.ViewModelScopes
import unnamed.ViewState
import unnamed.AppLog

class SplashDataController(
    navigable: NavigableView,
    screen: SplashScreen,
    viewModelFactory: MapFactory
) : DataController<SplashScreen>(navigable, screen) {

    val viewModel: AdInterstitialViewModel = viewModelProvider(viewModelFactory)
        .get(AdInterstitialViewModel::class.java)

    init {
        // Registered before any ad work below starts, so state changes caused by that work reach
        // AdStateHandler.
        viewModel.state.observe(lifecycleOwner, StatusObserver(13, AdStateHandler(this)))
        // Startup work: push setting, service actions, launch counter and sync
        if (data.shouldRunStartupTasks()) {
            val context = navigable.context
            val preferences = viewModel.preferences
            // Push stays enabled when the preference has never been written, because the read
            // defaults to true.
            PushNotifications.setEnabled(
                context,
                preferences.sharedPreferences.get().getBoolean("user.push_enable", true)
            )
            AppService.enqueueWork(context, Intent("tv.zenbetix.people.data.service.action.update_security"))
            val sharedPreferences = preferences.sharedPreferences
            // Read-then-write: a missing counter reads as 0, so the first launch stores 1, and
            // apply() persists it asynchronously.
            val launchCounter = sharedPreferences.get().getInt("launch_counter", 0)
            sharedPreferences.get().edit().putInt("launch_counter", launchCounter + 1).apply()
            val menuIntent = Intent("tv.zenbetix.people.data.service.action.fetch_menu_content")
            // The base address goes through ServerSettings.resolve first, then the "check" query
            // parameter is appended, and the result reaches the service only as an intent extra.
            val menuUrl = Uri.parse(ServerSettings.resolve("https://store.app.example/api/json/10/5.0.0/all/production.json")).buildUpon()
                .appendQueryParameter("check", "419493d5").build().toString()
            menuIntent.putExtra("tv.zenbetix.people.data.service.extra.menu_url", menuUrl)
            AppLog.forest.logDebug("menu url => %s", menuUrl)
            AppService.enqueueWork(context, menuIntent)
            AppService.enqueueWork(context, Intent("tv.zenbetix.people.data.service.action.sync_favorite_people"))
            // The sync runs in the view model's scope on its IO dispatcher, so it is tied to the
            // view model rather than to this controller.
            CoroutineUtils.launch(
                ViewModelScopes.scopeOf(viewModel),
                viewModel.dispatchers.io,
                0,
                SyncTask(context, null),
                2
            )
        }

        val activity = this.activity
        // Called on every controller creation, whether or not the startup tasks ran.
        data.onSplashStarted()

        val loadingState = viewModel.loadingState
        // Setting LOADING right away means any later pass over this code with the same view model
        // skips the whole ad flow.
        if (loadingState.value == ViewState.IDLE) {
            loadingState.setValue(ViewState.LOADING)
            val adsController = viewModel.adsController
            // Start advert
            val id = if (adsController.canShowAds()) {
                ADVERT_ID
            } else {
                null
            }
            val listener = viewModel.interstitialListener
            val logger = AppLog.forest
            logger.logDebug("loadAndDisplayInterstitial")
            val triggered: Boolean
            // All three checks must pass; when canShowAds() is false, id is null and the else
            // branch only logs.
            if (adsController.canShowAds() && adsController.isInterstitialDue && ComponentHolder.hasText(id)) {
                logger.logDebug("triggerInterstitial")
                val currentTimeMillis = System.currentTimeMillis()
                // The show time is stored when the interstitial is triggered, before any load has
                // succeeded.
                adsController.preferences.sharedPreferences.get().edit()
                    .putLong("pref_last_time_interstitial_showed", currentTimeMillis).apply()
                val alias = id!!
                // Release the previously loaded interstitial
                val previousInterstitial = InterstitialPresenter.currentInterstitial
                // The old ad is released first and its holder cleared afterwards, so the new load
                // starts with no previous interstitial attached.
                if (previousInterstitial != null) {
                    val ad = previousInterstitial.get()
                    if (ad != null) {
                        ad.release()
                    }
                }
                val currentInterstitial = InterstitialPresenter.currentInterstitial
                if (currentInterstitial != null) {
                    currentInterstitial.clear()
                }
                // If AdsLoader.canLoadAds() is true, the ad loads directly; otherwise
                // TriggerInterstitialCoroutine does the loading in the activity's lifecycle scope.
                if (AdsLoader.canLoadAds()) {
                    InterstitialPresenter.load(activity, alias, listener, false, 0L, null)
                } else {
                    CoroutineUtils.launch(
                        CoroutineUtils.lifecycleScope(activity),
                        null,
                        0,
                        TriggerInterstitialCoroutine(alias, activity, listener, false, 0L, null, null),
                        3
                    )
                }
                triggered = true
            } else {
                logger.logDebug("do not triggerInterstitial")
                triggered = false
            }
            if (triggered) {
                val job = viewModel.interstitialJob
                // An active job is cancelled and dropped before a new wait begins; a job that has
                // already completed is left in the field.
                if (job == null || job.isActive) {
                    val runningJob = viewModel.interstitialJob
                    if (runningJob != null) {
                        runningJob.cancel(null)
                    }
                    viewModel.interstitialJob = null
                }
                viewModel.waitCount = 0
                // The wait is never shorter than one second: a timeout of 500 gives 1000 ms, while
                // 3000 stays 3000 ms.
                val max = Math.max(1000L, adsController.interstitialTimeout)
                logger.logDebug("Load interstitial waiting ${max}ms")
                CoroutineUtils.launch(
                    ViewModelScopes.scopeOf(viewModel),
                    null,
                    0,
                    InterstitialWaiter(viewModel, activity, 1000L, max, null),
                    3
                )
            } else {
                // Without an interstitial, the splash still ends through this one-second timeout
                // coroutine.
                CoroutineUtils.launch(
                    ViewModelScopes.scopeOf(viewModel),
                    null,
                    0,
                    SplashInterstitialTimeout(1000L, viewModel, null),
                    3
                )
            }
        }
    }

    companion object {
        /**
         * Alias passed to the interstitial loader; it is used only when ads can be shown.
         */
        private const val ADVERT_ID = "interSplashscreen"
    }
}
