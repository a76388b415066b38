/*
 * Result screen of a migration. The presenter, built from the intent, loads the outcome and calls
 * showSuccess or showFailure. Both up navigation and the retry button go back to the presenter,
 * which decides what happens next.
 */
package com.tuya.smart.migration.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.migration.view.IMigrationResultView;

import unnamed.BaseToolbarActionActivity;
import unnamed.MigrationResultPresenter;
import unnamed.NavIconType;
import unnamed.R;

public class MigrationResultActivity extends BaseToolbarActionActivity implements IMigrationResultView {

    private ImageView resultIcon;
    private TextView resultText;
    private TextView tipText;
    private TextView retryButton;

    private MigrationResultPresenter presenter;

    @Override
    public String getPageName() {
        return MigrationResultActivity.class.getName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.migration_activity_result);
        initToolbar();
        initViews();
        initPresenter();
        loadData();
    }

    private void initViews() {
        resultIcon = (ImageView) this.findViewById(R.id.iv_migration_result_icon);
        resultText = (TextView) this.findViewById(R.id.tv_migration_result);
        tipText = (TextView) this.findViewById(R.id.tv_migration_result_tip);
        retryButton = (TextView) this.findViewById(R.id.tv_retry_button);
    }

    private void initPresenter() {
        presenter = new MigrationResultPresenter(this, this, this.getIntent());
    }

    private void loadData() {
        presenter.loadResult();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(getString(R.string.ty_migration_toolbar_title));
        setDisplayHomeAsUpEnabled();
        hideTitleBarLine();
    }

    @Override
    public void setDisplayHomeAsUpEnabled() {
        // Unlike the other migration screens, which pass a null listener, the up button here sends
        // its click through presenter.onHomeClick.
        View.OnClickListener homeListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                presenter.onHomeClick();
            }
        };
        if (-1 == mTitleBarColor) {
            setDisplayHomeAsUpEnabled(NavIconType.BACK_WHITE.getResId(), homeListener);
        } else {
            setDisplayHomeAsUpEnabled(NavIconType.BACK.getResId(), homeListener);
        }
    }

    @Override
    public void showSuccess(String title) {
        // The presenter supplies the tip text; icon and headline come from fixed resources.
        resultIcon.setImageResource(R.drawable.migration_success_icon);
        resultText.setText(getResources().getText(R.string.ty_migration_state_success));
        tipText.setText(title);
    }

    @Override
    public void showFailure(String title) {
        resultIcon.setImageResource(R.drawable.migration_failed_icon);
        resultText.setText(getResources().getText(R.string.ty_migration_state_failed));
        tipText.setText(title);
        // The retry button appears only on failure, and each call sets a fresh listener that
        // replaces the previous one.
        retryButton.setVisibility(View.VISIBLE);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                presenter.retry();
            }
        });
    }

}
