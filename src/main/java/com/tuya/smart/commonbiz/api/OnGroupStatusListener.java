/*
 * Group callbacks for a status change or a rename, keyed by group ID.
 */
package com.tuya.smart.commonbiz.api;

public interface OnGroupStatusListener extends OnClientStatusListener {

    void onGroupStatusChanged(long groupId);

    void onGroupNameChanged(long groupId, String newName);
}
