package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * One switch of a device on the multi-control screen: as a page of the switch pager its name, as
 * a page of the list below the switches of other devices that follow it.
 */
public class MultiSwitchFragment extends Fragment {

    static MultiSwitchFragment create(String devId, String dpId, String name, boolean followers) {
        MultiSwitchFragment fragment = new MultiSwitchFragment();
        Bundle args = new Bundle();
        args.putString("devId", devId);
        args.putString("dpId", dpId);
        args.putString("name", name);
        args.putBoolean("followers", followers);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.panel_multi_switch_page, container, false);
        final Bundle args = getArguments();
        if (!args.getBoolean("followers")) {
            ((TextView) view.findViewById(R.id.tv_panel_switch_name)).setText(args.getString("name"));
            return view;
        }
        view.findViewById(R.id.tv_panel_switch_name).setVisibility(View.GONE);
        TuyaHomeSdk.getDeviceMultiControlInstance().getSwitchGroup(args.getString("devId"), args.getString("dpId"),
                new ITuyaResultCallback<List<String>>() {
                    @Override
                    public void onSuccess(List<String> followers) {
                        LinearLayout list = view.findViewById(R.id.ll_panel_switch_followers);
                        for (String follower : followers) {
                            String devId = follower.substring(0, follower.lastIndexOf('/'));
                            DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                            String name = SettingLinkPresenter.switchNames(devId).get(follower.substring(follower.lastIndexOf('/') + 1));
                            TextView row = new TextView(view.getContext());
                            row.setPadding(32, 24, 32, 24);
                            row.setText((device == null ? devId : device.getName()) + (name == null ? "" : " · " + name));
                            list.addView(row);
                        }
                        view.findViewById(R.id.tv_panel_switch_empty).setVisibility(followers.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        ToastUtils.showToast(view.getContext(), errorMessage);
                    }
                });
        return view;
    }
}
