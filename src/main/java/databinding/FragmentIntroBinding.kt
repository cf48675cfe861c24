package databinding

import android.view.View
import app.binding.PlanetScreenBinding
import app.onboarding.IntroBinder

/** fragment_intro's binding: PlanetScreenBinding, bound by the first commit's IntroBinder. */
object FragmentIntroBinding {
    fun bind(view: View): PlanetScreenBinding = IntroBinder(view)
}
