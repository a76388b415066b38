package com.tuya.netdiagnosis.LDNetDiagnoService;

/**
 * Hears of a running diagnosis: each step's message with the step's number (as text), and the
 * whole log at the end.
 */
public interface LDNetDiagnosisListener {

    void onNetDiagnosisFinish(String log);

    void onNetDiagnosisUpdate(String message, String step);
}
