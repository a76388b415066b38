/*
 * Runs the network diagnosis screen for one device. The static start method passes the device id
 * as the "devId" extra. onCreate sets up the toolbar, then the views, then the presenter, which
 * receives the launching intent and this activity as its view. The presenter reports back through
 * showNetworkList, which fills the recycler adapter, and showCheckResult. That method switches
 * between a spinning "checking" layout and a result layout and recolours the status bar, toolbar
 * and backgrounds for a good or bad network. Retry clicks go to the presenter, and its retry
 * listener restores the normal toolbar and status bar colours.
 */
package com.tuya.smart.panel.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.panel.base.bean.NetworkCheckBean;
import com.tuya.smart.panel.base.presenter.NetworkCheckPresenter;
import com.tuya.smart.panel.base.view.INetworkCheck;

import java.util.List;

import unnamed.BaseToolbarActionActivity;
import unnamed.NavIconType;
import unnamed.NetworkCheckAdapter;
import unnamed.R;
import unnamed.RecyclerDividerDecoration;
import unnamed.TextFormatter;

/**
 * 网络诊断
 */
public class NetworkCheckActivity extends BaseToolbarActionActivity implements INetworkCheck.INetworkCheckView {

    private RecyclerView recyclerView;

    private NetworkCheckAdapter adapter;

    private RelativeLayout startLayout;
    private RelativeLayout checkingLayout;
    private RelativeLayout resultLayout;

    private ImageView rotateImage;
    private TextView stateText;
    private ImageView resultImage;
    private Button retryButton;

    private NetworkCheckPresenter presenter;

    /**
     * Builds an explicit intent for this activity and logs the id first. The "devId" extra travels
     * inside the intent that initPresenter later hands to the presenter.
     */
    public static void start(Context context, String devId) {
        Intent intent = new Intent(context, NetworkCheckActivity.class);
        L.d("NetworkCheckActivity", "devid=" + devId);
        intent.putExtra("devId", devId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_activity_network_check);
        TextFormatter.setStatusBarColor(this, getResources().getColor(R.color.panel_check_net_toobar), false, false);
        // initPresenter must run after initViews, because it attaches a click listener to
        // retryButton, which only initViews assigns. Called earlier, that field would still be
        // null.
        initToolbar();
        initViews();
        initPresenter();
    }

    private void initPresenter() {
        Intent intent = getIntent();
        // The activity is passed twice: once as the context and once as the INetworkCheckView that
        // receives showNetworkList and showCheckResult.
        presenter = new NetworkCheckPresenter(this, intent, this);
        presenter.setRetryListener(new NetworkCheckPresenter.RetryListener() {
            @Override
            public void onRetry() {
                // Undoes the failure styling that showCheckResult applies for a bad network. It
                // puts back the normal toolbar drawable and status bar colour set during onCreate.
                getToolBar().setBackground(getResources().getDrawable(R.drawable.panel_check_net_tool_bar_background));
                TextFormatter.setStatusBarColor(NetworkCheckActivity.this, getResources().getColor(R.color.panel_check_net_toobar), false, false);

            }
        });
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Clicks are routed by view id, so the presenter decides what the retry button
                // does.
                presenter.onViewClick(v.getId());
            }
        });

    }

    /**
     * Opens with the checking layout visible and the result layout hidden, the same layout state
     * showCheckResult(true, ...) produces. The rotation itself is started only by showCheckResult.
     */
    private void initViews() {
        startLayout = (RelativeLayout) findViewById(R.id.rl_net_state_start);
        checkingLayout = (RelativeLayout) findViewById(R.id.rl_checking);
        resultImage=findViewById(R.id.iv_panel_check_net_result_iv);
        resultLayout = (RelativeLayout) findViewById(R.id.rl_check_result);
        retryButton = (Button) findViewById(R.id.btn_check_again);
        recyclerView = (RecyclerView) findViewById(R.id.rv_recycler_net_check);
        rotateImage = (ImageView) findViewById(R.id.iv_rorate_line);
        stateText = (TextView) findViewById(R.id.tv_net_state);
        adapter = new NetworkCheckAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayout.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // The divider decoration gets the same manager and vertical orientation as the list, so
        // dividers line up with the rows.
        recyclerView.addItemDecoration(new RecyclerDividerDecoration(recyclerView, manager, LinearLayout.VERTICAL));

        recyclerView.setAdapter(adapter);
        startLayout.setBackground(getResources().getDrawable(R.drawable.panel_check_net_background));
        checkingLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setDisplayLeftFirstIcon(NavIconType.BACK_WHITE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                onBackPressed();
            }
        });
        hideTitleBarLine();
        getToolBar().setBackground(getResources().getDrawable(R.drawable.panel_check_net_tool_bar_background));

        setReturnTitle(getString(R.string.ty_device_network_title)).setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void showNetworkList(List<NetworkCheckBean> beans, boolean isBadNet) {
        startLayout.setBackground(getResources().getDrawable(R.drawable.panel_check_net_background));
        adapter.setData(beans, isBadNet);
    }

    @Override
    public void showCheckResult(boolean isChecking, boolean isGoodNet) {
        if (isChecking) {
            checkingLayout.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);
            startRotateAnimation();
        } else {
            stopRotateAnimation();
            checkingLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
        }
        // This branch leaves the toolbar background untouched. The normal toolbar drawable is set
        // only by initToolbar and by the retry listener.
        if (isGoodNet) {
            TextFormatter.setStatusBarColor(this, getResources().getColor(R.color.panel_check_net_toobar), false, false);
            stateText.setText(getString(R.string.ty_dndr_good));
            resultImage.setBackground(getResources().getDrawable(R.drawable.panel_check_net_result_success));
            resultLayout.setBackground(getResources().getDrawable(R.drawable.panel_check_net_background));
        } else {
            TextFormatter.setStatusBarColor(this, getResources().getColor(R.color.panel_check_net_failure_tool_bar), false, false);
            stateText.setText(getString(R.string.ty_dndr_bad));
            resultImage.setBackground(getResources().getDrawable(R.drawable.panel_check_net_result_failure));
            // getToolBar() is checked for null only here, before the failure background is
            // applied.
            if (getToolBar() != null) {
                getToolBar().setBackground(getResources().getDrawable(R.drawable.panel_check_net_failure_tool_bar_background));
            }
            resultLayout.setBackground(getResources().getDrawable(R.drawable.panel_check_net_failure_background));
        }

    }

    /**
     * Loads the rotation from resources and replaces its interpolator with a linear one so the
     * spin keeps a constant speed. If loading returns null, nothing is started.
     */
    private void startRotateAnimation() {

        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.panel_rotate_wifi);
        LinearInterpolator lin = new LinearInterpolator();
        if (null != operatingAnim) {
            operatingAnim.setInterpolator(lin);
            rotateImage.startAnimation(operatingAnim);
        }
    }

    private void stopRotateAnimation() {

        // Cancels the animation that startRotateAnimation attached to rotateImage.
        rotateImage.clearAnimation();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "NetworkCheckActivity";
    }


}
