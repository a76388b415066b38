/*
 * Abstract service contract for opening network diagnosis and showing its prompt dialog.
 */
package com.tuya.smart.netdiagnosis.api;

import android.content.Context;

import unnamed.BaseService;

public abstract class NetDiagnosisService extends BaseService{

    public abstract void gotoNetDiagnosis(Context context);

    public abstract void showNetDiagnosisDialog(Context context);
}
