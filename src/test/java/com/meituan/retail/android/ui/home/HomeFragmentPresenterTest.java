package com.meituan.retail.android.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.poi.model.PoiEntity;
import com.meituan.retail.c.android.poi.model.PoiInfo;
import com.meituan.retail.c.android.poi.model.PoiLocation;
import com.meituan.retail.client.android.ui.paging.homepaging.HomePagingState;
import com.meituan.retail.loader.android.ui.paging.DataSource;
import com.meituan.retail.loader.android.ui.paging.PageConfig;
import com.meituan.retail.loader.android.ui.paging.PageLoader;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import server.RetailServer;

/** The home page's rules between its presenter, its status layer and the page loader. */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own (a package holding no class): the started application keeps its singletons.
@Config(instrumentedPackages = "com.meituan.retail.android.ui.home.sandbox")
public class HomeFragmentPresenterTest {
    private final List<String> viewCalls = new ArrayList<>();
    private final List<Boolean> refreshes = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        RetailServer.start();
    }

    /** The application started as the program starts it (its reporters and stores set up). */
    @Before
    public void startApp() {
        RetailApplication app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private HomeFragmentPresenter presenter() {
        DataSource<Object> source = new DataSource<Object>() {
            @Override
            public void setRefreshing(boolean refreshing) {
                refreshes.add(refreshing);
            }
        };
        PageLoader loader = new PageLoader.PageLoaderBuilder()
                .setPageConfig(new PageConfig.PageConfigBuilder().setPageSize(30).setDataSource(source).build())
                .setPageState(new HomePagingState()).build();
        HomeFragmentPresenter presenter = new HomeFragmentPresenter(loader);
        presenter.setLifecycleProvider(new HomeContract.ViewLifecycleProvider() {
            @Override
            public <T> rx.Observable.Transformer<? super T, ? extends T> bindUntilEvent(com.trello.rxlifecycle.FragmentEvent event) {
                return o -> o;
            }
        });
        presenter.attachView((HomeContract.HomeView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{HomeContract.HomeView.class}, (proxy, method, args) -> {
                    viewCalls.add(method.getName() + (args != null && args.length == 1 ? "(" + args[0] + ")" : ""));
                    return null;
                }));
        return presenter;
    }

    @Test
    public void networkErrorShowsTheFailedViewAndItsRetryCallsBack() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View root = LayoutInflater.from(activity).inflate(R.layout.home_status_layer, null);
        int[] retries = {0};
        HomeStatusView status = new HomeStatusView(activity, root, () -> retries[0]++);
        status.showLoading("Loading");
        assertTrue(status.isLoadingShown());

        status.showNetFailed(new NetworkResult<>(null, -2));
        assertTrue(status.isNetFailedShown());
        assertFalse(status.isLoadingShown());
        assertEquals(new NetworkResult<>(null, -2).getDefaultErrorMessage(),
                ((TextView) root.findViewById(R.id.tv_tips)).getText().toString());
        root.findViewById(R.id.btn_net_request_retry).performClick();
        assertEquals(1, retries[0]);

        // A reload shows loading again in place of the failure.
        status.showLoading("Loading");
        assertFalse(status.isNetFailedShown());
        status.unregister();
    }

    @Test
    public void failedLocationReportsTheErrorToTheView() {
        HomeFragmentPresenter presenter = presenter();
        NetworkResult error = new NetworkResult<>(null, -3);
        presenter.onFailure(error);
        // the failure is the status left shown: it comes after the layer is hidden
        assertEquals("hideEmpty", viewCalls.get(0));
        assertEquals("onNetworkChanged(" + error + ")", viewCalls.get(viewCalls.size() - 1));
        presenter.detachView();
    }

    @Test
    public void storeSwitchFromTheStoreListReloadsThePageAndIgnoresOtherSources() {
        HomeFragmentPresenter presenter = presenter();
        presenter.onStoreChanged(store("FROM_SOMEWHERE_ELSE", true));
        assertTrue(viewCalls.isEmpty());

        presenter.onStoreChanged(store("FROM_HOME_POI_LIST_PAGE", false));
        assertTrue(viewCalls.contains("setPoiCheckRequired(false)"));
        assertTrue(viewCalls.stream().anyMatch(c -> c.startsWith("showDeliveryAddress(")));
        assertEquals(1, refreshes.size());
        assertTrue(refreshes.get(0));
        presenter.detachView();
    }

    private static PoiEntity store(String from, boolean canBeDelivered) {
        PoiInfo info = new PoiInfo(7, "Riverside store");
        info.address = "1 River Road";
        info.canBeDelivered = canBeDelivered;
        PoiLocation location = new PoiLocation();
        location.poiInfoList = new ArrayList<>();
        location.poiInfoList.add(info);
        PoiEntity entity = new PoiEntity(5, from);
        entity.setPoiLocation(location);
        entity.setNeedPoiLocationExtraInfo(false);
        return entity;
    }
}
