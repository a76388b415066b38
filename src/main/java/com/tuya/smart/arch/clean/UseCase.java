/*
 * Base for a unit of work typed by its request and response values. Callers set the request values
 * and the callback, then call run, which hands the stored request to the subclass's
 * executeUseCase. The subclass reports its outcome through getUseCaseCallback.
 */
package com.tuya.smart.arch.clean;

public abstract class UseCase<Q extends UseCase.RequestValues, P extends UseCase.ResponseValue> {

    private Q requestValues;

    private UseCaseCallback<P> useCaseCallback;

    public UseCase() {
    }

    public void setRequestValues(Q requestValues) {
        this.requestValues = requestValues;
    }

    public Q getRequestValues() {
        return requestValues;
    }

    public UseCaseCallback<P> getUseCaseCallback() {
        return useCaseCallback;
    }

    public void setUseCaseCallback(UseCaseCallback<P> useCaseCallback) {
        this.useCaseCallback = useCaseCallback;
    }

    /**
     * Request values default to null, so calling run before setRequestValues hands executeUseCase
     * null.
     */
    public void run() {
        executeUseCase(requestValues);
    }

    protected abstract void executeUseCase(Q requestValues);

    /**
     * Data passed to a {@link UseCase}.
     */
    public interface RequestValues {
    }


    /**
     * Data received from a {@link UseCase}.
     */
    public interface ResponseValue {
    }

    public interface UseCaseCallback<R> {
        void onSuccess(R response);

        void onError(Throwable throwable);
    }
}
