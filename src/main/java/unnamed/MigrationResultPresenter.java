package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.migration.activity.MigrationResultActivity;
import com.tuya.smart.migration.activity.SubDeviceMigrationActivity;
import com.tuya.smart.migration.view.IMigrationResultView;

/**
 * Shows how a migration ended ("migration_success", "migration_tip"); a retry opens the code entry
 * again with the same extras.
 */
public class MigrationResultPresenter {
    static final String EXTRA_SUCCESS = "migration_success";
    static final String EXTRA_TIP = "migration_tip";

    private final Activity activity;
    private final IMigrationResultView view;
    private final Intent intent;

    public MigrationResultPresenter(Activity activity, IMigrationResultView view, Intent intent) {
        this.activity = activity;
        this.view = view;
        this.intent = intent;
    }

    /** Opens the result screen for the migration of the given extras and closes the caller. */
    static void open(Activity from, Intent extras, boolean success, String tip) {
        Intent intent = new Intent(from, MigrationResultActivity.class).putExtras(extras);
        intent.putExtra(EXTRA_SUCCESS, success).putExtra(EXTRA_TIP, tip);
        from.startActivity(intent);
        from.finish();
    }

    public void loadResult() {
        String tip = intent.getStringExtra(EXTRA_TIP);
        if (intent.getBooleanExtra(EXTRA_SUCCESS, false)) {
            view.showSuccess(tip);
        } else {
            view.showFailure(tip);
        }
    }

    public void retry() {
        Intent retry = new Intent(activity, SubDeviceMigrationActivity.class).putExtras(intent);
        retry.removeExtra(EXTRA_SUCCESS);
        retry.removeExtra(EXTRA_TIP);
        activity.startActivity(retry);
        activity.finish();
    }

    public void onHomeClick() {
        activity.finish();
    }
}
