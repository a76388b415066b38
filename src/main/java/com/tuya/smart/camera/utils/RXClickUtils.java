/*
 * Wraps view clicks with a one-second throttle in two ways. clicks puts a listener, through
 * ClickSubscriber, inside an RxJava Observable; the listener passes each click to the callback and
 * then emits it into throttleFirst. throttleClick instead compares the current time with one
 * static timestamp shared by every caller.
 */
package com.tuya.smart.camera.utils;

import android.view.View;

import com.tuya.android.tracker.core.ViewTrackerAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public final class RXClickUtils {

    /**
     * Throws NullPointerException for a null view. Disposing the returned handle makes the
     * listener skip the callback, though the listener stays attached to the view.
     */
    public static Disposable clicks(final View view, IRxCallback callback) {
        checkNotNull(view);
        return Observable.create(new ClickSubscriber(view, callback))
                .throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe();
    }

    public static interface IRxCallback {
        void rxOnClick(View view);
    }

    private static <T> void checkNotNull(final T generic) {
        if (generic == null) {
            throw new NullPointerException("generic value here is null");
        }
    }

    static class ClickSubscriber implements ObservableOnSubscribe<View> {

        private View view;
        private IRxCallback callback;

        public ClickSubscriber(View v, IRxCallback callback) {
            this.view = v;
            this.callback = callback;
        }

        @Override
        public void subscribe(final ObservableEmitter<View> emitter) {
            final View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if (!emitter.isDisposed() && callback != null) {
                        callback.rxOnClick(v);
                        emitter.onNext(v);
                    }
                }
            };

            view.setOnClickListener(listener);
        }
    }

    private static long lastClickTime;

    public interface IViewClick {
        void run();
    }

    /**
     * Runs only if more than 1000 ms have passed since the last accepted run by any caller. For
     * example, a run accepted at 5000 drops a call at 5900 (or at exactly 6000), and a call at
     * 6001 runs.
     */
    public static void throttleClick(IViewClick viewClick) {
        long time = System.currentTimeMillis();
        if ((time - lastClickTime) > 1000L) {
            viewClick.run();
            lastClickTime = time;
        }
    }

}
