package com.tuya.android.mist.flex.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.tuya.android.mist.core.expression.ExpressionContext;
import com.tuya.android.mist.util.TemplateExpressionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TemplateExpressionTest {

    private static Object compute(String templateJson, ExpressionContext context) {
        TemplateObject template = new TemplateParser().parse(JSON.parseObject(templateJson), null, false);
        return TemplateExpressionUtil.computeExpression(template, context);
    }

    @Test
    public void templateIsFilledFromTheData() {
        ExpressionContext context = new ExpressionContext();
        context.pushVariablesObject(JSON.parseObject("{\"dev\":{\"name\":\"Lamp\",\"online\":false,\"dps\":[10,20]},\"count\":3}"));

        Map<?, ?> node = (Map<?, ?>) compute("{\"type\":\"text\",\"style\":{\"color\":\"${dev.online ? '#000' : '#999'}\"},"
                + "\"text\":\"${dev.name} (${count - 1} more)\",\"value\":\"${dev.dps[1] / 4}\",\"size\":\"${dev.dps.length}\"}", context);

        assertEquals("text", node.get("type"));
        assertEquals("#999", ((Map<?, ?>) node.get("style")).get("color"));
        assertEquals("Lamp (2 more)", node.get("text"));
        assertEquals(5, node.get("value"));
        assertEquals(2, node.get("size"));
    }

    @Test
    public void pushedVariableHidesTheOuterOneUntilPopped() {
        ExpressionContext context = new ExpressionContext();
        context.pushVariableWithKey("_item_", "outer");
        context.pushVariableWithKey("_item_", "inner");
        assertEquals("inner", ((Map<?, ?>) compute("{\"t\":\"${_item_}\"}", context)).get("t"));

        context.popVariableWithKey("_item_");
        ExpressionContext copy = context.clone();
        context.popVariableWithKey("_item_");

        assertEquals("outer", ((Map<?, ?>) compute("{\"t\":\"${_item_}\"}", copy)).get("t"));
        assertNull(((Map<?, ?>) compute("{\"t\":\"${_item_}\"}", context)).get("t"));
    }

    @Test
    public void logicAndCallsFollowTheScriptRules() {
        ExpressionContext context = new ExpressionContext();
        context.pushVariableWithKey("title", "Living room");
        Map<?, ?> node = (Map<?, ?>) compute("{\"a\":\"${missing || 'none'}\",\"b\":\"${title.substring(0, 6)}\","
                + "\"c\":\"${!missing && title == 'Living room'}\",\"d\":[\"${1 + 2 * 3}\",\"${'n' + 1}\"]}", context);

        assertEquals("none", node.get("a"));
        assertEquals("Living", node.get("b"));
        assertEquals(true, node.get("c"));
        assertEquals(List.of(7, "n1"), node.get("d"));
    }

    @Test
    public void plainPartsStayAsTheyAre() {
        TemplateObject template = new TemplateParser().parse(JSON.parseObject("{\"type\":\"container\",\"children\":[{\"w\":1}]}"), null, false);

        assertFalse(template.containsExpressions());
        assertSame(template, TemplateExpressionUtil.computeExpression(template, new ExpressionContext()));
        assertNull(new TemplateParser().parse(JSON.parseObject("{}"), null, false));
        assertTrue(new TemplateParser().parse(JSON.parseObject("{\"a\":[\"x${y}\"]}"), null, false).containsExpressions());
    }

    @Test
    public void methodsOfLibraryViewsAreCalledAndNonNumbersNeverCompare() {
        ExpressionContext context = new ExpressionContext();
        context.pushVariablesObject(JSON.parseObject("{\"dev\":{\"name\":\"Lamp\",\"online\":true}}"));
        Map<?, ?> node = (Map<?, ?>) compute("{\"keys\":\"${dev.keySet().size()}\",\"big\":\"${dev.name > 5}\"}", context);

        assertEquals(2, node.get("keys"));
        assertEquals(false, node.get("big"));
    }
}
