/*
 * Resolves which family a device belongs to, then routes the user to a push message link, asking
 * for a home switch first when needed. The constructor gives the model the presenter's handler.
 * getFamilyByDevice shows a loading dialog and starts the model request, and the outcome comes
 * back as a Message to handleMessage. On success, the result map carries the family bean and the
 * link for processGroupBean. On failure, the error text is shown.
 */
package com.tuya.smart.pushcenter.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.pushcenter.PushAlarmModel;
import com.tuya.smart.pushcenter.R;
import com.tuya.smart.pushcenter.bean.GroupBean;
import com.tuya.smart.pushcenter.view.IPushAlarmView;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.Map;

import unnamed.ActivityRouter;
import unnamed.ServiceManager;

public class PushAlarmPresent extends BasePresenter {

    PushAlarmModel model;
    private Context context;
    private IPushAlarmView view;

    public PushAlarmPresent(Context context, IPushAlarmView view) {
        this.context = context;
        this.view = view;
        // The model posts its results to mHandler, which is how they reach handleMessage below.
        model = new PushAlarmModel(context, mHandler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != model) {
            model.onDestroy();
        }
    }

    public void getFamilyByDevice(String devId, String link) {
        // The dialog is dismissed in handleMessage in both the success and the failure branch.
        view.showLoadingDialog();
        model.getFamilyByDevice(devId, link);
    }


    @Override
    public boolean handleMessage(Message msg) {
        // 101：获取设备所在家庭成功，102：获取失败
        switch (msg.what) {
            case PushAlarmModel.RESULT_GET_FAMILY_BY_DEVICE_OK:
                // The model is expected to put the family under key bean and the original link
                // under key link; a null map skips routing but still dismisses the dialog.
                Map<String, Object> map = (Map<String, Object>) ((Result) msg.obj).getObj();
                if (null != map) {
                    GroupBean groupBean = (GroupBean) map.get("bean");
                    String link = (String) map.get("link");
                    processGroupBean(groupBean, link);
                }
                view.dismissLoadingDialog();
                break;
            case PushAlarmModel.RESULT_GET_FAMILY_BY_DEVICE_FAIL:
                view.dismissLoadingDialog();
                String error = ((Result) msg.obj).getError();
                view.showErrorDialog(error);
                break;
        }
        return super.handleMessage(msg);
    }

    private void processGroupBean(GroupBean groupBean, String link) {
        if (null == groupBean) {
            return;
        }
        AbsFamilyService service = ServiceManager.getInstance().getService(AbsFamilyService.class.getName());
        AbsPanelCallerService panelCallerService = ServiceManager.getInstance().getService(AbsPanelCallerService.class.getName());
        if (null == service || null == panelCallerService) {
            return;
        }
        // Routing goes straight to the link when the device is already in the current home or its
        // family is shared. Otherwise the user must confirm a home change first. Example: current
        // home 5, bean id 8, not sharing, shows the dialog.
        if (service.getCurrentHomeId() != groupBean.getId() && !groupBean.isSharing()) {
            //该设备不在当前家庭
            String with = String.format(context.getString(R.string.ty_messageCenter_deviceShowInHome_tips), groupBean.getName());
            FamilyDialogUtils.showInputDialogSimple(context, with,
                    "", context.getString(R.string.ty_messageCenter_change_home),
                    context.getString(R.string.ty_ez_status_failed_know),
                    true, new BooleanConfirmAndCancelListener() {
                // Confirm switches to the device's family, closes this screen and opens the link.
                // Cancel does nothing, so the user stays here.
                @Override
                public boolean onConfirm(Object data) {
                    //切换家庭
                    service.updateHomeName(groupBean.getId(), groupBean.getName());
                    view.finishActivity();
                    ActivityRouter.openUrl(context, "tuyaSmart://" + link);
                    return false;
                }

                @Override
                public boolean onCancel(Object data) {
                    return false;
                }
            });
        } else {
            //直接调用业务跳转
            view.finishActivity();
            ActivityRouter.openUrl(context, "tuyaSmart://" + link);
        }
    }

}
