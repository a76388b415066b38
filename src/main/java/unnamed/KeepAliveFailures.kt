package unnamed

/**
 * What the keep-alive guide screen is told when a step fails; errorMsg is for the user.
 */
abstract class Failure(val errorMsg: String) {
    override fun toString(): String = "${javaClass.simpleName}($errorMsg)"
}

class NotImplFailure(errorMsg: String) : Failure(errorMsg)

class BgRunningNotSupportFailure(errorMsg: String) : Failure(errorMsg)

class BatteryOptimizeNotSupportFailure(errorMsg: String) : Failure(errorMsg)

class SysUnSupportFailure(errorMsg: String) : Failure(errorMsg)

class UseCaseCancelledFailure(errorMsg: String) : Failure(errorMsg)

class ExceptionFailure(errorMsg: String) : Failure(errorMsg)
