package app.adapters

import com.google.android.material.snackbar.Snackbar
import l1.k0_2
import l1.n0_2
import l1.p1_2
import l1.p_2
import l1.q0_2
import l1.q1_2
import l1.v0_2
import l1.x0_2
import l1.y0_2
import l1.z0_2
import n1.c_2
import s1.f0_2
import s1.n_2
import s1.r_2

/**
 * Attached to the shared player by JointMeditationViewHolder.bind. Only the error and state
 * callbacks touch the holder; every other callback is a no-op.
 */
class PlayerErrorListener(
    val holder: JointMeditationViewHolder, player: f0_2
) : y0_2 {
    val player: r_2 = player

    /**
     * Forces the button back to its start state before showing the message. "Player Error" is
     * shown when the error carries no message.
     */
    override fun w(error: n_2) {
        holder.togglePlayback(player, true)
        Snackbar.make(holder.a, error.message ?: "Player Error", Snackbar.LENGTH_SHORT).show()
    }

    override fun o() {

    }

    /**
     * State 1 re-enables the button and forces the start state. State 2 disables it until another
     * state arrives.
     */
    override fun A(state: Int) {
        when (state) {
            1 -> {
                holder.binding.startButton2.isEnabled = true
                holder.togglePlayback(player, true)
            }

            2 -> {
                holder.binding.startButton2.isEnabled = false
            }

            else -> {
                holder.binding.startButton2.isEnabled = true
            }
        }
    }

    override fun h() {

    }

    override fun H() {

    }

    override fun m(error: n_2) {

    }

    override fun s(isLoading: Boolean) {

    }

    override fun g() {

    }

    override fun C(mediaItem: k0_2, reason: Int) {

    }

    override fun B(reason: Int, oldPosition: z0_2, newPosition: z0_2) {

    }

    override fun a(repeatMode: Int) {

    }

    override fun b(shuffleModeEnabled: Int) {

    }

    override fun n(isPlaying: Boolean) {

    }

    override fun p(audioAttributes: q0_2) {

    }

    override fun z(loudness: n0_2) {

    }

    override fun e(playbackParameters: v0_2) {

    }

    override fun u(videoSize: q1_2) {

    }

    override fun y(pixelWidthHeightRatio: Float) {

    }

    override fun D(metadata: x0_2) {

    }

    override fun v(trackIndex: Int, isPositive: Boolean) {

    }

    override fun F(newPlayer: p1_2) {

    }

    override fun k(cryptoError: Int) {

    }

    override fun G(trackCount: Int, cryptoError: Int) {

    }

    override fun N(isPlaying: Boolean) {

    }

    override fun j(cryptoError: p_2) {

    }

    override fun t(cryptoError: List<*>) {

    }

    override fun r(audioSessionId: c_2) {

    }

    override fun x(seekPosition: Int, isPositive: Boolean) {

    }

}
