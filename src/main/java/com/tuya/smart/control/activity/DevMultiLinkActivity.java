/*
 * Shows a device's switch panels in two view pagers: a swipeable ClipViewPager for choosing and a
 * NoScrollViewPager showing the chosen switch. MultiDevLinkPresenter gets the clip pager and
 * supplies the page lists and titles. It calls showCurrentItem to move the lower pager and set the
 * title, and notifyAdaptersChanged to refresh both adapters. Touches on the surrounding layout are
 * passed to the clip pager.
 */
package com.tuya.smart.control.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tuya.smart.control.view.ClipViewPager;
import com.tuya.smart.control.view.IMultiDevLinkView;
import com.tuya.smart.uispecs.component.NoScrollViewPager;

import unnamed.BaseToolbarActionActivity;
import unnamed.ClipPageTransformer;
import unnamed.MultiDevLinkPresenter;
import unnamed.PanelPagerAdapter;
import unnamed.R;

public class DevMultiLinkActivity extends BaseToolbarActionActivity implements IMultiDevLinkView {

    private ClipViewPager clipPager;
    private NoScrollViewPager switchPager;
    private PanelPagerAdapter pagerAdapter;
    private PanelPagerAdapter switchAdapter;
    private RelativeLayout touchLayout;
    private TextView titleView;
    private MultiDevLinkPresenter presenter;
    private String devId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_activity_dev_multi_link);
        initToolbar();
        initViews();
        // The presenter is built after initViews, which sets clipPager and devId, and before
        // initData, which reads its page lists and title.
        presenter = new MultiDevLinkPresenter(this, this, clipPager, devId);
        initData();
        initTouch();
    }

    private void initTouch() {
        // forward touches on the surrounding layout to the pager
        touchLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Passing every touch from the surrounding layout lets swipes outside the pager's
                // own bounds move it; the pager's return value reports whether the touch was
                // consumed.
                return clipPager.dispatchTouchEvent(event);
            }
        });
    }

    private void initData() {
        devId = getIntent().getStringExtra("devId");
        setTitle(presenter.getToolbarTitle());
        pagerAdapter = new PanelPagerAdapter(getSupportFragmentManager(), presenter.getPageList());
        clipPager.setPageMargin(20);
        clipPager.setSpeedScroller(200);
        // The offscreen limit equals the page count so every page stays created, e.g. with 4 pages
        // the limit is 4.
        clipPager.setOffscreenPageLimit(pagerAdapter.getCount());
        clipPager.setPageTransformer(false, new ClipPageTransformer());
        clipPager.setAdapter(pagerAdapter);

        switchAdapter = new PanelPagerAdapter(getSupportFragmentManager(), presenter.getSwitchList());
        switchPager.setAdapter(switchAdapter);
        // The same rule keeps every page of the switch pager alive.
        switchPager.setOffscreenPageLimit(switchAdapter.getCount());

    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setDisplayHomeAsUpEnabled();
        hideTitleBarLine();
    }

    private void initViews() {
        devId = getIntent().getStringExtra("devId");
        clipPager = findViewById(R.id.panel_choose_switch);
        touchLayout = findViewById(R.id.rl_panel_choose_switch_rl);
        switchPager = findViewById(R.id.panel_current_switch_item);
        titleView = findViewById(R.id.tv_panel_multi_switch_tv);
    }


    @Override
    public void showCurrentItem(int position) {
        // Passing false jumps to the page without a scroll animation, and the title is then taken
        // from the presenter for that same position.
        switchPager.setCurrentItem(position, false);
        String title = presenter.getSwitchTitle(position);
        titleView.setText(title);
    }

    @Override
    public void notifyAdaptersChanged() {
        pagerAdapter.notifyDataSetChanged();
        switchAdapter.notifyDataSetChanged();
    }

    public static void start(Activity activity, String devId) {
        Intent intent = new Intent(activity, DevMultiLinkActivity.class);
        intent.putExtra("devId", devId);
        activity.startActivity(intent);
    }

    @Override
    public String getPageName() {
        return "DevMultiLinkActivity";
    }
}
