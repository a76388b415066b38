package com.tuya.smart.uispec.list.plug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.plug.text.OnTextItemClickListener;
import com.tuya.smart.uispec.list.plug.text.switchbt.OnSwitchListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionItemDelegate;
import unnamed.BlankItemBean;
import unnamed.BlankItemDelegate;
import unnamed.DelegatingAdapter;
import unnamed.IconTextBean;
import unnamed.IconTextItemDelegate;
import unnamed.R;
import unnamed.SeparatorBean;
import unnamed.SeparatorItemDelegate;
import unnamed.SwitchEvent;
import unnamed.SwitchItemBean;
import unnamed.SwitchItemDelegate;
import unnamed.TextItemBean;
import unnamed.TextItemDelegate;
import unnamed.TitleItemBean;
import unnamed.TitleItemDelegate;
import unnamed.UpgradeItemBean;
import unnamed.UpgradeItemDelegate;

@RunWith(RobolectricTestRunner.class)
public class SettingsRowsTest {

    private final List<Object> heard = new ArrayList<>();

    private class Page implements OnTextItemClickListener, OnSwitchListener {
        public void onTextItemClick(TextItemBean clickedBean) {
            heard.add(clickedBean);
        }

        public void onSwitch(SwitchEvent event) {
            heard.add(event.getKey() + "=" + event.isChecked());
        }
    }

    @Test
    public void rowsShowTheirBeansAndHandOnClicksAndSwitches() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Page page = new Page();
        TextItemDelegate text = new TextItemDelegate(activity);
        text.setListener(page);
        TitleItemDelegate title = new TitleItemDelegate(activity);
        UpgradeItemDelegate upgrade = new UpgradeItemDelegate(activity);
        SwitchItemDelegate switches = new SwitchItemDelegate(activity);
        switches.setListener(page);
        DelegatingAdapter<List<IUIItemBean>> adapter = new DelegatingAdapter<List<IUIItemBean>>() {
            {
                delegatesManager.addDelegate(text).addDelegate(title).addDelegate(upgrade).addDelegate(switches)
                        .addDelegate(new ActionItemDelegate(activity)).addDelegate(new BlankItemDelegate(activity))
                        .addDelegate(new SeparatorItemDelegate(activity)).addDelegate(new IconTextItemDelegate(activity));
            }
        };
        TextItemBean name = new TextItemBean("name", 7, "Name");
        name.setSubTitle("Lamp");
        UpgradeItemBean firmware = new UpgradeItemBean("firmware", 8, "Firmware");
        firmware.setUpdateAvailable(true);
        SwitchItemBean<Boolean> remind = new SwitchItemBean<>("offline", "Offline reminder", false);
        List<IUIItemBean> items = List.of(new TitleItemBean("t", 0, "Device"), name, new SeparatorBean(), firmware,
                remind, new BlankItemBean(), new IconTextBean("info", 9, "Device info", R.drawable.uispecs_dot_red));
        adapter.setItems(items);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);

        assertEquals("Device", ((TextView) list.getChildAt(0)).getText().toString());
        View nameRow = list.getChildAt(1);
        assertEquals("Name", ((TextView) nameRow.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Lamp", ((TextView) nameRow.findViewById(R.id.tv_sub_title)).getText().toString());
        assertEquals(View.VISIBLE, list.getChildAt(3).findViewById(R.id.iv_update_mark).getVisibility());
        CompoundButton remindRow = (CompoundButton) list.getChildAt(4);
        assertEquals("Offline reminder", remindRow.getText().toString());
        TextView infoRow = (TextView) list.getChildAt(6);
        assertEquals("Device info", infoRow.getText().toString());
        assertNotNull(infoRow.getCompoundDrawablesRelative()[0]);
        assertNotNull(infoRow.getCompoundDrawablesRelative()[2]);

        nameRow.performClick();
        remindRow.performClick();

        assertEquals(List.of(name, "offline=true"), heard);
        assertTrue(remind.isChecked());
    }
}
