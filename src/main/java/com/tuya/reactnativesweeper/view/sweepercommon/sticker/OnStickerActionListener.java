package com.tuya.reactnativesweeper.view.sweepercommon.sticker;

/**
 * Told when the user deletes a zone, starts to drag it, or touches it.
 */
public interface OnStickerActionListener {
    void onDelete(StickerView stickerView);

    void onSelected(StickerView stickerView);

    void onFocused(StickerView stickerView);
}
