/*
 * Display node for a pageable container built on PagingView and PagingAdapter. Its "style" and
 * "on-switch" attributes are parsed by PageParserUtils into the fields below. Before layout it can
 * add a DisplayPagingControlNode as an extra flex child. After layout it lays out each page again
 * with a viewport the size of the pager. getView configures the pager, attaches the dot view, and
 * wires page changes to the on-switch event.
 */
package com.tuya.android.mist.flex.node.paging;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.android.mist.flex.MistContext;
import com.tuya.android.mist.flex.event.NodeEvent;
import com.tuya.android.mist.flex.event.TemplateEventObject;
import com.tuya.android.mist.flex.node.DisplayNode;
import com.tuya.android.mist.flex.node.FlexDimension;
import com.tuya.android.mist.flex.node.LayoutResult;
import com.tuya.android.mist.flex.node.pool.ViewReusePool;

/**
 * 分页节点。可翻页的容器，可带翻页指示器。
 */

public class DisplayPagingNode extends DisplayNode implements RecyclerViewPager.OnPageChangedListener, ViewReusePool.InstanceCreater {
    /**
     * 0 picks the width for the scroll speed in getView, any other value the height.
     */
    protected int scrollDirection;
    protected boolean scrollEnabled = true;
    protected boolean paging = true;
    protected boolean infiniteLoop = false;
    protected boolean pageControl = false;
    protected float autoScroll = 0;
    /**
     * Multiplied by 1000 in getView and divided by the pager's width or height to give the scroll
     * speed.
     */
    protected float animationDuration = 0.3f;
    protected DisplayPagingControlNode _pageControlNode;
    protected int pageControlColor = Integer.MAX_VALUE;
    protected int pageControlSelectedColor = 0xffffffff;
    protected float pageControlScale = 1;
    /**
     * Page control margins indexed by PageControlParser: 0 left, 1 top, 2 right, 3 bottom.
     */
    protected FlexDimension[] margin = new FlexDimension[]{
            FlexDimension.AUTO(),
            FlexDimension.AUTO(),
            FlexDimension.AUTO(),
            FlexDimension.AUTO(),
            FlexDimension.UNDEFINED(),
            FlexDimension.UNDEFINED()};

    protected TemplateEventObject mSwitchEvent;

    public DisplayPagingNode(MistContext mistContext) {
        super(mistContext, false);
        appendExtensionAttributeParser("style", new PageParserUtils.PagingStyleParser());
        appendExtensionAttributeParser("on-switch", new PageParserUtils.PagingSwitchParser());
    }

    @Override
    public Object key() {
        return PagingView.class;
    }

    @Override
    public View createView(Context context) {
        return new PagingView(context);
    }

    @Override
    public void onBeforeLayout(ViewPortParam parentViewPort) {
        // A new dot node is created and added to the flex tree each time this runs, with one dot
        // per sub node.
        if (pageControl) {
            _pageControlNode = new DisplayPagingControlNode(getMistContext());
            _pageControlNode.setAttributes(pageControlColor, pageControlSelectedColor);
            if (mSubNodes != null) {
                _pageControlNode.setPageSize(mSubNodes.size(), pageControlScale);
            }
            _pageControlNode.getFlexNode().setMargin(margin);
            _pageControlNode.updateFlexNode();
            mFlexNode.addChild(_pageControlNode.getFlexNode());
            mFlexNode.updateNativeNode();
        }
    }

    @Override
    public void onAfterLayout(ViewPortParam parentViewPort) {
        super.onAfterLayout(parentViewPort);
        //处理子节点已经diff之后的布局问题
        //layout page control
        LayoutResult pagingResult = mFlexNode.getLayoutResult();
        // Each page is laid out against a viewport the size of the pager itself, so a page can
        // fill one screen of the pager.
        ViewPortParam viewPortParam = new ViewPortParam((int) pagingResult.size[0], (int) pagingResult.size[1], parentViewPort.scale);
        if (mSubNodes != null) {
            for (DisplayNode component : mSubNodes) {
                component.updateFlexNode();
                component.calculateLayoutInternal(viewPortParam);
            }
        }
        if (pageControl) {
            // The dot node is laid out with the parent's viewport, not the pager-sized one.
            _pageControlNode.onAfterLayout(parentViewPort);
        }
    }

    @Override
    public View getView(Context context, ViewGroup parent, View cachedView) {
        PagingView pagingViewPager = (PagingView) super.getView(context, parent, cachedView);
        pagingViewPager.setPaging(paging, infiniteLoop, autoScroll, scrollDirection, layoutResult);
        // A new adapter is set on every getView, so a reused PagingView shows this node's pages.
        pagingViewPager.getPager().setAdapter(new PagingAdapter(this));
        pagingViewPager.setScrollEnabled(scrollEnabled);
        if (_pageControlNode != null) {
            View controlView = _pageControlNode.getView(context, pagingViewPager, null);
            pagingViewPager.setPagingControl((PagingControlView) controlView);
        }
        if (mSwitchEvent != null) {
            // The listener is only set when an on-switch event was parsed, so OnPageChanged can
            // read mSwitchEvent.
            pagingViewPager.setOnPageChangeListener(this);
        }
        if (scrollDirection == 0) {
            // Example: 0.3 s over a 300 px wide pager gives 300 / 300 = 1.0.
            pagingViewPager.setScrollSpeed(animationDuration * 1000 / pagingViewPager.getLayoutParams().width);
        } else {
            pagingViewPager.setScrollSpeed(animationDuration * 1000 / pagingViewPager.getLayoutParams().height);
        }
        return pagingViewPager;
    }


    @Override
    public void OnPageChanged(int newPosition, int oldPosition) {
        // Fires the template's on-switch event; the new and old positions are not passed on.
        NodeEvent.builder(getMistContext())
                .setExpressionContext(mSwitchEvent.expressionContext)
                .setEventObject(mSwitchEvent.eventObject)
                .setNode(this)
                .create("on-switch")
                .invoke(this);
    }
}
