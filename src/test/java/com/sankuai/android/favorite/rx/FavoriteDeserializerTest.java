package com.sankuai.android.favorite.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sankuai.android.favorite.rx.model.FavoriteResponse;
import com.sankuai.android.favorite.rx.util.GsonProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Favorites: the favorite Gson keeps a model's optionalattrs as raw text on the item of its type. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteDeserializerTest {

    @Test
    public void optionalAttributesGoRawOntoThePoiOfAPoiFavorite() {
        FavoriteResponse favorite = GsonProvider.gson.fromJson("{\"type\":\"poi\",\"name\":\"Plum Market\","
                + "\"info\":{\"poiid\":42,\"poiName\":\"Plum Market\"},"
                + "\"poimodel\":{\"optionalattrs\":{\"open\":\"8-22\"}}}", FavoriteResponse.class);
        assertEquals(42, favorite.info.poiId);
        assertEquals("{\"open\":\"8-22\"}", favorite.info.optionalAttrs);
    }

    @Test
    public void optionalAttributesOfAnotherTypeAreDropped() {
        FavoriteResponse favorite = GsonProvider.gson.fromJson("{\"type\":\"album\","
                + "\"info\":{\"poiid\":7},\"detail\":{\"dealId\":9},"
                + "\"dealmodel\":{\"optionalattrs\":\"x=1\"}}", FavoriteResponse.class);
        assertNull(favorite.info.optionalAttrs);
        assertNull(favorite.detail.optionalAttrs);
        assertEquals(9, favorite.detail.dealId);
    }
}
