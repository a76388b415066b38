package com.tuya.android.mist.flex.node;

import com.tuya.android.mist.util.FlexParseUtil;

/**
 * An attribute parser that reads lengths ("12", "12px", "50%", "auto").
 */
public abstract class AbsAttributeParser<T extends DisplayNode> implements AttributeParser<T> {

    protected FlexDimension parseFlexDimension(String value, FlexDimension defValue) {
        return FlexParseUtil.parseDimension(value, defValue);
    }

    protected FlexDimension parseFlexDimension(Object value, FlexDimension defValue) {
        if (value instanceof Number) {
            return new FlexDimension(((Number) value).floatValue(), FlexDimension.TYPE_DEFAULT);
        }
        return parseFlexDimension(String.valueOf(value), defValue);
    }
}
