/*
 * Binds one meditation row of a RecyclerView, either fully or through a partial-update payload. A
 * full bind queues the preview image with Coil, fills the title, number and duration, and shows
 * the downloaded icon when the URL's file name is an asset product. It also attaches a
 * MeditationClickListener built from the listener and the model.
 */
package app.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.StatusCardBinding
import app.download2.getDrawableResId
import app.listeners.MeditationListener
import app.model.DrawablePreview
import app.model.RemotePreview
import app.util.formatDuration
import app.util.toPreview
import app.util2.isAssetProduct
import app.util2.toFileName
import coil.imageLoader
import coil.request.ImageRequest
import ru.garretia.talbenex.data.model.MeditationModel
import app.adapters.MeditationItemClickListener as MeditationClickListener

class MeditationViewHolder3(val itemBinding: StatusCardBinding) : RecyclerView.ViewHolder(itemBinding.rootView) {
    fun bind(meditationListener: MeditationListener, meditation: MeditationModel, index: Int, itemView: View, payloads: List<Any>) {
        // Only the first payload is inspected, and any payload type other than Boolean or Int
        // leaves the row unchanged.
        if (payloads.isNotEmpty()) {
            // Partial update: a Boolean marks the item as downloaded, an Int replaces its number
            if (payloads[0] is Boolean) itemBinding.meditationDownloadedIcon.visibility = View.VISIBLE
            else if (payloads[0] is Int) itemBinding.meditationListenCount.text = payloads[0].toString()
        } else {
            val previewView = itemBinding.meditationPreview
            val preview = meditation.preview.toPreview()
            val imageLoader = previewView.context.imageLoader
            // The when is used as a value, so it must be exhaustive. A DrawablePreview becomes a
            // drawable resource id looked up by its name, and a RemotePreview gives its URL.
            val data: Any = when (preview) {
                is DrawablePreview -> previewView.context.getDrawableResId(preview.name)
                is RemotePreview -> preview.url
            }
            val request = ImageRequest.Builder(previewView.context)
                .data(data)
                .target(previewView)
                .allowHardware(false)
                .build()
            // The request runs asynchronously, so the image reaches previewView after bind has
            // returned.
            imageLoader.enqueue(request)

            itemBinding.meditationTitle.text = meditation.title
            // The count view shows the position index passed in, not a value read from the model.
            itemBinding.meditationListenCount.text = index.toString()
            itemBinding.textView.text = meditation.duration.formatDuration()
            // GONE, unlike INVISIBLE, removes the icon's space from the layout.
            itemBinding.meditationDownloadedIcon.visibility = if (itemView.context.isAssetProduct(meditation.url.toFileName())) View.VISIBLE else View.GONE

            // Each full bind replaces the view's previous listener, so clicks follow the model
            // currently bound.
            itemView.setOnClickListener(MeditationClickListener(meditationListener, meditation, 0))
        }
    }
}
