/*
 * Runnable that dismisses the given CommonDialog when it runs, for delayed posting.
 */
package com.tuya.netdiagnosis.ui

import unnamed.CommonDialog

internal class DismissRunnable(private val dialog: CommonDialog) : Runnable {
    override fun run() {
        dialog.dismiss()
    }
}
