/*
 * Dialog that lists a device's saved memory points so each can be renamed or deleted. The device
 * id comes in through the arguments. onViewCreated builds the adapter over the shared mPoints list
 * and asks CollectionEditPresenter for points. The presenter answers through the view interface:
 * showEditPoints refills the list, onEditStarted tells the ICollectionModify listener, and
 * onEditError maps error codes to toasts or a reload. Adapter clicks reach onDelete and onEdit,
 * which show a loading indicator and hand the work to the presenter; showEditPoints and
 * onEditError hide that indicator again.
 */
package com.tuya.smart.camera.blackpanel.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.blackpanel.adapter.CameraCloudPlatformCollectionEditAdapter;
import com.tuya.smart.camera.blackpanel.bean.CameraCloudPlatformError;
import com.tuya.smart.camera.blackpanel.bean.CloudPlatformPointsBean;
import com.tuya.smart.camera.blackpanel.bean.MemoryPointData;
import com.tuya.smart.camera.blackpanel.view.ICameraCloudPlatformCollectionEditView;
import com.tuya.smart.camera.uiview.dialog.BaseDialog;
import com.tuya.smart.camera.uiview.dialog.ViewHolder;
import com.tuya.smart.camera.uiview.view.ToastUtil;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionEditPresenter;
import unnamed.CollectionItemAnimator;
import unnamed.ProgressDialogUtil;
import unnamed.R;

public class CameraCloudPlatformCollectionEditFragment extends BaseDialog implements CameraCloudPlatformCollectionEditAdapter.OnItemClickListener, ICameraCloudPlatformCollectionEditView {

    private CollectionEditPresenter mPresenter;

    private CameraCloudPlatformCollectionEditAdapter adapter;

    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, never replaced,
     * so the adapter keeps seeing the same list object.
     */
    private List<CloudPlatformPointsBean> mPoints;

    /**
     * onEditStarted calls this without a null check, so setCollectionModify must be called before
     * the presenter reports an edit start.
     */
    private ICollectionModify mCollectionModify;

    public static CameraCloudPlatformCollectionEditFragment newInstance(String uid) {
        CameraCloudPlatformCollectionEditFragment frag = new CameraCloudPlatformCollectionEditFragment();
        Bundle args = new Bundle();
        // Read back under the same key in onViewCreated; an empty or missing id closes the dialog
        // there.
        args.putString("deviceId", uid);
        frag.setArguments(args);
        return frag;
    }

