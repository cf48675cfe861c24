package app.menu

import android.content.Context
import androidx.fragment.app.FragmentManager

/**
 * What a menu dialog is shown with: the screen's context and the fragment manager it is shown in.
 */
class MenuNavigator(val context: Context, val fragmentManager: FragmentManager)
