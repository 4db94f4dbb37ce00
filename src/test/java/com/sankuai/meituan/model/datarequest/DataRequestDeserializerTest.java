package com.sankuai.meituan.model.datarequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sankuai.meituan.model.dao.Deal;
import com.sankuai.meituan.model.datarequest.category.Category;
import com.sankuai.meituan.model.datarequest.deal.DealDeserializer;
import com.sankuai.meituan.model.datarequest.dealfilter.Filter;
import com.sankuai.meituan.model.datarequest.dealfilter.FilterDeserializer;
import com.sankuai.meituan.model.datarequest.topic.Topic;
import com.sankuai.meituan.model.datarequest.topic.TopicDeserializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** The Gson deserializers the data requests register for deals, deal filters and topics. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataRequestDeserializerTest {
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Deal.class, new DealDeserializer())
            .registerTypeAdapter(Filter.class, new FilterDeserializer())
            .registerTypeAdapter(Topic.class, new TopicDeserializer())
            .create();

    /** Nested objects and arrays become their JSON text, strings stay unquoted. */
    @Test
    public void dealKeepsNestedStructuresAsText() {
        Deal deal = gson.fromJson("{\"menu\":[{\"n\":1}],\"terms\":\"t\",\"campaigns\":{\"c\":2},"
                + "\"tag\":\"hot\",\"pois\":[1,2],\"shike\":{\"s\":true},\"endtime\":\"1700\"}", Deal.class);
        assertEquals("[{\"n\":1}]", deal.getMenu());
        assertEquals("t", deal.getTerms());
        assertEquals("{\"c\":2}", deal.getCampaigns());
        assertEquals("hot", deal.getTag());
        assertEquals("[1,2]", deal.getPois());
        assertEquals("{\"s\":true}", deal.getShike());
        assertEquals(Long.valueOf(1700L), deal.getEndtime());
        // absent text fields of the menu group come back empty, the others null
        assertEquals("", deal.getMealcount());
        assertEquals("", deal.getPricecalendar());
        assertNull(deal.getHowuse());
    }

    /** hotelExt keeps only its nearestPoi, with poiId renamed to id; JSON null leaves salestag unset. */
    @Test
    public void dealHotelExtAndNulls() {
        Deal deal = gson.fromJson("{\"hotelExt\":{\"nearestPoi\":{\"poiId\":42,\"name\":\"h\"},\"x\":1},"
                + "\"salestag\":null,\"starttime\":0}", Deal.class);
        assertEquals("{\"name\":\"h\",\"id\":42}", deal.getHotelExt());
        assertNull(deal.getSalestag());
        assertEquals(Long.valueOf(0L), deal.getStarttime());
        Deal noPoiId = gson.fromJson("{\"hotelExt\":{\"nearestPoi\":{\"name\":\"h\"}}}", Deal.class);
        assertNull(noPoiId.getHotelExt());
    }

    /** Filter values come as an array of one-entry objects or as one object, in server order. */
    @Test
    public void filterValuesInBothForms() {
        Filter fromArray = gson.fromJson("{\"name\":\"Area\",\"selectkey\":\"areaId\",\"showtype\":\"list\",\"type\":\"single\","
                + "\"values\":[{\"b\":\"1\"},{\"a\":\"2\"},{\"b\":\"3\"}]}", Filter.class);
        assertEquals("areaId", fromArray.getSelectKey());
        assertEquals(Arrays.asList("b", "a"), new ArrayList<>(fromArray.getValues().keySet()));
        assertEquals("3", fromArray.getValues().get("b"));
        Filter fromObject = gson.fromJson("{\"name\":\"Sort\",\"selectkey\":\"sort\",\"showtype\":\"grid\",\"type\":\"multi\","
                + "\"values\":{\"z\":\"near\",\"y\":\"cheap\"}}", Filter.class);
        assertEquals(Arrays.asList("z", "y"), new ArrayList<>(fromObject.getValues().keySet()));
        assertEquals("multi", fromObject.getType());
    }

    /** name, selectkey, showtype and type are required: a filter without one is rejected. */
    @Test(expected = NullPointerException.class)
    public void filterWithoutShowTypeIsRejected() {
        gson.fromJson("{\"name\":\"Area\",\"selectkey\":\"areaId\",\"type\":\"single\",\"values\":{}}", Filter.class);
    }

    /** A topic's "imagurl" becomes its image URL, as text when it is an object. */
    @Test
    public void topicImageUrl() {
        assertEquals("http://img/1.png", gson.fromJson("{\"imagurl\":\"http://img/1.png\"}", Topic.class).getImageUrl());
        assertEquals("{\"u\":1}", gson.fromJson("{\"imagurl\":{\"u\":1}}", Topic.class).getImageUrl());
        assertNull(gson.fromJson("{}", Topic.class).getImageUrl());
    }

    /**
     * A parsed category tree: its copy is equal, with an own sub-list; "hasAttr" and the sub-tree
     * take part in equality.
     */
    @Test
    public void categoryCopyAndEquality() {
        String json = "{\"id\":1,\"name\":\"Food\",\"hasAttr\":true,\"list\":[{\"id\":2,\"parentID\":1}]}";
        Category food = gson.fromJson(json, Category.class);
        Category copy = food.copy();
        assertEquals(food, copy);
        assertEquals(food.hashCode(), copy.hashCode());
        assertNotSame(food.getList(), copy.getList());
        copy.getList().add(new Category());
        assertEquals(1, food.getList().size());
        assertNotEquals(food, copy);
        assertNotEquals(food, gson.fromJson(json.replace("true", "false"), Category.class));
        assertEquals(gson.fromJson("{}", Category.class), new Category());
    }
}
