// Stands in for the cloud SDK's MVP view contract (a marker for screens that presenters drive).
package com.tuya.smart.android.mvp.view;

public interface IView {
}
