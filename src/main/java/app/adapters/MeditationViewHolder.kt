/*
 * Fills one meditation row from a MeditationModel and a listen count. It loads a rounded preview
 * image through Coil, sets the title, count and formatted duration, and shows a selection divider
 * and a marker for a file already on the device. It then sets a click listener for the row. A
 * non-empty payload skips all of this and only makes the guideline view visible.
 */
package app.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.RatingBreathBinding
import app.download2.dpToPx
import app.download2.getDrawableResId
import app.model.DrawablePreview
import app.model.RemotePreview
import formatting.TimeFormatter
import app.listeners.MeditationListener
import ru.garretia.talbenex.data.model.MeditationModel
import storage.isFileExist
import urls.toFileName

class MeditationViewHolder(
    val binding: RatingBreathBinding
) : RecyclerView.ViewHolder(binding.rootView as ConstraintLayout) {

    fun bind(
        meditationListener: MeditationListener,
        meditation: MeditationModel,
        listenedCount: Int,
        itemView: View,
        isSelected: Boolean,
        payloads: List<Any>
    ) {
        // Any non-empty payload, whatever it holds, only shows the guideline view and returns
        // without touching the other views.
        if (payloads.isNotEmpty()) {
            binding.guideline.visibility = View.VISIBLE
            return
        }

        // Only the row at the adapter's selectedPosition shows the divider; every other row hides
        // it with GONE.
        binding.dividerView.visibility = if (isSelected) View.VISIBLE else View.GONE

        (binding.ratingBar as AppCompatImageView).let { view ->
            val imageLoader = coil.Coil.imageLoader(view.context)
            // Both preview kinds build the same request into ratingBar and differ only in the
            // data. All four corners get the same radius, 8 dp converted by dpToPx.
            val request = when (val preview = TimeFormatter.toPreview(meditation.preview)) {
                is DrawablePreview -> {
                    val drawableId = view.context.getDrawableResId(preview.name)
                    val builder = coil.request.ImageRequest.Builder(view.context)
                    builder.data(drawableId)
                    builder.target(view)
                    val radius = itemView.context.dpToPx(8)
                    builder.transformations(coil.transform.RoundedCornersTransformation(radius, radius, radius, radius))
                    builder
                }

                is RemotePreview -> {
                    val builder = coil.request.ImageRequest.Builder(view.context)
                    builder.data(preview.url)
                    builder.target(view)
                    val radius = itemView.context.dpToPx(8)
                    builder.transformations(coil.transform.RoundedCornersTransformation(radius, radius, radius, radius))
                    builder
                }
            }
            imageLoader.enqueue(request.build())
        }

        // The field names do not match what they show: valueView gets the title, subtitleView the
        // listen count, and titleView the formatted duration.
        binding.valueView.text = meditation.title
        binding.subtitleView.text = listenedCount.toString()
        binding.titleView.text = TimeFormatter.formatDuration(meditation.duration)

        // The guideline is shown only when isFileExist reports a file named from meditation.url
        // through toFileName.
        binding.guideline.visibility = if (
            itemView.context.isFileExist(meditation.url.toFileName())
        ) View.VISIBLE else View.GONE

        itemView.setOnClickListener(MeditationItemClickListener(meditationListener, meditation, 1))
    }

    companion object {
        const val viewType = 0
    }
}
