/*
 * Shows an image loaded by Coil in a menu dialog's preview. Kind 0 treats the dialog as a
 * MantraMenuDialog and any other kind as a MeditationMenuDialog; the drawable is set on the
 * preview view and also kept in previewDrawable.
 */
package app.dialogs

import android.graphics.drawable.Drawable
import coil.target.Target
import ui.screens.BaseBlurDialogFragment
import ru.garretia.talbenex.views.menu.MantraMenuDialog
import ru.garretia.talbenex.views.menu.MeditationMenuDialog

class DialogImageTarget(
    val dialog: BaseBlurDialogFragment,
    val kind: Int
) : Target {
    /**
     * The start and error callbacks do nothing, so after a failed load the preview keeps whatever
     * it showed before.
     */
    override fun onStart(placeholder: Drawable?) {

    }

    override fun onSuccess(result: Drawable) {
        when (kind) {
            0 -> {
                // This cast throws ClassCastException if kind does not match the dialog's real
                // type.
                val mantraMenuDialog = dialog as MantraMenuDialog
                mantraMenuDialog.binding.mantraPreview.setImageDrawable(result)
                mantraMenuDialog.previewDrawable = result
            }

            else -> {
                val meditationMenuDialog = dialog as MeditationMenuDialog
                meditationMenuDialog.binding.meditationPreview.setImageDrawable(result)
                meditationMenuDialog.previewDrawable = result
            }
        }
    }

    override fun onError(error: Drawable?) {

    }

}
