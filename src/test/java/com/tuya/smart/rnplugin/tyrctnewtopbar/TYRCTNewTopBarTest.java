package com.tuya.smart.rnplugin.tyrctnewtopbar;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.rnplugin.RnPanelHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class TYRCTNewTopBarTest {

    @Test
    public void theBarShowsItsTextsAndReportsTaps() throws Exception {
        RnPanelHost host = new RnPanelHost();
        WritableMap props = Arguments.createMap();
        props.putString("centerText", "Lamp");
        props.putBoolean("isLeftBack", true);
        props.putString("rightText", "Edit");
        RelativeLayout bar = host.view(host.viewManager("panel", "TYRCTNewTopBar"), props);

        assertEquals("Lamp", ((TextView) bar.findViewById(R.id.title)).getText().toString());
        assertEquals("Edit", ((TextView) bar.findViewById(R.id.right_text)).getText().toString());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.right_text_button).getVisibility());
        bar.findViewById(R.id.left_button).performClick();
        bar.findViewById(R.id.title).performClick();
        bar.findViewById(R.id.right_button).performClick();

        assertEquals(List.of("topChange {clickedAction=leftBtn}", "topChange {clickedAction=centerBtn}",
                "topChange {clickedAction=rightBtn}"), host.events());
    }

    @Test
    public void withoutBackTheBackButtonIsHidden() throws Exception {
        RnPanelHost host = new RnPanelHost();
        WritableMap props = Arguments.createMap();
        props.putBoolean("isLeftBack", false);
        props.putString("rightImage", "");
        RelativeLayout bar = host.view(host.viewManager("panel", "TYRCTNewTopBar"), props);

        assertEquals(View.GONE, bar.findViewById(R.id.left_button).getVisibility());
        assertEquals(View.GONE, bar.findViewById(R.id.right_image).getVisibility());
    }
}
