package app.auth

import org.junit.rules.ExternalResource

/**
 * Starts stubs/content-server (the stand-in content server) on a free local port and points the
 * client's content URL setting and the ambient playlist's host (talbenex.audio.url) at it; [stop]
 * ends it and clears the settings, [restart] starts it again.
 */
class StandInContentServer {
    private var process = start("0")
    val url = "http://127.0.0.1:" + process.inputStream.bufferedReader().readLine().removePrefix("PORT ")

    init {
        System.setProperty("talbenex.content.url", url)
        System.setProperty("talbenex.audio.url", url)
    }

    private fun start(port: String) = ProcessBuilder("java", "stubs/content-server/ContentServer.java", port)
        .redirectError(ProcessBuilder.Redirect.INHERIT).start()

    fun stop() {
        process.destroy()
        process.waitFor()
        System.clearProperty("talbenex.content.url")
        System.clearProperty("talbenex.audio.url")
    }

    /** After [stop]: the server again, on the same port, so that the addresses it gave out work again. */
    fun restart() {
        process = start(url.substringAfterLast(':')).apply { inputStream.bufferedReader().readLine() }
        System.setProperty("talbenex.content.url", url)
        System.setProperty("talbenex.audio.url", url)
    }
}

/** The stand-in server as a JUnit class rule: started before a test class's first test, stopped after its last. */
class ContentServerRule : ExternalResource() {
    private lateinit var server: StandInContentServer
    val url get() = server.url

    override fun before() { server = StandInContentServer() }

    override fun after() = server.stop()
}
