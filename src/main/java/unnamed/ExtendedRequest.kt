/*
 * Subclasses NewsFeedAdapter to set retry: the short constructor passes no config and disables
 * retry, while the long one takes both from the caller.
 */
package unnamed

import android.content.Context

class ExtendedRequest : NewsFeedAdapter {

    constructor(context: Context, params: AdLoader?, enabled: Boolean) : super(
        context, params, null, enabled
    ) {
        this.retry = false
    }

    constructor(context: Context, params: AdLoader?, config: RemoteConfig?, enabled: Boolean, retry: Boolean) : super(
        context, params, config, enabled
    ) {
        this.retry = retry
    }
}
