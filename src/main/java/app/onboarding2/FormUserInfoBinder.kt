/*
 * Turns an inflated user-info form layout into a FragmentFormUserInfoBinding by looking up
 * fourteen child views under the given root, in a fixed order. gl_end, gl_start and space are only
 * checked for presence and are not handed to the binding. The other eleven, among them the name
 * field, the age SeekBar and its two age labels, go to the constructor positionally after the
 * root, so their order must follow its parameters. The root is cast to ConstraintLayout at the
 * end, which throws ClassCastException for any other root type, after every lookup has already
 * passed.
 */
package app.onboarding2

import android.view.View
import app.onboarding2.binders.FormUserInfoBinder
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import ru.garretia.talbenex.R
import app.binding.FragmentFormUserInfoBinding
import ru.garretia.talbenex.views.CornerView
import ru.garretia.talbenex.views.base.blurview.BlurView


// Every child view must be present; the first missing one is reported by its resource name.
internal val FormUserInfoBinder: FormUserInfoBinder
    get() = { view ->
        val background = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.background)
            ?: throw missingView(view, R.id.background)
        val blur = ViewBindings.findChildViewById<BlurView>(view, R.id.blur)
            ?: throw missingView(view, R.id.blur)
        val cvContainer = ViewBindings.findChildViewById<CornerView>(view, R.id.cv_container)
            ?: throw missingView(view, R.id.cv_container)
        val divider = ViewBindings.findChildViewById<ImageView>(view, R.id.divider)
            ?: throw missingView(view, R.id.divider)
        val etName = ViewBindings.findChildViewById<EditText>(view, R.id.et_name)
            ?: throw missingView(view, R.id.et_name)
        ViewBindings.findChildViewById<Guideline>(view, R.id.gl_end)
            ?: throw missingView(view, R.id.gl_end)
        ViewBindings.findChildViewById<Guideline>(view, R.id.gl_start)
            ?: throw missingView(view, R.id.gl_start)
        val ivMan = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_man)
            ?: throw missingView(view, R.id.iv_man)
        val mbContinue = ViewBindings.findChildViewById<MaterialButton>(view, R.id.mb_continue)
            ?: throw missingView(view, R.id.mb_continue)
        val sbAge = ViewBindings.findChildViewById<SeekBar>(view, R.id.sb_age)
            ?: throw missingView(view, R.id.sb_age)
        ViewBindings.findChildViewById<Space>(view, R.id.space)
            ?: throw missingView(view, R.id.space)
        val tvAge = ViewBindings.findChildViewById<TextView>(view, R.id.tv_age)
            ?: throw missingView(view, R.id.tv_age)
        val tvAgeDesc = ViewBindings.findChildViewById<TextView>(view, R.id.tv_age_desc)
            ?: throw missingView(view, R.id.tv_age_desc)
        val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_title)
            ?: throw missingView(view, R.id.tv_title)
        FragmentFormUserInfoBinding(
            view as ConstraintLayout, background, blur, cvContainer, divider, etName, ivMan, mbContinue,
            sbAge, tvAge, tvAgeDesc, tvTitle)
    }

/**
 * Returns, rather than throws, a NullPointerException naming the missing view; getResourceName
 * renders the id as package:type/entry. The function is file-private, so it does not clash with
 * the same-named helpers in the other binder files, and a change here affects only this binder.
 */
private fun missingView(view: View, id: Int) =
    NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
