package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.tuya.smart.android.common.utils.SafeHandler;

/**
 * The chosen location on a Google map.
 */
public class GoogleMapModel extends BaseMapModel {

    private final SupportMapFragment fragment = SupportMapFragment.newInstance();

    public GoogleMapModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    protected void moveMap(final double lat, final double lng) {
        fragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lng)));
            }
        });
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }
}
