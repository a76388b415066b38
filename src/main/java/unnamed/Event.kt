package unnamed

/**
 * A value posted once through LiveData: it is handled by the first observer that takes it.
 */
class Event<out T>(private val content: T) {

    private var handled = false

    fun getContentIfNotHandled(): T? {
        if (handled) {
            return null
        }
        handled = true
        return content
    }
}
