package com.tuya.smart.commonbiz.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.ShortCutBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ClientParseBeanTest {

    private static SchemaBean schema(String code, String type, String property) {
        SchemaBean schema = new SchemaBean();
        schema.setCode(code);
        schema.setSchemaType(type);
        schema.setProperty(property);
        return schema;
    }

    /** A heater: switch on point 1, temperature (tenths of a degree) on 2, mode on 3, brightness on 4. */
    private static ProductBean heater() {
        HashMap<String, String> texts = new HashMap<>();
        texts.put("quickop_dp_mode", "Mode");
        texts.put("quickop_dp_mode_hot", "Hot");
        texts.put("dp_mode_hot", "Heating");
        texts.put("quickop_dp_bright", "Brightness");
        ShortCutBean shortcut = new ShortCutBean();
        shortcut.setSwitchDp(1);
        shortcut.setDisplayMsgs(texts);
        shortcut.setDisplayDps(List.of("2"));
        shortcut.setQuickOpDps(List.of("3", "4", "9"));
        ProductBean.SchemaInfo info = new ProductBean.SchemaInfo();
        info.setSchemaMap(Map.of(
                "1", schema("switch", "bool", "{}"),
                "2", schema("temp", "value", "{\"min\":0,\"max\":500,\"scale\":1,\"unit\":\"°C\"}"),
                "3", schema("mode", "enum", "{\"range\":[\"cold\",\"hot\"]}"),
                "4", schema("bright", "value", "{\"min\":10,\"max\":1000}")));
        info.setSchemaExt("[{\"id\":4,\"inputType\":\"percent1\"}]");
        ProductBean product = new ProductBean();
        product.setShortcut(shortcut);
        product.setSchemaInfo(info);
        return product;
    }

    @Test
    public void aCardShowsTheSwitchStateTheShownPointsAndTheQuickOperations() {
        Map<String, Object> dps = Map.of("1", true, "2", 235, "3", "hot", "4", 10);

        ClientParseBean card = new ClientParseBean(heater(), dps, Map.of("3", ""));

        assertEquals(IClientParseBean.SWITCH_ON, card.getSwitchStatus());
        assertEquals(String.format("%.1f°C", 23.5), card.getDpDisplayBeanList().get(0).getStatus());
        DpParseBean mode = card.getDpParseBeanList().get(0);
        assertEquals(List.of("Mode", "Hot", "Heating"), List.of(mode.getName(), mode.getStatus(), mode.getDisplayStatus()));
        DpParseBean brightness = card.getDpParseBeanList().get(1);
        assertEquals("Brightness 1%", brightness.getName() + " " + brightness.getStatus());
        // point 9 has no schema and no value, so only two quick operations
        assertEquals(2, card.getDpParseBeanList().size());
    }

    @Test
    public void aCustomNameWinsAndAnOffSwitchClosesTheDevice() {
        Map<String, Object> dps = Map.of("1", false, "2", 0, "3", "cold", "4", 1000);

        ClientParseBean card = new ClientParseBean(heater(), dps, Map.of("4", "Glow"));

        assertTrue(card.isDeviceClose());
        assertEquals("Glow 100%", card.getDpParseBeanList().get(1).getName() + " " + card.getDpParseBeanList().get(1).getStatus());
    }

    @Test
    public void steppingUpAPointAtItsMaximumKeepsTheMaximum() {
        ClientParseBean card = new ClientParseBean(heater(), Map.of("1", true, "2", 0, "3", "cold", "4", 1000), Map.of());

        assertEquals("{\"4\":1000}", card.getDpParseBeanList().get(1).getDps());
    }
}
