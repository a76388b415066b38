package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Observes LiveData for as long as the owner lives.
 */
object LiveDataObserver {

    fun <T> observe(owner: LifecycleOwner, liveData: LiveData<T>, onChanged: (T?) -> Unit) {
        liveData.observe(owner, Observer { onChanged(it) })
    }

    /** Hands on each event's value once. */
    fun <T> observeEvent(owner: LifecycleOwner, liveData: LiveData<Event<T>>, onEvent: (T) -> Unit) {
        liveData.observe(owner, Observer { event -> event?.getContentIfNotHandled()?.let(onEvent) })
    }
}
