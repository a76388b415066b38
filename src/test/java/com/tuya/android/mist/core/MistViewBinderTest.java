package com.tuya.android.mist.core;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tuya.android.mist.api.Env;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Legacy templates: attributes written in a view tree's content descriptions are bound with data.
 */
@RunWith(RobolectricTestRunner.class)
public class MistViewBinderTest {

    @Test
    public void attributesBindTextFromDataAndExpressionsAndClicksGoToTheEnv() {
        Context context = RuntimeEnvironment.getApplication();
        LinearLayout root = new LinearLayout(context);
        TextView name = new TextView(context);
        name.setContentDescription("{text=$user.name}");
        TextView sum = new TextView(context);
        sum.setContentDescription("{text=^$count*2+1}");
        TextView flag = new TextView(context);
        flag.setContentDescription("{text=$vip?gold:plain}");
        View go = new View(context);
        go.setContentDescription("{onClick=app://detail}");
        root.addView(name);
        root.addView(sum);
        root.addView(flag);
        root.addView(go);

        final List<String> opened = new ArrayList<>();
        Env env = new Env();
        env.templateViewActionListener = new Env.TemplateViewActionListener() {
            @Override
            public void onClick(View view, Map<String, Object> actionConfig, Map data) {
            }

            @Override
            public boolean onExecuteUrl(String action, Map data) {
                opened.add(action);
                return true;
            }
        };
        MistViewBinder.from().bind(env, null, JSON.parseObject("{\"user\":{\"name\":\"Ann\"},\"count\":3,\"vip\":false}"), root, null);

        assertEquals("Ann", name.getText().toString());
        assertEquals("7", sum.getText().toString());
        assertEquals("plain", flag.getText().toString());
        go.performClick();
        assertEquals("[app://detail]", opened.toString());
    }
}
