package app.auth

/**
 * Starts stubs/content-server (the stand-in content server) on a free local port and points the
 * client's content URL setting and the ambient playlist's host (talbenex.audio.url) at it; [stop]
 * ends it and clears the settings.
 */
class StandInContentServer {
    private val process = ProcessBuilder("java", "stubs/content-server/ContentServer.java", "0")
        .redirectError(ProcessBuilder.Redirect.INHERIT).start()
    val url = "http://127.0.0.1:" + process.inputStream.bufferedReader().readLine().removePrefix("PORT ")

    init {
        System.setProperty("talbenex.content.url", url)
        System.setProperty("talbenex.audio.url", url)
    }

    fun stop() {
        process.destroy()
        System.clearProperty("talbenex.content.url")
        System.clearProperty("talbenex.audio.url")
    }
}
