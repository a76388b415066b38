package com.tuya.smart.commonbiz.shortcut.api;

import unnamed.BaseService;

/**
 * 快捷方式SERVICE
 *
 */
public abstract class AbsShortcutService extends BaseService implements IShortcutService {

}
