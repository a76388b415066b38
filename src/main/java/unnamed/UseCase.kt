package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * One step of the app's logic, run in a coroutine: execute gives its result for the params.
 */
abstract class UseCase<in P, out T> {

    abstract suspend fun execute(params: P): Result<AppError, T>

    /** Runs the step in scope and hands its result to onResult there. */
    operator fun invoke(scope: CoroutineScope, params: P, onResult: (Result<AppError, T>) -> Unit) {
        scope.launch { onResult(execute(params)) }
    }

    /** The params of a step that takes none. */
    object Params
}
