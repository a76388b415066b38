/*
 * Turns a container element into flex layout and views. Its style parser maps container keys such
 * as wrap, direction, alignment, spacing, lines and items-per-line onto the flex node, and before
 * layout each non-gone child's flex node is attached. After layout a container that needs no view
 * of its own is flattened: it adds its position to the parent's coordinatePoint, and getView hands
 * back the parent's view group so its children are mounted straight into it. updateChildren asks
 * each child for content, attaches unparented views and mounts everything into a BaseContainer.
 */
package com.tuya.android.mist.flex.node.container;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.android.mist.flex.MistContext;
import com.tuya.android.mist.flex.node.AbsAttributeParser;
import com.tuya.android.mist.flex.node.AttributeParser;
import com.tuya.android.mist.flex.node.DisplayNode;
import com.tuya.android.mist.flex.node.FlexDimension;
import com.tuya.android.mist.flex.node.IContent;
import com.tuya.android.mist.flex.node.NodeStyleParser;
import com.tuya.android.mist.flex.node.pool.ViewReusePool;
import com.tuya.android.mist.flex.node.pool.ViewReusePoolManager;
import com.tuya.android.mist.util.FlexParseUtil;
import com.tuya.android.mist.util.KbdLog;

import java.util.HashMap;
import java.util.Map;

/**
 * container node
 */
public class DisplayContainerNode extends DisplayNode {

  public DisplayContainerNode(MistContext context) {
    super(context, false);

    // append container style parser
    appendExtensionAttributeParser("style", new ContainerNodeStyleParser());
  }

  public static class ContainerNodeStyleParser extends NodeStyleParser<DisplayContainerNode> {

    protected ContainerNodeStyleParser() {
      appendExtensionAttributeParser("wrap", new LayoutFlexWrapModeParser());
      appendExtensionAttributeParser("direction", new LayoutDirectionParser());
      appendExtensionAttributeParser("align-items", new LayoutAlignItems());
      appendExtensionAttributeParser("align-content", new LayoutAlignContentParser());
      appendExtensionAttributeParser("justify-content", new LayoutJustifyContentParser());
      appendExtensionAttributeParser("spacing", new LayoutSpacingParser());
      appendExtensionAttributeParser("line-spacing", new LayoutLineSpacingParser());
      appendExtensionAttributeParser("lines", new LayoutLinesParser());
      appendExtensionAttributeParser("items-per-line", new LayoutItemsPerLineParser());
    }
  }

  @Override
  public Object key() {
    return MistContainerView.class;
  }

  @Override
  public View createView(Context context) {
    KbdLog.d("display node >> create one container");
    return new MistContainerView(context);
  }

  /**
   * Offset of this node within the nearest ancestor that owns a view: (0,0) when the node has its
   * own view, otherwise the sum of positions along the flattened chain; e.g. a flattened child at
   * (10,20) under a real container gets (10,20), and a flattened grandchild at (5,5) below it gets
   * (15,25).
   */
  public PointF coordinatePoint = null;

  /**
   * True only when the node sits in another container and has a zero first border value, no corner
   * radius, no background colour or drawable and no event objects, so nothing would be lost by not
   * creating a view.
   */
  public boolean isUseless() {
    return getParentNode() instanceof DisplayContainerNode && getFlexNode().border[0].isZero() &&
            !hasRadius(cornerRadiusRect) &&
            backgroundColor == null &&
            backgroundDrawable == null &&
            eventObjects.isEmpty();
  }

  @Override
  public void onBeforeLayout(ViewPortParam param) {
    super.onBeforeLayout(param);
    // Gone children are skipped so they take no space, and the rest join the flex tree in
    // mSubNodes order.
    if (mSubNodes != null) {
      for (DisplayNode subNode : mSubNodes) {
        if (!subNode.gone) {
          mFlexNode.addChild(subNode.getFlexNode());
        }
      }
    }
    updateFlexNode();
  }

  @Override
  public void onAfterLayout(ViewPortParam param) {
    layoutResult = getFlexNode().getLayoutResult();
    // Reads the parent's coordinatePoint, so the parent must have finished onAfterLayout first or
    // this throws NullPointerException.
    if (isUseless() && getParentNode() instanceof DisplayContainerNode) {
      DisplayContainerNode parent = (DisplayContainerNode) getParentNode();
      float x = parent.coordinatePoint.x + layoutResult.position[0];
      float y = parent.coordinatePoint.y + layoutResult.position[1];
      coordinatePoint = new PointF(x, y);
    } else {
      coordinatePoint = new PointF(0, 0);
    }
    super.onAfterLayout(param);
  }

  @Override
  public View getView(Context context, ViewGroup parent, View convertView) {
    ViewGroup view;
    // A flattened container returns the parent's own view group; the content != container check in
    // updateChildren then keeps the parent from adding or mounting it again.
    if (isUseless()) {
      view = parent;
    } else {
      view = (ViewGroup) super.getView(context, parent, convertView);
    }
    // hasNewView is false only when flattened, so the parent's mounted items are kept and this
    // node's children are appended after them.
    updateChildren(context, view, view != parent);
    return view;
  }

