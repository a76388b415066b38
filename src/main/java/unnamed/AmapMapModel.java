package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.LatLng;
import com.tuya.smart.android.common.utils.SafeHandler;

/**
 * The chosen location on an Amap map.
 */
public class AmapMapModel extends BaseMapModel {

    private final SupportMapFragment fragment = SupportMapFragment.newInstance();

    public AmapMapModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    protected void moveMap(double lat, double lng) {
        fragment.getMap().moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lng)));
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }
}
