package com.dev.voici;

/**
 * Build constants that the Android Gradle plugin would generate; the Maven build keeps them here.
 * DEBUG is false: this build is the release configuration.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;

    private BuildConfig() {
    }
}
