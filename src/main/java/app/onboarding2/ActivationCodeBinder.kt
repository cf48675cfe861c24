/*
 * Builds an InputRowBinding from an inflated layout root by looking up each required child view by
 * ID in a fixed order and passing the found views to the binding's constructor. The first missing
 * view stops the bind with a NullPointerException that names its resource, so a binding is
 * returned only when every listed view is present. The object itself is a function from View to
 * binding, so it can be passed wherever such a function is expected.
 */
package app.onboarding2

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.GuidelineBinding
import app.binding.InputRowBinding
import ru.garretia.talbenex.R

object ActivationCodeBinder : (View) -> InputRowBinding {
    override fun invoke(view: View): InputRowBinding {
            var id = R.id.background
            val background = findRequiredView<AppCompatImageView>(view, id)
            id = R.id.background_fade
            // The fade background must exist or binding fails, but the found view is not passed to
            // the binding.
            findRequiredView<AppCompatImageView>(view, id)
            id = R.id.et_mail
            val etMail = findRequiredView<EditText>(view, id)
            id = R.id.ib_back
            val ibBack = findRequiredView<ImageButton>(view, id)
            id = R.id.include
            val include = findRequiredView<View>(view, id)
            val includeBinding = GuidelineBinding.bind(include)
            id = R.id.iv_error
            val ivError = findRequiredView<AppCompatImageView>(view, id)
            id = R.id.mb_continue
            val mbContinue = findRequiredView<Button>(view, id)
            id = R.id.tv_error
            val tvError = findRequiredView<TextView>(view, id)
            id = R.id.tv_signIn
            val tvSignIn = findRequiredView<TextView>(view, id)
            // The root cast throws ClassCastException when the layout root is not a
            // ConstraintLayout, and it runs only after every child lookup has succeeded.
            return InputRowBinding(
                view as ConstraintLayout, background, etMail,
                ibBack, includeBinding, ivError, mbContinue,
                tvError, tvSignIn
            )
    }

    // Looks up a child view and fails with the resource name when it is missing.
    private fun <T : View> findRequiredView(view: View, @IdRes id: Int): T {
        return ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources!!.getResourceName(id)
                )
            )
    }
}
