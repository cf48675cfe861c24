/*
 * Handles the two actions of a mantra menu dialog. Action 0 sends an Adjust event and, when the
 * dialog has a preview drawable, closes the dialog and pushes an AudioFile for the mantra into the
 * adapter's playMantra holder, with the preview encoded as PNG bytes. Any other id sends a
 * different event and closes the dialog. When a listener is set, that branch also stores the
 * mantra on the FragmentTimerBackground and moves the selection in each of its
 * TimerBackgroundAdapter instances to that mantra.
 */
package app.dialogs

import app.adapters.TimerBackgroundAdapter
import android.graphics.Bitmap
import android.view.View
import bitmaps.scaleBitmap
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import androidx.core.graphics.drawable.toBitmap
import content.AchievementContentType
import java.io.ByteArrayOutputStream
import media.AudioFile
import ru.garretia.talbenex.data.model.MantraModel
import ru.garretia.talbenex.ui.main.timer.FragmentTimerBackground
import ru.garretia.talbenex.views.menu.MantraMenuDialog
import app.util.toPreview

class MantraMenuClickListener(
    private val model: MantraModel,
    private val dialog: MantraMenuDialog,
    private val actionId: Int,
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionId) {
            0 -> {
                listOf(
                    "from" to "main",
                    "meditationname" to model.title,
                    "meditationtype" to "music",
                    "meditationlength" to model.duration.toString(),
                    "meditationcategory" to "ambientsound"
                ).run {
                    AdjustEvent("th66xb")
                        .also { event -> forEach { event.addCallbackParameter(it.first, it.second) } }
                        .also { event -> Adjust.trackEvent(event) }
                }

                // Without a preview drawable this branch stops after the event: the dialog stays
                // open and nothing is played.
                dialog.previewDrawable?.let {
                    dialog.dismiss()

                    // The title comes from the bound TextView's current text, not from
                    // model.title.
                    dialog.adapterLazy.value.playMantra.setValue(
                        AudioFile(
                            dialog.binding.mantraTitle.text.toString(),
                            it
                                .toBitmap()
                                .scaleBitmap()
                                .run {
                                    // The drawable is rasterized, scaled and compressed into an
                                    // in-memory stream; Bitmap.compress ignores the quality
                                    // argument for lossless PNG, so 50 does not change the output.
                                    val stream = ByteArrayOutputStream()
                                    compress(
                                        Bitmap.CompressFormat.PNG,
                                        50,
                                        stream
                                    )
                                    stream.toByteArray()
                                },
                            model.duration,
                            model.url,
                            model.preview.toPreview(),
                            AchievementContentType.MANTRA,
                            model
                        )
                    )
                }
            }

            else -> {
                listOf(
                    "meditationname" to model.title,
                ).run {
                    AdjustEvent("rytvzg")
                        .also { event -> forEach { event.addCallbackParameter(it.first, it.second) } }
                        .also { event -> Adjust.trackEvent(event) }
                }

                dialog.dismiss()

                // The listener is cast to FragmentTimerBackground, so any other listener type
                // throws ClassCastException.
                dialog.listener?.let { listener ->
                    (listener as FragmentTimerBackground).mantra = model

                    listener.adapter.adapters.forEach {
                        if (it is TimerBackgroundAdapter) {
                            it.adapter.run {
                                val oldSelectedIndex = selectedIndex
                                // indexOf compares with equals, so the model must equal an item in
                                // mantras to be found.
                                selectedIndex = mantras.indexOf(model)
                                // Both rows are rebound only when the selection moved. For
                                // example, with an old index of 2 and the model at 5, rows 2 and 5
                                // are notified so both redraw with the new selection; picking the
                                // already selected mantra notifies nothing.
                                if (oldSelectedIndex != selectedIndex) {
                                    notifyItemChanged(oldSelectedIndex)
                                    notifyItemChanged(selectedIndex)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
