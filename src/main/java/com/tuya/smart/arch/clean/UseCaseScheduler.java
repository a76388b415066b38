package com.tuya.smart.arch.clean;

/**
 * Executes tasks and delivers use case results to their callbacks.
 */
public interface UseCaseScheduler {

  /**
   * Runs work; the notify methods hand a result or error to the given callback.
   */
  void execute(Runnable runnable);

    <V extends UseCase.ResponseValue> void notifyResponse(final V response, final UseCase.UseCaseCallback<V> useCaseCallback);

    <V extends UseCase.ResponseValue> void notifyError(final Throwable response, final UseCase.UseCaseCallback<V> useCaseCallback);
}
