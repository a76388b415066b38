/*
 * Hosts the home tab shell once the user is confirmed logged in. When the SDK reports that an
 * account version upgrade is needed, the upgrade runs first with its own progress, error and retry
 * screens. The tab host is created only after that upgrade succeeds, or at once when no upgrade is
 * needed, and lifecycle callbacks are forwarded to it once it exists. On resume, a logged-in user
 * is sent to a personal-center screen with request code 99, and a route taken from an incoming
 * intent is held until that check passes. Back presses use a two-press exit, and intents can show
 * one-off dialogs keyed by an id.
 */
package com.tuya.smart.hometab.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.tab.BackPressObserver;
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.trigger.api.AbsHomepageTriggerService;
import com.tuya.smart.hometab.HomeApp;
import com.tuya.smart.hometab.injection.HomeInjectionLifecycleObserver;
import com.tuya.smart.hometab.lifecycle.HomeAppLifecycleObserver;
import com.tuya.smart.personalcenter.api.PersonalService;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuyasmart.stencil.app.AppUiSdkConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ActivityStackManager;
import unnamed.AppContextHolder;
import unnamed.AppExitManager;
import unnamed.BaseToolbarActionActivity;
import unnamed.ColorUtil;
import unnamed.R;
import unnamed.PendingRouteHandler;
import unnamed.TabPathStore;
import unnamed.ToastUtil;
import unnamed.TabShellManager;
import unnamed.TraceLog;

/**
 * Home entry activity hosting the tab navigation; runs the account version upgrade first when needed.
 */
public class FamilyHomeActivity extends BaseToolbarActionActivity {

