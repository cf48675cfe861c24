/*
 * Runs when a BaseBlurDialogFragment's dialog appears: it finds the material bottom-sheet view,
 * opens it fully expanded, applies the navigation bar margin and clears its background; when that
 * view is absent nothing changes.
 */
package ui.screens

import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.garretia.talbenex.R
import app.download2.applyNavigationBarMargin

class BottomSheetShowListener (val dialog: BaseBlurDialogFragment) :

    DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface) {
        val sheet = (dialogInterface as BottomSheetDialog).findViewById<View>(
            R.id.design_bottom_sheet
        )
        if (sheet != null) {
            BottomSheetBehavior.from(sheet).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
            }
            sheet.applyNavigationBarMargin()
            sheet.setBackgroundColor(Color.TRANSPARENT)
        }
    }
}
