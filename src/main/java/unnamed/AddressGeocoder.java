package unnamed;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.tuya.smart.map.bean.TuyaLatLonAddress;
import com.tuya.smart.map.bean.TuyaLatLonPoint;
import com.tuya.smart.map.callback.OnTuyaGeocodeSearchListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Finds addresses through the platform's geocoder: the address of a point, and the places that a
 * text names. An empty list when the geocoder knows none or cannot be reached.
 */
public class AddressGeocoder {

    static TuyaLatLonAddress toAddress(Address found) {
        TuyaLatLonAddress address = new TuyaLatLonAddress();
        address.setLatitude(found.getLatitude());
        address.setLongitude(found.getLongitude());
        address.setCountry(found.getCountryName());
        address.setProvince(found.getAdminArea());
        address.setCity(found.getLocality());
        address.subAddress = found.getSubLocality();
        address.setAddress(found.getMaxAddressLineIndex() >= 0 ? found.getAddressLine(0) : found.getFeatureName());
        return address;
    }

    static List<TuyaLatLonAddress> fromPoint(Context context, double lat, double lng) {
        try {
            return convert(new Geocoder(context, Locale.getDefault()).getFromLocation(lat, lng, 1));
        } catch (IOException | IllegalArgumentException e) {
            return new ArrayList<>();
        }
    }

    static List<TuyaLatLonAddress> fromName(Context context, String name) {
        try {
            return convert(new Geocoder(context, Locale.getDefault()).getFromLocationName(name, 10));
        } catch (IOException | IllegalArgumentException e) {
            return new ArrayList<>();
        }
    }

    private static List<TuyaLatLonAddress> convert(List<Address> found) {
        List<TuyaLatLonAddress> list = new ArrayList<>();
        if (found != null) {
            for (Address address : found) {
                list.add(toAddress(address));
            }
        }
        return list;
    }

    /**
     * The address of each point, in order, off the calling thread; fails when one has none.
     */
    public void geocodeAddresses(final Activity activity, final List<TuyaLatLonPoint> points,
                                 final OnTuyaGeocodeSearchListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<TuyaLatLonAddress> addresses = new ArrayList<>();
                for (TuyaLatLonPoint point : points) {
                    List<TuyaLatLonAddress> found = fromPoint(activity, point.latitude, point.longitude);
                    if (found.isEmpty()) {
                        addresses.clear();
                        break;
                    }
                    addresses.add(found.get(0));
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (addresses.isEmpty()) {
                            listener.onSearchFailed();
                        } else {
                            listener.onSearchSucceeded(addresses);
                        }
                    }
                });
            }
        }).start();
    }
}
