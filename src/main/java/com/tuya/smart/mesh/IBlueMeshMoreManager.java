/*
 * Mesh group operations that report through IResultCallback: querying a group, removing members
 * via a delete list, and updating from a GroupBean, plus two untyped intent-handling hooks.
 */
package com.tuya.smart.mesh;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;

public interface IBlueMeshMoreManager {
    void queryGroup(String groupId, String ownerId, IResultCallback result);

    void updateGroupMembers(String groupId, String ownerId, ArrayList<Object> deleteList, IResultCallback result);

    void updateGroup(GroupBean bean, IResultCallback result);

    Object handleIntent(Context context, Intent intent, Object params);

    Object handleIntentCallback(Context context, Intent intent, Object params);
}
