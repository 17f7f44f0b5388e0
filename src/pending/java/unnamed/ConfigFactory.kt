package unnamed

import android.content.Context

internal class ConfigFactory(
    private val context: Context,
    private val pmc: PmcConfigDelegate
) : LambdaBase2(0), ResultFunction<PmcConfig?> {

    /**
     * Returns null while pmc has no configurator.
     */
    override fun invoke(): PmcConfig? =
        pmc.configurator?.createConfig(context)
}
