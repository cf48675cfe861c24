package playback

import android.os.Build
import android.telephony.TelephonyCallback
import androidx.annotation.RequiresApi
import ru.garretia.talbenex.workers.AudioPlayerService

/**
 * The API 31+ counterpart of app.audio.CallStateListener: every call-state change is passed
 * straight to AudioPlayerService.applyFocusChange.
 */
@RequiresApi(Build.VERSION_CODES.S)
class CallStateCallback(private val service: AudioPlayerService) : TelephonyCallback(),
    TelephonyCallback.CallStateListener {
    override fun onCallStateChanged(state: Int) {
        AudioPlayerService.applyFocusChange(service, state)
    }
}
