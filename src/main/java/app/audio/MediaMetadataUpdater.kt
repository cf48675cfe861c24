package app.audio

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.graphics.drawable.toBitmap
import app.download2.getDrawableResId
import app.download2.scaleBitmap
import app.model.DrawablePreview
import app.model.RemotePreview
import app.util.MeditationHelper
import ru.garretia.talbenex.workers.AudioPlayerService
import coil.request.ImageRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaMetadataUpdater(
    private val service: AudioPlayerService,
    private val sessionHolder: MediaSessionCompat,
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
            ImageRequest.Builder(service).data(data).build()
        }.let { request ->
            val imgLoader = MeditationHelper.getClient(service)
            val o = withContext(Dispatchers.Main.immediate) {
                imgLoader.execute(request)
            }
            o.drawable
        }?.let { it.toBitmap() }
            ?.let { scaleBitmap(it) }
            .apply {
                val builder = MediaMetadataCompat.Builder()
                // The builder checks MediaMetadataCompat's key-type table. A key registered under
                // another type throws IllegalArgumentException instead of storing a value of the
                // wrong type.
                // The art is null when loading gives no bitmap; the null is stored as it is.
                builder.putBitmap("android.media.metadata.ALBUM_ART", this)
                val title = service.currentTrack?.title
                // A missing track gives a null title, which is stored the same way.
                builder.putText("android.media.metadata.TITLE", title)
                builder.build().let { md ->
                    sessionHolder.setMetadata(md)
                }
            }
    }
}
