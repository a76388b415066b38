/*
 * Map screen for picking a location, optionally a family's, and returning it to the caller as a
 * result. onCreate inflates the overlay into the base activity's content container; the search box
 * feeds mapModel.searchLocation while expanded, and tapping a result collapses the search and
 * selects that address in the model. Expanding and collapsing slide the toolbar, search box and
 * list vertically by the toolbar height. Save reads the model's LocationInfo, optionally routes a
 * family update, then returns coordinates and address parts.
 */
package com.tuya.smart.map.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.map.adapter.AddressAdapter;
import com.tuya.smart.map.bean.LocationInfo;
import com.tuya.smart.map.bean.TuyaLatLonAddress;
import com.tuya.smart.map.widget.MapAddressSearchView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ActivityCloser;
import unnamed.ActivityNavigator;
import unnamed.ActivityRouter;
import unnamed.BaseMapActivity;
import unnamed.R;
import unnamed.ResourceCompat;
import unnamed.ThemeManager;

public class GeneralMapActivity extends BaseMapActivity implements View.OnClickListener {

    private AddressAdapter addressAdapter;

    private MapAddressSearchView addressSearchView;
    private RecyclerView addressRecyclerView;
    private TextView locationTextView;
    /**
     * Last text shown by showLocation; the back action writes it back into the search box.
     */
    private String currentAddress;

    /**
     * True while the search is collapsed; text changes only trigger searches when false, and
     * translateViews reads it to pick the slide direction.
     */
    private boolean searchCollapsed = true;

