/*
 * Builds a Fresco image component for a Litho layout from template style attributes. Each layout
 * pass makes a fresh image builder and resets the shared rounding settings. It then runs the class
 * style and then the inline style through a style parser that routes each attribute key to its own
 * small parser. Border and corner parsers write into the static rounding settings and hand them to
 * the builder. The static create methods wrap a new instance in a Builder whose init also prepares
 * an image builder.
 */
package com.tuya.smart.litho.mist.component;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.fresco.FrescoImage;
import com.tuya.smart.litho.mist.MistComponentContext;
import com.tuya.smart.litho.mist.component.parser.ComponentAbsAttributeParser;
import com.tuya.smart.litho.mist.component.parser.ComponentAttributeParser;
import com.tuya.smart.litho.mist.component.parser.ComponentStyleParser;
import com.tuya.android.mist.core.expression.ExpressionContext;
import com.tuya.android.mist.flex.node.FlexDimension;
import com.tuya.android.mist.util.FlexParseUtil;
import com.tuya.android.mist.util.KbdLog;
import com.tuya.smart.litho.mist.util.UiUtils;

import java.util.HashMap;
import java.util.Map;

public class MistImageComponent extends MistComponent {
    /**
     * Rounding settings are shared by every image component because the field is static. Each
     * constructor and each layout pass replaces it, and border and corner parsers write into
     * whichever instance was assigned last.
     */
    static RoundingParams params = new RoundingParams();
    /**
     * Image builder for the current pass. Builder.init fills it, and onCreateLayout replaces it on
     * each layout pass.
     */
    private FrescoImage.Builder mBuilder = null;
    public MistImageComponent(MistComponentContext app) {
        super(app);
        mComponentContext = app.componentContext;
        // Each new instance resets the shared rounding settings, so borders and corners set for an
        // earlier image are not carried into this one.
        params = new RoundingParams();
        // Registers the image-specific parsers under "style", so that getAttributeParser("style")
        // in onCreateLayout returns an ImageComponentStyleParser.
        appendExtensionAttributeParser("style", new ImageComponentStyleParser());
    }

    @Override
    public FrescoImage.Builder initBuilder() {
        // Starts every builder with an empty Fresco controller; ImageUrlParser replaces it when an
        // "image-url" attribute is present.
        return FrescoImage.create(mComponentContext).controller(Fresco.newDraweeControllerBuilder().build());
    }

    @Override
    public Component onCreateLayout(ComponentContext c) {
        this.mComponentContext = c;
        mBuilder = initBuilder();
        // Resets the rounding settings before any parser runs, so border and corner values from an
        // earlier pass or another image do not leak into this build.
        params = new RoundingParams();
        if (mClassStyle != null) {
            // Class style runs first and inline style second, so an attribute present in both ends
            // with the inline value, because its setter runs last.
            getAttributeParser("style").parse("style", mClassStyle, mBuilder);
        }
        if (mStyle != null) {
            styleFillBuilder(mStyle, mBuilder);
        }
        if (transition != null) {
            // The transition key is set only when an animation was parsed, which lets Litho match
            // this image across layouts.
            mBuilder.transitionKey(transitionKey);
        }
        return mBuilder.build();

    }

    /**
     * Adds the image keys to the base style parser. Both "width" and "height" map to their own
     * ImageSizeParser instance.
     */
    static class ImageComponentStyleParser extends ComponentStyleParser {
        public ImageComponentStyleParser() {

            appendExtensionAttributeParser("color-drawable", new ColorDrawableParser());
            appendExtensionAttributeParser("image", new ImageParser());
            appendExtensionAttributeParser("image-url", new ImageUrlParser());
            for (String key : ImageSizeParser.KEYS) {
                appendExtensionAttributeParser(key, new ImageSizeParser());
            }
            appendExtensionAttributeParser("content-mode", new ImageScaleParser());
            appendExtensionAttributeParser("corner-radius", new CornerRadiusParser());
            appendExtensionAttributeParser("border-width", new BorderWidthParser());
            appendExtensionAttributeParser("border-color", new BorderColorParser());
            appendExtensionAttributeParser("color-filter", new ColorFilterParser());
        }
    }

    static class BorderColorParser implements ComponentAttributeParser<FrescoImage.Builder> {

        @Override
        public void parse(String attribute, Object value, FrescoImage.Builder builder) {
            // The value must be a String colour understood by FlexParseUtil.getHtmlColor. The cast
            // throws for any other type.
            params.setBorderColor(FlexParseUtil.getHtmlColor(application, (String) value));
            builder.roundingParams(params);
        }
    }

