/*
 * Confirm-and-cancel listener given to the start-failure dialog; both of its callbacks are empty.
 */
package com.tuya.smart.ipc.ap.activity

import com.tuya.smart.uispecs.component.util.FamilyDialogUtils

class StartFailedDialogListener : FamilyDialogUtils.ConfirmAndCancelListener {
    override fun onCancelClick() {}
    override fun onConfirmClick() {}
}
