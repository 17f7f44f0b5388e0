/*
 * Reads the account and token types from the app's manifest meta-data and loads, by reflection, an
 * AppConfigProvider whose class is named there. It then exposes PmcConfig values from the config
 * that provider creates. The constructor must finish before config is read, because the lazy
 * factory reads configurator. Every PmcConfig member falls back to a default when there is no
 * config: an empty string, false or null, except isAutoRefresh, which defaults to true.
 */
package unnamed

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.BaseBundle
import com.dev.voici.R
import okhttp3.OkHttpClient
import java.lang.reflect.InvocationTargetException

class PmcConfigDelegate(context: Context): PmcConfig {

	/**
	 * Built on first access through ConfigFactory, so the configurator chosen in init is already
	 * in place; a null result is kept as well.
	 */
	val config = lazy(ConfigFactory(context, this))
	val tokenType: String
	val accountType: String
	var configurator: AppConfigProvider? = null
	/**
	 * Whether the sign-in screen offers the subscriber (PMS) login: the manifest meta-data
	 * "PMSLoginEnabled", off when absent.
	 */
	private val pmsLoginEnabled: Boolean

	init {
		val ai: ApplicationInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
		val bundle: BaseBundle = ai.metaData
		// A missing account type or token type stops construction with IllegalArgumentException.
		val accountString = bundle.getString(context.getString(R.string.pmc_account_type))
			?: throw IllegalArgumentException("you should set an account type")
		val tokenString = bundle.getString(context.getString(R.string.pmc_token_type))
			?: throw IllegalArgumentException("you should set a tokenUserSignUp type")
		tokenType = tokenString
		accountType = accountString
		pmsLoginEnabled = bundle.getBoolean("PMSLoginEnabled", false)

		val ai2: ApplicationInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
		val bundle2: BaseBundle = ai2.metaData
		try {
			// A missing key leaves configurator null, a class that is not an AppConfigProvider is
			// ignored, and the listed reflection failures are only logged.
			bundle2.getString("PMCConfigurator")?. let {
				val o = Class.forName(it).getConstructor().newInstance()
				if (o is AppConfigProvider) {
					configurator = o
					// attach runs only for a provider that was accepted.
					o.attach(context)
				}
			}
		} catch (e: ClassNotFoundException) {
			PrismaLogger.logError(e, "obtain config")
		} catch (e: NoSuchMethodException) {
			PrismaLogger.logError(e, "obtain config")
		} catch (e: SecurityException) {
			PrismaLogger.logError(e, "obtain config")
		} catch (e: InstantiationException) {
			PrismaLogger.logError(e, "obtain config")
		} catch (e: IllegalAccessException) {
			PrismaLogger.logError(e, "obtain config")
		} catch (e: InvocationTargetException) {
			PrismaLogger.logError(e, "obtain config")
		}
	}

	override val appId: String get() = getConfig()?.appId ?: ""
	override val apiKey: String get() = getConfig()?.apiKey ?: ""
	override val appVersion: String get() = getConfig()?.appVersion ?: ""
	override val userAgentSuffix: String get() = getConfig()?.userAgentSuffix ?: ""
	override val isDebug: Boolean get() = getConfig()?.isDebug ?: false
	override fun hasNewsletters(): Boolean = getConfig()?.hasNewsletters() ?: false
	override val baseUrl: String get() = getConfig()?.baseUrl ?: ""
	override val isLogging: Boolean get() = getConfig()?.isLogging ?: false
	override val environment: PmcConfig.Environment? get() = getConfig()?.environment
	override val httpClient: ValueHolder2<OkHttpClient>? get() = getConfig()?.httpClient
	override val tokenStore: FacebookCodeImageLoader? get() = getConfig()?.tokenStore
	/**
	 * Unlike the other flags, auto refresh stays on when there is no config.
	 */
	override val isAutoRefresh: Boolean get() = getConfig()?.isAutoRefresh ?: true
	override val isCertificatePinned: Boolean get() = getConfig()?.isCertificatePinned ?: false

	/**
	 * The first call runs the factory, and later calls return the stored result.
	 */
	fun getConfig(): PmcConfig? = config.value

	fun isPmsLoginEnabled(): Boolean = pmsLoginEnabled
}
