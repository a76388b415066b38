/*
 * Drives a camera panel's bottom section, which has a cloud-storage tab, a pan/tilt/zoom control
 * tab, a saved-position tab and a cruise tab, and forwards every user action to a
 * CameraCloudPlatformPresenter. The presenter reports results back through the
 * ICameraCloudPlatformView callbacks, which toggle section visibility, refill the motion-event and
 * saved-point lists, and mirror switch states. Views are bound in onCreateView, but the presenter
 * is only created in onActivityCreated, before listeners are attached, so view callbacks that
 * reach the presenter depend on that order. Shared state such as the point list, the last cruise
 * status string, the cruise mode and the storage-failed flag is written by presenter callbacks and
 * read by click handlers.
 */
package com.tuya.smart.camera.blackpanel.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.camera.base.bean.TimeRangeBean;
import com.tuya.smart.camera.blackpanel.activity.CameraPanelActivity;
import com.tuya.smart.camera.blackpanel.adapter.CameraCloudMotionAdapter;
import com.tuya.smart.camera.blackpanel.adapter.CameraCloudPlatformPointAdapter;
import com.tuya.smart.camera.blackpanel.bean.CameraCloudPlatformError;
import com.tuya.smart.camera.blackpanel.bean.CameraCruiseTimeBean;
import com.tuya.smart.camera.blackpanel.bean.CloudPlatformPointsBean;
import com.tuya.smart.camera.blackpanel.view.ICameraCloudPlatformView;
import com.tuya.smart.camera.blackpanel.view.RecordDialogConfirmCallback;
import com.tuya.smart.camera.middleware.cloud.CloudUtils;
import com.tuya.smart.camera.uiview.utils.DensityUtil;
import com.tuya.smart.camera.uiview.utils.GallerySnapHelper;
import com.tuya.smart.camera.uiview.view.NewUIPTZControlView;
import com.tuya.smart.camera.uiview.view.PullRefreshRecyclerView;
import com.tuya.smart.camera.uiview.view.ToastUtil;
import com.tuya.smart.camera.utils.RXClickUtils;
import com.tuya.smart.uispecs.component.SwitchButton;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.CameraNavigator;
import unnamed.R;
import unnamed.CameraCloudPlatformPresenter;
import unnamed.ZoomType;
import unnamed.CruiseModeEnum;
import unnamed.CruiseStatus;
import unnamed.CruiseTimeEnum;
import unnamed.PtzDirection;
import unnamed.ViewVisibilityAnimator;
import unnamed.AppContextHolder;
import unnamed.TimeZoneUtils;
import unnamed.LoadingDialogUtil;

/**
 * Tab selection works by index. textViews and layouts are filled in the same order (storage,
 * control, collection, cruise), so index i of one always pairs with index i of the other.
 */
public class CameraCloudPlatformFragment extends Fragment implements ICameraCloudPlatformView, RXClickUtils.IRxCallback {
    private RelativeLayout rootLayout;
    private LinearLayout layoutEmpty;
    private Button btPurchase;
    private LinearLayout layoutMotionEmpty;
    private TextView tvMotionEmpty;
    private Button btViewStorage;
    private RelativeLayout layoutMotion;
    private PullRefreshRecyclerView rvMotionTime;
    private TextView tvOverWarning;
    private CameraCloudMotionAdapter motionAdapter;
    private LinearLayout layoutControl;
    private ImageView mIvBefore12x;
    private ImageView mIv12x;
    private NewUIPTZControlView mPtzControl;
    private ImageView mIvAdd;
    private TextView mTvPointEmpty;
    private RelativeLayout mLayoutPoint;
    private ImageView mIvEdit;
    private RecyclerView mRvPoint;
    /**
     * Created once in initData and handed to pointAdapter. showCloudPlatformPoints refills this
     * same instance, and cruise and add-point checks read its size.
     */
    private List<CloudPlatformPointsBean> points;
    private CameraCloudPlatformPointAdapter pointAdapter;
    private RelativeLayout mLayoutPatrol;
    private SwitchButton mSbPatrolWay;
    private RelativeLayout mLayoutCruise;
    private SwitchButton mSbCruise;
    private LinearLayout mLayoutCruiseEnable;
    private LinearLayout mLayoutCruiseMode;
    private TextView tvCruiseMode;
    private LinearLayout mLayoutCruiseTime;
    private TextView tvCruiseTime;
    private LinearLayout mLayoutBottom;