    /**
     * Pixel distance the overlay views slide on expand or collapse.
     */
    private int toolbarHeight;
    private View toolbarView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbarHeight = getResources().getDimensionPixelOffset(R.dimen.toolbar_height);
        View view = LayoutInflater.from(this).inflate(R.layout.map_family_layout, contentContainer, false);
        toolbarView = view.findViewById(R.id.map_toolbar);
        locationTextView = view.findViewById(R.id.tv_show_location);
        Drawable drawable = ResourceCompat.getDrawable(this, R.drawable.map_show_location_pop);
        // Drawable.setTint exists only from API 21, so older devices keep the drawable's own
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable.setTint(ThemeManager.ThemeColors.getPrimaryColor());
        }
        ViewCompat.setBackground(locationTextView, drawable);
        // SRC_IN shows the tint only where the drawable has pixels, keeping its shape.
        ViewCompat.setBackgroundTintMode(locationTextView, PorterDuff.Mode.SRC_IN);
        ImageView imageView = view.findViewById(R.id.iv_location);
        addressSearchView = view.findViewById(R.id.edt_map_location);
        addressRecyclerView = view.findViewById(R.id.recycler_addresses);
        contentContainer.addView(view);
        imageView.setOnClickListener(this);
        setupToolbar();
        // Not focusable until the search icon is tapped; showKeyboard turns focus on and
        // resetSearch turns it off again.
        addressSearchView.setFocusable(false);
        addressAdapter = new AddressAdapter(new AddressAdapter.AddressItemClickListener() {
            @Override
            public void onAddressClicked(TuyaLatLonAddress address) {
                // Collapses the search, empties the list and hides the keyboard, then the model
                // takes the chosen address.
                resetSearch();
                mapModel.selectAddress(address);
            }
        });

        // With no point to show yet, the search box is made visible so one can be looked up.
        if (!mapModel.refreshMap()) {
            addressSearchView.setVisibility(View.VISIBLE);
        }

        addressSearchView.setOnClearListener(new MapAddressSearchView.OnClearListener() {
            @Override
            public void onClear() {
            }
        });

        LinearLayoutManager llm = new LinearLayoutManager(GeneralMapActivity.this);
        addressRecyclerView.setLayoutManager(llm);
        addressRecyclerView.setAdapter(addressAdapter);
    }

    /**
     * Missing extras default to 0, and the model is given the point either way. Returns false only
     * when both coordinates are nonzero: lat 30.5, lng 114.3 gives false, while lat 30.5 with lng
     * absent gives true.
     */
    @Override
    public boolean isIntentLocationEmpty() {
        Intent intent = GeneralMapActivity.this.getIntent();
        if (intent != null) {
            TuyaLatLonAddress address = new TuyaLatLonAddress();
            address.setLatitude(intent.getDoubleExtra("lat", 0L));
            address.setLongitude(intent.getDoubleExtra("lng", 0L));
            mapModel.selectAddress(address);
            if (address.getLongitude() != 0 && address.getLatitude() != 0)
                return false;
        }
        return true;
    }

    @Override
    public void setSearchEnabled(boolean searchEnabled) {

    }

    private void setupToolbar() {
        initToolbar();
        setDisplayHomeAsCancel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                ActivityCloser.close(GeneralMapActivity.this, 4);
            }
        }).setText(getString(R.string.cancel));
        // Only the title uses is_family_location; sending a family update on save depends on the
        // separate familyUpdate extra.
        boolean isFamilyLocation = getIntent().getBooleanExtra("is_family_location", false);
        if (isFamilyLocation) {
            setTitle(getString(R.string.family_location));
        } else {
            setTitle(getString(R.string.ty_map_title));
        }
        TextView textView = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                saveLocationResult();
            }
        });
        textView.setContentDescription(getString(R.string.map_auto_ok));
        textView.setText(getString(R.string.save));
        textView.setTextColor(getResources().getColor(R.color.uispecs_primary_color));
    }

    /**
     * An empty or null address hides the label bubble; the literal string "null" is swapped for a
     * localized positioning label. The final text is kept in currentAddress and put in the search
     * box with the cursor at its end.
     */
    @Override
    public void showLocation(String address) {
        super.showLocation(address);
        if (TextUtils.isEmpty(address)) {
            locationTextView.setVisibility(View.GONE);
        } else {
            if (address.equals("null")) {
                address = getString(R.string.ty_smart_positioning);
            }
            locationTextView.setVisibility(View.VISIBLE);
            locationTextView.setText(address);
        }
        currentAddress = address;
        addressSearchView.setText(address);
        if (!TextUtils.isEmpty(address)) {
            addressSearchView.setSelection(address.length());
        }
    }

    /**
     * Only the locate button is handled. From API 23 both fine and coarse location must be granted
     * at runtime; if either is missing, both are requested with request code 10 and this tap ends
     * there.
     */
    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        if (v.getId() == R.id.iv_location) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int checkFine = ResourceCompat.checkPermission(GeneralMapActivity.this,
                        Manifest.permission.ACCESS_FINE_LOCATION);
                int checkCoarse = ResourceCompat.checkPermission(GeneralMapActivity.this,
                        Manifest.permission.ACCESS_COARSE_LOCATION);
                if (checkFine != PackageManager.PERMISSION_GRANTED || checkCoarse != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(GeneralMapActivity.this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 10);
                    return;
                }
            }
            mapModel.hasLocation();
        }
    }

    /**
     * The geofence search prompt is set as the box's text, not as a hint.
     */
    @Override
    public void showEmpty() {
        super.showEmpty();
        addressSearchView.setText(getResources().getString(R.string.ty_geofence_search));
    }

    /**
     * Results are applied only while the search box shows its back icon; otherwise they are
     * dropped and the list keeps its contents.
     */
    @Override
    public void showAddresses(List<TuyaLatLonAddress> addresses) {
        if (addressSearchView.isBackIconShown()) {
            addressAdapter.setAddresses(addresses);
        }
    }

    /**
     * An empty address blocks saving with a one-button dialog. Otherwise the family update goes
     * out first, then the result is set with code 10001; null country, province or city become
     * empty strings, and address is known non-empty.
     */
    private void saveLocationResult() {
        LocationInfo info = mapModel.getLocationInfo();
        if (TextUtils.isEmpty(info.getAddress())) {
            FamilyDialogUtils.showSingleButtonDialog(this, getString(R.string.ty_simple_confirm_title), getString(R.string.can_not_locate), getString(R.string.ty_confirm), null);
            return;
        }

        sendFamilyUpdate();

        Intent data = new Intent();
        data.putExtra("lat", info.getLat());
        data.putExtra("lng", info.getLng());
        data.putExtra("country", info.getCountry() == null ? "" : info.getCountry());
        data.putExtra("province", info.getProvince() == null ? "" : info.getProvince());
        data.putExtra("city", info.getCity() == null ? "" : info.getCity());
        data.putExtra("address", info.getAddress());
        this.setResult(10001, data);
        ActivityNavigator.finish(this);
    }

    /**
     * Acts only when the familyUpdate extra is true, as set by the family_location_setting route.
     * Sends an update_family_location bundle with homeId (0 if absent), familyName and the same
     * location fields as the result, through the familyAction route.
     */
    private void sendFamilyUpdate() {
        LocationInfo info = mapModel.getLocationInfo();
        boolean familyUpdate = getIntent().getBooleanExtra("familyUpdate", false);
        if (familyUpdate) {
            Bundle bundle = new Bundle();
            bundle.putString("action", "update_family_location");
            bundle.putLong("homeId", getIntent().getLongExtra("homeId", 0L));
            bundle.putString("familyName", getIntent().getStringExtra("familyName"));
            bundle.putDouble("lat", info.getLat());
            bundle.putDouble("lng", info.getLng());
            bundle.putString("country", info.getCountry() == null ? "" : info.getCountry());
            bundle.putString("province", info.getProvince() == null ? "" : info.getProvince());
            bundle.putString("city", info.getCity() == null ? "" : info.getCity());
            bundle.putString("address", info.getAddress());
            ActivityRouter.open(ActivityRouter.build(GeneralMapActivity.this, "familyAction", bundle));
        }

    }

    @Override
    public void setupListeners() {
        super.setupListeners();

        addressSearchView.setOnLeftClickListener(new MapAddressSearchView.OnLeftClickListener() {
            @Override
            public void onBackClick() {
                addressSearchView.setText(currentAddress);
                resetSearch();
            }

            @Override
            public void onSearchIconClick() {
                if (addressSearchView.isBackIconShown()) {
                    return;
                }
                searchCollapsed = false;
                showKeyboard(GeneralMapActivity.this, addressSearchView);
                translateViews(toolbarHeight);
            }
        });

        addressSearchView.setOnTextChangeListener(new MapAddressSearchView.OnTextChangeListener() {
            @Override
            public void onTextChange(CharSequence s) {
                // Each change searches the full text while expanded; while collapsed, changes are
                // ignored.
                if (!searchCollapsed) {
                    mapModel.searchLocation(s.toString());
                }
            }
        });
    }

    /**
     * The flag is set before translateViews so the views slide back down; the box also loses
     * focusability, the list is emptied and the keyboard hidden.
     */
    private void resetSearch() {
        searchCollapsed = true;
        addressSearchView.setFocusable(false);
        addressAdapter.setAddresses(new ArrayList<TuyaLatLonAddress>());
        hideKeyboard(this);
        translateViews(toolbarHeight);
    }

    /**
     * Uses the decor view's window token, so it works whatever view has focus; a null activity or
     * missing input service does nothing.
     */
    public void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * After 200 ms on a Timer thread, switches to the UI thread to make the box focusable, focus
     * it and request the keyboard. The Timer is cancelled inside its one task so its thread ends;
     * context must be an Activity for the cast.
     */
    public void showKeyboard(final Context context, final EditText editText) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        editText.setFocusable(true);
                        editText.setFocusableInTouchMode(true);
                        editText.requestFocus();
                        InputMethodManager inputManager = (InputMethodManager) editText
                                .getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(editText, 0);
                    }
                });
            }
        }, 200);
    }

    /**
     * translationYBy adds to the current offset, so expands and collapses must alternate for the
     * views to return to rest. With a height of 56 px, expanding moves each view by -56 and
     * collapsing by +56; durations of 200, 150 and 100 ms make the list finish first.
     */
    public void translateViews(float requestHeight) {
        if (!searchCollapsed) {
            requestHeight = -requestHeight;
        }
        ViewPropertyAnimator toolbarAnimator = toolbarView.animate();
        toolbarAnimator.translationYBy(requestHeight);
        toolbarAnimator.setDuration(200);

        ViewPropertyAnimator searchAnimator = addressSearchView.animate();
        searchAnimator.translationYBy(requestHeight);
        searchAnimator.setDuration(150);

        ViewPropertyAnimator listAnimator = addressRecyclerView.animate();
        listAnimator.translationYBy(requestHeight);
        listAnimator.setDuration(100);
    }

    /**
     * True only when the view is an EditText and the touch is outside or on its edge in window
     * coordinates; null or any other view gives false. With left 0 and width 100, x 100 counts as
     * outside because the test is strict.
     */
    public boolean isTouchOutside(View view, MotionEvent event) {
        if (view instanceof EditText) {
            int[] leftTop = {0, 0};
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int right = left + view.getWidth();
            int bottom = top + view.getHeight();
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    /**
     * On ACTION_DOWN, a touch outside the focused EditText hides the keyboard before normal
     * dispatch. Other actions go to the window first and then to onTouchEvent, without calling the
     * superclass dispatchTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutside(v, event)) {
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (im != null)
                    im.hideSoftInputFromWindow(((null != v) ? v.getWindowToken() : null), 0);
            }
            return super.dispatchTouchEvent(event);
        }
        return getWindow().superDispatchTouchEvent(event) || onTouchEvent(event);
    }

}
