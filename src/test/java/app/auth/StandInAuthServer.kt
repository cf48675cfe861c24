package app.auth

/**
 * Starts stubs/auth-server (the stand-in sign-in server) on a free local port and points the Supabase
 * client's URL setting at it; prints the lines it prints (`CODE <email> <code>`, as the e-mail would bring
 * the code) and keeps the last code. [stop] ends it and clears the setting.
 */
class StandInAuthServer {
    private val process = ProcessBuilder("java", "stubs/auth-server/AuthServer.java", "0")
        .redirectError(ProcessBuilder.Redirect.INHERIT).start()
    private val output = process.inputStream.bufferedReader()
    val url = "http://127.0.0.1:" + output.readLine().removePrefix("PORT ")

    private val codes = java.util.concurrent.ConcurrentHashMap<String, String>()

    init {
        System.setProperty("talbenex.auth.url", url)
        Thread {
            output.lineSequence().forEach { line ->
                println(line)
                if (line.startsWith("CODE ")) line.split(' ').let { codes[it[1]] = it[2]; codes[""] = it[2] }
            }
        }.apply { isDaemon = true }.start()
    }

    /** The one-time code that the stand-in printed last for [email], or for any address (waiting up to 5 s for one). */
    fun code(email: String = ""): String {
        repeat(50) { codes[email]?.let { return it }; Thread.sleep(100) }
        return ""
    }

    fun stop() {
        process.destroy()
        System.clearProperty("talbenex.auth.url")
    }
}
