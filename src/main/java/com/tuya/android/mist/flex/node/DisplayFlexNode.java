package com.tuya.android.mist.flex.node;

import java.util.ArrayList;
import java.util.List;

/**
 * The flex box of one display node and the layout that places its children. Lengths are in dp
 * (px lengths are divided by the density); directions and alignments use the codes of
 * FlexParseUtil (direction: 0 row, 1 column, 2 row-reverse, 3 column-reverse; align: 0 inherit,
 * 1 stretch, 2 start, 3 center, 4 end, 5 space-between, 6 space-around, 7 baseline).
 */
public class DisplayFlexNode {

    /**
     * A node that knows its content size (text, switch): width and height of its content for the
     * room given, and how far its first baseline lies above the bottom of its padding box.
     */
    public interface IMeasure {
        float[] onMeasure(float width, float height);

        float onBaseline(float width, float height);
    }

    public FlexDimension[] size = {FlexDimension.AUTO(), FlexDimension.AUTO()};
    public FlexDimension[] minSize = {FlexDimension.UNDEFINED(), FlexDimension.UNDEFINED()};
    public FlexDimension[] maxSize = {FlexDimension.UNDEFINED(), FlexDimension.UNDEFINED()};
    public FlexDimension[] margin = {FlexDimension.ZERO(), FlexDimension.ZERO(), FlexDimension.ZERO(), FlexDimension.ZERO()};
    public FlexDimension[] padding = {FlexDimension.ZERO(), FlexDimension.ZERO(), FlexDimension.ZERO(), FlexDimension.ZERO()};
    public FlexDimension[] border = {FlexDimension.ZERO(), FlexDimension.ZERO(), FlexDimension.ZERO(), FlexDimension.ZERO()};
    public FlexDimension flexBasis = FlexDimension.AUTO();
    public FlexDimension spacing = FlexDimension.ZERO();
    public FlexDimension lineSpacing = FlexDimension.ZERO();
    public float flexGrow = 0;
    public float flexShrink = 1;
    public int direction = 0;
    public int wrap = 0;
    public int justifyContent = 2;
    public int alignItems = 1;
    public int alignContent = 1;
    public int alignSelf = 0;
    /** At most this many lines (0: any), and at most this many boxes a line (0: any). */
    public int lines = 0;
    public int itemsPerLine = 0;
    public boolean fixed;

    private IMeasure measureImpl;
    private final List<DisplayFlexNode> children = new ArrayList<>();
    private final float[] result = new float[12];
    private float density = 1;
    private boolean laidOut;
    private float layoutBase = Float.NaN;

    public void setMeasureImpl(IMeasure measure) {
        measureImpl = measure;
    }

    public void addChild(DisplayFlexNode child) {
        if (!children.contains(child)) {
            children.add(child);
        }
    }

    public boolean hasChild(DisplayFlexNode child) {
        return children.contains(child);
    }

    public void removeAllChildren() {
        children.clear();
    }

    public void setMargin(FlexDimension[] margin) {
        this.margin = FlexDimension.cloneArray(margin);
    }

