package com.sankuai.android.favorite.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.meituan.passport.LoginActivity;
import com.meituan.passport.UserCenter;
import com.meituan.passport.mtui.login.fragment.AccountLoginFragment;
import com.meituan.retail.android.app.RetailApplication;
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

import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sankuai.android.favorite.rx.activity.FavoriteActivity;
import com.sankuai.android.favorite.rx.adapter.FavoriteAdapter;
import com.sankuai.android.favorite.rx.adapter.FavoritePagerAdapter;
import com.sankuai.android.favorite.rx.fragment.FavoriteListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import passportserver.PassportServer;
import server.RetailServer;

/**
 * Favorites: the sign-in-first base screen, and a user's favorites listed and deleted through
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

    @Test
    public void favoriteList_aLaterPageKeepsTheSavedIdsOfTheEarlierOnes() throws IOException {
        server.addFavoriteSession(7, "token-7");
        server.addFavoriteDeal(7, 11, "31.2,121.4");
        server.addFavoriteDeal(7, 12, "31.2,121.4");
        signIn(7, "token-7");
        // the pager's two pages of one favorite each
        FavoriteListRequest pages = new FavoriteListRequest(app, null, 0);
        pages.setLimit(1);
        pages.execute();
        pages.setOffset(1);
        pages.execute();
        File idFile = new File(app.getFilesDir() + "favorite_id_dir", HashUtils.hash("7-favorite-id"));
        assertEquals("[11/deal, 12/deal]", savedKeys(idFile));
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

    @Test
    public void favoriteActivity_listsTheSignedInUsersFavoritesByTab_andDeletesTheChosenOnes() throws Exception {
        server.addFavoriteSession(7, "token-7");
        server.addFavoritePoi(7, 22, "Corner store", 31.2, 121.5);
        server.addFavoriteDeal(7, 11, "31.2,121.4", "Fruit box", 19.9);
        server.addFavoriteDeal(7, 12, "31.2,121.4", "Milk", 5.5);
        server.addFavoriteDeal(8, 13, "31.2,121.4", "Another user's deal", 1);
        signIn(7, "token-7");

        Intent intent = new Intent().setClassName(app, FavoriteActivity.class.getName());
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        final FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class, intent).setup().get();
        final ViewPager pager = (ViewPager) activity.findViewById(com.sankuai.android.favorite.R.id.view_pager);
        // one page a favorite type the tab titles are kept for
        assertEquals(FavoritePagerAdapter.tabTitles.size(), pager.getAdapter().getCount());

        // the first page: the user's stores
        final FavoriteListFragment pois = awaitPage(activity, 0);
        assertEquals(1, pois.getItemCount());
        assertEquals(22, pois.getAdapter().getItem(0).info.id);

        // the second page: the user's deals, each row with its title
        pager.setCurrentItem(1);
        final FavoriteListFragment deals = awaitPage(activity, 1);
        assertEquals(2, deals.getItemCount());
        ListView list = deals.getListView();
        View row = deals.getAdapter().getView(0, null, list);
        assertEquals("Milk", ((TextView) row.findViewById(com.sankuai.android.favorite.R.id.title)).getText().toString());

        // edit (the screen's edit button, shown once the page has favorites): pick the fruit box and
        // delete it; the page reloads what the server still holds
        TextView edit = (TextView) activity.findViewById(com.sankuai.android.favorite.R.id.edit);
        assertTrue(edit.isShown());
        edit.performClick();
        assertTrue(deals.isEditing());
        assertEquals(app.getString(com.sankuai.android.favorite.R.string.favorite_done), edit.getText().toString());
        assertFalse(deals.isBackHandled());
        deals.getAdapter().toggleItem(1);
        deals.getView().findViewById(com.sankuai.android.favorite.R.id.delete).performClick();
        assertFalse(deals.isEditing());
        assertEquals(app.getString(com.sankuai.android.favorite.R.string.favorite_edition), edit.getText().toString());
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !server.favoriteIds(7).contains(11L) && deals.getItemCount() == 1;
            }
        });
        assertEquals(Arrays.asList(12L, 22L), server.favoriteIds(7));
        assertEquals(12, deals.getAdapter().getItem(0).detail.id);
        assertEquals(Arrays.asList(13L), server.favoriteIds(8));
    }

    @Test
    public void favoriteActivity_aStoreRowShowsTheStoresName() throws Exception {
        server.addFavoriteSession(7, "token-7");
        server.addFavoritePoi(7, 22, "Corner store", 31.2, 121.5);
        signIn(7, "token-7");
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class,
                new Intent().setClassName(app, FavoriteActivity.class.getName())).setup().get();
        FavoriteListFragment pois = awaitPage(activity, 0);
        View row = pois.getAdapter().getView(0, null, pois.getListView());
        assertEquals("Corner store", ((TextView) row.findViewById(com.sankuai.android.favorite.R.id.title)).getText().toString());
        // a store with seats and no tag icons of its own
        pois.getAdapter().getItem(0).info.hasSeat = true;
        row = pois.getAdapter().getView(0, null, pois.getListView());
        assertEquals("Corner store", ((TextView) row.findViewById(com.sankuai.android.favorite.R.id.title)).getText().toString());
    }

    @Test
    public void favoriteActivity_aPageWithoutFavoritesShowsItsEmptyView() throws Exception {
        server.addFavoriteSession(7, "token-7");
        server.addFavoriteDeal(7, 11, "31.2,121.4", "Fruit box", 19.9);
        signIn(7, "token-7");
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class,
                new Intent().setClassName(app, FavoriteActivity.class.getName())).setup().get();
        FavoriteListFragment pois = awaitPage(activity, 0);
        assertEquals(0, pois.getItemCount());
        View empty = pois.getView().findViewById(com.sankuai.android.favorite.R.id.empty_container);
        assertTrue(empty.isShown());
        // nothing to edit: the edit button leaves the page as it is
        pois.onEditClick();
        assertFalse(pois.isEditing());
    }

    @Test
    public void favoriteActivity_backLeavesEditModeFirst_andADeleteTheServerRefusesShowsTheFailure() throws Exception {
        server.addFavoriteSession(7, "token-7");
        server.addFavoritePoi(7, 22, "Corner store", 31.2, 121.5);
        server.addFavoriteDeal(7, 11, "31.2,121.4", "Fruit box", 19.9);
        signIn(7, "token-7");
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class,
                new Intent().setClassName(app, FavoriteActivity.class.getName())).setup().get();
        final FavoriteListFragment pois = awaitPage(activity, 0);
        assertEquals(1, pois.getItemCount());

        pois.onEditClick();
        assertTrue(pois.isEditing());
        activity.onBackPressed();
        assertFalse(pois.isEditing());
        assertFalse(activity.isFinishing());

        // the store went from the favorites elsewhere; deleting it here fails and says so
        assertTrue(new DelFavoriteRequest(app, 22).execute());
        pois.onEditClick();
        pois.getAdapter().toggleItem(0);
        pois.getView().findViewById(com.sankuai.android.favorite.R.id.delete).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals(app.getString(com.sankuai.android.favorite.R.string.favorite_delete_failure),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(1, pois.getItemCount());
        assertEquals(Arrays.asList(11L), server.favoriteIds(7));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(application = RetailApplication.class, instrumentedPackages = "com.sankuai.android.favorite.started")
    public void favoriteActivity_signInLink_opensTheSignInPage_thenListsTheFavoritesOfTheSignInServersUser() throws Exception {
        PassportServer passport = new PassportServer().start();
        System.setProperty("passport.host", passport.baseUrl());
        try {
            // the app as the launcher starts it
            ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
            app.getApplicationInfo().nativeLibraryDir = new File(app.getFilesDir(), "lib").getPath();
            RetailApplication.initDependencies();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(((RetailApplication) app).getBootstrap().awaitAsync(30000));
            shadowOf(Looper.getMainLooper()).idle();
            long id = passport.addUser("13800005555", "secret-5");
            server.addFavoritePoi(id, 22, "Corner store", 31.2, 121.5);
            server.addFavoritePoi(id + 1, 33, "Another user's store", 31.2, 121.5);
            FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class,
                    new Intent().setClassName(app, FavoriteActivity.class.getName())).setup().get();

            Intent signInLink = shadowOf(activity).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), app.getPackageManager().resolveActivity(signInLink, 0).activityInfo.name);
            LoginActivity signIn = Robolectric.buildActivity(LoginActivity.class, signInLink).setup().get();
            signIn.getSupportFragmentManager().findFragmentById(com.meituan.passport.R.id.passport_login_one_tap).getView()
                    .findViewById(com.meituan.passport.R.id.passport_index_other_login).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment password = signIn.getSupportFragmentManager().findFragmentById(com.meituan.passport.R.id.passport_login_one_tap);
            assertTrue(password instanceof AccountLoginFragment);
            ((EditText) password.getView().findViewById(com.meituan.passport.R.id.passport_account_account)).setText("13800005555");
            ((EditText) password.getView().findViewById(com.meituan.passport.R.id.passport_account_password)).setText("secret-5");
            password.getView().findViewById(com.meituan.passport.R.id.passport_account_login).performClick();
            await(signIn::isFinishing);

            FavoriteListFragment pois = awaitPage(activity, 0);
            assertEquals(1, pois.getItemCount());
            assertEquals(22, pois.getAdapter().getItem(0).info.id);
        } finally {
            UserCenter.getInstance(app).logout();
            System.clearProperty("passport.host");
            passport.stop();
        }
    }

    @Test
    public void favoriteActivity_aDeleteThatFailsAfterTheUserLeftEndsQuietly() throws Exception {
        server.addFavoriteSession(7, "token-7");
        server.addFavoritePoi(7, 22, "Corner store", 31.2, 121.5);
        signIn(7, "token-7");
        ActivityController<FavoriteActivity> screen = Robolectric.buildActivity(FavoriteActivity.class,
                new Intent().setClassName(app, FavoriteActivity.class.getName())).setup();
        FavoriteListFragment pois = awaitPage(screen.get(), 0);
        // signed out meanwhile: the delete fails, and the user leaves before its answer comes
        UserCenter.getInstance(app).logout();
        pois.onEditClick();
        pois.getAdapter().toggleItem(0);
        pois.getView().findViewById(com.sankuai.android.favorite.R.id.delete).performClick();
        screen.pause().stop().destroy();
        FutureTask<Void> behindTheDelete = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(behindTheDelete);
        behindTheDelete.get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(22L), server.favoriteIds(7));
    }

    /** The page at the position once its first load has reached the list. */
    private FavoriteListFragment awaitPage(final FavoriteActivity activity, final int position) throws Exception {
        final FavoriteListFragment[] page = new FavoriteListFragment[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                FavoritePagerAdapter adapter = FavoriteActivity.pagerAdapter(activity);
                page[0] = (FavoriteListFragment) adapter.getCachedFragment(position);
                return page[0] != null && page[0].getAdapter() != null && page[0].getAdapter().getItems() != null
                        && !page[0].isEditing() && page[0].getView() != null && loaded(page[0]);
            }
        });
        return page[0];
    }

    private static boolean loaded(FavoriteListFragment page) {
        View empty = page.getView().findViewById(com.sankuai.android.favorite.R.id.empty_container);
        return page.getItemCount() > 0 || ((View) empty.getParent()).getVisibility() == View.VISIBLE;
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
