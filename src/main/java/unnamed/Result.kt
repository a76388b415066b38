package unnamed

/**
 * The outcome of a use case: its value, or the error that stopped it.
 */
sealed class Result<out E, out T> {
    data class Success<out T>(val value: T) : Result<Nothing, T>()
    data class Failure<out E>(val error: E) : Result<E, Nothing>()
}

/**
 * A repository's answer, which use cases hand on as their result.
 */
sealed class DataResult<out E, out T> : Result<E, T>() {
    data class Success<out T>(val data: T) : DataResult<Nothing, T>()
    data class Error<out E>(val error: E) : DataResult<E, Nothing>()
}

/** Runs onFailure with the error or onSuccess with the value, whichever the result holds. */
fun <E, T> Result<E, T>.fold(onFailure: (E) -> Unit, onSuccess: (T) -> Unit) {
    when (this) {
        is Result.Success -> onSuccess(value)
        is Result.Failure -> onFailure(error)
        is DataResult.Success -> onSuccess(data)
        is DataResult.Error -> onFailure(error)
    }
}