    static class BorderWidthParser implements ComponentAttributeParser<FrescoImage.Builder> {

        @Override
        public void parse(String attribute, Object value, FrescoImage.Builder builder) {
            // Non-numeric values give a width of 0. The width is passed on without density
            // scaling, unlike the corner radius.
            float width = value instanceof Number ? ((Number) value).floatValue() : 0;
            params.setBorderWidth(width);
            builder.roundingParams(params);
        }
    }

    static class CornerRadiusParser implements ComponentAttributeParser<FrescoImage.Builder> {

        @Override
        public void parse(String attribute, Object value, FrescoImage.Builder builder) {
            // Scales the radius from dip to pixels: a value of 8 on a screen with density 2.0
            // gives a 16-pixel radius.
            float density = application.getResources().getDisplayMetrics().density;
            float radius = value instanceof Number ? ((Number) value).floatValue() * density : 0;
            params.setCornersRadius(radius);
            builder.roundingParams(params);
        }
    }

    public static class ImageScaleParser implements ComponentAttributeParser<FrescoImage.Builder> {
        /**
         * Maps template content-mode names to Fresco scale types. The map is built again for each
         * parser instance.
         */
        final HashMap<String, ScalingUtils.ScaleType> sScaleTypeMap = new HashMap<String, ScalingUtils.ScaleType>() {
            {
                put("scale-to-fill", ScalingUtils.ScaleType.FIT_XY);
                put("scale-aspect-fit", ScalingUtils.ScaleType.FIT_CENTER);
                put("scale-aspect-fill", ScalingUtils.ScaleType.CENTER_CROP);
                put("center", ScalingUtils.ScaleType.CENTER);
            }
        };

        @Override
        public void parse(String attribute, Object value, FrescoImage.Builder builder) {
            // Unknown names, and values that are not Strings, fall back to FIT_XY. The scale type
            // is set on both the placeholder and the actual image.
            ScalingUtils.ScaleType scaleType = sScaleTypeMap.containsKey(value) ? sScaleTypeMap.get(value) : ScalingUtils.ScaleType.FIT_XY;
            builder.placeholderImageScaleType(scaleType);
            builder.actualImageScaleType(scaleType);
        }
    }

    /**
     * Sets image width or height from a number (taken as dip) or from a string parsed as a flex
     * dimension.
     */
    public static class ImageSizeParser extends ComponentAbsAttributeParser<FrescoImage.Builder> {
        static String[] KEYS = {"width", "height"};
        /**
         * Maps "width" to 0 and "height" to 1, so a lookup on the attribute name selects which
         * side to set.
         */
        Map<String, Integer> sIndexMap = new HashMap<String, Integer>() {
            {
                for (int i = 0; i < KEYS.length; i++) {
                    put(KEYS[i], i);
                }
            }
        };

        @Override
        public void parse(String attribute, Object value, FrescoImage.Builder builder) {
            if (value instanceof Number) {
                // Attribute names other than width and height give a null index and are ignored.
                Integer index = sIndexMap.get(attribute);
                if (index != null) {
                    if (index == 0) {
                        builder.widthDip(((Number) value).floatValue());
                    } else {
                        builder.heightDip(((Number) value).floatValue());
                    }
                }
            } else {
                Integer index = sIndexMap.get(attribute);
                if (index != null) {
                    // A non-numeric value must be a String, since it is cast before parsing. AUTO
                    // is the fallback passed to the parser.
                    float size = (parseFlexDimension((String) value, FlexDimension.AUTO())).value;
                    int dimensionType = (parseFlexDimension((String) value, FlexDimension.AUTO())).type;
                    // type 2: pixels, type 1: percent of the screen, otherwise dip
                    if (index == 0) {
                        if (dimensionType == 2) {
                            builder.widthPx((int) size);
                        } else if (dimensionType == 1) {
                            // A percent size is scaled against the screen: a type-1 size of 50 on
                            // a 1080-pixel-wide screen gives 540 pixels.
                            builder.widthPx((int) (size * UiUtils.getScreenWidthPX(application) / 100f));
                        } else {
                            builder.widthDip(size);
                        }
                    } else {
                        if (dimensionType == 2) {
                            builder.heightPx((int) size);
                        } else if (dimensionType == 1) {
                            builder.heightPx((int) (size * UiUtils.getScreenHeightPX(application) / 100f));
                        } else {
                            builder.heightDip(size);
                        }
                    }
                }
            }
        }
    }

