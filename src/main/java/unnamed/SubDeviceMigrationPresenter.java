package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.migration.activity.ChooseGatewayActivity;
import com.tuya.smart.migration.view.ISubDeviceMigrationView;

/**
 * Moves the sub-device ("dev_id") to the target gateway by the code the user gives; the code may
 * come with the route ("unionId") or be taken from a gateway chosen in the list (request 272).
 */
public class SubDeviceMigrationPresenter {

    private final Activity activity;
    private final Intent intent;
    private final ISubDeviceMigrationView view;
    private final MigrationBusiness business = new MigrationBusiness();

    public SubDeviceMigrationPresenter(Activity activity, Intent intent, ISubDeviceMigrationView view) {
        this.activity = activity;
        this.intent = intent;
        this.view = view;
    }

    public void init() {
        if (!TextUtils.isEmpty(intent.getStringExtra("sourceGwId"))) {
            view.showGetCodeButton();
        }
        String code = intent.getStringExtra("unionId");
        if (!TextUtils.isEmpty(code)) {
            view.setCode(code);
        }
    }

    public void submitCode(String code) {
        business.transferSubDevice(intent.getStringExtra("dev_id"), intent.getStringExtra("targetGwId"), code,
                new Business.ResultListener<JSONObject>() {
                    @Override
                    public void onSuccess(BusinessResponse response, JSONObject result, String apiName) {
                        MigrationResultPresenter.open(activity, intent, true,
                                activity.getString(R.string.ty_migration_success_tip));
                    }

                    @Override
                    public void onFailure(BusinessResponse response, JSONObject result, String apiName) {
                        MigrationResultPresenter.open(activity, intent, false, response.getErrorMsg());
                    }
                });
    }

    public void showHelp() {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.ty_migration_help)
                .setPositiveButton(R.string.ty_confirm, null)
                .show();
    }

    public void getCodeFromDevice() {
        activity.startActivityForResult(new Intent(activity, ChooseGatewayActivity.class).putExtras(intent), 272);
    }
}
