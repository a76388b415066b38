package com.tuya.sdk.device;

import com.tuya.smart.home.sdk.api.ITuyaGroupModel;

/** The data model of groups. */
final class GroupModelImpl implements ITuyaGroupModel {

    GroupModelImpl() {
    }
}
