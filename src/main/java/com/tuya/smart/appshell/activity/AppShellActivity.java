/*
 * Host activity that sets its root layout and creates a tab shell manager bound to the fl_main
 * container. It forwards each lifecycle callback and each new intent to that manager. A back press
 * goes first to the current tab when that tab implements BackPressObserver, and a true result
 * consumes the press.
 */
package com.tuya.smart.appshell.activity;

import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.api.tab.BackPressObserver;

import unnamed.AppHomeWrokSpace;
import unnamed.R;
import unnamed.BaseActivity;
import unnamed.TabShellManager;

public class AppShellActivity extends BaseActivity{

    /**
     * Set in initShell. A subclass that overrides initShell may leave it null, and every callback
     * checks for that.
     */
    protected TabShellManager shellManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appshell_activity_root);
        // Runs after setContentView, so the fl_main container from the layout already exists when
        // the manager is created.
        initShell();
        AppHomeWrokSpace.init();
    }



    protected void initShell() {
        shellManager=TabShellManager.create(this,R.id.fl_main);
        shellManager.init(false);
    }


    @Override
    public void onPause() {
        super.onPause();
        if(shellManager!=null){
            shellManager.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(shellManager!=null){
            shellManager.onStop();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(shellManager!=null){
            shellManager.onNewIntent(intent);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if(shellManager!=null){
            shellManager.onResume();
        }
    }



    @Override
    protected void onRestart() {
        super.onRestart();
        if(shellManager!=null){
            shellManager.onRestart();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shellManager != null) {
            shellManager.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        if(shellManager!=null){
            Object shell=shellManager.getCurrentTab();
            // The current tab is fetched again for the cast. If the tab is not an observer, or it
            // returns false, the default back handling runs.
            if( shell instanceof BackPressObserver &&((BackPressObserver) shellManager.getCurrentTab()).onBackPressed()){
                return;
            }
        }
        super.onBackPressed();
    }
}
