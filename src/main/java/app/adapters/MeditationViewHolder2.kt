package app.adapters

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.RatingBreathBinding
import formatting.TimeFormatter
import app.model.DrawablePreview
import app.model.RemotePreview
import app.util.ResourceUtils
import com.willy.ratingbar.BaseRatingBar
import ru.garretia.talbenex.R
import ru.garretia.talbenex.data.model.MeditationModel

class MeditationViewHolder2(val itemBinding: RatingBreathBinding) :
    RecyclerView.ViewHolder(itemBinding.rootView as ConstraintLayout) {

    fun bindPayload(item: MeditationModel, payload: List<Any>) {
        if (payload.isNotEmpty()) {
            // A payload only carries the new rating
            (itemBinding.ratingBar as BaseRatingBar).rating = payload[0] as Float
        } else with (itemBinding) {
            val previewView = preview as ImageView
            val itemPreview = TimeFormatter.parsePreview(item.preview)
            val imageLoaderBuilder = coil.ImageLoader.Builder(itemView.context)
            imageLoaderBuilder.crossfade(true)
            val imageLoader = imageLoaderBuilder.build()
            val request = when (itemPreview) {
                is DrawablePreview -> {
                    val drawableId = ResourceUtils.getDrawableId(previewView.context, itemPreview.name)
                    val builder = coil.request.ImageRequest.Builder(previewView.context)
                    builder.data(drawableId)
                    builder.target(previewView)
                    builder.transformations(coil.transform.CircleCropTransformation())
                    builder
                }
                is RemotePreview -> {
                    val builder = coil.request.ImageRequest.Builder(previewView.context)
                    builder.data(itemPreview.url)
                    builder.target(previewView)
                    builder.transformations(coil.transform.CircleCropTransformation())
                    builder
                }
            }
            imageLoader.enqueue(request.build())
            valueView.text = item.title
            titleView.text = item.description
            val minutes = item.duration / 60
            subtitleView.text = TimeFormatter.formatMinutes(minutes, R.array.minutes, itemView.context, true)
        }
    }
}
