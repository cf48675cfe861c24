package app.download2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/** observe under the name the screens use (a UserStateViewModel still delivers each value once). */
fun <T> LiveData<T>.subscribe(owner: LifecycleOwner, observer: Observer<in T>) = observe(owner, observer)