    private TextView tvMotion;
    private TextView tvPoint;
    private TextView tvCollection;
    private TextView tvCruise;

    /**
     * The four bottom tab labels, in the order added by initBottomViews. selectTab relies on this
     * order.
     */
    private List<TextView> textViews = new ArrayList<>();
    /**
     * The four section containers, in the order bindViews calls the init methods. Changing that
     * call order changes which section each tab shows.
     */
    private List<RelativeLayout> layouts = new ArrayList<>();
    private CameraCloudPlatformPresenter presenter;
    private String deviceId;
    private CameraCloudPlatformCollectionEditFragment cameraCloudPlatformCollectionEditFragment;
    /**
     * Last cruise status string pushed by showCloudPlatformDate. rxOnClick compares it with the
     * cruise status dp values to block editing or adding points while a cruise runs.
     */
    private String cameraMemoryStatus = "0";
    /**
     * Set only by showCruiseMode. It stays null until the presenter reports a mode, so the
     * memory-cruise point checks pass until then.
     */
    private CruiseModeEnum cruiseModel;

    /**
     * Set by showCloudPlatformCount. When true, the storage button retries loading instead of
     * opening playback.
     */
    private boolean storageFailed;

    /**
     * The device id travels in the arguments bundle under "deviceId". initMotionList and initData
     * both read it back from there.
     */
    public static CameraCloudPlatformFragment newInstance(String deviceId) {
        CameraCloudPlatformFragment fragment = new CameraCloudPlatformFragment();
        Bundle args = new Bundle();
        args.putString("deviceId", deviceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.camera_fragment_cloud_platform, container, false);
        //拦截触摸事件，防止点击穿透
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return true;
            }
        });
        bindViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        bindListeners();
    }

    /**
     * Binds the sections in a fixed order that also fixes the layouts list order, then shrinks the
     * PTZ pad once after the first layout pass if space is short.
     */
    private void bindViews(View view) {
        rootLayout = view.findViewById(R.id.cloud_platform_root);
        initStorageViews(view);
        initControlViews(view);
        initCollectionViews(view);
        initCruiseViews(view);
        initBottomViews(view);
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Height left above the bottom tab bar. The pad is only resized when this is under
                // 180dp. It is clamped to at least 120dp, and the pad side is set to that value
                // minus 20px. For example, at density 2 with a 500px root and a 200px bar, the
                // space is 300px: 300 is below 360 and at least 240, so the pad becomes 280px
                // square.
                int heightAE = rootLayout.getHeight() - mLayoutBottom.getHeight();
                if (heightAE < DensityUtil.dip2px(180)) {
                    //空间不足时缩小云台控制盘
                    int heightGoal = heightAE < DensityUtil.dip2px(120) ? DensityUtil.dip2px(120) : heightAE;
                    ViewGroup.LayoutParams params = mPtzControl.getLayoutParams();
                    params.width = heightGoal - 20;
                    params.height = heightGoal - 20;
                    mPtzControl.setLayoutParams(params);
                    mPtzControl.requestLayout();
                }
                // Removing the listener makes the resize run only once. Without it, every later
                // layout pass would shrink the pad again.
                rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void initStorageViews(View view) {
        RelativeLayout sectionStorage = view.findViewById(R.id.fragment_cloud_platform_storage_layout);
        layoutEmpty = view.findViewById(R.id.camera_cloud_storage_empty);
        btPurchase = view.findViewById(R.id.btn_purchase);
        layoutMotionEmpty = view.findViewById(R.id.camera_cloud_storage_null);
        tvMotionEmpty = view.findViewById(R.id.storage_no_data);
        btViewStorage = view.findViewById(R.id.btn_view_storage);
        layoutMotion = view.findViewById(R.id.camera_cloud_storage_content);
        rvMotionTime = view.findViewById(R.id.camera_cloud_more_motion);
        tvOverWarning = view.findViewById(R.id.camera_cloud_over_warning);
        initMotionList();
        layouts.add(sectionStorage);
    }

    /**
     * Runs from onCreateView, before initData sets deviceId, so it reads the id from the arguments
     * itself to build the adapter.
     */
    private void initMotionList() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvMotionTime.setLayoutManager(manager);
        if (TextUtils.isEmpty(deviceId) && getArguments() != null) {
            deviceId = getArguments().getString("deviceId");
        }
        motionAdapter = new CameraCloudMotionAdapter(getActivity(), deviceId);
        rvMotionTime.setAdapter(motionAdapter);
        GallerySnapHelper snapHelper = new GallerySnapHelper();
        snapHelper.attachToRecyclerView(rvMotionTime);
        rvMotionTime.setOnRefreshListener(new PullRefreshRecyclerView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // presenter is looked up when the pull happens, not when the listener is made, so
                // this only works after onActivityCreated has run.
                presenter.refreshCloudStorage();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    private void initControlViews(View view) {
        RelativeLayout sectionControl = view.findViewById(R.id.fragment_cloud_platform_control_layout);
        layoutControl = view.findViewById(R.id.cloud_platform_control);
        mIvBefore12x = view.findViewById(R.id.cloud_platform_control_enlarge);
        mIv12x = view.findViewById(R.id.cloud_platform_control_shrink);
        mPtzControl = view.findViewById(R.id.ptz_control);
        mIvAdd = view.findViewById(R.id.cloud_platform_add);
        // Disabled until initData confirms the device supports memory points.
        mIvAdd.setEnabled(false);
        layouts.add(sectionControl);
    }

    private void initCollectionViews(View view) {
        RelativeLayout sectionCollection = view.findViewById(R.id.fragment_cloud_platform_collection_layout);
        mTvPointEmpty = view.findViewById(R.id.preinstall_empty);
        mLayoutPoint = view.findViewById(R.id.preinstall_Rl);
        mIvEdit = view.findViewById(R.id.preinstall_edit);
        mRvPoint = view.findViewById(R.id.preinstall_rv);
        layouts.add(sectionCollection);
    }

    private void initCruiseViews(View view) {
        RelativeLayout sectionCruise = view.findViewById(R.id.fragment_cloud_platform_cruise_layout);
        mLayoutPatrol = view.findViewById(R.id.moving_track_rl);
        mSbPatrolWay = view.findViewById(R.id.moving_track_switch);
        mLayoutCruise = view.findViewById(R.id.cruise_rl);
        mSbCruise = view.findViewById(R.id.cruise_switch);
        mLayoutCruiseEnable = view.findViewById(R.id.cruise_ll);
        mLayoutCruiseMode = view.findViewById(R.id.cruise_panorama);
        tvCruiseMode = view.findViewById(R.id.cruise_model_set);
        mLayoutCruiseTime = view.findViewById(R.id.cruise_time);
        tvCruiseTime = view.findViewById(R.id.cruise_time_set);
        layouts.add(sectionCruise);
    }

    private void initBottomViews(View view) {
        mLayoutBottom = view.findViewById(R.id.fragment_bottom);
        tvMotion = view.findViewById(R.id.cloud_platform_storage);
        tvPoint = view.findViewById(R.id.cloud_platform_point);
        tvCollection = view.findViewById(R.id.cloud_platform_collection);
        tvCruise = view.findViewById(R.id.cloud_platform_cruise);
        textViews.add(tvMotion);
        textViews.add(tvPoint);
        textViews.add(tvCollection);
        textViews.add(tvCruise);
        // Every tab except storage starts disabled. setCloudPlatformEditable turns them on or off
        // later.
        tvPoint.setEnabled(false);
        tvCollection.setEnabled(false);
        tvCruise.setEnabled(false);
    }

    /**
     * Creates the presenter and decides which tabs and controls exist from the device capabilities
     * it reports. The rest of the fragment cannot call the presenter before this has run.
     */
    private void initData() {
        assert getArguments() != null;
        deviceId = getArguments().getString("deviceId");
        presenter = new CameraCloudPlatformPresenter(getContext(), deviceId, this);
        if (presenter.isSupportCloudPlatform()) {
            mLayoutBottom.setVisibility(View.VISIBLE);
            tvMotion.setSelected(true);
            // With storage only, the add button, collection tab and cruise tab are hidden, and no
            // PTZ status or points are requested.
            if (presenter.isOnlyCloudStorage()) {
                mIvAdd.setVisibility(View.GONE);
                tvCollection.setVisibility(View.GONE);
                tvCruise.setVisibility(View.GONE);
            } else {
                // Devices with PTZ open on the control section: index 1 pairs the point tab with
                // the control layout.
                selectTab(1);
                presenter.requestPtzStatus();
                if (presenter.isSupportMemoryPoint()) {
                    mIvAdd.setVisibility(View.VISIBLE);
                    mIvAdd.setEnabled(true);
                    tvCollection.setVisibility(View.VISIBLE);
                    // The reply arrives through showCloudPlatformPoints or showCloudPlatformError,
                    // both of which write into points.
                    presenter.requestMemoryPoints();
                } else {
                    mIvAdd.setVisibility(View.GONE);
                    tvCollection.setVisibility(View.GONE);
                }
                // The cruise tab appears if either cruise or motion tracking is supported. Each
                // row inside it is then shown only for its own feature.
                tvCruise.setVisibility(presenter.isSupportCruise() || presenter.isSupportMotionTracking() ? View.VISIBLE : View.GONE);
                mLayoutPatrol.setVisibility(presenter.isSupportMotionTracking() ? View.VISIBLE : View.GONE);
                mLayoutCruise.setVisibility(presenter.isSupportCruiseSwitch() ? View.VISIBLE : View.GONE);
            }
            layoutControl.setVisibility(presenter.isSupportZoom() ? View.VISIBLE : View.GONE);
        } else {
            mLayoutBottom.setVisibility(View.GONE);
        }
        points = new ArrayList<>();
        pointAdapter = new CameraCloudPlatformPointAdapter(getContext(), points);
        // Saved positions are shown four per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        mRvPoint.setLayoutManager(layoutManager);
        mRvPoint.setAdapter(pointAdapter);
    }

    /**
     * Wires every control to the presenter. It must run after initData because several listeners
     * use presenter and pointAdapter.
     */
    private void bindListeners() {
        RXClickUtils.clicks(btPurchase, this);
        RXClickUtils.clicks(btViewStorage, this);
        tvOverWarning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                presenter.gotoPurchase();
            }
        });
        motionAdapter.setOnItemClickListener(new CameraCloudMotionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TimeRangeBean bean, int position) {
                // Items with no time range are ignored. Otherwise the click is throttled, and
                // playback at the item's start time opens only when the host is
                // CameraPanelActivity and the user confirms.
                if (bean == null) {
                    return;
                }
                RXClickUtils.throttleClick(new RXClickUtils.IViewClick() {
                    @Override
                    public void run() {
                        if (getActivity() instanceof CameraPanelActivity) {
                            ((CameraPanelActivity) getActivity()).confirmRecordThen(new RecordDialogConfirmCallback() {
                                @Override
                                public void onConfirm() {
                                    CameraNavigator.openCloudPlayback(getActivity(), deviceId, bean.getStartTime(), false);
                                }
                            });
                        }
                    }
                });

            }
        });
        tvMotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                selectTab(0);
            }
        });
        tvPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                selectTab(1);
            }
        });
        tvCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                selectTab(2);
            }
        });
        tvCruise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                selectTab(3);
            }
        });

        RXClickUtils.clicks(mIvEdit, this);
        mIvBefore12x.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Holding the button zooms and releasing it stops. Returning true for ACTION_DOWN
                // is what makes Android deliver the later UP or CANCEL, so stopZoom is reached.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        presenter.startZoom(ZoomType.ENLARGE);
                        break;
                    // CANCEL also stops the zoom, so a gesture taken over by a parent does not
                    // leave the camera zooming.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        presenter.stopZoom();
                        break;
                }
                return true;
            }
        });
        mIv12x.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        presenter.startZoom(ZoomType.SHRINK);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        presenter.stopZoom();
                        break;
                }
                return true;
            }
        });

        // Each direction callback starts continuous movement, and lifting the finger stops it,
        // much like the zoom buttons.
        mPtzControl.setOnPTZTouchLisenter(new NewUIPTZControlView.OnPTZTouchLisenter() {
            @Override
            public void onLeft() {
                presenter.startPtz(PtzDirection.LEFT);
            }

            @Override
            public void onRight() {
                presenter.startPtz(PtzDirection.RIGHT);
            }

            @Override
            public void onUp() {
                presenter.startPtz(PtzDirection.UP);
            }

            @Override
            public void onDown() {
                presenter.startPtz(PtzDirection.DOWN);
            }

            @Override
            public void onTouchEventUp() {
                presenter.stopPtz();
            }
        });

        RXClickUtils.clicks(mIvAdd, this);
        pointAdapter.setOnItemClickListener(new CameraCloudPlatformPointAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CloudPlatformPointsBean bean) {
                moveToPoint(bean);
            }
        });
        // User toggles go straight to the presenter. State that comes back from the device is
        // applied through setCloudPlatformVisible.
        mSbPatrolWay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ViewTrackerAgent.onCheckedChanged(buttonView, isChecked);
                presenter.setMotionTracking(isChecked);
            }
        });
        mSbCruise.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ViewTrackerAgent.onCheckedChanged(buttonView, isChecked);
                presenter.setCruiseSwitch(isChecked);
            }
        });
        // Memory cruise needs at least two saved positions. With fewer, for example one point, a
        // toast is shown and the mode is switched back to full cruise instead of opening the
        // picker. Otherwise the picker gets the current point count.
        mLayoutCruiseMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                //位置巡航至少需要2个点位，否则切回全景巡航
                if (cruiseModel == CruiseModeEnum.MEMORY_CURISE && points.size() < 2) {
                    ToastUtil.showToast(getActivity(), R.string.ipc_errmsg_cruise_memorypint_limit);
                    presenter.setCruiseMode(CruiseModeEnum.FULL_CURISE);
                } else {
                    CameraCruiseModelFragment
                            .newInstance(deviceId, points.size())
                            .show(getChildFragmentManager(), "cruiseModelFragment");
                }
            }
        });
        mLayoutCruiseTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                CameraCruiseTimeFragment.newInstance(deviceId)
                        .show(getChildFragmentManager(), "cruiseTimeFragment");
            }
        });
    }

    /**
     * Selects the label at index which and shows only the matching section. An index outside 0 to
     * 3 clears the selection and hides all four sections.
     */
    private void selectTab(int which) {
        for (int i = 0; i < textViews.size(); i++) {
            textViews.get(i).setSelected(which == i);
        }
        for (int i = 0; i < layouts.size(); i++) {
            layouts.get(i).setVisibility(which == i ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void onDestroy() {
        // presenter is null if the fragment is destroyed before onActivityCreated ran.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void showCloudPlatformLoading() {
        tvOverWarning.setVisibility(View.GONE);
    }

    private void moveToPoint(CloudPlatformPointsBean bean) {
        presenter.moveToMemoryPoint(bean);
    }

    /**
     * Mode 1 means adding, so there is no previous name, rename key or position.
     */
    public void showAddPointDialog(String message) {
        showPointNameDialog(1, message, "", "", 0);
    }

    /**
     * Mode 1 adds a point with the entered name. Any other mode renames the point identified by
     * message and position. hint is the dialog hint and preName the prefilled text.
     */
    public void showPointNameDialog(int mode, String hint, String preName, String message, int position) {
        if (getContext() == null) {
            return;
        }
        FamilyDialogUtils.showSaveDialogWithHints(getContext(), hint, "", preName, "", getString(R.string.ty_confirm),
                getString(R.string.ty_cancel), new FamilyDialogUtils.SaveListener() {
                    @Override
                    public boolean onSave(String pName) {
                        // Accepted names are 1 to 10 characters. Longer or empty names only
                        // produce a toast, and nothing is sent.
                        if (pName.length() > 10) {
                            ToastUtil.showToast(getContext(), R.string.ipc_memory_point_name_length_limit);
                        } else if (pName.length() == 0) {
                            ToastUtil.showToast(getContext(), R.string.ipc_memory_point_name_is_null);
                        } else {
                            // The loading indicator shown here is hidden by
                            // showCloudPlatformPoints or showCloudPlatformError when the presenter
                            // answers.
                            LoadingDialogUtil.showLoading(getActivity(), "...");
                            if (mode == 1) {
                                presenter.addMemoryPoint(pName);
                            } else {
                                presenter.renameMemoryPoint(pName, message, position);
                            }
                        }
                        return false;
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    public void showCloudPlatformPoints(List<CloudPlatformPointsBean> beans) {
        // The list is cleared and refilled in place because pointAdapter was built around this
        // instance, and the cruise and add checks read its size.
        points.clear();
        points.addAll(beans);
        pointAdapter.notifyDataSetChanged();
        if (points.size() > 0) {
            mTvPointEmpty.setVisibility(View.GONE);
            mLayoutPoint.setVisibility(View.VISIBLE);
        } else {
            mTvPointEmpty.setVisibility(View.VISIBLE);
            mLayoutPoint.setVisibility(View.GONE);
        }
        if (LoadingDialogUtil.isShowing()) {
            LoadingDialogUtil.hideLoading();
        }
    }

    @Override
    public void showCloudPlatformError(CameraCloudPlatformError error) {
        if (getActivity() == null) {
            return;
        }
        if (error != null) {
            CameraCloudPlatformError.DataBean bean = error.getData();
            if (error.getType() == 1 && bean != null && bean.getError() == 0) {
                if (getActivity() instanceof CameraPanelActivity) {
                    // The flag is cleared right after use, so one request causes exactly one
                    // preview refresh.
                    if (presenter.isNeedRefreshPreview()) {
                        ((CameraPanelActivity) getActivity()).refreshPreview();
                        presenter.setNeedRefreshPreview(false);
                    }
                }
                presenter.requestMemoryPoints();
            }
            if (error.getType() == 2 && bean != null) {
                int err = bean.getError();
                if (err == 10003) {
                    if (presenter.isShowErrorToast()) {
                        ToastUtil.showToast(getActivity(), R.string.ipc_errmsg_del_memory_point_num_limit);
                    }
                } else if (err == 10002) {
                    if (presenter.isShowErrorToast()) {
                        ToastUtil.showToast(getActivity(), R.string.ipc_errmasg_add_memory_point_cruise);
                    }
                } else if (err == 10001) {
                    if (presenter.isShowErrorToast()) {
                        ToastUtil.showToast(getActivity(), R.string.ipc_errmsg_add_memory_point_max);
                    }
                } else if (err == 0 || err == 1) {
                    presenter.requestMemoryPoints();
                }
            }
            if (error.getType() == 4) {
                presenter.requestMemoryPoints();
            }
        }
        // Any answer, including a null error, ends the loading indicator that a save or rename
        // opened.
        if (LoadingDialogUtil.isShowing()) {
            LoadingDialogUtil.hideLoading();
        }
    }

    /**
     * The value is a cruise status string, not a date. It is stored for the comparisons in
     * rxOnClick.
     */
    @Override
    public void showCloudPlatformDate(String date) {
        cameraMemoryStatus = date;
    }

    /**
     * Maps the presenter's storage state code to which storage view is shown: purchase prompt,
     * empty or failed message, or the motion list. The CloudUtils constants share this switch, so
     * Java requires them to differ from 0, 1, 10006 and 10007.
     */
    @Override
    public void showCloudPlatformCount(int count) {
        switch (count) {
            // Cases 0 and 1 leave layoutEmpty, the over-use warning and storageFailed as they
            // were.
            case 0:
                layoutMotion.setVisibility(View.GONE);
                layoutMotionEmpty.setVisibility(View.VISIBLE);
                btViewStorage.setText(R.string.ipc_live_page_cstorage_data);
                tvMotionEmpty.setText(R.string.ipc_live_page_cstorage_no_data);
                break;
            case 1:
                layoutMotion.setVisibility(View.VISIBLE);
                break;
            case CloudUtils.NO_SERVES:
            case CloudUtils.EXPIRED_SERVES_NO_CLOUD_DATA:
                layoutEmpty.setVisibility(View.VISIBLE);
                layoutMotionEmpty.setVisibility(View.GONE);
                layoutMotion.setVisibility(View.GONE);
                tvOverWarning.setVisibility(View.GONE);
                break;
            case CloudUtils.SERVES_NO_CLOUD_DATA:
                layoutEmpty.setVisibility(View.GONE);
                layoutMotionEmpty.setVisibility(View.VISIBLE);
                layoutMotion.setVisibility(View.GONE);
                tvOverWarning.setVisibility(View.GONE);
                btViewStorage.setText(R.string.ipc_live_page_cstorage_data);
                tvMotionEmpty.setText(R.string.ipc_live_page_cstorage_no_data);
                storageFailed = false;
                break;
            case CloudUtils.SERVES_DATA:
                layoutEmpty.setVisibility(View.GONE);
                layoutMotionEmpty.setVisibility(View.GONE);
                layoutMotion.setVisibility(View.VISIBLE);
                tvOverWarning.setVisibility(View.GONE);
                break;
            case CloudUtils.EXPIRED_SERVES_DATA:
                layoutEmpty.setVisibility(View.GONE);
                layoutMotionEmpty.setVisibility(View.GONE);
                layoutMotion.setVisibility(View.VISIBLE);
                tvOverWarning.setVisibility(View.VISIBLE);
                // Only this state shows the over-use warning and asks the presenter to check
                // usage.
                presenter.checkStorageOverUsage();
                break;
            case 10006:
                layoutEmpty.setVisibility(View.GONE);
                layoutMotionEmpty.setVisibility(View.VISIBLE);
                layoutMotion.setVisibility(View.GONE);
                tvOverWarning.setVisibility(View.GONE);
                btViewStorage.setText(R.string.ipc_live_page_cstorage_failed_btn);
                tvMotionEmpty.setText(R.string.ipc_live_page_cstorage_failed_tips);
                // This is the only case that sets storageFailed, so the button text changes to a
                // retry and rxOnClick reloads instead of opening playback.
                storageFailed = true;
                break;
            case 10007:
                layoutEmpty.setVisibility(View.GONE);
                layoutMotionEmpty.setVisibility(View.VISIBLE);
                layoutMotion.setVisibility(View.GONE);
                tvOverWarning.setVisibility(View.GONE);
                btViewStorage.setText(R.string.ipc_live_page_cstorage_data);
                tvMotionEmpty.setText(R.string.ipc_live_page_cstorage_no_data);
                storageFailed = false;
                break;
            default:
                storageFailed = false;
                layoutEmpty.setVisibility(View.GONE);
                layoutMotionEmpty.setVisibility(View.GONE);
                layoutMotion.setVisibility(View.GONE);
                tvOverWarning.setVisibility(View.GONE);
                layoutMotion.setVisibility(View.GONE);
                break;
        }
        // Runs for every code so a pull-to-refresh spinner started in initMotionList always ends.
        rvMotionTime.stopRefresh();
    }

    @Override
    public void showTimeRanges(List<TimeRangeBean> beans) {
        motionAdapter.setTimeRanges(beans);
        if (rvMotionTime != null && rvMotionTime.getAdapter() != null) {
            rvMotionTime.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void setCloudPlatformVisible(boolean isFull) {
        mSbPatrolWay.setCheckedNoEvent(isFull);
    }

    /**
     * Mirrors the cruise switch and animates the cruise options in or out over 100ms. When cruise
     * is on, it applies the same two-point rule for memory cruise as the mode row click.
     */
    @Override
    public void setCloudPlatformEnabled(boolean isEnabled) {
        mSbCruise.setCheckedNoEvent(isEnabled);
        if (isEnabled) {
            //位置巡航至少需要2个点位，否则切回全景巡航
            if (cruiseModel == CruiseModeEnum.MEMORY_CURISE && points.size() < 2) {
                if (getActivity() != null) {
                    ToastUtil.showToast(getActivity(), R.string.ipc_errmsg_cruise_memorypint_limit);
                }
                presenter.setCruiseMode(CruiseModeEnum.FULL_CURISE);
            }
            ViewVisibilityAnimator.animate(mLayoutCruiseEnable, ViewVisibilityAnimator.State.STATE_SHOW, 100);
        } else {
            ViewVisibilityAnimator.animate(mLayoutCruiseEnable, ViewVisibilityAnimator.State.STATE_HIDDEN, 100);
        }
    }

    @Override
    public void setCloudPlatformEditable(boolean isEdit) {
        //如果没开启，先切回tab0
        if (!isEdit) {
            selectTab(0);
        }
        tvPoint.setEnabled(isEdit);
        tvCollection.setEnabled(isEdit);
        tvCruise.setEnabled(isEdit);
    }

    @Override
    public void setCloudPlatformSelected(boolean selected) {
        btPurchase.setEnabled(selected);
    }

    @Override
    public void showCruiseMode(CruiseModeEnum mode) {
        // The mode is kept in cruiseModel for the two-point checks. Any value other than
        // FULL_CURISE is labeled as memory cruise.
        cruiseModel = mode;
        if (mode == CruiseModeEnum.FULL_CURISE) {
            tvCruiseMode.setText(R.string.ipc_cruise_mode_full);
        } else {
            tvCruiseMode.setText(R.string.ipc_cruse_mode_memory);
        }
    }

    @Override
    public void showCruiseTime(CruiseTimeEnum mode, String timeRangeJson) {
        if (mode == CruiseTimeEnum.ALL_DAY) {
            tvCruiseTime.setText(R.string.ipc_cruise_time_mode_allday);
        } else {
            try {
                CameraCruiseTimeBean bean = JSON.parseObject(timeRangeJson, CameraCruiseTimeBean.class);
                if (bean == null) {
                    return;
                }
                String timeStart = bean.getTimeStart();
                String timeEnd = bean.getTimeEnd();
                try {
                    int hourStart = Integer.parseInt(timeStart.substring(0, timeStart.indexOf(":")));
                    int minStart = Integer.parseInt(timeStart.substring(timeStart.indexOf(":") + 1));
                    int hourEnd = Integer.parseInt(timeEnd.substring(0, timeEnd.indexOf(":")));
                    int minEnd = Integer.parseInt(timeEnd.substring(timeEnd.indexOf(":") + 1));
                    if (getActivity() != null && !TimeZoneUtils.is24HourFormat(getActivity())) {
                        String timeHourBegin = TimeZoneUtils.formatTime(hourStart, minStart, getActivity());
                        String timeHourEnd = TimeZoneUtils.formatTime(hourEnd, minEnd, getActivity());
                        // A start at or after the end means the range crosses midnight and gets
                        // the next-day suffix. For example, 22:00 to 06:00 gives 22 > 6, and 08:00
                        // to 08:00 also counts as overnight because minStart >= minEnd.
                        if (hourStart > hourEnd || (hourStart == hourEnd && minStart >= minEnd)) {
                            tvCruiseTime.setText(timeHourBegin + "-" + timeHourEnd + getString(R.string.scene_next_day));
                        } else {
                            tvCruiseTime.setText(timeHourBegin + "-" + timeHourEnd);
                        }
                    } else {
                        if (hourStart > hourEnd || (hourStart == hourEnd && minStart >= minEnd)) {
                            tvCruiseTime.setText(timeStart + "-" + timeEnd + getString(R.string.scene_next_day));
                        } else {
                            tvCruiseTime.setText(timeStart + "-" + timeEnd);
                        }
                    }
                } catch (NumberFormatException ignored) {

                }
            } catch (JSONException e) {
                L.e("JSONException--", "Json parse error" + e);
            }
        }
    }

    @Override
    public void hideCloudPlatformLoading() {
        ToastUtil.showToast(AppContextHolder.getAppContext(), R.string.fail);
    }

    @Override
    public void rxOnClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_purchase) {
            presenter.gotoPurchase();
        } else if (id == R.id.btn_view_storage) {
            if (storageFailed) {
                presenter.refreshCloudStorage();
            } else {
                // Passing -1 as the start time opens playback without a specific event. This is
                // different from the motion list, which passes the item's start time.
                CameraNavigator.openCloudPlayback(getActivity(), deviceId, -1, false);
            }
        } else if (id == R.id.preinstall_edit) {
            // Editing saved positions is blocked while the last reported status is memory or full
            // cruise, but only on devices that report cruise status.
            if (presenter.isSupportCruiseStatus()) {
                //如果是位置巡航或全景巡航，弹出提示去关闭巡航
                if (CruiseStatus.STATUS_MEMORY_CURISE.getDpValue().equals(cameraMemoryStatus)
                        || CruiseStatus.STATUS_FULL_CURISE.getDpValue().equals(cameraMemoryStatus)) {
                    ToastUtil.showToast(getActivity(), R.string.ipc_errmsg_del_memory_point_cruise);
                    return;
                }
            }
            cameraCloudPlatformCollectionEditFragment = CameraCloudPlatformCollectionEditFragment.newInstance(deviceId);
            cameraCloudPlatformCollectionEditFragment.show(getChildFragmentManager(), "collectionEditDialogFragment");
            // The listener is set after show(), and it reloads points from the device whenever the
            // editor reports a change.
            cameraCloudPlatformCollectionEditFragment.setCollectionModify(new ICollectionModify() {
                @Override
                public void onModify() {
                    presenter.requestMemoryPoints();
                }
            });
        } else if (id == R.id.cloud_platform_add) {
            // Adding needs an attached activity and the presenter's permission. It then applies
            // the same cruise block as editing and a point cap checked here.
            if (getActivity() != null && presenter.canAddMemoryPoint()) {
                if (presenter.isSupportCruiseStatus()) {
                    //如果是位置巡航或全景巡航，弹出提示去关闭巡航
                    if (CruiseStatus.STATUS_MEMORY_CURISE.getDpValue().equals(cameraMemoryStatus)
                            || CruiseStatus.STATUS_FULL_CURISE.getDpValue().equals(cameraMemoryStatus)) {
                        ToastUtil.showToast(getActivity(), R.string.ipc_errmasg_add_memory_point_cruise);
                        return;
                    }
                }
                // The cap is applied to the local list: with 6 or more points loaded the dialog is
                // refused, so 5 points still allow one more.
                if (points.size() > 5) {
                    ToastUtil.showToast(getActivity(), R.string.ipc_errmsg_add_memory_point_max);
                    return;
                }
                showAddPointDialog(getString(R.string.ipc_memory_point_name_add));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //页面暂停时关闭编辑弹窗
        if (cameraCloudPlatformCollectionEditFragment != null
                && cameraCloudPlatformCollectionEditFragment.getShowsDialog()) {
            cameraCloudPlatformCollectionEditFragment.dismiss();
        }
    }

}
