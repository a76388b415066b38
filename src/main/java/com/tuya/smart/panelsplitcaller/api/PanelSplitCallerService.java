package com.tuya.smart.panelsplitcaller.api;

import unnamed.BaseService;

/**
 * 对外的接口
 */

public abstract class PanelSplitCallerService extends BaseService {

    /**
     * 设置分包构建已完成
     */
    public abstract void enableSplit(EnableSplitCallback callback);

    /**
     * 拷贝别名文件
     * 使用软链
     */
    public abstract void createSymlink(String fileName, SymlinkCallback callback);

    /**
     * 屏蔽分包
     */
    public abstract void disableSplit();
}
