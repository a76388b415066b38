package com.tuya.android.mist.flex.node;

import android.content.Context;

import com.tuya.android.mist.flex.node.container.BaseContainer;

/**
 * A node that can be drawn by its container without a view of its own.
 */
public interface IContent {
    Object getContent(Context context, BaseContainer container);
}
