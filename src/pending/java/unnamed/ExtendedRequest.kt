package unnamed

import android.content.Context

class ExtendedRequest : NewsFeedAdapter {

    constructor(context: Context?, params: RequestParams?, enabled: Boolean) : super(
        context, params, null, enabled
    ) {
        this.retry = false
    }

    constructor(context: Context?, params: RequestParams?, config: RequestConfig?, enabled: Boolean, retry: Boolean) : super(
        context, params, config, enabled
    ) {
        this.retry = retry
    }
}