    /**
     * These upgrade views are looked up only after showUpgrade inflates the stub, so they stay
     * null when no upgrade runs.
     */
    private View upgradingView;
    private View upgradeFinishView;
    private View errorView;
    private Button retryButton;
    private SimpleDraweeView loadingImage;
    private TextView logoutText;
    /**
     * Null until initTabs runs, and still null if create returns null, which is why every
     * lifecycle forward checks it.
     */
    private TabShellManager tabHost;
    private AbsLoginEventService loginService;
    /**
     * Becomes true when the personal-center check is skipped in onResume or returns RESULT_OK;
     * held routes wait on it.
     */
    private boolean gestureVerified = false;
    /**
     * Route stored by interceptIntent; it runs once gestureVerified is true and is then cleared.
     */
    private PendingRouteHandler pendingHandler;
    /**
     * Static, so the two-press exit window is shared by all instances; a timer clears it two
     * seconds after the first press.
     */
    private static boolean exitPending;
    /**
     * Ids of dialogs now shown from intents, kept to drop duplicates; the list is created lazily.
     */
    private List<String> dialogIds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homepage_activity_mist_home);

        loginService = (AbsLoginEventService) AppContextHolder.getService(AbsLoginEventService.class.getName());
        // checkLogin finishes the activity when no user is logged in, and returning here keeps
        // observers and tabs from being set up on a finishing activity.
        if (!checkLogin()) return;

        getLifecycle().addObserver(new HomeAppLifecycleObserver());
        if (HomeApp.isEnabled()) {
            getLifecycle().addObserver(new HomeInjectionLifecycleObserver());
        }

        // Handles a killOther extra on the launching intent; onNewIntent does the same for later
        // intents.
        killOtherActivities(getIntent());

        // Both branches end in initTabs: directly here, or from the success callback in
        // startUpgrade.
        if (TuyaHomeSdk.getUserInstance().checkVersionUpgrade()) {
            showUpgrade();
        } else {
            initTabs();
        }
    }

    private void showUpgrade() {
        ViewStub upgradeStub = findViewById(R.id.upgrade_block);
        // The upgrade layout sits in a ViewStub, so the findViewById calls below only work after
        // this inflate.
        upgradeStub.inflate();

        upgradingView = findViewById(R.id.rl_upgrading);
        upgradeFinishView = findViewById(R.id.rl_upgrade_finish);
        errorView = findViewById(R.id.rl_error);
        retryButton = findViewById(R.id.btn_retry);
        loadingImage = findViewById(R.id.iv_loading);
        logoutText = findViewById(R.id.tv_logout);

        upgradingView.setVisibility(View.VISIBLE);
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse("res://" + getPackageName() + "/" + R.drawable.homepage_anim_upgrade))
                .setAutoPlayAnimations(true)
                .build();
        loadingImage.setController(controller);
        // The upgrade starts before the listeners are attached; its callbacks only toggle views
        // and call initTabs.
        startUpgrade();

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Retry swaps the error view for the progress view and sends the same upgrade
                // request again.
                errorView.setVisibility(View.GONE);
                upgradingView.setVisibility(View.VISIBLE);
                startUpgrade();
            }
        });

        logoutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Logout reports a failed login result; the service lookup may have returned null.
                if (loginService != null) {
                    loginService.notifyLoginResult(FamilyHomeActivity.this, false);
                }
            }
        });
    }

    private void startUpgrade() {
        // Each call sends a new upgrade request. On error only the error view stays visible; on
        // success all three views are hidden and the tabs are built.
        TuyaHomeSdk.getUserInstance().upgradeVersion(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                errorView.setVisibility(View.VISIBLE);
                upgradeFinishView.setVisibility(View.GONE);
                upgradingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess() {
                upgradeFinishView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                upgradingView.setVisibility(View.GONE);
                initTabs();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Until the check passes, each resume with a logged-in personal service opens its center
        // screen for a result with request code 99. With no service, or no login, the check counts
        // as passed.
        if (!gestureVerified) {
            PersonalService personalService =
                    (PersonalService) AppContextHolder.getService(PersonalService.class.getName());
            if (personalService != null && personalService.isLoggedIn()) {
                TraceLog.info("MistHomeActivity", "checkGesturePassword");
                personalService.openCenter(this, 99);
            } else {
                gestureVerified = true;
            }
        }

        // Runs a route held by interceptIntent once the check has passed, then clears it so it
        // runs only once.
        if (gestureVerified && pendingHandler != null) {
            pendingHandler.handle(this);
            pendingHandler = null;
        }

        if (tabHost != null) {
            tabHost.onResume();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        AbsHomepageTriggerService triggerService =
                (AbsHomepageTriggerService) AppContextHolder.getService(AbsHomepageTriggerService.class.getName());
        if (triggerService != null) {
            // Exceptions from the trigger service are caught and logged rather than thrown out of
            // the callback.
            try {
                triggerService.onPermissionsResult(this, requestCode, permissions, grantResults);
            } catch (Exception e) {
                L.e("MistHomeActivity", e.getMessage());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 99) {
            // For request code 99, result 100 finishes every activity in the task through
            // finishAffinity. RESULT_OK marks the check passed and runs any held route. Any other
            // result leaves the check pending, so the next onResume opens the screen again.
            if (resultCode == 100) {
                finishAffinity();
            } else if (resultCode == RESULT_OK) {
                gestureVerified = true;
                if (pendingHandler != null) {
                    pendingHandler.handle(this);
                    pendingHandler = null;
                }
            }
        } else if (requestCode == 12340) {
            // Results for request code 12340 go to every fragment of the tab host instead of to
            // super.
            if (tabHost != null) {
                List<Fragment> fragments = tabHost.getFragments();
                if (fragments != null && fragments.size() > 0) {
                    for (Fragment f : fragments) {
                        f.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initTabs() {
        // A route in the launching intent is only stored here; it runs later, from onResume or
        // onActivityResult, after the check.
        interceptIntent(getIntent());

        // A non-empty stored path opens the tab host at that path; otherwise the default create is
        // used.
        String currentPath = TabPathStore.getInstance().getCurrentPath();
        if (!TextUtils.isEmpty(currentPath)) {
            tabHost = TabShellManager.create(this, currentPath, R.id.fragment_container);
        } else {
            tabHost = TabShellManager.create(this, R.id.fragment_container);
        }

        if (tabHost != null) {
            List<Fragment> fragments = tabHost.getFragments();
            if (fragments != null) {
                // The tab count is set only when the host returns a fragment list.
                tabHost.setTabCount(fragments.size());
            }
            tabHost.setAnimationEnabled(false);
            tabHost.setNavBackground(ColorUtil.getColor(this, R.color.hometab_nav_bg));

            // The theme color and the divider dimension are passed as the divider's color and
            // thickness.
            int tabTextColor = ContextCompat.getColor(this, R.color.ty_theme_color_b1);
            tabHost.setDivider(tabTextColor, getResources().getDimensionPixelSize(R.dimen.ty_appshell_tab_divider));
        }
    }

    @Override
    public boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean consumed = false;
            // The current fragment gets the back press first if it is a BackPressObserver.
            if (tabHost != null && tabHost.getCurrentFragment() instanceof BackPressObserver) {
                consumed = ((BackPressObserver) tabHost.getCurrentFragment()).onBackPressed();
            }

            // In home-as-root mode the key is always consumed and goes to the two-press exit, even
            // when the fragment handled it. Otherwise super runs only if the fragment did not
            // consume the press.
            if (AppUiSdkConfig.isHomeAsRoot()) {
                handleBackExit();
                return true;
            }
            return consumed || super.onPanelKeyDown(keyCode, event);
        }
        // Keys other than back are reported as not handled, without calling super.
        return false;
    }

    protected void handleBackExit() {
        // The first press shows a hint toast and opens a two-second window, and a second press
        // inside it exits. Example: presses at 0 ms and 1500 ms exit, while presses at 0 ms and
        // 2500 ms only show the toast twice.
        if (!exitPending) {
            exitPending = true;
            ToastUtil.showToast(this,
                    getString(R.string.action_tips_exit_hint) + " " + getString(R.string.app_name));
            final Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    exitPending = false;
                    // The timer is cancelled after its single task so its thread ends.
                    timer.cancel();
                }
            };
            timer.schedule(task, 2000);
        } else {
            exitApp();
        }
    }

    private static void exitApp() {
        // Exit hooks run before every tracked activity is finished.
        AppExitManager.getInstance().onExit();
        ActivityStackManager.finishAll();
        L.d("MistHomeActivity", "exitApplation");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (tabHost != null) {
            tabHost.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (tabHost != null) {
            tabHost.onStop();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent that carries a pending route is only stored: it is not set as the current
        // intent and does not reach events, killOther or the tab host.
        if (interceptIntent(intent)) return;
        // After setIntent, later getIntent calls return this intent.
        setIntent(intent);
        handleEvent(intent);
        killOtherActivities(intent);
        if (tabHost != null) {
            tabHost.onNewIntent(intent);
        }
    }

    private void handleEvent(Intent intent) {
        if (intent == null) return;
        String eventType = intent.getStringExtra("event_type");
        if (eventType == null) return;

        // Only the show_dialog event type is handled; any other value is ignored.
        switch (eventType) {
            case "show_dialog":
                showDialogFromIntent(intent);
                break;
        }
    }

    private void showDialogFromIntent(Intent intent) {
        if (dialogIds == null) {
            dialogIds = new ArrayList<>();
        }
        String dialogId = intent.getStringExtra("dialog_id");
        // An intent with no dialog id shows nothing.
        if (TextUtils.isEmpty(dialogId)) return;

        String dialogMessage = intent.getStringExtra("dialog_txt");
        String dialogTitle = intent.getStringExtra("dialog_title");
        String confirmButton = intent.getStringExtra("confirm_button");

        // An id that is already showing is skipped, so sending the same intent again does not
        // stack dialogs.
        if (dialogIds.contains(dialogId)) return;
        if (TextUtils.isEmpty(confirmButton)) {
            confirmButton = getResources().getString(R.string.ty_confirm);
        }
        // The id is recorded before the dialog shows and removed by the dismiss listener, so the
        // same id can be shown again after dismissal.
        dialogIds.add(dialogId);

        // A null title becomes empty, while the message is passed exactly as read, even if null.
        if (dialogTitle == null) {
            dialogTitle = "";
        }
        Dialog dialog = FamilyDialogUtils.showConfirmDialog(
                this, dialogTitle, dialogMessage, confirmButton, "",
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });

        if (dialog != null) {
            dialog.setOnDismissListener(dialogInterface -> {
                removeDialogId(dialogId, dialogInterface);
            });
        }
    }

    private void removeDialogId(String dialogId, DialogInterface dialogInterface) {
        dialogIds.remove(dialogId);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (tabHost != null) {
            tabHost.onRestart();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tabHost != null) {
            tabHost.onDestroy();
        }
    }

    private boolean checkLogin() {
        // With no logged-in user, the login service is told the login failed and this activity
        // finishes; the false result makes onCreate stop.
        if (!TuyaHomeSdk.getUserInstance().isLogin()) {
            L.i("MistHomeActivity", "relogin");
            if (loginService != null) {
                loginService.notifyLoginResult(this, false);
            }
            finish();
            return false;
        }
        return true;
    }

    private boolean interceptIntent(Intent intent) {
        // Returns true when the intent yields a route handler. A non-null handler replaces any
        // earlier one, while null leaves the stored one unchanged.
        PendingRouteHandler handler = PendingRouteHandler.fromIntent(intent);
        if (handler != null) {
            pendingHandler = handler;
        }
        return handler != null;
    }

    private void killOtherActivities(Intent intent) {
        if (intent == null) return;
        try {
            String killOther = intent.getStringExtra("killOther");
            // Only the exact string extra "true" triggers this, which passes this activity's local
            // class name to finishOthers.
            if ("true".equals(killOther)) {
                ActivityStackManager.finishOthers(getLocalClassName());
            }
        } catch (Throwable t) {
            TraceLog.error("MistHomeActivity", "finishOthers", t);
        }
    }

    @Override
    public String getPageName() {
        return "MistHomeActivity";
    }

    @Override
    public boolean needLogin() {
        return false;
    }
}
