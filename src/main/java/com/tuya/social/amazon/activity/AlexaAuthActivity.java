/*
 * Screen that hands each incoming intent, from both onCreate and onNewIntent, to a lazily created
 * AlexaIntentDispatcher. A fragment can register itself through setFragmentBridge. The toolbar up
 * button and the back press then first send it a BACK transaction with a result code, and only
 * after that is the activity finished. Exceptions from dispatching and from the bridge are printed
 * and swallowed, so a failure leaves the screen open rather than crashing it. The screen does not
 * require login.
 */
package com.tuya.social.amazon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.social.amazon.triple.IDispatcher;
import com.tuya.social.amazon.view.IActivityTransactionBridge;
import com.tuya.social.amazon.view.IFragmentTransactionBridge;

import unnamed.ActivityNavigator;
import unnamed.AlexaIntentDispatcher;
import unnamed.BaseToolbarActionActivity;
import unnamed.R;

public class AlexaAuthActivity extends BaseToolbarActionActivity implements IActivityTransactionBridge {
    private static final String TAG = "AlexaAuthActivity";
    private IFragmentTransactionBridge fragmentBridge;
    private IDispatcher dispatcher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.d(TAG, "onCreate, restore: " + (savedInstanceState != null));
        setContentView(R.layout.amazon_login_activity_alexa_auth);
        setupToolbar();

        Intent it = getIntent();
        dispatchIntent(it);
    }

    private void setupToolbar() {
        initToolbar();
        // The id of the clicked view is passed to the bridge as the result code.
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                finishWithResult(v.getId());
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        L.d(TAG, "onNewIntent");
        dispatchIntent(intent);
    }

    private void dispatchIntent(Intent it) {
        // The dispatcher is created once and reused, so intents from onNewIntent go through the
        // same instance as the one from onCreate.
        if (dispatcher == null) {
            dispatcher = new AlexaIntentDispatcher(this);
        }

        try {
            dispatcher.dispatch(it);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A back press passes -1 as the result code; finishActivity runs after the super call has
        // already handled the back press.
        finishWithResult(-1);
    }

    @Override
    public void setFragmentBridge(IFragmentTransactionBridge bridge) {
        fragmentBridge = bridge;
    }

    /**
     * Without a registered bridge the activity simply finishes.
     */
    public void finishWithResult(int resultCode) {
        if (fragmentBridge != null) {
            try {
                fragmentBridge.onTransaction(IFragmentTransactionBridge.Action.BACK, resultCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ActivityNavigator.finishActivity(this);
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.d(TAG, "onDestroy");
    }

    @Override
    public boolean needLogin() {
        return false;
    }
}
