package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.os.Handler;
import android.view.ViewGroup;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.map.AbsAmapService;
import com.tuya.smart.map.AbsGoogleMapService;
import com.tuya.smart.map.bean.TuyaLatLonAddress;
import com.tuya.smart.map.mvp.model.IMapModel;
import com.tuya.smart.map.mvp.view.IMapView;

import java.util.List;

/**
 * A screen over a map: the map of the map service (Amap for users of country code 86, Google for
 * the others) fills it, and subclasses put their views in contentContainer. The chosen point comes
 * from the screen's intent, or else from locating the device.
 */
public abstract class BaseMapActivity extends BaseToolbarActionActivity implements IMapView, Handler.Callback {

    protected IMapModel mapModel;
    protected ViewGroup contentContainer;
    private SafeHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_base_activity);
        contentContainer = findViewById(R.id.map_content);
        handler = new SafeHandler(this, this);
        mapModel = createMapModel();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.map_container, mapModel.getFragment()).commitNow();
        }
        mapModel.restoreState(savedInstanceState);
    }

    private IMapModel createMapModel() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user != null && "86".equals(user.phoneCode)) {
            AbsAmapService amap = AppContextHolder.getService(AbsAmapService.class.getName());
            if (amap != null) {
                return amap.createMapModel(this, handler);
            }
        }
        AbsGoogleMapService google = AppContextHolder.getService(AbsGoogleMapService.class.getName());
        return google.createMapModel(this, handler);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setupListeners();
        if (savedInstanceState == null && isIntentLocationEmpty()) {
            mapModel.startLocating();
        }
    }

    /** Whether the intent gives no point to start from. */
    public abstract boolean isIntentLocationEmpty();

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapModel.saveState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapModel.stopLocating();
        mapModel.onDestroy();
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handleMessage(Message msg) {
        if (msg.what == BaseMapModel.MSG_LOCATION) {
            showLocation((String) msg.obj);
        } else if (msg.what == BaseMapModel.MSG_ADDRESSES) {
            hideProgress();
            showAddresses((List<TuyaLatLonAddress>) msg.obj);
        } else if (msg.what == BaseMapModel.MSG_EMPTY) {
            showEmpty();
        }
        return true;
    }

    @Override
    public void setupListeners() {
    }

    @Override
    public void showAddresses(List<TuyaLatLonAddress> addresses) {
    }

    @Override
    public void showEmpty() {
        hideProgress();
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public void showError(String errorMessage) {
        hideProgress();
        ToastUtils.showToast(this, errorMessage);
    }

    @Override
    public void showLocation(String address) {
        hideProgress();
    }

    @Override
    public void setSearchEnabled(boolean searchEnabled) {
    }

    @Override
    public void dismissDialog() {
        hideLoading();
    }
}
