package com.tuya.smart.panel.base.view;

import com.tuya.smart.panel.base.bean.NetworkCheckBean;

import java.util.List;

/**
 * The network check page as its presenter drives it.
 */
public interface INetworkCheck {
    interface INetworkCheckView {
        /** The checked lines; isBadNet marks the network as bad overall. */
        void showNetworkList(List<NetworkCheckBean> beans, boolean isBadNet);

        /** A check running, or its verdict. */
        void showCheckResult(boolean isChecking, boolean isGoodNet);
    }
}
