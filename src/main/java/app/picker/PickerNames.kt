package app.picker

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

// BasePickerDialogFragment builds its dialog with AppCompat's AlertDialog.Builder (imported as
// TypedHolder) and ScrollToPositionTask moves the wheels, under the names they call.

fun AlertDialog.Builder.setCustomView(view: View): AlertDialog.Builder = setView(view)

fun AlertDialog.Builder.createAlertDialog(): AlertDialog = create()

/** Smooth-scrolls to the position; with the wheel's padding the position comes to rest in the middle row. */
fun RecyclerView.i0(position: Int) = smoothScrollToPosition(position)
