package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.migration.bean.GatewayBean;
import com.tuya.smart.migration.view.IChooseGatewayView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the gateways the cloud offers for the sub-device ("dev_id"); one is chosen at a time, and
 * save hands its id back to the code entry as "selectedDevCode" (result 273).
 */
public class ChooseGatewayPresenter {

    private final Activity activity;
    private final IChooseGatewayView view;
    private final Intent intent;
    private final MigrationBusiness business = new MigrationBusiness();
    private List<GatewayBean> gateways = new ArrayList<>();

    public ChooseGatewayPresenter(Activity activity, IChooseGatewayView view, Intent intent) {
        this.activity = activity;
        this.view = view;
        this.intent = intent;
    }

    public void getGatewayList() {
        business.getGateways(intent.getStringExtra("dev_id"), new Business.ResultListener<ArrayList<GatewayBean>>() {
            @Override
            public void onSuccess(BusinessResponse response, ArrayList<GatewayBean> result, String apiName) {
                gateways = result;
                view.showGateways(gateways);
            }

            @Override
            public void onFailure(BusinessResponse response, ArrayList<GatewayBean> result, String apiName) {
                ToastUtils.showToast(activity, response.getErrorMsg());
            }
        });
    }

    public void selectGateway(GatewayBean chosen) {
        for (GatewayBean gateway : gateways) {
            gateway.setSelected(gateway == chosen);
        }
        view.showGateways(gateways);
    }

    public void save() {
        for (GatewayBean gateway : gateways) {
            if (gateway.isSelected()) {
                activity.setResult(273, new Intent().putExtra("selectedDevCode", gateway.getDevId()));
                activity.finish();
                return;
            }
        }
    }
}
