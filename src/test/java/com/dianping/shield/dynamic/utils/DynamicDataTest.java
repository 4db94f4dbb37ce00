package com.dianping.shield.dynamic.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import com.dianping.agentsdk.framework.ArgumentBundle;
import com.dianping.shield.node.useritem.DividerStyle;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/** How dynamic (script-given) data becomes agent arguments, JSON values and divider styles. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DynamicDataTest {

    @Test
    public void valuesBecomeJsonObjectsAndArrays() throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        map.put("a", 1);
        assertEquals(1, ((JSONObject) DynamicDataConverter.convertToJsonValue(map)).getInt("a"));
        assertEquals("[1,2]", DynamicDataConverter.convertToJsonValue(new int[]{1, 2}).toString());
        assertEquals("[true]", DynamicDataConverter.convertToJsonValue(new boolean[]{true}).toString());
        JSONArray maps = (JSONArray) DynamicDataConverter.convertToJsonValue(new ArrayList<>(Arrays.asList(map, map)));
        assertEquals(1, maps.getJSONObject(1).getInt("a"));
        assertEquals("x", DynamicDataConverter.convertToJsonValue("x"));
    }

    @Test
    public void bundleValuesAreTypedByTheirFirstElement() {
        ArgumentBundle args = new ArgumentBundle();
        DynamicDataConverter.putBundleValue(args, "s", new ArrayList<>(Arrays.asList("a", "b")));
        DynamicDataConverter.putBundleValue(args, "i", new ArrayList<>(Arrays.asList(3, 4)));
        DynamicDataConverter.putBundleValue(args, "empty", new ArrayList<>());
        DynamicDataConverter.putBundleValue(args, "longs", new ArrayList<>(Arrays.asList(5L)));
        DynamicDataConverter.putBundleValue(args, "d", 1.5);
        DynamicDataConverter.putBundleValue(args, "none", null);
        Bundle b = args.getBundle();
        assertArrayEquals(new String[]{"a", "b"}, b.getStringArray("s"));
        assertArrayEquals(new int[]{3, 4}, b.getIntArray("i"));
        assertEquals(0, b.getStringArray("empty").length);
        assertEquals("[5]", b.getString("longs"));
        assertEquals(1.5, b.getDouble("d"), 0);
        assertFalse(b.containsKey("none"));
    }

    @Test
    public void dividerStyleFromCellJson() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DividerStyle auto = DividerStyleParser.INSTANCE.parseDividerStyle(new JSONObject("{\"separatorLineStyle\":7}"), context);
        assertEquals(DividerStyle.StyleType.AUTO, auto.styleType);
        assertNull(auto.separatorMargin);

        DividerStyle style = DividerStyleParser.INSTANCE.parseDividerStyle(new JSONObject(
                "{\"separatorLineStyle\":2,\"separatorLineInfo\":{\"topLineColor\":\"#FF0000\","
                        + "\"middleLineColor\":\"bad\",\"leftSeparatorMargin\":750}}"), context);
        assertEquals(DividerStyle.StyleType.MIDDLE, style.styleType);
        assertEquals(Color.RED, style.topLineColor);
        assertEquals(Color.TRANSPARENT, style.middleLineColor);
        assertEquals(context.getResources().getDisplayMetrics().widthPixels, style.separatorMargin.left);
        assertEquals(0, style.separatorMargin.right);
    }

    @Test
    public void selectingACellCopiesItsStateWithTheFlag() throws Exception {
        com.dianping.shield.dynamic.objects.CellModel model = new com.dianping.shield.dynamic.objects.CellModel();
        com.dianping.shield.dynamic.items.viewitems.DynamicViewItemSelector.setSelected(model, true);
        assertEquals("{\"selected\":true}", model.stateInfo.toString());
        JSONObject before = new JSONObject("{\"expanded\":1}");
        model.stateInfo = before;
        com.dianping.shield.dynamic.items.viewitems.DynamicViewItemSelector.setSelected(model, false);
        assertEquals(1, model.stateInfo.getInt("expanded"));
        assertFalse(model.stateInfo.getBoolean("selected"));
        assertFalse("the old state object is left as it was", before.has("selected"));
        com.dianping.shield.dynamic.items.viewitems.DynamicViewItemSelector.setSelected(null, true);
    }
}
