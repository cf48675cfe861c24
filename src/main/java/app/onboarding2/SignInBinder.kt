/*
 * Turns an inflated sign-in layout into a FragmentSignInBinding by looking up twelve child views
 * under the given root, in a fixed order. background_fade is only checked for presence, and the
 * include view is located as a plain View and then wrapped by GuidelineBinding.bind, which applies
 * its own binding to the included layout. mb_continue is typed as Button, so any Button subclass
 * satisfies the lookup. The root, which must be a ConstraintLayout, and eleven results are passed
 * to the constructor positionally.
 */
package app.onboarding2

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import ru.garretia.talbenex.R
import ru.garretia.talbenex.databinding.FragmentSignInBinding
import app.binding.GuidelineBinding
import app.onboarding2.binders.SignInBinder


// Every child view must be present; the first missing one is reported by its resource name.
internal val SignInBinder: SignInBinder
    get() = { view ->
        val background = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.background)
            ?: throw missingView(view, R.id.background)
        ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.background_fade)
            ?: throw missingView(view, R.id.background_fade)
        val etMail = ViewBindings.findChildViewById<EditText>(view, R.id.et_mail)
            ?: throw missingView(view, R.id.et_mail)
        val ibBack = ViewBindings.findChildViewById<ImageButton>(view, R.id.ib_back)
            ?: throw missingView(view, R.id.ib_back)
        val includeView = ViewBindings.findChildViewById<View>(view, R.id.include)
            ?: throw missingView(view, R.id.include)
        val include = GuidelineBinding.bind(includeView)
        val ivCheck = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_check)
            ?: throw missingView(view, R.id.iv_check)
        val ivError = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_error)
            ?: throw missingView(view, R.id.iv_error)
        val ivLock = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_lock)
            ?: throw missingView(view, R.id.iv_lock)
        val mbContinue = ViewBindings.findChildViewById<Button>(view, R.id.mb_continue)
            ?: throw missingView(view, R.id.mb_continue)
        val tvError = ViewBindings.findChildViewById<TextView>(view, R.id.tv_error)
            ?: throw missingView(view, R.id.tv_error)
        val tvPrivacy = ViewBindings.findChildViewById<TextView>(view, R.id.tv_privacy)
            ?: throw missingView(view, R.id.tv_privacy)
        val tvSignIn = ViewBindings.findChildViewById<TextView>(view, R.id.tv_signIn)
            ?: throw missingView(view, R.id.tv_signIn)
        FragmentSignInBinding(
            view as ConstraintLayout, background, etMail, ibBack, include, ivCheck, ivError, ivLock,
            mbContinue, tvError, tvPrivacy, tvSignIn)
    }

/**
 * Creates, without throwing, the exception a failed lookup throws, with the message naming the
 * id's resource entry. It is private to this file and mirrors the helper in the other binder
 * files.
 */
private fun missingView(view: View, id: Int) =
    NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
