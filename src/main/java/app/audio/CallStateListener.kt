/*
 * Passes each telephony call-state change, with the owning service, to
 * AudioPlayerService.applyFocusChange; the incoming number is unused.
 */
package app.audio

import android.telephony.PhoneStateListener
import ru.garretia.talbenex.workers.AudioPlayerService

class CallStateListener(private val service: AudioPlayerService) : PhoneStateListener() {
    override fun onCallStateChanged(state: Int, incomingNumber: String) {
        AudioPlayerService.applyFocusChange(service, state)
    }
}
