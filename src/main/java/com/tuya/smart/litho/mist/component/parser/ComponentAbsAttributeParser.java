package com.tuya.smart.litho.mist.component.parser;

import com.tuya.android.mist.flex.node.FlexDimension;
import com.tuya.android.mist.util.FlexParseUtil;

/**
 * An attribute parser that reads lengths ("12", "12px", "50%", "auto").
 */
public abstract class ComponentAbsAttributeParser<T> implements ComponentAttributeParser<T> {

    protected static FlexDimension parseFlexDimension(String value, FlexDimension defValue) {
        return FlexParseUtil.parseDimension(value, defValue);
    }
}
