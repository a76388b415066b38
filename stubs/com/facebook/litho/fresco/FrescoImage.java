// Stand-in for Litho's FrescoImage (see com.facebook.litho.Component): a Fresco drawee view with the builder's
// controller and hierarchy settings (placeholder, scale type, rounding, colour filter).
package com.facebook.litho.fresco;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.GenericDraweeView;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;

public class FrescoImage extends Component {

    DraweeController controller;
    RoundingParams roundingParams;
    Drawable placeholderImage;
    int placeholderImageRes;
    ScalingUtils.ScaleType placeholderImageScaleType;
    ScalingUtils.ScaleType actualImageScaleType;
    ColorFilter colorFilter;

    private FrescoImage() {
        super("FrescoImage");
    }

    public static Builder create(ComponentContext c) {
        return newBuilder(new Builder(), c, new FrescoImage());
    }

    @Override
    protected View createView(Context context) {
        return new GenericDraweeView(context);
    }

    @Override
    protected void bindView(View view) {
        GenericDraweeView draweeView = (GenericDraweeView) view;
        GenericDraweeHierarchyBuilder hierarchy = new GenericDraweeHierarchyBuilder(view.getResources())
                .setRoundingParams(roundingParams);
        if (placeholderImage != null) {
            hierarchy.setPlaceholderImage(placeholderImage, placeholderImageScaleType);
        } else if (placeholderImageRes != 0) {
            hierarchy.setPlaceholderImage(view.getResources().getDrawable(placeholderImageRes), placeholderImageScaleType);
        }
        if (actualImageScaleType != null) {
            hierarchy.setActualImageScaleType(actualImageScaleType);
        }
        if (colorFilter != null) {
            hierarchy.setActualImageColorFilter(colorFilter);
        }
        GenericDraweeHierarchy built = hierarchy.build();
        draweeView.setHierarchy(built);
        draweeView.setController(controller);
    }

    public static class Builder extends Component.WidgetBuilder<Builder, FrescoImage> {

        public Builder controller(DraweeController controller) {
            widget.controller = controller;
            return this;
        }

        public Builder roundingParams(RoundingParams params) {
            widget.roundingParams = params;
            return this;
        }

        public Builder placeholderImage(Drawable drawable) {
            widget.placeholderImage = drawable;
            return this;
        }

        public Builder placeholderImageRes(int resId) {
            widget.placeholderImageRes = resId;
            return this;
        }

        public Builder placeholderImageScaleType(ScalingUtils.ScaleType scaleType) {
            widget.placeholderImageScaleType = scaleType;
            return this;
        }

        public Builder actualImageScaleType(ScalingUtils.ScaleType scaleType) {
            widget.actualImageScaleType = scaleType;
            return this;
        }

        public Builder colorFilter(ColorFilter colorFilter) {
            widget.colorFilter = colorFilter;
            return this;
        }
    }
}
