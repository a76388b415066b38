package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.migration.activity.SubDeviceMigrationActivity;
import com.tuya.smart.migration.view.IMigrationLoadingView;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * Follows a gateway migration while the gateways get ready: shows each *_INIT state and asks the
 * cloud again every 2 s. "SUCCESS" and "FAILURE" open the result; any other state opens the
 * sub-device code entry, as the route does.
 */
public class MigrationLoadingPresenter implements Business.ResultListener<JSONObject> {
    private static final long POLL_MS = 2000;

    private final Activity activity;
    private final IMigrationLoadingView view;
    private final Intent intent;
    private final MigrationBusiness business = new MigrationBusiness();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable poll = this::start;

    public MigrationLoadingPresenter(Activity activity, IMigrationLoadingView view, Intent intent) {
        this.activity = activity;
        this.view = view;
        this.intent = intent;
    }

    public void init() {
        view.showState(intent.getStringExtra("transferStatus"));
        view.showDeviceImages(iconOf(intent.getStringExtra("sourceGwId")), iconOf(intent.getStringExtra("targetGwId")));
    }

    private static String iconOf(String devId) {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        return device == null ? null : device.getIconUrl();
    }

    public void start() {
        business.getStatus(intent.getStringExtra("sourceGwId"), intent.getStringExtra("targetGwId"), this);
    }

    @Override
    public void onSuccess(BusinessResponse response, JSONObject result, String apiName) {
        String status = result.getString("transferStatus");
        if ("DEVICE_CONFIG_INIT".equals(status) || "DEVICE_DATA_INIT".equals(status) || "OS_CONFIG_INIT".equals(status)) {
            view.showState(status);
            handler.postDelayed(poll, POLL_MS);
        } else if ("SUCCESS".equals(status) || "FAILURE".equals(status)) {
            MigrationResultPresenter.open(activity, intent, "SUCCESS".equals(status), result.getString("message"));
        } else {
            activity.startActivity(new Intent(activity, SubDeviceMigrationActivity.class)
                    .putExtras(intent).putExtra("transferStatus", status));
            activity.finish();
        }
    }

    @Override
    public void onFailure(BusinessResponse response, JSONObject result, String apiName) {
        MigrationResultPresenter.open(activity, intent, false, response.getErrorMsg());
    }

    public void onDestroy() {
        handler.removeCallbacks(poll);
        business.onDestroy();
    }
}