    public static class ImageUrlParser implements ComponentAttributeParser<FrescoImage.Builder> {

        public ImageUrlParser() {
        }

        @Override
        public void parse(String attribute, Object value, FrescoImage.Builder builder) {
            // A null URL leaves the builder's existing controller in place.
            if (value == null) {
                return;
            }
            // Replaces the empty default controller with one that loads this URI through the
            // Fresco image pipeline.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse((String) value)).build();
            builder.controller((PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .build());
        }
    }

    /**
     * Resolves a drawable resource by name and uses it as the placeholder image.
     */
    public static class ImageParser implements ComponentAttributeParser<FrescoImage.Builder> {
        @Override
        public void parse(String attribute, Object value, FrescoImage.Builder builder) {
            // String.valueOf turns a null value into the text "null", so a null value reaches the
            // lookup instead of throwing.
            String imgStr = String.valueOf(value);
            String preLess = imgStr;
            if (!TextUtils.isEmpty(imgStr)) {
                // Keeps only the last part of a two- or three-part path: "a/b/c" gives "c" and
                // "icons/star" gives "star". One part, or four or more, keeps the whole string.
                String[] segments = imgStr.split("/");
                if (segments.length == 3) {
                    preLess = segments[2];
                } else if (segments.length == 2) {
                    preLess = segments[1];
                }
            }
            try {
                int resourcesId = application.getResources().getIdentifier(preLess, "drawable",
                        application.getPackageName());
                if (resourcesId <= 0) {
                    // When the name is not found in the app package, the lookup is tried again
                    // under the package name with ".build" appended.
                    resourcesId = application.getResources().getIdentifier(preLess, "drawable", application.getPackageName() + ".build");
                }
                // If neither lookup finds the name, the placeholder is left unchanged.
                if (resourcesId > 0) {
                    builder.placeholderImageRes(resourcesId);
                }
            } catch (Throwable e) {
                KbdLog.e("Error occur while get resourcesId:" + value, e);
            }

        }
    }

    public static class ColorDrawableParser implements ComponentAttributeParser<FrescoImage.Builder> {

        @Override
        public void parse(String attribute, Object value, FrescoImage.Builder builder) {

            // The value must be a Map with a "color" String and an Integer "radius". A missing
            // radius throws when it is unboxed.
            Map imgStr = (Map) value;
            String color = (String) imgStr.get("color");
            Boolean isTransparent = (Boolean) imgStr.get("isTransParent");
            if (isTransparent == null) {
                // When "isTransParent" is absent, it is treated as true, so the gradient fades
                // from the colour to transparent.
                isTransparent = true;
            }
            int radius = (Integer) imgStr.get("radius");
            int[] colors = new int[2];
            colors[0] = Color.parseColor(color);
            colors[1] = isTransparent ? Color.TRANSPARENT : Color.parseColor(color);
            // Draws a left-to-right linear gradient between the two colours. If isTransParent is
            // false, both stops hold the same colour, giving a solid fill.
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            gd.setCornerRadius(radius);
            builder.placeholderImage(gd);
        }
    }

    public static class ColorFilterParser implements ComponentAttributeParser<FrescoImage.Builder> {

        @Override
        public void parse(String attribute, Object value, FrescoImage.Builder builder) {
            // The attribute value is not read. Any "color-filter" entry applies the same fixed
            // colour with SRC_ATOP.
            builder.colorFilter(new PorterDuffColorFilter(0xffffc400, PorterDuff.Mode.SRC_ATOP));
        }
    }

    public static Builder create(MistComponentContext context, ExpressionContext data) {
        // Passes 0 for both width and height specs.
        return create(0, 0, context, data);
    }

    public static Builder create(int fixWidth, int fixHeight, MistComponentContext context, ExpressionContext data) {
        final Builder builder = new Builder();
        final MistImageComponent mistImageComponent = new MistImageComponent(context);
        builder.init(context.componentContext, fixWidth, fixHeight, mistImageComponent, data);
        return builder;
    }

    public static class Builder extends MistComponentBuilder<MistImageComponent> {
        @Override
        protected void init(ComponentContext c, int widthSpec, int heightSpec, MistImageComponent mistImageComponent, ExpressionContext data) {
            super.init(c, widthSpec, heightSpec, mistImageComponent, data);
            // Builds the image builder right away, so the instance holds one even before its first
            // layout pass.
            mistImageComponent.mBuilder = mistImageComponent.initBuilder();
        }
    }
}
