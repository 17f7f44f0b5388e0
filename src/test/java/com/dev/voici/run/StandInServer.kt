package com.dev.voici.run

import com.dev.voici.stub.ContentServer
import org.junit.rules.ExternalResource
import tv.zenbetix.people.config.ServerSettings

/**
 * A test class's stand-in content server, as a class rule: it starts on a free loopback port
 * before the application does, so that the app's graph reads the server setting pointing at it.
 */
class StandInServer : ExternalResource() {
    private lateinit var server: ContentServer

    /** The running server, for what it received (the tracking uploads). */
    val contentServer: ContentServer get() = server

    override fun before() {
        server = ContentServer.start(0)
        System.setProperty(ServerSettings.PROPERTY, server.baseUrl)
    }

    override fun after() {
        System.clearProperty(ServerSettings.PROPERTY)
        server.stop()
    }
}