    public void setSize(FlexDimension[] size) {
        this.size = FlexDimension.cloneArray(size);
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    /**
     * The settings are read when the layout runs, so there is nothing to push ahead of it.
     */
    public void updateNativeNode() {
    }

    /**
     * Takes over the box settings of another node; its children and measure stay its own.
     */
    public void copy(DisplayFlexNode other) {
        size = FlexDimension.cloneArray(other.size);
        minSize = FlexDimension.cloneArray(other.minSize);
        maxSize = FlexDimension.cloneArray(other.maxSize);
        margin = FlexDimension.cloneArray(other.margin);
        padding = FlexDimension.cloneArray(other.padding);
        border = FlexDimension.cloneArray(other.border);
        flexBasis = other.flexBasis;
        spacing = other.spacing;
        lineSpacing = other.lineSpacing;
        flexGrow = other.flexGrow;
        flexShrink = other.flexShrink;
        direction = other.direction;
        wrap = other.wrap;
        justifyContent = other.justifyContent;
        alignItems = other.alignItems;
        alignContent = other.alignContent;
        alignSelf = other.alignSelf;
        lines = other.lines;
        itemsPerLine = other.itemsPerLine;
        fixed = other.fixed;
    }

    /**
     * Position (relative to the parent's box), size, margin and padding of the last layout; NaN
     * before any.
     */
    public LayoutResult getLayoutResult() {
        return laidOut ? new LayoutResult(result) : new LayoutResult();
    }

    /**
     * Lays this node out as a root in a viewport: a viewport length of AUTO leaves that side to
     * the content.
     */
    public void calculateLayout(float width, float height, float density) {
        this.density = density;
        float w = resolve(size[0], width);
        float h = resolve(size[1], height);
        if (Float.isNaN(w) && !isOpen(width)) {
            w = width - marginSum(0, width);
        }
        layout(w, h, isOpen(width) ? Float.NaN : width, isOpen(height) ? Float.NaN : height);
        result[0] = dip(margin[0], width);
        result[1] = dip(margin[1], width);
    }

    static boolean isOpen(float length) {
        return Float.isNaN(length) || length >= FlexDimension.AUTO_VALUE;
    }

    float dip(FlexDimension d, float base) {
        if (d == null || FlexDimension.isAuto(d.value) || FlexDimension.isUndefined(d.value)) {
            return 0;
        }
        if (d.type == FlexDimension.TYPE_PERCENT) {
            return isOpen(base) ? 0 : d.value * base / 100f;
        }
        return d.getDip(density);
    }

    /** A length, or NaN for auto/undefined (or a percent of an open base). */
    float resolve(FlexDimension d, float base) {
        if (d == null || FlexDimension.isAuto(d.value) || FlexDimension.isUndefined(d.value)) {
            return Float.NaN;
        }
        if (d.type == FlexDimension.TYPE_PERCENT && isOpen(base)) {
            return Float.NaN;
        }
        return dip(d, base);
    }

    float clamp(int axis, float value, float base) {
        float max = resolve(maxSize[axis], base);
        float min = resolve(minSize[axis], base);
        if (!Float.isNaN(max) && value > max) {
            value = max;
        }
        if (!Float.isNaN(min) && value < min) {
            value = min;
        }
        return value;
    }

    float marginSum(int axis, float base) {
        return dip(margin[axis], base) + dip(margin[axis + 2], base);
    }

    float insetSum(int axis, float base) {
        return dip(padding[axis], base) + dip(padding[axis + 2], base) + dip(border[axis], base) + dip(border[axis + 2], base);
    }

    /**
     * Sizes this node (a NaN width or height is taken from the content, within the available room)
     * and places its children.
     */
    void layout(float width, float height, float availWidth, float availHeight) {
        laidOut = true;
        float base = Float.isNaN(availWidth) ? width : availWidth;
        layoutBase = base;
        float insetW = insetSum(0, base);
        float insetH = insetSum(1, base);
        for (int i = 0; i < 4; i++) {
            result[4 + i] = dip(margin[i], base);
            result[8 + i] = dip(padding[i], base);
        }
        if (children.isEmpty()) {
            if (Float.isNaN(width) || Float.isNaN(height)) {
                float[] content = {0, 0};
                if (measureImpl != null) {
                    float roomW = Float.isNaN(width) ? (Float.isNaN(availWidth) ? FlexDimension.AUTO_VALUE : availWidth - insetW) : width - insetW;
                    float roomH = Float.isNaN(height) ? (Float.isNaN(availHeight) ? FlexDimension.AUTO_VALUE : availHeight - insetH) : height - insetH;
                    content = measureImpl.onMeasure(roomW, roomH);
                }
                if (Float.isNaN(width)) {
                    width = content[0] + insetW;
                    if (!Float.isNaN(availWidth)) {
                        width = Math.min(width, availWidth);
                    }
                }
                if (Float.isNaN(height)) {
                    height = content[1] + insetH;
                }
            }
            result[2] = clamp(0, width, base);
            result[3] = clamp(1, height, base);
            return;
        }
        boolean row = direction == 0 || direction == 2;
        int main = row ? 0 : 1;
        int cross = row ? 1 : 0;
        float[] own = {width, height};
        float[] avail = {availWidth, availHeight};
        float[] inset = {insetW, insetH};
        float innerMain = !Float.isNaN(own[main]) ? own[main] - inset[main]
                : (Float.isNaN(avail[main]) ? Float.NaN : avail[main] - inset[main]);
        float innerCross = !Float.isNaN(own[cross]) ? own[cross] - inset[cross]
                : (Float.isNaN(avail[cross]) ? Float.NaN : avail[cross] - inset[cross]);
        float innerBaseW = row ? innerMain : innerCross;
        float innerBaseH = row ? innerCross : innerMain;
        float gap = dip(spacing, innerBaseW);

        List<DisplayFlexNode> flow = new ArrayList<>();
        for (DisplayFlexNode child : children) {
            if (!child.fixed) {
                flow.add(child);
            }
        }
        if (direction == 2 || direction == 3) {
            java.util.Collections.reverse(flow);
        }
        int n = flow.size();
        float[] basis = new float[n];
        for (int i = 0; i < n; i++) {
            DisplayFlexNode child = flow.get(i);
            child.density = density;
            float childBase = row ? innerBaseW : innerBaseH;
            float b = child.resolve(child.flexBasis, childBase);
            if (Float.isNaN(b)) {
                b = child.resolve(child.size[main], childBase);
            }
            if (Float.isNaN(b)) {
                float[] s = child.measureContent(innerBaseW, innerBaseH, row ? Float.NaN : innerCross, row ? innerCross : Float.NaN);
                b = s[main];
            }
            basis[i] = child.clamp(main, b, childBase);
        }
        // lines
        List<int[]> lineRanges = new ArrayList<>();
        int start = 0;
        float used = 0;
        for (int i = 0; i < n; i++) {
            float outer = basis[i] + flow.get(i).marginSum(main, innerBaseW);
            boolean full = itemsPerLine > 0 && i - start >= itemsPerLine;
            boolean over = wrap != 0 && !Float.isNaN(innerMain) && i > start && used + gap + outer > innerMain;
            if (full || over) {
                lineRanges.add(new int[]{start, i});
                start = i;
                used = 0;
            }
            used += (i > start ? gap : 0) + outer;
        }
        lineRanges.add(new int[]{start, n});
        if (lines > 0 && lineRanges.size() > lines) {
            // boxes past the last line allowed take no room
            for (int i = lineRanges.get(lines - 1)[1]; i < n; i++) {
                flow.get(i).layout(0, 0, 0, 0);
                flow.get(i).result[0] = 0;
                flow.get(i).result[1] = 0;
            }
            lineRanges = lineRanges.subList(0, lines);
        }

        float[] mainSize = new float[n];
        float[] crossSize = new float[n];
        float[] lineCross = new float[lineRanges.size()];
        float[] lineMain = new float[lineRanges.size()];
        float[] baselines = new float[n];
        boolean singleLine = lineRanges.size() == 1;
        for (int l = 0; l < lineRanges.size(); l++) {
            int from = lineRanges.get(l)[0];
            int to = lineRanges.get(l)[1];
            float total = 0;
            float grow = 0;
            float shrink = 0;
            for (int i = from; i < to; i++) {
                DisplayFlexNode child = flow.get(i);
                total += basis[i] + child.marginSum(main, innerBaseW) + (i > from ? gap : 0);
                grow += child.flexGrow;
                shrink += child.flexShrink * basis[i];
            }
            float free = Float.isNaN(innerMain) ? 0 : innerMain - total;
            for (int i = from; i < to; i++) {
                DisplayFlexNode child = flow.get(i);
                float m = basis[i];
                if (free > 0 && grow > 0) {
                    m += free * child.flexGrow / grow;
                } else if (free < 0 && shrink > 0) {
                    m += free * child.flexShrink * basis[i] / shrink;
                }
                mainSize[i] = Math.max(0, child.clamp(main, m, row ? innerBaseW : innerBaseH));
                float c = child.resolve(child.size[cross], row ? innerBaseH : innerBaseW);
                int align = child.alignSelf != 0 ? child.alignSelf : alignItems;
                if (Float.isNaN(c) && align == 1 && singleLine && !Float.isNaN(innerCross)) {
                    c = innerCross - child.marginSum(cross, innerBaseW);
                }
                if (Float.isNaN(c)) {
                    float[] s = child.measureContent(innerBaseW, innerBaseH, row ? mainSize[i] : Float.NaN, row ? Float.NaN : mainSize[i]);
                    c = s[cross];
                }
                crossSize[i] = child.clamp(cross, c, row ? innerBaseH : innerBaseW);
                lineCross[l] = Math.max(lineCross[l], crossSize[i] + child.marginSum(cross, innerBaseW));
                lineMain[l] += mainSize[i] + child.marginSum(main, innerBaseW) + (i > from ? gap : 0);
            }
        }
        float lineGap = dip(lineSpacing, innerBaseW);
        float contentCross = 0;
        float contentMain = 0;
        for (int l = 0; l < lineCross.length; l++) {
            contentCross += lineCross[l] + (l > 0 ? lineGap : 0);
            contentMain = Math.max(contentMain, lineMain[l]);
        }
        if (Float.isNaN(own[main])) {
            own[main] = contentMain + inset[main];
            if (!Float.isNaN(avail[main])) {
                own[main] = Math.min(own[main], avail[main]);
            }
        }
        if (Float.isNaN(own[cross])) {
            own[cross] = contentCross + inset[cross];
        }
        own[0] = clamp(0, own[0], base);
        own[1] = clamp(1, own[1], base);
        result[2] = own[0];
        result[3] = own[1];
        innerMain = own[main] - inset[main];
        innerCross = own[cross] - inset[cross];
        if (singleLine) {
            lineCross[0] = Math.max(lineCross[0], innerCross);
        }

        float[] startInset = {dip(padding[0], base) + dip(border[0], base), dip(padding[1], base) + dip(border[1], base)};
        float crossPos = startInset[cross];
        float crossFree = innerCross - contentCross;
        if (!singleLine && crossFree > 0) {
            crossPos += alignContent == 3 ? crossFree / 2 : alignContent == 4 ? crossFree : 0;
        }
        for (int l = 0; l < lineRanges.size(); l++) {
            int from = lineRanges.get(l)[0];
            int to = lineRanges.get(l)[1];
            float free = innerMain - lineMain[l];
            float pos = startInset[main];
            float between = gap;
            int justify = !(direction == 2 || direction == 3) || justifyContent == 3 || justifyContent > 4
                    ? justifyContent : justifyContent == 4 ? 2 : 4;
            float maxBase = 0;
            if (free > 0) {
                if (justify == 3) {
                    pos += free / 2;
                } else if (justify == 4) {
                    pos += free;
                } else if (justify == 5 && to - from > 1) {
                    between += free / (to - from - 1);
                } else if (justify == 6) {
                    pos += free / (to - from) / 2;
                    between += free / (to - from);
                }
            }
            for (int i = from; i < to; i++) {
                DisplayFlexNode child = flow.get(i);
                pos += child.dip(child.margin[main], innerBaseW);
                float[] childSize = new float[2];
                childSize[main] = mainSize[i];
                int align = child.alignSelf != 0 ? child.alignSelf : alignItems;
                if (align == 1 && Float.isNaN(child.resolve(child.size[cross], row ? innerBaseH : innerBaseW))) {
                    crossSize[i] = child.clamp(cross, lineCross[l] - child.marginSum(cross, innerBaseW), row ? innerBaseH : innerBaseW);
                }
                childSize[cross] = crossSize[i];
                float room = lineCross[l] - crossSize[i] - child.marginSum(cross, innerBaseW);
                float offset = align == 3 ? room / 2 : align == 4 ? room : 0;
                child.layout(childSize[0], childSize[1], row ? innerBaseW : innerCross, row ? innerCross : innerBaseH);
                child.result[main] = pos;
                child.result[cross] = crossPos + child.dip(child.margin[cross], innerBaseW) + offset;
                if (align == 7 && row) {
                    baselines[i] = child.dip(child.margin[1], innerBaseW) + child.baseline();
                    maxBase = Math.max(maxBase, baselines[i]);
                }
                pos += mainSize[i] + child.dip(child.margin[main + 2], innerBaseW) + between;
            }
            for (int i = from; i < to; i++) {
                DisplayFlexNode child = flow.get(i);
                int align = child.alignSelf != 0 ? child.alignSelf : alignItems;
                if (align == 7 && row) {
                    child.result[1] += maxBase - baselines[i];
                }
            }
            crossPos += lineCross[l] + lineGap;
        }
        for (DisplayFlexNode child : children) {
            if (child.fixed) {
                child.density = density;
                float iw = own[0] - insetW;
                float ih = own[1] - insetH;
                child.layout(child.resolve(child.size[0], iw), child.resolve(child.size[1], ih), iw, ih);
                child.result[0] = startInset[0] + child.dip(child.margin[0], iw);
                child.result[1] = startInset[1] + child.dip(child.margin[1], iw);
            }
        }
    }

    /**
     * The first baseline of this laid-out node, from the top of its box.
     */
    private float baseline() {
        for (DisplayFlexNode child : children) {
            if (!child.fixed) {
                return child.result[1] + child.baseline();
            }
        }
        if (measureImpl == null) {
            return result[3];
        }
        return result[3] - dip(border[3], layoutBase)
                - measureImpl.onBaseline(result[2] - insetSum(0, layoutBase), result[3] - insetSum(1, layoutBase));
    }

    /**
     * The size this node would take with the given sides fixed (NaN: from the content).
     */
    float[] measureContent(float baseW, float baseH, float width, float height) {
        float w = Float.isNaN(width) ? resolve(size[0], baseW) : width;
        float h = Float.isNaN(height) ? resolve(size[1], baseH) : height;
        layout(w, h, Float.isNaN(baseW) ? Float.NaN : baseW - marginSum(0, baseW), Float.isNaN(baseH) ? Float.NaN : baseH - marginSum(1, baseW));
        return new float[]{result[2], result[3]};
    }
}
