/*
 * Implements the network-diagnosis service. One method opens the diagnosis activity, and the other
 * shows a network-error dialog whose confirm button calls that method.
 */
package com.tuya.smart.netdiagnosis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.netdiagnosis.ui.NetDiagnosisActivity;
import com.tuya.smart.netdiagnosis.api.NetDiagnosisService;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import unnamed.R;

public class NetDiagnosisServiceImpl extends NetDiagnosisService {
    @Override
    public void gotoNetDiagnosis(Context context){
        Intent intent = new Intent(context, NetDiagnosisActivity.class);
        boolean isActivityCtx = context instanceof Activity;
        // A context that is not an Activity needs the new-task flag to start an activity.
        if (!isActivityCtx) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void showNetDiagnosisDialog(final Context context) {
        // Passes an empty first text, the network-error, help and confirm strings, and false.
        // Confirm opens the diagnosis screen, and both handlers return true.
        FamilyDialogUtils.showInputDialogSimple(context, "",
                context.getString(R.string.network_error),
                context.getString(R.string.ty_ez_help),
                context.getString(R.string.ty_alert_confirm),
                false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object pwd) {
                        gotoNetDiagnosis(context);
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object pwd) {
                        return true;
                    }
                });
    }
}
