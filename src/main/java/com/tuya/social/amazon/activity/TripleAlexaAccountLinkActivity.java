/*
 * Screen that passes its launch intent, and every later intent, to a TripleIntentDispatcher
 * created in onCreate. AmazonApp starts it for the account-linking route with the code, scope,
 * state and type extras. Exceptions from dispatching are logged by message and swallowed.
 */
package com.tuya.social.amazon.activity;

import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.android.common.utils.L;
import com.tuya.social.amazon.triple.IDispatcher;

import unnamed.BaseToolbarActionActivity;
import unnamed.TripleIntentDispatcher;

public class TripleAlexaAccountLinkActivity extends BaseToolbarActionActivity {

    private static final String TAG = TripleAlexaAccountLinkActivity.class.getSimpleName();
    private IDispatcher dispatcher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent it = getIntent();
        dispatcher = new TripleIntentDispatcher(this);
        dispatchIntent(it, dispatcher);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        dispatchIntent(intent, dispatcher);
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    protected void dispatchIntent(Intent bindIntent, IDispatcher dispatcher) {
        // A null argument gets a new dispatcher for this call only; the field is not updated.
        IDispatcher targetDispatcher = (dispatcher == null) ? new TripleIntentDispatcher(this) : dispatcher;
        try {
            targetDispatcher.dispatch(bindIntent);
        } catch (Exception e) {
            L.e(TAG, e.getMessage());
        }
    }
}
