package unnamed;

import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;

/**
 * Builds the text rows of the camera setting lists.
 */
public final class SettingItemFactory {

    private SettingItemFactory() {
    }

    public static NormaItem createNormalItem(String id, String title, String detail, NormaItem.LOCATE locate,
                                             CheckClickItem.CHECK_STATUS status, boolean clickable) {
        return new NormaItem(id, title, detail, locate, status, clickable);
    }

    /** A text row with an arrow when it opens more, whose detail a long press copies when copyable. */
    public static NormaItem createNormalItemWithFlags(String id, String title, String detail, NormaItem.LOCATE locate,
                                                      CheckClickItem.CHECK_STATUS status, boolean clickable,
                                                      boolean arrow, boolean copyable) {
        return new NormaItem(id, title, detail, locate, status, clickable, arrow, copyable);
    }
}
