package com.tuya.android.mist.flex.node.image;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tuya.android.mist.flex.MistContext;
import com.tuya.android.mist.flex.node.AttributeParser;
import com.tuya.android.mist.flex.node.DisplayNode;
import com.tuya.android.mist.flex.node.NodeStyleParser;
import com.tuya.android.mist.util.ImageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * An image node: a local image (a drawable's name) or a remote one (a URL) through the host's
 * image provider, with an error image and a content mode.
 */
public class DisplayImageNode extends DisplayNode {

    /**
     * A local image by resource name.
     */
    public static class ImageInfo {
        public final String resName;

        public ImageInfo(String resName) {
            this.resName = resName;
        }
    }

    static final Map<String, ImageView.ScaleType> MODES = new HashMap<String, ImageView.ScaleType>() {
        {
            put("scale-to-fill", ImageView.ScaleType.FIT_XY);
            put("scale-aspect-fit", ImageView.ScaleType.FIT_CENTER);
            put("scale-aspect-fill", ImageView.ScaleType.CENTER_CROP);
            put("center", ImageView.ScaleType.CENTER);
        }
    };

    static final Map<String, Integer> GRAVITIES = new HashMap<String, Integer>() {
        {
            put("top", Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            put("bottom", Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            put("left", Gravity.LEFT | Gravity.CENTER_VERTICAL);
            put("right", Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            put("top-left", Gravity.TOP | Gravity.LEFT);
            put("top-right", Gravity.TOP | Gravity.RIGHT);
            put("bottom-left", Gravity.BOTTOM | Gravity.LEFT);
            put("bottom-right", Gravity.BOTTOM | Gravity.RIGHT);
        }
    };

    String url;
    ImageInfo image;
    ImageInfo errorImage;
    ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
    int matrixCode;

    public DisplayImageNode(MistContext context) {
        super(context);
        appendExtensionAttributeParser("style", new ImageNodeStyleParser());
    }

    public static class ImageNodeStyleParser extends NodeStyleParser<DisplayImageNode> {
        public ImageNodeStyleParser() {
            appendExtensionAttributeParser("image", new ImageParser());
            appendExtensionAttributeParser("error-image", new ImageParser());
            appendExtensionAttributeParser("content-mode", new ImageParser());
        }
    }

    static class ImageParser implements AttributeParser<DisplayImageNode> {
        @Override
        public void parse(String key, Object value, DisplayImageNode node) {
            String text = value != null ? String.valueOf(value) : null;
            if ("content-mode".equals(key)) {
                node.scaleType = MODES.containsKey(text) ? MODES.get(text) : GRAVITIES.containsKey(text) ? ImageView.ScaleType.MATRIX : ImageView.ScaleType.FIT_XY;
                node.matrixCode = GRAVITIES.containsKey(text) ? GRAVITIES.get(text) : 0;
            } else if ("error-image".equals(key)) {
                node.errorImage = TextUtils.isEmpty(text) ? null : new ImageInfo(text);
            } else if (text != null && !ImageLoader.isNotHttpUrl(text)) {
                node.url = text;
            } else {
                node.image = TextUtils.isEmpty(text) ? null : new ImageInfo(text);
            }
        }
    }

    @Override
    public Object key() {
        return ImageView.class;
    }

    @Override
    public String getKey() {
        return ImageView.class.getSimpleName();
    }

    @Override
    public View createView(Context context) {
        return new ImageView(context);
    }

    @Override
    public View getView(Context context, ViewGroup parent, View convertView) {
        ImageView view = (ImageView) super.getView(context, parent, convertView);
        int width = (int) Math.ceil(layoutResult.size[0] * density);
        int height = (int) Math.ceil(layoutResult.size[1] * density);
        ImageDrawable drawable = new ImageDrawable();
        drawable.init(new int[]{0, 0, width, height}, matrixCode, scaleType);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setImageDrawable(drawable);
        drawable.loadImage(mistContext.env, url, width, height, false, new ImageDrawable.ImageLoadFinish() {
            @Override
            public void onFinish(boolean success) {
            }
        }, null, new ImageDrawable.Image(mistContext.env, image), new ImageDrawable.Image(mistContext.env, errorImage));
        return view;
    }
}
