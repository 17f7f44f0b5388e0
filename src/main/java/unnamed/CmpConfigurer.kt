/*
 * Fills an SpCmpBuilder when invoked. It sets the activity and client, then a config that
 * ConsentLauncher.buildConfig makes from the launcher's account, property, staging, paywall,
 * premium and product fields.
 */
package unnamed

import androidx.fragment.app.FragmentActivity
import com.lorrefen.cmplibrary.creation.SpCmpBuilder

class CmpConfigurer(val activity: FragmentActivity, val client: ConsentClient, val config: ConsentLauncher) : Function1<SpCmpBuilder, Unit> {

    override fun invoke(builder: SpCmpBuilder) {
        builder.setActivity(activity)
        builder.setSpClient(client)
        builder.setSpConfig(
            ConsentLauncher.buildConfig(
                config.accountId,
                config.propertyId,
                config.propertyName,
                config.staging,
                config.usePaywall,
                config.isPremium,
                config.product
            )
        )
    }


}
