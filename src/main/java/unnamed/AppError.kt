package unnamed

/**
 * Why a keep-alive step failed, as the data layer and the use cases report it.
 */
abstract class AppError(val message: String) {
    class Failure(val exception: Exception) : AppError(exception.message ?: "")

    override fun toString(): String = "${javaClass.simpleName}($message)"
}

class NotImplementedAppError(message: String) : AppError(message)

/** The phone offers no self-starting (boot launch) setting to this app. */
class SelfStartingNotSupported(message: String) : AppError(message)

/** The phone offers no battery optimisation exemption to this app. */
class BatteryOptimizeNotSupported(message: String) : AppError(message)

class CancelledError(message: String) : AppError(message)

class UnknownError(message: String) : AppError(message)
