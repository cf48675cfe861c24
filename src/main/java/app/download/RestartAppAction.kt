package app.download

import android.content.Intent
import kotlinx.coroutines.delay
import ru.garretia.talbenex.ui.StartActivity
import ru.garretia.talbenex.views.dialog.SettingsDialogFragment
import kotlin.system.exitProcess

class RestartAppAction(
    private val fragment: SettingsDialogFragment
) {
    suspend fun restart() {
        // Short pause before starting the new instance and ending this process.
        delay(200)

        // Restart the app by starting a new instance
        val ctx = fragment.requireContext()
        fragment.startActivity(Intent(ctx, StartActivity::class.java))

        // Exit from the current instance
        exitProcess(0)
    }
}
