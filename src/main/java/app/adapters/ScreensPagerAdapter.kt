/*
 * Feeds a fixed list of prebuilt fragments to a ViewPager2, one page per list entry.
 */
package app.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class ScreensPagerAdapter(activity: FragmentActivity, val screens: List<Fragment>) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = screens.size
    /**
     * Returns the stored instance rather than creating a new fragment.
     */
    override fun createFragment(position: Int): Fragment = screens[position]
}
