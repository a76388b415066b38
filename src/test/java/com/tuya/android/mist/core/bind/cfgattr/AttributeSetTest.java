package com.tuya.android.mist.core.bind.cfgattr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.tuya.android.mist.core.expression.ExpressionContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AttributeSetTest {

    @Test
    public void varsSeeEarlierVarsAndLeaveTheContextAsItWas() {
        ExpressionContext context = new ExpressionContext();
        context.pushVariableWithKey("a", 2);
        context.pushVariableWithKey("b", 3);
        AttributeSet vars = new AttributeSet(JSON.parseArray("[{\"total\":\"${a + b}\"},"
                + "{\"label\":\"Sum: ${total}${missing}\"},{\"dev\":\"${[a, b]}\"},{\"style\":{\"on\":\"${total > 4}\"}}]"));

        Map<String, Object> data = vars.compute(context);

        assertEquals(5, data.get("total"));
        assertEquals("Sum: 5", data.get("label"));
        assertEquals("[2, 3]", data.get("dev"));
        assertEquals(true, ((Map<?, ?>) data.get("style")).get("on"));
        assertNull(context.valueOf("total"));
        assertEquals(2, context.valueOf("a"));
    }
}
