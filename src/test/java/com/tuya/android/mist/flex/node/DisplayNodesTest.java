package com.tuya.android.mist.flex.node;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.android.mist.flex.MistItemEventsTest;
import com.tuya.android.mist.flex.node.container.MistContainerView;
import com.tuya.android.mist.flex.node.mswitch.MistSwitch;
import com.tuya.android.mist.flex.node.paging.PagingView;
import com.tuya.android.mist.flex.node.scroll.MistScrollView;
import com.tuya.android.mist.flex.node.textfield.MistTextFieldView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The template node kinds rendered into their views, placed by the flex layout.
 */
@RunWith(RobolectricTestRunner.class)
public class DisplayNodesTest {

    static MistContainerView.LayoutParams place(View view) {
        return (MistContainerView.LayoutParams) view.getLayoutParams();
    }

    @Test
    public void eachNodeKindRendersItsViewAtItsPlace() throws Exception {
        ViewGroup root = MistItemEventsTest.render("{\"layout\":{\"type\":\"container\",\"style\":{\"direction\":\"vertical\"},\"children\":["
                + "{\"type\":\"scroll\",\"style\":{\"height\":\"50\",\"scroll-direction\":\"vertical\"},\"children\":[{\"type\":\"text\",\"style\":{\"text\":\"in scroll\",\"height\":\"200\"}}]},"
                + "{\"type\":\"textfield\",\"style\":{\"placeholder\":\"name\",\"height\":\"30\"}},"
                + "{\"type\":\"switch\",\"style\":{\"width\":\"40\",\"height\":\"20\"}},"
                + "{\"type\":\"image\",\"style\":{\"image\":\"absent_image\",\"width\":\"24\",\"height\":\"24\"}},"
                + "{\"type\":\"paging\",\"style\":{\"height\":\"100\",\"page-control\":true},\"children\":[{\"style\":{\"background-color\":\"#f00\"}},{\"style\":{\"background-color\":\"#0f0\"}}]}]}}");
        float density = root.getResources().getDisplayMetrics().density;

        MistScrollView scroll = (MistScrollView) root.getChildAt(0);
        assertEquals((int) Math.ceil(50 * density), place(scroll).height);
        ViewGroup content = (ViewGroup) scroll.getChildAt(0);
        assertEquals((int) Math.ceil(200 * density), content.getLayoutParams().height);
        assertEquals("in scroll", ((TextView) content.getChildAt(0)).getText().toString());

        MistTextFieldView field = (MistTextFieldView) root.getChildAt(1);
        assertEquals("name", field.getHint().toString());
        assertEquals((int) Math.ceil(50 * density), place(field).y);

        MistSwitch toggle = (MistSwitch) root.getChildAt(2);
        assertTrue(toggle.isChecked());
        assertEquals((int) Math.ceil(80 * density), place(toggle).y);
        assertEquals((int) Math.ceil(40 * density), place(toggle).width);

        ImageView image = (ImageView) root.getChildAt(3);
        assertEquals((int) Math.ceil(24 * density), place(image).width);

        PagingView paging = (PagingView) root.getChildAt(4);
        assertEquals(2, paging.getPager().getAdapter().getItemCount());
        assertEquals((int) Math.ceil(124 * density), place(paging).y);
    }

    @Test
    public void rowSharesFreeSpaceByGrowAndWrapsOntoNewLines() throws Exception {
        ViewGroup root = MistItemEventsTest.render("{\"layout\":{\"type\":\"container\",\"style\":{\"direction\":\"vertical\",\"width\":\"300\",\"padding\":\"10\"},\"children\":["
                + "{\"type\":\"container\",\"style\":{\"spacing\":\"20\"},\"children\":["
                + "{\"style\":{\"width\":\"40\",\"height\":\"10\"}},"
                + "{\"style\":{\"flex-grow\":1,\"height\":\"20\"}},"
                + "{\"style\":{\"flex-grow\":3,\"height\":\"10\",\"align-self\":\"end\"}}]},"
                + "{\"type\":\"container\",\"style\":{\"width\":\"100%\",\"wrap\":\"wrap\",\"justify-content\":\"center\",\"margin-top\":\"5\"},\"children\":["
                + "{\"style\":{\"width\":\"200\",\"height\":\"10\",\"background-color\":\"#00f\"}},"
                + "{\"style\":{\"width\":\"200\",\"height\":\"10\",\"background-color\":\"#00f\"}}]},"
                + "{\"type\":\"container\",\"style\":{\"items-per-line\":\"2\",\"lines\":\"1\"},\"children\":["
                + "{\"style\":{\"width\":\"50\",\"height\":\"10\"}},{\"style\":{\"width\":\"50\",\"height\":\"10\"}},"
                + "{\"style\":{\"width\":\"50\",\"height\":\"10\"}}]}]}}");
        float density = root.getResources().getDisplayMetrics().density;
        int[] x = new int[5];
        for (int i = 0; i < 5; i++) {
            x[i] = place(root.getChildAt(i)).x;
        }
        // 280 inside, 40 fixed and two gaps of 20: the rest (200) goes 1:3 to the growing boxes
        assertEquals((int) Math.ceil(10 * density), x[0]);
        assertEquals((int) Math.ceil(70 * density), x[1]);
        assertEquals((int) Math.ceil(50 * density), place(root.getChildAt(1)).width);
        assertEquals((int) Math.ceil(140 * density), x[2]);
        assertEquals((int) Math.ceil(150 * density), place(root.getChildAt(2)).width);
        assertEquals((int) Math.ceil(20 * density), place(root.getChildAt(2)).y);
        // the rows have no view of their own: their boxes sit in the root; the wrapping one puts one a line, centred
        assertEquals(8, root.getChildCount());
        assertEquals((int) Math.ceil((10 + 40) * density), x[3]);
        assertEquals((int) Math.ceil(35 * density), place(root.getChildAt(3)).y);
        assertEquals((int) Math.ceil(45 * density), place(root.getChildAt(4)).y);
        // two boxes a line and one line: the third box takes no room
        assertEquals((int) Math.ceil(50 * density), place(root.getChildAt(6)).width);
        assertEquals(0, place(root.getChildAt(7)).width);
    }

    @Test
    public void autoHeightBoxIsCentredInAFixedRowAndAReversedRowStartsAtTheRight() throws Exception {
        ViewGroup root = MistItemEventsTest.render("{\"layout\":{\"type\":\"container\",\"style\":{\"direction\":\"vertical\",\"width\":\"300\"},\"children\":["
                + "{\"type\":\"container\",\"style\":{\"height\":\"50\",\"align-items\":\"center\"},\"children\":["
                + "{\"type\":\"container\",\"children\":[{\"style\":{\"width\":\"10\",\"height\":\"10\"}}]}]},"
                + "{\"type\":\"container\",\"style\":{\"direction\":\"horizontal-reverse\"},\"children\":["
                + "{\"style\":{\"width\":\"40\",\"height\":\"10\"}},{\"style\":{\"width\":\"60\",\"height\":\"10\"}}]}]}}");
        float density = root.getResources().getDisplayMetrics().density;

        assertEquals((int) Math.ceil(20 * density), place(root.getChildAt(0)).y);
        assertEquals((int) Math.ceil(260 * density), place(root.getChildAt(1)).x);
        assertEquals((int) Math.ceil(200 * density), place(root.getChildAt(2)).x);
    }
}