  protected void updateChildren(Context context, ViewGroup container, boolean hasNewView) {
    if (hasNewView && (container instanceof BaseContainer)) {
      ((BaseContainer) container).clean();
    }
    ViewReusePool pool = ViewReusePoolManager.getInstance().requestViewReusePool(container);
    if (mSubNodes != null) {
      for (int i = 0; i < mSubNodes.size(); ++i) {
        DisplayNode node = mSubNodes.get(i);
        Object content = null;
        // IContent children may hand back a drawable or a view to mount directly; other children
        // return a view from getView.
        if ((container instanceof BaseContainer)
                && (node instanceof IContent)) {
          IContent contentNode = (IContent) node;
          content = contentNode.getContent(context, (BaseContainer) container);
        } else {
          content = node.getView(context, container, null);
        }
        if (content != container) {
          if (content instanceof View) {
            View itemView = (View) content;
            // A view that already has a parent is not added again, since addView would throw for
            // it; it is still mounted below.
            if (itemView.getParent() == null) {
              container.addView(itemView);
            }
          }
          if (container instanceof BaseContainer) {
            ((BaseContainer) container).mountItem(content);
          }
        }
      }
    }
    pool.setUnusedViewsInvisible();
  }

  static class LayoutItemsPerLineParser implements AttributeParser<DisplayContainerNode> {

    @Override
    public void parse(String key, Object value, DisplayContainerNode node) {
      node.getFlexNode().itemsPerLine = FlexParseUtil.parseIntValue(String.valueOf(value), 0);
    }
  }

  static class LayoutLinesParser implements AttributeParser<DisplayContainerNode> {

    @Override
    public void parse(String key, Object value, DisplayContainerNode node) {
      node.getFlexNode().lines = FlexParseUtil.parseIntValue(String.valueOf(value), 0);
    }
  }

  static class LayoutFlexWrapModeParser implements AttributeParser<DisplayContainerNode> {

    /**
     * Index order gives the wrap value: nowrap 0, wrap 1, wrap-reverse 2; "true" is index 3, which
     * parse folds to 1.
     */
    static String[] KEYS = new String[] { "nowrap", "wrap", "wrap-reverse", "true" };
    
    static Map<String, Integer> sIndexMap = new HashMap<String, Integer>() {
      {
        for (int i = 0; i < KEYS.length; ++i) {
          put(KEYS[i], Integer.valueOf(i));
        }
      }
    };

    @Override
    public void parse(String key, Object value, DisplayContainerNode node) {
      // Boolean true gives 1 and false 0; a string not in the map, or any other type, also gives
      // 0, e.g. "wrap-reverse" gives 2 and "true" gives 1.
      if(value instanceof Boolean) {
        node.getFlexNode().wrap = ((Boolean)value).booleanValue() ? 1 : 0;
      } else {
        Integer index = sIndexMap.get(value);
        node.getFlexNode().wrap = null != index ? (index < 3 ? index.intValue() : 1) : 0;
      }
    }
  }

  static class LayoutLineSpacingParser extends AbsAttributeParser<DisplayContainerNode> {
    @Override
    public void parse(String key, Object value, DisplayContainerNode node) {
      // Numbers are wrapped directly as FlexDimension(value, 0); anything else is stringified and
      // parsed with FlexDimension.ZERO() passed as fallback.
      if (value instanceof Number) {
        node.getFlexNode().lineSpacing = new FlexDimension(((Number) value).floatValue(), 0);
      } else {
        node.getFlexNode().lineSpacing = parseFlexDimension(String.valueOf(value), FlexDimension.ZERO());
      }
    }
  }

  public static class LayoutSpacingParser extends AbsAttributeParser<DisplayContainerNode> {
    @Override
    public void parse(String key, Object value, DisplayContainerNode node) {
      if (value instanceof Number) {
        node.getFlexNode().spacing = new FlexDimension(((Number) value).floatValue(), 0);
      } else {
        node.getFlexNode().spacing = parseFlexDimension(String.valueOf(value), FlexDimension.ZERO());
      }
    }
  }

  static class LayoutJustifyContentParser extends AbsAttributeParser<DisplayContainerNode> {

    @Override
    public void parse(String key, Object value, DisplayContainerNode node) {
      // Casts the value to String, so a non-null non-string value throws ClassCastException here,
      // unlike align-items and align-content which stringify it; 2 is the default passed to
      // parseFlexAlign.
      node.getFlexNode().justifyContent = FlexParseUtil.parseFlexAlign((String) value, 2);
    }
  }

  static class LayoutAlignItems implements AttributeParser<DisplayContainerNode> {

    @Override
    public void parse(String key, Object value, DisplayContainerNode node) {
      node.getFlexNode().alignItems = FlexParseUtil.parseFlexAlign(String.valueOf(value), 1);
    }
  }

  static class LayoutAlignContentParser implements AttributeParser<DisplayContainerNode> {

    @Override
    public void parse(String key, Object value, DisplayContainerNode node) {
      node.getFlexNode().alignContent = FlexParseUtil.parseFlexAlign(String.valueOf(value), 1);
    }
  }

  static class LayoutDirectionParser extends AbsAttributeParser<DisplayContainerNode> {

    @Override
    public void parse(String key, Object value, DisplayContainerNode node) {
      node.getFlexNode().direction = FlexParseUtil.parseFlexDirection((String) value, 0);
    }
  }

  @Override
  public String getKey() {
    return MistContainerView.class.getSimpleName();
  }
}
