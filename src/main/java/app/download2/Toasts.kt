package app.download2

import android.content.Context
import android.widget.Toast

/**
 * Shows message as a short toast; the form with the Context passed in (PlayerEventListener).
 */
fun showToast(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
