package com.tuya.smart.familylist.api;

import unnamed.BaseService;

public abstract class AbsFamilyListService extends BaseService {
}
