/*
 * Binds one mantra row of the timer background list. A non-empty payload list is treated as a
 * partial update that only makes the downloaded icon visible. A full bind sets the selection
 * marker and loads the preview through MeditationHelper's image loader with 8 dp rounded corners.
 * It then sets the title, shows the downloaded icon when assetExists finds the file named after
 * the mantra's url, and sets a MantraClickListener. MantrasAdapter calls bind and supplies the
 * selected flag and the payloads.
 */
package app.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.download2.dpToPxGlobal
import app.download2.drawableResId
import coil.transform.RoundedCornersTransformation
import coil.request.ImageRequest
import app.listeners.MantraListener
import app.model.DrawablePreview
import app.model.RemotePreview
import app.preview.FileModel
import app.util.MeditationHelper
import app.util.UrlUtils
import app.util2.assetExists
import ru.garretia.talbenex.data.model.MantraModel
import ru.garretia.talbenex.databinding.ItemTimerBackgroundBinding

class MantraViewHolder(
    val itemBinding: ItemTimerBackgroundBinding
) : RecyclerView.ViewHolder(itemBinding.root) {


    /**
     * itemView is the holder's own root, passed in by MantrasAdapter, and selected is the
     * adapter's comparison of its selectedIndex with this position.
     */
    fun bind(mantrasListener: MantraListener, mantra: MantraModel, itemView: View, selected: Boolean, payloads: List<Any>) {

        itemView.run {
            when {
                // Any payload, whatever it contains, means only that the row's file is downloaded,
                // and every other view keeps its last bound state. For example,
                // notifyItemChanged(3, x) turns row 3's icon visible and changes nothing else.
                payloads.isEmpty().not() -> {
                    itemBinding.downloadedIcon.visibility = View.VISIBLE
                }
                else -> {
                    itemBinding.selectedView.visibility = if (selected) View.VISIBLE else View.GONE

                    itemBinding.backgroundPreview.let { imageView ->
                        FileModel.create(mantra.preview).let {
                            val imageLoader = MeditationHelper.getClient(imageView.context)
                            when(it) {
                                is DrawablePreview -> {
                                    // A drawable preview is resolved from its name to a resource
                                    // id and loaded as local data.
                                    val resId = imageView.context.drawableResId(it.name)
                                    ImageRequest.Builder(imageView.context).apply {
                                        data(resId)
                                        target(imageView)
                                        // Apply rounded corners
                                        val cornerRadius = dpToPxGlobal(8f)
                                        // 8 dp is converted to pixels and applied to all four
                                        // corners, and the remote branch below does the same.
                                        transformations(
                                            RoundedCornersTransformation(
                                                topLeft = cornerRadius,
                                                topRight = cornerRadius,
                                                bottomRight = cornerRadius,
                                                bottomLeft = cornerRadius
                                            )
                                        )
                                    }.build()
                                }
                                is RemotePreview -> {
                                    ImageRequest.Builder(imageView.context).apply {
                                        // A remote preview is loaded straight from its url.
                                        data(it.url)
                                        target(imageView)
                                        // Apply rounded corners
                                        val cornerRadius = dpToPxGlobal(8f)
                                        transformations(
                                            RoundedCornersTransformation(
                                                topLeft = cornerRadius,
                                                topRight = cornerRadius,
                                                bottomRight = cornerRadius,
                                                bottomLeft = cornerRadius
                                            )
                                        )
                                    }.build()
                                }
                            }.also {
                                // The built request already names the image view as its target, so
                                // the loader needs only the request.
                                imageLoader.load(it)
                            }
                        }
                    }
                    itemBinding.backgroundTitle.text = mantra.title

                    // The icon shows whether the file behind the mantra's url is already downloaded
                    itemBinding.downloadedIcon.visibility =
                        if (context.assetExists(UrlUtils.toFileName(mantra.url))) View.VISIBLE else View.GONE
                    // A new listener is set on every full bind, so a recycled view reports the
                    // mantra it now shows and not the one from an earlier bind.
                    setOnClickListener(MantraClickListener(mantrasListener, mantra, 1))
                }
            }
        }
    }


}
