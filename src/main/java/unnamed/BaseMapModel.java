package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.map.bean.LocationInfo;
import com.tuya.smart.map.bean.TuyaLatLonAddress;
import com.tuya.smart.map.mvp.model.IMapModel;

import java.util.List;

/**
 * The location chosen on a map screen. A chosen point is shown on the map and its address looked
 * up; a search lists the places the text names; locating takes the device's last known position.
 * Results go to the screen through its handler (see {@link BaseMapActivity}).
 */
public abstract class BaseMapModel implements IMapModel {
    public static final int MSG_LOCATION = 1;
    public static final int MSG_ADDRESSES = 2;
    public static final int MSG_EMPTY = 3;

    protected final Context context;
    private final SafeHandler handler;
    private volatile LocationInfo info = new LocationInfo();
    private volatile boolean searching;

    protected BaseMapModel(Context context, SafeHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    /** Moves the map to the point. */
    protected abstract void moveMap(double lat, double lng);

    @Override
    public void saveState(Bundle outState) {
        outState.putDouble("map_lat", info.getLat());
        outState.putDouble("map_lng", info.getLng());
    }

    @Override
    public void restoreState(Bundle state) {
        if (state != null && state.containsKey("map_lat")) {
            TuyaLatLonAddress address = new TuyaLatLonAddress();
            address.setLatitude(state.getDouble("map_lat"));
            address.setLongitude(state.getDouble("map_lng"));
            selectAddress(address);
        }
    }

    @Override
    public void clearAddress() {
        info = new LocationInfo();
    }

    /** Locates the device; false when it has no known position. */
    @Override
    public boolean hasLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (last == null || fix.getTime() > last.getTime())) {
                    last = fix;
                }
            }
        } catch (SecurityException e) {
            last = null;
        }
        if (last == null) {
            handler.sendEmptyMessage(MSG_EMPTY);
            return false;
        }
        TuyaLatLonAddress address = new TuyaLatLonAddress();
        address.setLatitude(last.getLatitude());
        address.setLongitude(last.getLongitude());
        selectAddress(address);
        return true;
    }

    @Override
    public LocationInfo getLocationInfo() {
        return info;
    }

    /**
     * Takes the point, with its address when it has one, else the address looked up for it; a
     * point of 0 in either coordinate is no point.
     */
    @Override
    public void selectAddress(final TuyaLatLonAddress address) {
        final LocationInfo chosen = new LocationInfo();
        chosen.setLat(address.getLatitude());
        chosen.setLng(address.getLongitude());
        info = chosen;
        if (address.getLatitude() == 0 || address.getLongitude() == 0) {
            return;
        }
        moveMap(address.getLatitude(), address.getLongitude());
        if (!TextUtils.isEmpty(address.getAddress())) {
            show(chosen, address);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<TuyaLatLonAddress> found = AddressGeocoder.fromPoint(context, address.getLatitude(), address.getLongitude());
                if (chosen != info) {
                    return;
                }
                show(chosen, found.isEmpty() ? address : found.get(0));
            }
        }).start();
    }

    private void show(LocationInfo chosen, TuyaLatLonAddress address) {
        chosen.setCountry(address.getCountry());
        chosen.setProvince(address.getProvince());
        chosen.setCity(address.getCity());
        chosen.setAddress(address.getAddress());
        handler.obtainMessage(MSG_LOCATION, String.valueOf(address.getAddress())).sendToTarget();
    }

    @Override
    public boolean refreshMap() {
        if (info.getLat() == 0 || info.getLng() == 0) {
            return false;
        }
        moveMap(info.getLat(), info.getLng());
        return true;
    }

    @Override
    public boolean isSearching() {
        return searching;
    }

    @Override
    public void searchLocation(final String locText) {
        if (TextUtils.isEmpty(locText)) {
            return;
        }
        searching = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<TuyaLatLonAddress> found = AddressGeocoder.fromName(context, locText);
                searching = false;
                handler.obtainMessage(MSG_ADDRESSES, found).sendToTarget();
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        handler.destroy();
    }

    @Override
    public void startLocating() {
        hasLocation();
    }

    @Override
    public void stopLocating() {
    }

    @Override
    public void release() {
        handler.destroy();
    }
}
