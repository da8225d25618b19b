package com.vallenix.android.eva

import stubs.server.StubServer

/** One stand-in server (stubs/server) for the whole test run, on a free port of this machine. */
object TestServer {
    val server: StubServer by lazy {
        StubServer.start(0).also { System.setProperty("network.server", "http://127.0.0.1:${it.port()}") }
    }
}
