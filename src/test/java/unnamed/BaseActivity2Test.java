package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseActivity2Test {

    /** Shaped like the old setting screens: the helper built in onCreate gets the camera id. */
    public static class SoundScreen extends BaseActivity2 {
        List<String> bound;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            bound = new java.util.ArrayList<>();
        }

        @Override
        public void bindCameraUuid(String uuid) {
            bound.add(uuid);
            showItems(Arrays.<IDisplayableItem>asList(item("Sound detection"), item("Sensitivity")));
        }

        @Override
        public String getTitleText() {
            return "Sound settings";
        }
    }

    static IDisplayableItem item(final String title) {
        return new IDisplayableItem() {
            @Override
            public String getTitle() {
                return title;
            }

            @Override
            public boolean matchesFilter(Object[] filters) {
                return false;
            }
        };
    }

    @Test
    public void cameraFromTheIntentReachesTheScreenAfterCreateAndItsRowsAreShown() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SoundScreen.class)
                .putExtra("extra_camera_uuid", "cam-1");
        SoundScreen screen = Robolectric.buildActivity(SoundScreen.class, intent).setup().get();

        assertEquals(Arrays.asList("cam-1"), screen.bound);
        assertEquals("Sound settings", screen.getToolBar().getTitle().toString());
        RecyclerView list = screen.findViewById(R.id.settings_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getChildCount());
        assertEquals("Sensitivity", ((TextView) list.getChildAt(1)).getText().toString());
    }
}
