package unnamed;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A camera setting screen: a toolbar with the title and the list of setting rows
 * ({@link #settingsLayout}), which the screen's presenter fills. The camera comes in the extra
 * "extra_camera_uuid". The row callbacks (tap, check, switch, slider) take the row's id.
 */
public abstract class BaseSettingActivity extends BaseToolbarActivity {

    /** The camera's device id, under the two names the screens use. */
    protected String mDevId;
    protected String devId;

    protected RecyclerView settingsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDevId = devId = getIntent().getStringExtra("extra_camera_uuid");
        setContentView(R.layout.camera_activity_setting_list);
        initToolbar();
        setTitle(getTitleText());
        setDisplayHomeAsUpEnabled();
        settingsLayout = findViewById(R.id.settings_list);
        settingsLayout.setLayoutManager(new LinearLayoutManager(this));
    }

    public String getTitleText() {
        return getSettingTitle();
    }

    public String getSettingTitle() {
        return "";
    }

    public abstract void onClick(String id);

    public abstract void onChecked(String id, boolean checked);

    public abstract void onSwitched(String id, boolean isChecked);

    public void onProgressChanged(String id, int progress) {
    }

    /** A tap on the third-party support row, with the row's text. */
    public void onThirdSupportClick(String detailText) {
    }

    public void showToast(int resId) {
        ToastUtils.showToast(this, resId);
    }
}
