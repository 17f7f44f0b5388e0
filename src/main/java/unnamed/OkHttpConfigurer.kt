/*
 * Hook that adjusts a given OkHttpClient builder in place.
 */
package unnamed

import okhttp3.OkHttpClient

interface OkHttpConfigurer {
    fun configure(builder: OkHttpClient.Builder)
}
