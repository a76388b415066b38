// Stands in for Login with Amazon's request context: it hands the outcome of a sign-in to the
// registered listener when the screen that asked resumes.
package com.amazon.identity.auth.device.api.workflow;

import android.app.Activity;

import com.amazon.identity.auth.device.api.authorization.AuthCancellation;
import com.amazon.identity.auth.device.api.authorization.AuthorizeListener;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;

public class RequestContext {
    private final Activity activity;
    private AuthorizeListener listener;
    private Runnable pending;

    private RequestContext(Activity activity) {
        this.activity = activity;
    }

    public static RequestContext create(Activity activity) {
        return new RequestContext(activity);
    }

    public void registerListener(AuthorizeListener listener) {
        this.listener = listener;
    }

    public String getPackageName() {
        return activity.getPackageName();
    }

    public void deliver(final AuthorizeResult result) {
        pending = () -> listener.onSuccess(result);
    }

    public void deliverCancel(final AuthCancellation cancellation) {
        pending = () -> listener.onCancel(cancellation);
    }

    public void onResume() {
        Runnable outcome = pending;
        pending = null;
        if (outcome != null && listener != null) {
            outcome.run();
        }
    }
}
