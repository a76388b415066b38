/*
 * Display node for a scroll container. After layout, it moves its visible children into an inner
 * container node and lays that node out at auto size, with a very large extent along the scroll
 * axis so content can outgrow the viewport. getView takes a horizontal or vertical scroll view
 * from the parent's reuse pool and gets the inner container's view. It makes that view the scroll
 * view's only child and passes the content size and scrollbar setting to it. Style parsing sets
 * the direction, which picks the view class, the reuse key and the layout axis.
 */
package com.tuya.android.mist.flex.node.scroll;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.android.mist.flex.MistContext;
import com.tuya.android.mist.flex.node.DisplayNode;
import com.tuya.android.mist.flex.node.FlexDimension;
import com.tuya.android.mist.flex.node.LayoutResult;
import com.tuya.android.mist.flex.node.container.DisplayContainerNode;
import com.tuya.android.mist.flex.node.container.MistContainerView;
import com.tuya.android.mist.flex.node.pool.ViewReusePoolManager;

import java.util.HashMap;
import java.util.Map;

public class DisplayScrollNode extends DisplayContainerNode {


    /**
     * Rebuilt on every onAfterLayout and read by getView, so layout must run before getView.
     */
    private DisplayContainerNode containerNode;

    /**
     * 0 is horizontal. Any other parsed value (1 vertical, 2 both) selects the vertical scroll
     * view.
     */
    private int scrollDirection = 0;
    private boolean showIndicator = true;

    public DisplayScrollNode(MistContext context) {
        super(context);
        appendExtensionAttributeParser("style", new ScrollNodeStyleParser());
    }

    /**
     * Nothing happens before layout; the inner container is built once this node's own size is
     * known.
     */
    @Override
    public void onBeforeLayout(ViewPortParam viewPort) {

    }

    @Override
    public void onAfterLayout(final ViewPortParam viewPort) {
        coordinatePoint = new PointF(0, 0);
        containerNode = new DisplayContainerNode(getMistContext());
        // Copies this node's flex properties; the size is then overridden to AUTO so the container
        // measures its content.
        containerNode.getFlexNode().copy(mFlexNode);
        if (mSubNodes != null && mSubNodes.size() > 0) {
            for (DisplayNode mSubNode : mSubNodes) {
                if (!mSubNode.gone) {
                    containerNode.addSubNode(mSubNode);
                }
            }
            LayoutResult layoutResult = getFlexNode().getLayoutResult();
            // Example: a horizontal node laid out at 300x200 lays its content out in a 999998x200
            // viewport, so width is effectively unbounded while height stays fixed.
            ViewPortParam sampleHorizontal = scrollDirection == 0 ?
                    new ViewPortParam(999998, layoutResult.size[1], viewPort.scale) :
                    new ViewPortParam(layoutResult.size[0], 999998, viewPort.scale);
            containerNode.getFlexNode().size[0] = FlexDimension.AUTO();
            containerNode.getFlexNode().size[1] = FlexDimension.AUTO();
            // Runs only when there are sub nodes; with none, the fresh container is never laid
            // out.
            containerNode.calculateLayoutInternal(sampleHorizontal);
        }
        super.onAfterLayout(viewPort);
    }

    @Override
    public Object key() {
        // The key must match the class that createView builds, so a view reused from the pool has
        // the expected type.
        return scrollDirection == 0 ? MistHorizonScroll.class : MistScrollView.class;
    }

    @Override
    public View createView(Context context) {
        return scrollDirection == 0 ? new MistHorizonScroll(context) : new MistScrollView(context);
    }

    @Override
    public View getView(Context context, ViewGroup parent, View reuseView) {
        // The pool belongs to the parent, and this node acts as the creator, supplying the key and
        // createView.
        ViewGroup realSelf = (ViewGroup) ViewReusePoolManager.getInstance().requestViewReusePool(parent).obtainView(context, this);
        applyLayoutParams(parent, realSelf);
        // Passing realSelf as parent makes the content view come from the scroll view's own pool.
        MistContainerView contentView = (MistContainerView) containerNode.getView(context, realSelf, null);
        // Left, top and right padding are zeroed; only padding index 3 is applied.
        contentView.setPadding(0, 0, 0, getFlexNode().padding[3].getValuePx(density));     //bottom padding
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        /**
         * 防止重复添加
         */
        if (contentView.getParent() == null && realSelf.getChildCount() == 0) {
            realSelf.addView(contentView);
        } else if (contentView.getParent() != realSelf) {
            if (contentView.getParent() != null) {
                //这种情况发生在子view从pool里面获取并复用
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            if (realSelf.getChildCount() > 0) {
                realSelf.removeAllViews();
            }
            realSelf.addView(contentView);
        }
        IScrollView scrollView = (IScrollView) realSelf;
        // The width and height come from the layout params that the container's getView set on the
        // content view.
        scrollView.setContainerSize(layoutParams.width, layoutParams.height);
        scrollView.showIndicator(showIndicator);
        return realSelf;
    }

    @Override
    public String getKey() {
        return (scrollDirection == 0 ? MistHorizonScroll.class : MistScrollView.class).getSimpleName();
    }

    @Override
    public boolean isUseless() {
        // Always false, so this node is never treated as useless.
        return false;
    }

    static class ScrollNodeStyleParser extends DisplayContainerNode.ContainerNodeStyleParser {
        ScrollNodeStyleParser() {
            appendExtensionAttributeParser("scroll-direction", new ScrollDirectionParser());
            appendExtensionAttributeParser("show-scrollbar", new IndicatorParser());
        }
    }

    static class IndicatorParser extends DisplayContainerNode.ContainerNodeStyleParser {

        @Override
        public void parse(String attrKey, Object attr, DisplayContainerNode displayNode) {
            DisplayScrollNode scrollNode = (DisplayScrollNode) displayNode;
            // Any value whose text is not "true", ignoring case, turns the scrollbar off.
            scrollNode.showIndicator = Boolean.parseBoolean(String.valueOf(attr));
        }
    }

    static class ScrollDirectionParser extends DisplayContainerNode.ContainerNodeStyleParser {

        /**
         * The array index is the direction value: horizontal 0, vertical 1, both 2.
         */
        static String[] KEYS = {"horizontal", "vertical", "both"};
        static Map<String, Integer> sDirection = new HashMap<String, Integer>() {{
            for (int i = 0; i < KEYS.length; i++) {
                put(KEYS[i], i);
            }
        }};

        @Override
        public void parse(String attrKey, Object attr, DisplayContainerNode displayNode) {
            DisplayScrollNode scrollView = (DisplayScrollNode) displayNode;
            // A null or unknown value falls back to 0, horizontal.
            Integer direction = attr != null ? sDirection.get(attr) : null;
            int scrollDirection = direction != null ? direction : 0;
            scrollView.scrollDirection = scrollDirection;
        }
    }

}