    public void setCollectionModify(ICollectionModify collectionModify) {
        mCollectionModify = collectionModify;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayoutId(R.layout.camera_fragment_collection_edit);
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    private LinearLayout collectionLayout;
    private RecyclerView collectionList;

    /**
     * 初始化view
     *
     * @param holder
     * @param activity
     */
    @Override
    public void convertView(ViewHolder holder, BaseDialog activity) {
        // Tapping this layout dismisses the dialog, the same as touching outside it.
        collectionLayout = holder.getView(R.id.collection_ll);
        collectionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                dismiss();
            }
        });
        collectionList = holder.getView(R.id.collection_rv);
        // Kept hidden until the first showEditPoints call, so no empty list shows before points
        // arrive.
        collectionList.setVisibility(View.GONE);
        activity.getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPoints = new ArrayList<>();
        adapter = new CameraCloudPlatformCollectionEditAdapter(getActivity(), mPoints);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // collectionList must already have been looked up by convertView at this point, or these
        // calls fail.
        collectionList.setLayoutManager(linearLayoutManager);
        collectionList.setItemAnimator(new CollectionItemAnimator());
        collectionList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        assert getArguments() != null;
        String mId = getArguments().getString("deviceId");
        // In this case no presenter is created and no points are requested.
        if (TextUtils.isEmpty(mId)) {
            dismiss();
            return;
        }
        mPresenter = new CollectionEditPresenter(getActivity(), mId, this);
        // Starts loading; the list stays hidden until showEditPoints receives points.
        mPresenter.requestPoints();

    }

    @Override
    public void onDestroy() {
        // mPresenter is still null when the dialog closed for want of a device id.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDelete(CloudPlatformPointsBean bean) {
        if (bean == null) {
            return;
        }
        // Wraps the one point into a one-element list, with the bean's id as the device id and its
        // mpId as the point id, which is the shape deletePoints takes.
        List<MemoryPointData> list = new ArrayList<>();
        MemoryPointData data = new MemoryPointData();
        data.setDevId(bean.getId());
        data.setMpId(bean.getMpId());
        list.add(data);
        mPresenter.deletePoints(list);
        // The indicator stays up until showEditPoints or onEditError hides it.
        ProgressDialogUtil.showLoading(getActivity(), "...");
    }

    @Override
    public void onEdit(CloudPlatformPointsBean bean, final int position) {
        // getContext() is cast to Activity for the input dialog, so the host context has to be an
        // Activity.
        if (getContext() == null || bean == null) {
            return;
        }
        FamilyDialogUtils.showDeprecatedInputDialog((Activity) getContext(), getString(R.string.ipc_memory_point_name_update),
                "", bean.getName(), getString(R.string.ty_cancel), getString(R.string.ty_confirm), new FamilyDialogUtils.InputDialogListener() {
                    @Override
                    public boolean onInput(String input) {
                        // Names are checked by length: 11 or more characters shows the limit
                        // toast, an empty string shows the empty-name toast, and 1 to 10
                        // characters, e.g. "Door" with 4, goes to renamePoint with the point's id
                        // and its list position.
                        if (input.length() > 10) {
                            ToastUtil.showToast(getContext(), R.string.ipc_memory_point_name_length_limit);
                        } else if (input.length() == 0) {
                            ToastUtil.showToast(getContext(), R.string.ipc_memory_point_name_is_null);
                        } else {
                            ProgressDialogUtil.showLoading(getActivity(), R.string.loading);
                            mPresenter.renamePoint(input, bean.getId(), position);
                        }
                        // Returns false on every path, including the accepted one; what that value
                        // means is up to FamilyDialogUtils.
                        return false;
                    }
                });
    }

    @Override
    public void showEditPoints(List<CloudPlatformPointsBean> pointsBeans) {
        // Replaces the contents in place, so the adapter, which holds this same list, sees the new
        // points.
        mPoints.clear();
        mPoints.addAll(pointsBeans);
        adapter.notifyDataSetChanged();
        // The list is shown on the first result, but if no points remain, e.g. after the last one
        // was deleted, the dialog closes instead.
        collectionList.setVisibility(View.VISIBLE);
        if (mPoints.size() == 0) {
            dismiss();
        }

        // Hides the indicator that onDelete or the rename path started.
        if (ProgressDialogUtil.isShowLoading()) {
            ProgressDialogUtil.hideLoading();
        }
    }

    @Override
    public void onEditStarted() {
        // No null check: setCollectionModify must have been called first.
        mCollectionModify.onModify();
    }

    @Override
    public void onEditError(CameraCloudPlatformError bean) {

        // A detached fragment returns here, before the loading check, so the indicator is not
        // hidden in that case.
        if (getActivity() == null) {
            return;
        }

        if (bean != null) {
            CameraCloudPlatformError.DataBean data = bean.getData();
            // Only type 2 errors that carry data are read. Codes 10001, 10002 and 10003 show their
            // toast only while the presenter reports an operation in progress. Codes 0 and 1
            // reload the points: type 2 with error 1, for example, calls requestPoints. Any other
            // type or code only hides the loading indicator.
            if (bean.getType() == 2 && data != null) {
                int error = data.getError();
                if (error == 10003) {
                    if (mPresenter.isOperating()) {
                        ToastUtil.showToast(getActivity(), R.string.ipc_errmsg_del_memory_point_num_limit);
                    }
                } else if (error == 10002) {
                    if (mPresenter.isOperating()) {
                        ToastUtil.showToast(getActivity(), R.string.ipc_errmasg_add_memory_point_cruise);
                    }
                } else if (error == 10001) {
                    if (mPresenter.isOperating()) {
                        ToastUtil.showToast(getActivity(), R.string.ipc_errmsg_add_memory_point_max);
                    }
                } else if (error == 0 || error == 1) {
                    mPresenter.requestPoints();
                }
            }
        }
        // Runs for every error that gets past the attach check, including the reload case, so the
        // indicator is gone before reloaded points arrive.
        if (ProgressDialogUtil.isShowLoading()) {
            ProgressDialogUtil.hideLoading();
        }
    }
}
