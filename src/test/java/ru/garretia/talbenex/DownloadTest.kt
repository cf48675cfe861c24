/*
 * Tests the download dialog that a mantra's menu opens, against a StandInContentServer started
 * once for the class. The first test goes through the real home feed; the others host the menu in
 * a bare FragmentActivity with a url of their choosing, so they can ask for a missing file or a
 * stopped server. Each waits with settle until a condition holds, then checks the dialog's
 * message, its buttons, and the bytes MediaFiles holds under the file name.
 */
package ru.garretia.talbenex

import android.os.StatFs
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.auth.StandInContentServer
import formatting.TimeFormatter.formatSize
import java.io.File
import media.MediaFiles
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import ru.garretia.talbenex.data.model.MantraModel
import ru.garretia.talbenex.views.dialog.DownloadDialogFragment
import ru.garretia.talbenex.views.menu.MantraMenuDialog
import urls.fileNameFromUrl

/** Job 16: a menu's download dialog asks the file's size (HEAD), then downloads it (GET) where the player reads it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DownloadTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = stopKoin()

    @Test
    fun a_mantras_file_is_sized_beside_the_free_space_then_written_where_the_player_reads_it_and_close_closes() {
        app.getSharedPreferences("preferences", 0).edit().putBoolean("KEY_IS_FIRST_RUN", false).commit()
        // With the first-run flag cleared, the launch lands on the home feed rather than
        // onboarding.
        val run = StartRun.Run(app, 3).apply { start() }
        run.play(listOf("tap mantraTitle", "tap mantraDownloadButton"))
        // find walks the whole fragment tree, so nesting depth doesn't matter.
        val menu = (run.top as FragmentActivity).supportFragmentManager.find<MantraMenuDialog>()!!
        val dialog = menu.childFragmentManager.find<DownloadDialogFragment>()!!
        // The expected size and bytes come from the server's copy, named by the file name taken
        // from the mantra's url.
        val source = File("stubs/content-server/files", fileNameFromUrl(menu.mantra!!.url))
        val free = StatFs(app.getExternalFilesDir(null)!!.path).availableBytes
        // The expected message pairs the file's size with the free space, both formatted as the
        // dialog formats them.
        val sized = app.getString(R.string.download_file_filesize_info, formatSize(source.length()), formatSize(free))
        settle(60) { text(dialog) == sized }
        assertEquals(sized, text(dialog))

        // Positive starts the GET once the size check has shown.
        run.play(listOf("tap buttonPositive"))
        settle(60) { text(dialog) == app.getString(R.string.download_dialog_file_downloaded) }
        assertEquals("100%", dialog.binding.progressText.text.toString())
        assertEquals(app.getString(R.string.download_dialog_file_downloaded), text(dialog))
        // AudioPlayerService plays a downloaded file from there, offline too.
        assertArrayEquals(source.readBytes(), MediaFiles.file(app, source.name).readBytes())
        run.play(listOf("tap buttonNegative"))
        assertFalse(dialog.isAdded)
        // After a completed download the menu's download action stays disabled.
        assertFalse(menu.binding.actionButton.isEnabled)
    }

    @Test
    fun a_file_the_server_lacks_fails_the_size_check_and_leaves_download_off() {
        // The message wraps the HEAD's failure text, here the 404 the server returns for a file it
        // lacks.
        val refused = app.getString(R.string.download_dialog_filesize_error, "Request is not successfully: 404 Not Found")
        val dialog = download(menu("${server.url}/files/missing.wav")) { text(it) == refused }
        assertEquals(refused, text(dialog))
        assertFalse(dialog.binding.downloadButton.isEnabled)
    }

    @Test
    fun a_download_with_the_server_gone_fails_and_a_second_attempt_works_once_it_is_back() {
        val menu = menu("${server.url}/files/music-a.wav")
        val first = download(menu) { it.binding.downloadButton.isEnabled }
        assertTrue(first.binding.downloadButton.isEnabled)
        // Stopping the server after a successful size check makes the GET fail to connect.
        server.stop()
        first.binding.downloadButton.performClick()
        val failed = app.getString(R.string.download_dialog_download_error, "Failed to connect")
        settle(60) { text(first) == failed }
        assertEquals(failed, text(first))
        // A failed download leaves no local file under that name.
        assertFalse(MediaFiles.isLocal(app, "music-a.wav"))

        server.restart()
        // Cancel closes the failed dialog so the menu's button can open a fresh one against the
        // restarted server.
        first.binding.cancelButton.performClick()
        val second = download(menu) { it.binding.downloadButton.isEnabled }
        second.binding.downloadButton.performClick()
        settle(60) { text(second) == app.getString(R.string.download_dialog_file_downloaded) }
        assertArrayEquals(File("stubs/content-server/files/music-a.wav").readBytes(), MediaFiles.file(app, "music-a.wav").readBytes())
    }

    /** A mantra's menu, as the home feed shows it. */
    private fun menu(url: String): MantraMenuDialog {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The menu reads its mantra from the "mantra" argument; only the url differs between
        // tests.
        val menu = MantraMenuDialog().apply { arguments = bundleOf("mantra" to MantraModel("Rain", url = url)) }
        menu.show(activity.supportFragmentManager, MantraMenuDialog.dialogTag)
        // Waits until the menu is resumed, so its binding exists before a test clicks through it.
        settle(60) { menu.isResumed }
        return menu
    }

    /** The download dialog that the menu's download button opens, once its size check has [shown] its outcome. */
    private fun download(menu: MantraMenuDialog, shown: (DownloadDialogFragment) -> Boolean): DownloadDialogFragment {
        menu.binding.actionButton.performClick()
        // The wait holds until the dialog exists in the menu's child manager and shown accepts it.
        settle(60) { menu.childFragmentManager.find<DownloadDialogFragment>()?.let(shown) == true }
        return menu.childFragmentManager.find<DownloadDialogFragment>()!!
    }

    private fun text(dialog: DownloadDialogFragment) = dialog.binding.message.text.toString()

    private inline fun <reified T : Fragment> FragmentManager.find(): T? = all(this).filterIsInstance<T>().firstOrNull()

    /**
     * Depth-first: each fragment comes before its own children, so find returns the outermost
     * match.
     */
    private fun all(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    companion object {
        /**
         * Set in startServer before any test runs; stopServer stops it after the last.
         */
        private lateinit var server: StandInContentServer

        @BeforeClass @JvmStatic
        fun startServer() { server = StandInContentServer() }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
