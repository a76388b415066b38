package unnamed;

import android.graphics.Color;
import android.text.TextUtils;

import com.tuya.reactnativesweeper.bean.MapAreaData;
import com.tuya.reactnativesweeper.view.sweepercommon.sticker.StickerView;

/**
 * Gives a zone on the map the look its data asks for: box fill and border, name, text colour
 * and size.
 */
public final class StickerDataBinder {

    private StickerDataBinder() {
    }

    public static void bind(MapAreaData data, StickerView view) {
        if (data == null) {
            return;
        }
        AreaSticker sticker = view.getSticker();
        if (data.getBox() != null) {
            if (!TextUtils.isEmpty(data.getBox().getBgColor())) {
                sticker.setFillColor(Color.parseColor(data.getBox().getBgColor()));
            }
            if (!TextUtils.isEmpty(data.getBox().getBorderColor())) {
                sticker.setBorderColor(Color.parseColor(data.getBox().getBorderColor()));
            }
        }
        if (data.getContent() != null) {
            sticker.setName(data.getContent().getText());
            if (!TextUtils.isEmpty(data.getContent().getTextColor())) {
                sticker.setTextColor(Color.parseColor(data.getContent().getTextColor()));
            }
            if (data.getContent().getTextSize() > 0) {
                sticker.setTextSize(TextSizeUtils.spToPx(view.getContext(), data.getContent().getTextSize()));
            }
        }
    }
}
