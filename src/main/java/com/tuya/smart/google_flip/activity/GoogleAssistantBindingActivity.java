/*
 * Shows the screen for linking an assistant account, with a button that opens the deep link and a
 * text that opens an alternative connection path. onCreate reads the deep link, device ID and
 * alternative link from the intent, then sets up the toolbar and home button. It next binds the
 * two views, attaches their handlers and creates the presenter; onDestroy releases the presenter.
 */
package com.tuya.smart.google_flip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.google_flip.view.IGoogleFlipAuthView;
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton;

import unnamed.BaseToolbarActionActivity;
import unnamed.GoogleFlipAuthPresenter;
import unnamed.R;

public class GoogleAssistantBindingActivity extends BaseToolbarActionActivity implements IGoogleFlipAuthView {
    private String dpLink;
    //备用链接
    private String otherLink;
    private String devId;

        private TextView moreConnectView;
    private GoogleFlipAuthPresenter presenter;
    private LoadingButton linkButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_google_bind);

        Intent intent = getIntent();
        // Missing extras stay null and are passed to the presenter as they are.
        dpLink = intent.getStringExtra("dp_link");
        devId = intent.getStringExtra("devId");
        otherLink = intent.getStringExtra("other_link");

        placeholder();

        hideTitleBarLine();
        initToolbar();
        setupHomeButton();

        // bindViews must run before setListeners, which attaches handlers to the views it looks
        // up.
        bindViews();
        setListeners();
        initPresenter();
           }

    @Override
    public void initToolbar() {
        super.initToolbar();

        hideTitleBarLine();
    }

    private void setupHomeButton() {
        setDisplayHomeAsUpEnabled();
    }

    private void initPresenter() {
        presenter = new GoogleFlipAuthPresenter(this, this);
    }

    private void setListeners() {
        // Both handlers call the presenter created in initPresenter; clicks can only arrive after
        // onCreate has finished.
        linkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);

                presenter.openLink(dpLink);
            }
        });
        moreConnectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);

                // The device ID is passed along with the alternative link, and either may be null.
                presenter.openOtherLink(otherLink, devId);
            }
        });
    }

    private void bindViews() {
        linkButton = (LoadingButton) findViewById(R.id.btn_link);
        moreConnectView = (TextView) findViewById(R.id.tv_more_connect);

        // Makes the same choice as the status screen: an empty device ID selects the
        // connection-type text, otherwise the text that mentions voice is shown.
        if (TextUtils.isEmpty(devId)) {
            moreConnectView.setText(getString(R.string.more_connect_type));
        } else {
            moreConnectView.setText(getString(R.string.more_connect_and_voice));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        presenter.onDestroy();
    }


    private void placeholder() {

    }

    @Override
    public void showMessage(String msg) {
            }

    @Override
    public void onLinkResult(String devId, String dpLink) {
            }

    @Override
    public String getPageName() {
        // Returns a fixed page name for this screen.
        return "GoogleAssistantDpLinkActivity";
    }
}
