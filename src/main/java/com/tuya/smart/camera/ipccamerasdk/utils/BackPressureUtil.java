/*
 * Turns repeated taps into at most one callback per 500 ms window. action builds an Observable
 * whose emitter is stored in a DoubleClickAction, and each doubleClick pushes an item that
 * throttleFirst lets through only if none passed in the preceding 500 ms. Observable.create runs
 * its subscribe body during subscribe(), so callback.onSubscribe receives the action before its
 * disposable is attached.
 */
package com.tuya.smart.camera.ipccamerasdk.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public final class BackPressureUtil {

    public interface ICallback {

        void onSubscribe(DoubleClickAction action);

        void onCallback();
    }

    public static void action(final ICallback callback) {
        final DoubleClickAction doubleClickAction = new DoubleClickAction();
        // For example, doubleClick at 0, 200 and 600 ms gives onCallback at 0 and 600 ms, because
        // the 200 ms tap falls inside the first window and is dropped.
        Disposable disposable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) {
                doubleClickAction.setEmitter(e);
                callback.onSubscribe(doubleClickAction);
            }
        }).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) {
                callback.onCallback();
            }
        });
        // This is set only after subscribe() returns, so destroy() called from inside onSubscribe
        // finds mDisposable null and does nothing.
        doubleClickAction.setDisposable(disposable);
    }

    public static class DoubleClickAction {
        public ObservableEmitter mEmitter;
        public Disposable mDisposable;

        public void setEmitter(ObservableEmitter emitter) {
            mEmitter = emitter;
        }

        public void setDisposable(Disposable disposable) {
            mDisposable = disposable;
        }

        public void doubleClick() {
            // The emitter is null until subscription, so taps before then are ignored; after
            // destroy the emitter is disposed and onNext has no effect.
            if (mEmitter != null) {
                mEmitter.onNext(1);
            }
        }

        public void destroy() {
            if (mDisposable != null) {
                mDisposable.dispose();
            }
        }
    }

}
