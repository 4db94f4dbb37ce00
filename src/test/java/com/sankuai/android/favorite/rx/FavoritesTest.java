package com.sankuai.android.favorite.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Intent;

import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.meituan.retail.app.android.skin.SkinManager;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.elephant.initimpl.app.AppInfo;
import com.sankuai.android.favorite.rx.activity.FavoriteBaseAuthenticatedActivity;
import com.google.gson.Gson;
import com.sankuai.android.favorite.rx.config.FavoriteConfig;
import com.sankuai.android.favorite.rx.model.FavoriteKey;
import com.sankuai.android.favorite.rx.model.FavoriteResponse;
import com.sankuai.android.favorite.rx.util.DensityUtils;
import com.sankuai.model.utils.HashUtils;
import com.sankuai.android.favorite.rx.request.DelFavoriteRequest;
import com.sankuai.android.favorite.rx.request.DelPoiCollectionsRequest;
import com.sankuai.android.favorite.rx.request.FavoriteListRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Arrays;
import java.util.List;

import server.RetailServer;

/**
 * P13 favorites: the sign-in-first base screen, and a user's favorites listed and deleted through
 * the favorite requests on the backend stand-in. Own sandbox: the passport UserCenter and
 * AppDelegate are app-wide singletons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.sankuai.android.favorite")
public class FavoritesTest {

    private Application app;
    private RetailServer server;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        AppDelegate.init(app, new AppInfo(), null);
        // the page base's skinned inflater, as the app's start sets it up
        SkinManager.getInstance().init(app);
        server = RetailServer.start();
        UserCenter.getInstance(app).logout();
    }

    private void signIn(long id, String token) {
        User user = new User();
        user.id = id;
        user.token = token;
        UserCenter.getInstance(app).loginSuccess(user, 1);
    }

    @Test
    public void favoriteBaseAuthenticatedActivity_followsTheSignInEvents() {
        Intent intent = new Intent().setClassName(app, FavoriteBaseAuthenticatedActivity.class.getName());
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        FavoriteBaseAuthenticatedActivity activity = Robolectric.buildActivity(FavoriteBaseAuthenticatedActivity.class, intent).setup().get();
        assertFalse(activity.isLoggedIn());

        signIn(7, "token-7");
        assertTrue(activity.isLoggedIn());
        assertFalse(activity.isFinishing());

        UserCenter.getInstance(app).cancelLogin();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void favoriteList_givesTheSignedInUsersFavoritesOfTheType() throws IOException {
        server.addFavoriteSession(7, "token-7");
        server.addFavoriteDeal(7, 11, "31.2,121.4");
        server.addFavoritePoi(7, 22, "Corner store", 31.2, 121.5);
        server.addFavoritePoi(8, 33, "Another user's store", 31.2, 121.5);
        signIn(7, "token-7");

        FavoriteListRequest request = new FavoriteListRequest(app, null, 1);
        @SuppressWarnings("unchecked")
        List<FavoriteResponse> pois = (List<FavoriteResponse>) request.execute();
        assertEquals(1, pois.size());
        assertEquals("poi", pois.get(0).name);
        assertEquals(22, pois.get(0).info.id);
        assertEquals("Corner store", pois.get(0).info.poiName);
        assertEquals("72177972636621824", pois.get(0).info.typeId);
        assertEquals(1, request.getCount());

        FavoriteListRequest all = new FavoriteListRequest(app, null, 0);
        assertEquals(2, ((List<?>) all.execute()).size());
        assertEquals(2, all.getCount());
    }

    @Test
    public void favoriteList_notSignedIn_fails() throws IOException {
        server.addFavoriteSession(7, "token-7");
        server.addFavoriteDeal(7, 11, "31.2,121.4");
        try {
            new FavoriteListRequest(app, null, 0).execute();
            fail("listed without sign-in");
        } catch (IOException e) {
            assertEquals("not signed in", e.getMessage());
        }
        // a token the server didn't give is no sign-in either
        signIn(7, "token-other");
        try {
            new FavoriteListRequest(app, null, 0).execute();
            fail("listed with a foreign token");
        } catch (IOException e) {
            assertEquals("not signed in", e.getMessage());
        }
    }

    @Test
    public void deleteFavorite_removesHeldIds_andFailsForOthers() throws IOException {
        server.addFavoriteSession(7, "token-7");
        server.addFavoriteDeal(7, 11, "31.2,121.4");
        server.addFavoritePoi(7, 22, "Corner store", 31.2, 121.5);
        signIn(7, "token-7");

        assertFalse(new DelFavoriteRequest(app, 11, 999).execute());
        assertEquals(Arrays.asList(22L, 11L), server.favoriteIds(7));

        assertTrue(new DelFavoriteRequest(app, 11).execute());
        assertEquals(Arrays.asList(22L), server.favoriteIds(7));
    }

    @Test
    public void favoriteList_reloadOfOneTypeKeepsTheSavedIdsOfTheOther() throws IOException {
        server.addFavoriteSession(7, "token-7");
        server.addFavoriteDeal(7, 11, "31.2,121.4");
        server.addFavoritePoi(7, 22, "Corner store", 31.2, 121.5);
        signIn(7, "token-7");
        new FavoriteListRequest(app, null, 0).execute();
        File idFile = new File(app.getFilesDir() + "favorite_id_dir", HashUtils.hash("7-favorite-id"));
        assertEquals("[11/deal, 22/poi]", savedKeys(idFile));

        // the poi is deleted and another one added; reloading the pois leaves the deal's id
        assertTrue(new DelFavoriteRequest(app, 22).execute());
        server.addFavoritePoi(7, 23, "Market", 31.3, 121.5);
        new FavoriteListRequest(app, null, 1).execute();
        assertEquals("[11/deal, 23/poi]", savedKeys(idFile));
    }

    @Test
    public void deletePoiCollections_removesOnlyTheUsersPoisOfThoseIds() throws IOException {
        server.addFavoriteSession(7, "token-7");
        server.addFavoriteDeal(7, 22, "31.2,121.4");
        server.addFavoritePoi(7, 22, "Corner store", 31.2, 121.5);
        server.addFavoritePoi(7, 23, "Market", 31.3, 121.5);
        signIn(7, "token-7");

        List<Object> removed = new DelPoiCollectionsRequest(22, 99).execute();
        assertEquals(1, removed.size());
        assertEquals(22, ((Number) removed.get(0)).longValue());
        assertEquals(Arrays.asList(23L, 22L), server.favoriteIds(7));
    }

    private static String savedKeys(File idFile) {
        List<FavoriteKey> keys = new Gson().fromJson(DensityUtils.readString(idFile), FavoriteConfig.FAVORITE_KEY_LIST_TYPE);
        List<String> out = new ArrayList<>();
        for (FavoriteKey key : keys) {
            out.add(key.id + "/" + key.type);
        }
        Collections.sort(out);
        return out.toString();
    }
}
