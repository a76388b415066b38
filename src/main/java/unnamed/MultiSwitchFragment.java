package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.control.activity.DevMultiSmartDevicesActivity;
import com.tuya.smart.control.adapter.PanelDeviceSwitvhAdapter;
import com.tuya.smart.control.bean.GroupExprBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * One switch of a device on the multi-control screen: as a page of the switch pager its name, as
 * a page of the list below it and the switches of other devices that follow it, and an add step: a device
 * is chosen (DevMultiSmartDevicesActivity, request 1002), then one of its switches, which then
 * follows this one.
 */
public class MultiSwitchFragment extends Fragment {

    private final ArrayList<String> followerDevIds = new ArrayList<>();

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
            view.findViewById(R.id.btn_panel_switch_add).setVisibility(View.GONE);
            return view;
        }
        view.findViewById(R.id.tv_panel_switch_name).setVisibility(View.GONE);
        view.findViewById(R.id.btn_panel_switch_add).setOnClickListener(v ->
                DevMultiSmartDevicesActivity.start(this, args.getString("devId"), new ArrayList<>(followerDevIds)));
        loadFollowers(view);
        return view;
    }

    /** Row 0 is this switch, then the switches of other devices that follow it. */
    private void loadFollowers(final View view) {
        final Bundle args = getArguments();
        TuyaHomeSdk.getDeviceMultiControlInstance().getSwitchGroup(args.getString("devId"), args.getString("dpId"),
                new ITuyaResultCallback<List<String>>() {
                    @Override
                    public void onSuccess(List<String> followers) {
                        List<GroupExprBean.GroupDetailBean> members = new ArrayList<>();
                        members.add(new GroupExprBean.GroupDetailBean(args.getString("devId"), args.getString("name")));
                        followerDevIds.clear();
                        for (String follower : followers) {
                            String devId = follower.substring(0, follower.lastIndexOf('/'));
                            String dpId = follower.substring(follower.lastIndexOf('/') + 1);
                            followerDevIds.add(devId);
                            if (TuyaHomeSdk.getDataInstance().getDeviceBean(devId) != null) {
                                members.add(new GroupExprBean.GroupDetailBean(devId, SettingLinkPresenter.switchNames(devId).get(dpId)));
                            }
                        }
                        RecyclerView list = view.findViewById(R.id.rv_panel_switch_followers);
                        if (list.getAdapter() == null) {
                            list.setLayoutManager(new LinearLayoutManager(view.getContext()));
                            list.setAdapter(new PanelDeviceSwitvhAdapter(view.getContext()));
                        }
                        ((PanelDeviceSwitvhAdapter) list.getAdapter()).setItems(members);
                        view.findViewById(R.id.tv_panel_switch_empty).setVisibility(followers.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        ToastUtils.showToast(view.getContext(), errorMessage);
                    }
                });
    }

    /** The switch picked through the device chooser joins this switch's group. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 1002 || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Bundle args = getArguments();
        TuyaHomeSdk.getDeviceMultiControlInstance().linkSwitches(args.getString("devId"), args.getString("dpId"),
                data.getStringExtra("devId"), data.getStringExtra("dpId"), new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        ToastUtils.showToast(getContext(), error);
                    }

                    @Override
                    public void onSuccess() {
                        if (getView() != null) {
                            loadFollowers(getView());
                        }
                    }
                });
    }
}
