/*
 * Shows the linked-status screen and lets the user relink or open an alternative way to connect.
 * onCreate reads the deep link, device ID, alternative link and skill name from the intent. It
 * then builds the toolbar, binds the views, attaches click handlers, creates the presenter and
 * tints the back button. The toolbar action opens the deep link and the example text opens the
 * alternative link, both through the presenter, which is released in onDestroy.
 */
package com.tuya.smart.google_flip.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.google_flip.view.IGoogleFlipAuthView;
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton;

import unnamed.BaseToolbarActionActivity;
import unnamed.DrawableHelper;
import unnamed.GoogleFlipAuthPresenter;
import unnamed.R;
import unnamed.ResourceCompat;
import unnamed.ThemeManager;

public class GoogleAssistantBindStatusActivity extends BaseToolbarActionActivity implements IGoogleFlipAuthView {
    /**
     * The deep link opened by the toolbar's relink action.
     */
    private String dpLink;
    //备用链接
    private String otherLink;
    private String devId;
    //解绑提示中显示的skill名
    private String skill;

        private LoadingButton backButton;
        private TextView speechExampleView, warnView;
    private GoogleFlipAuthPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_bind_status);

        Intent intent = getIntent();
        // Any missing extra stays null, and bindViews and the presenter calls receive these values
        // exactly as read here.
        dpLink = intent.getStringExtra("dp_link");
        devId = intent.getStringExtra("devId");
        otherLink = intent.getStringExtra("other_link");
        skill = intent.getStringExtra("skill");

        hideTitleBarLine();
        initToolbar();
        setupHomeButton();

        // The views must be bound before setListeners and applyBackButtonTint run, because both of
        // them use backButton.
        bindViews();
        setListeners();

        initPresenter();
        applyBackButtonTint();
    }
    /**
     * Paints the back button's drawable in the current theme color.
     */
    private void applyBackButtonTint() {
        Drawable backDrawable = ResourceCompat.getDrawable(this, R.drawable.google_back_button);
        ColorStateList colorStateList = ColorStateList.valueOf(ThemeManager.ThemeColors.resolveColor(ThemeManager.ThemeColors.getThemeColor()));
        backDrawable = tintDrawable(backDrawable, colorStateList);
        backButton.setBackground(backDrawable);
    }

    private Drawable tintDrawable(Drawable drawable, ColorStateList colorStateList) {
        // Mutating the wrapped drawable gives it its own state, so the tint does not spread to
        // other views that share the same resource.
        final Drawable wrappedDrawable = DrawableHelper.wrap(drawable).mutate();
        DrawableHelper.setTintList(wrappedDrawable, colorStateList);
        // SRC_IN keeps the drawable's shape and replaces its pixels with the tint color.
        DrawableHelper.setTintMode(wrappedDrawable, PorterDuff.Mode.SRC_IN);
        return wrappedDrawable;
    }
    private void initPresenter() {
        presenter = new GoogleFlipAuthPresenter(this, this);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();

        // The click handler uses the presenter, which onCreate creates later; this works because
        // clicks can only arrive after onCreate returns.
        setDisplayRightBlackText(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);

                presenter.openLink(dpLink);
            }
        }).setText(getString(R.string.alexa_relink));
    }

    private void setupHomeButton() {
        setDisplayHomeAsUpEnabled();
    }

    private void bindViews() {
        backButton = (LoadingButton) findViewById(R.id.btn_back);
        speechExampleView = (TextView) findViewById(R.id.tv_speech_exm);
        warnView = (TextView) findViewById(R.id.tv_warn);

        // An empty or missing device ID selects the connection-type text; otherwise the text that
        // mentions voice is shown.
        if (TextUtils.isEmpty(devId)) {
            speechExampleView.setText(getString(R.string.more_connect_type));
        } else {
            speechExampleView.setText(getString(R.string.more_connect_and_voice));
        }

        //显示skill名
        String warn = String.format(getString(R.string.google_flip_how_to_remove_link), skill);
        warnView.setText(warn);
    }

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               ViewTrackerAgent.onClick(v);

                GoogleAssistantBindStatusActivity.this.onBackPressed();
            }
        });
        speechExampleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);

                // Passes both the alternative link and the device ID; either may be null if it was
                // absent from the intent.
                presenter.openOtherLink(otherLink, devId);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter after the base class teardown. The presenter is created in
        // onCreate, so this relies on onCreate having completed.
        presenter.onDestroy();
    }

    @Override
    public void showMessage(String msg) {
            }

    @Override
    public void onLinkResult(String devId, String dpLink) {
            }

    @Override
    public String getPageName() {
        return null;
    }
}
