package unnamed;

import android.app.Activity;

import com.tuya.smart.map.bean.TuyaLatLonPoint;
import com.tuya.smart.map.callback.OnTuyaGeocodeSearchListener;

import java.util.List;

/**
 * The address geocoder as panels call it.
 */
public class GeocodeHelper extends AddressGeocoder {

    public void searchAddress(Activity activity, List<TuyaLatLonPoint> points, OnTuyaGeocodeSearchListener listener) {
        geocodeAddresses(activity, points, listener);
    }
}
