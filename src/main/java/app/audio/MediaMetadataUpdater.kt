package app.audio

import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.u_2
import app.download2.getDrawableResId
import app.download2.scaleBitmap
import app.location.CoroutineContextBuilder
import app.model.DrawablePreview
import app.model.RemotePreview
import app.util.MeditationHelper
import ru.garretia.talbenex.workers.AudioPlayerService
import kotlin.coroutines.coroutineContext

class MediaMetadataUpdater(
    private val service: AudioPlayerService,
    private val sessionHolder: CoroutineContextBuilder,
) {
    /**
     * Loads the current track's artwork from a drawable resource or a remote URL, scales it, and
     * publishes it with the title. With no track or no preview, the request has null data.
     */
    suspend fun update() {
        when (val p = service.currentTrack?.preview) {
            is DrawablePreview -> getDrawableResId(service, p.name)
            is RemotePreview -> p.url
            else -> null
        }.let { data ->
            q4.h_2(service).apply { c = data }.a()
        }.let { request ->
            val imgLoader = MeditationHelper.getClient(service)
            val target = request.c
            // a view target's request manager is tied to the job of this coroutine
            if (target is s4.b_2) {
                v4.c_2.b((target as s4.a_2).C)
                    .a(coroutineContext[z5.h_2.K]!!)
            }
            val o = s5.d_2.Y(
                (dh.r_2.a as zg.c_2).H,
                g4.i_2(imgLoader, request, null),
            )
            (o as q4.l_2).a()
        }?.let { yg.h0_2.M(it) }
            ?.let { scaleBitmap(it) }
            .apply {
                val bundle = Bundle()
                // These checks follow MediaMetadataCompat's key-type table. A key registered under
                // another type throws IllegalArgumentException instead of storing a value of the
                // wrong type.
                val keyTypes = MediaMetadataCompat.F
                if (keyTypes.containsKey("android.media.metadata.ALBUM_ART") &&
                    (keyTypes.getOrDefault("android.media.metadata.ALBUM_ART", null) as Int) != 2
                ) {
                    throw IllegalArgumentException("The android.media.metadata.ALBUM_ART key cannot be used to put a Bitmap")
                }
                // The art is null when loading gives no bitmap; the null is stored as it is.
                bundle.putParcelable("android.media.metadata.ALBUM_ART", this)
                val title = service.currentTrack?.title
                if (keyTypes.containsKey("android.media.metadata.TITLE") &&
                    (keyTypes.getOrDefault("android.media.metadata.TITLE", null) as Int) != 1
                ) {
                    throw IllegalArgumentException("The android.media.metadata.TITLE key cannot be used to put a String")
                }
                // A missing track gives a null title, which is stored the same way.
                bundle.putCharSequence("android.media.metadata.TITLE", title)
                MediaMetadataCompat(bundle).let { md ->
                    (sessionHolder.D as u_2).h(md)
                }
            }
    }
}
