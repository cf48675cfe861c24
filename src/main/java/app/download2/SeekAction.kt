package app.download2

import android.content.Intent
import android.os.Build
import app.talbenex.player.ProgressSeekListener

/**
 * The player's seek (ProgressSeekListener, 50 ms after the last change): a drag of the user's goes to the service
 * as MEDITATION_PLAYBACK_SEEK with the position in ms; the bar's own updates from the service are not sent back.
 */
class SeekAction(
    private val listener: ProgressSeekListener,
    private val progress: Int,
    private val fromUser: Boolean,
) : () -> Unit {
    override fun invoke() {
        if (!fromUser) return
        val fragment = listener.playerFragment
        val intent = Intent("ru.garretia.talbenex.MEDITATION_PLAYBACK")
            .putExtra("ru.garretia.talbenex.MEDITATION_PLAYBACK_ACTION", "ru.garretia.talbenex.MEDITATION_PLAYBACK_SEEK")
            .putExtra("ru.garretia.talbenex.MEDITATION_PLAYBACK_VALUE", progress.toFloat())
        if (Build.VERSION.SDK_INT >= 34) intent.setPackage(fragment.requireContext().packageName)
        fragment.requireActivity().sendBroadcast(intent)
    }
}
