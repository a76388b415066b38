package com.tuya.android.mist.flex.node.scroll;

/**
 * A scroll node's view: it is told its content size and whether to show its scrollbar.
 */
public interface IScrollView {
    void setContainerSize(int width, int height);

    void showIndicator(boolean show);
}
