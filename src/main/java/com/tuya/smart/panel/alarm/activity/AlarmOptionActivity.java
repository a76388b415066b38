/*
 * Option picker reused for two modes, chosen by the mode extra: choosing repeat days and choosing
 * an on/off value. A ModeHandler built for that mode receives the starting value, the list
 * adapter, item clicks, the toolbar and back presses, so the activity only wires views and intent
 * extras to it.
 */
package com.tuya.smart.panel.alarm.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;

import java.util.ArrayList;

import unnamed.BaseToolbarActivity;
import unnamed.ChooseDayAdapter;
import unnamed.ChooseDayModeHandler;
import unnamed.ModeHandler;
import unnamed.OnOffModeAdapter;
import unnamed.OnOffModeHandler;
import unnamed.R;

public class AlarmOptionActivity extends BaseToolbarActivity {
    private ListView optionListView;
    private int titleBackgroundColor = 0;
    private String mode;
    private String chooseDayMode;
    /**
     * Decides how item clicks, the toolbar and back presses behave in the current mode.
     */
    private ModeHandler modeHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_activity_alarm_option);
        // The order matters: the list view and handler must exist before initAdapter uses them,
        // and initAdapter reads titleBackgroundColor before setupToolbar applies it.
        initListView();
        initMode();
        initAdapter();
        initToolbar();
        initNavigation();
        setItemClickListener();
        setupToolbar();
    }

    private void initMode() {
        mode = getIntent().getStringExtra("mode");
        // The mode extra is required here, since equals is called on it directly.
        if (mode.equals("mode_choose_day")) {
            modeHandler = new ChooseDayModeHandler(this);
        } else if (mode.equals("mode_on_off")) {
            modeHandler = new OnOffModeHandler(this);
        }
    }

    private void setupToolbar() {
        modeHandler.bindToolbar(mToolBar);
        setTitle(R.string.repeat);
        if (titleBackgroundColor != 0) {
            mToolBar.setBackgroundColor(titleBackgroundColor);
        }
    }

    private void initListView() {
        optionListView = (ListView) findViewById(R.id.lv_choose_clock_day);
    }


    private void initAdapter() {
        // In both modes this extra carries the current selection, which is passed to the handler
        // unchanged.
        chooseDayMode = getIntent().getStringExtra("extra_choose_day_mode");
        modeHandler.setValue(chooseDayMode);
        titleBackgroundColor = getIntent().getIntExtra("extra_title_background_color", 0);
        if (mode.equals("mode_choose_day")) {
            ChooseDayAdapter chooseDayAdapter = new ChooseDayAdapter(this, chooseDayMode);
            optionListView.setAdapter(chooseDayAdapter);
            modeHandler.setChooseDayAdapter(chooseDayAdapter);
        } else if (mode.equals("mode_on_off")) {
            try {
                // In on/off mode the value must be a decimal integer, so "1" gives index 1; a
                // non-numeric value is caught, and the list is left without an adapter.
                int index = Integer.parseInt(chooseDayMode);
                final OnOffModeAdapter onOffModeAdapter = new OnOffModeAdapter(this, index);
                optionListView.setAdapter(onOffModeAdapter);
                if (modeHandler instanceof OnOffModeHandler) {
                    // Range values and the adapter are handed over only when the handler is an
                    // OnOffModeHandler.
                    ArrayList<String> list = getIntent().getStringArrayListExtra("EXTRA_ITEM_RANGE_VALUE");
                    ((OnOffModeHandler) modeHandler).setRangeValues(list);
                    ((OnOffModeHandler) modeHandler).setOnOffAdapter(onOffModeAdapter);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    private void setItemClickListener() {
        optionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ViewTrackerAgent.onItemClick(parent, view, position, id);
                // Each click is forwarded to the handler with the tapped view and its position.
                modeHandler.onItemClick(view, position);
            }
        });
    }

    private void initNavigation() {
        // Toolbar up navigation goes through the same handler back logic as the hardware back key.
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                L.d("AlarmOptionActivity", "initToorBar");
                modeHandler.onBack();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning true consumes the back key, so the default back behaviour does not run
                // and the handler alone decides what happens.
                modeHandler.onBack();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public String getPageName() {
        return "AlarmOptionActivity";
    }
}
