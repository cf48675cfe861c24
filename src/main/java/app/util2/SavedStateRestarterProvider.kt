/*
 * Two savedstate providers share one class. The activity kind returns an empty bundle. The
 * registry kind registers itself at construction and saves its set of class names.
 */
package app.util2

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.savedstate.SavedStateRegistry
import java.util.ArrayList
import java.util.LinkedHashSet

class SavedStateRestarterProvider : SavedStateRegistry.SavedStateProvider
{
  @JvmField val kind: Int
  @JvmField val target: Any

  constructor(activity: AppCompatActivity) {
    kind = 0
    target = activity
  }

  // Keeps the names of classes to restore and registers itself with the registry
  constructor(registry: SavedStateRegistry) {
    kind = 1
    // Insertion-ordered, so duplicates collapse and the saved names keep the order in which they
    // were added.
    target = LinkedHashSet<String>()
    registry.registerSavedStateProvider("androidx.savedstate.Restarter", this)
  }

  override fun saveState(): Bundle {
    when (kind) {
      0 -> {
        val bundle = Bundle()
        (target as AppCompatActivity).delegate
        return bundle
      }
      else -> {
        // Each save copies the set into a list stored under "classes_to_restore".
        val bundle = Bundle()
        @Suppress("UNCHECKED_CAST")
        bundle.putStringArrayList("classes_to_restore", ArrayList(target as Set<String>))
        return bundle
      }
    }
  }
}
