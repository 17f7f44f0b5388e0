// Stand-in for the Batch push SDK (com.batch.android), which no registry serves.
package com.batch.android;

/**
 * Batch configuration built from the app's API key (R.string.batch_api_key).
 */
public final class Config {

    public Config(String apiKey) {
    }
}
