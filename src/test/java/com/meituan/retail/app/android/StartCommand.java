package com.meituan.retail.app.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.retail.c.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import loganserver.LoganServer;
import passportserver.PassportServer;
import payserver.PayServer;
import server.RetailServer;

/**
 * The start command (README, "The start command"): the app from the manifest's launcher, the backend
 * stand-in holding the store and goods below, the sign-in and pay stand-ins, the device's GPS by the store. It answers what the screen
 * asks as start.privacy (accept|decline), start.permissions (grant|deny) and start.tab
 * (home|category|shopping_cart|mine) say, prints the views shown (class, id name, text) and draws them
 * to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class StartCommand {

    @Test
    public void start() throws Exception {
        RetailServer server = RetailServer.start();
        server.addStore(1, "Riverside store", 31.20, 121.40);
        server.addGoods(1, 101, "Pears", "Fruit", 600);
        server.addGoods(1, 102, "Bananas", "Fruit", 350);
        server.addGoods(1, 103, "Milk", "Dairy", 300);
        server.addGoods(1, 104, "Yoghurt", "Dairy", 450);
        // the sign-in and pay stand-ins, the app's settings (passport.host, pay.host) pointed at them;
        // the backend opens each order's trade at the pay server
        PassportServer passport = new PassportServer().start();
        System.setProperty("passport.host", passport.baseUrl());
        PayServer pay = new PayServer().start();
        System.setProperty(PayServer.PAY_HOST_PROPERTY, pay.baseUrl());
        server.usePayServer(pay);
        // the log server, for the log uploads a push or the log page asks for (logan.host)
        new LoganServer().start();
        Application app = RuntimeEnvironment.getApplication();
        // where the image library looks for its native code, as on a device
        app.getApplicationInfo().nativeLibraryDir = new File(app.getFilesDir(), "lib").getPath();
        // the device stands by the store, its GPS on
        LocationManager gps = app.getSystemService(LocationManager.class);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        FragmentActivity splash = (FragmentActivity) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        settle(splash.getWindow().getDecorView());
        DialogFragment privacy = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("launch_privacy_dialog");
        if (privacy != null) {
            View dialog = privacy.getDialog().getWindow().getDecorView();
            show("privacy dialog", dialog, null);
            if ("decline".equals(System.getProperty("start.privacy"))) {
                System.setSecurityManager(new SecurityManager() {
                    @Override
                    public void checkExit(int status) {
                        throw new SecurityException("the app exits, status " + status);
                    }

                    @Override
                    public void checkPermission(java.security.Permission perm) {
                    }
                });
                try {
                    dialog.findViewById(R.id.btn_cancel).performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                } catch (SecurityException e) {
                    System.out.println("-> decline: " + e.getMessage());
                } finally {
                    System.setSecurityManager(null);
                }
                return;
            }
            System.out.println("-> accept");
            dialog.findViewById(R.id.btn_submit).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        boolean grant = !"deny".equals(System.getProperty("start.permissions"));
        for (ShadowActivity.PermissionsRequest seen = null, asked; (asked = shadowOf(splash).getLastRequestedPermission()) != seen; seen = asked) {
            System.out.println("== permissions asked: " + Arrays.toString(asked.requestedPermissions) + "\n-> " + (grant ? "grant" : "deny"));
            int[] results = new int[asked.requestedPermissions.length];
            Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            if (grant) {
                shadowOf(app).grantPermissions(asked.requestedPermissions);
            }
            shadowOf(splash).receiveResult(shadowOf(splash).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
                            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // once the app listens, the GPS has a fix by store 1
        for (int i = 0; i < 50 && shadowOf(gps).getLocationUpdateListeners().isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2005);
        here.setLongitude(121.4005);
        here.setAccuracy(10);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(gps).simulateLocation(here);
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next == null) {
            show("splash", splash.getWindow().getDecorView(), null);
            return;
        }
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        String tab = System.getProperty("start.tab", "home");
        System.out.println("-> tab " + tab);
        main.findViewById(main.getResources().getIdentifier("main_tab_" + tab, "id", main.getPackageName())).performClick();
        settle(main.getWindow().getDecorView());
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        show(main.getClass().getSimpleName() + ", tab " + tab, main.getWindow().getDecorView(),
                popup != null && popup.isShowing() ? popup.getContentView() : null);
    }

    /** Runs the main looper with the clock until the views shown stay the same for a second (at most 20 s). */
    private static void settle(View root) throws InterruptedException {
        List<String> last = null;
        for (int same = 0, i = 0; same < 10 && i < 200; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            List<String> now = new ArrayList<>();
            walk(root, "", now, null);
            same = now.equals(last) ? same + 1 : 0;
            last = now;
        }
    }

    /** Prints the screen's views (and a popup's, if one is up) and draws them to target/start.png. */
    private static void show(String title, View root, View popup) throws Exception {
        BufferedImage image = new BufferedImage(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        List<String> lines = new ArrayList<>();
        walk(root, "", lines, g);
        if (popup != null) {
            lines.add("popup:");
            walk(popup, "  ", lines, g);
        }
        System.out.println("== " + title + " ==\n" + String.join("\n", lines));
        File png = new File("target/start.png");
        ImageIO.write(image, "png", png);
        System.out.println("== written: " + png.getAbsolutePath());
    }

    /**
     * A line per shown view with an id or a text (class, #id name, "text"); with g, draws the view
     * where it lies: its plain background colour, a frame for an image, its text. (Robolectric's
     * native graphics, which would draw the views themselves, have no Linux Arm build.)
     */
    private static void walk(View v, String indent, List<String> out, Graphics2D g) {
        if (!v.isShown()) {
            return;
        }
        String id = "";
        try {
            id = v.getId() == View.NO_ID ? "" : " #" + v.getResources().getResourceEntryName(v.getId());
        } catch (Resources.NotFoundException e) {
            // an id made at run time
        }
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            out.add(indent + v.getClass().getSimpleName() + id + (text.isEmpty() ? "" : " \"" + text + "\""));
        }
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        if (g != null && v.getBackground() instanceof ColorDrawable) {
            g.setColor(new Color(((ColorDrawable) v.getBackground()).getColor(), true));
            g.fillRect(at[0], at[1], v.getWidth(), v.getHeight());
        }
        if (g != null && v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
            g.setColor(Color.LIGHT_GRAY);
            g.drawRect(at[0], at[1], v.getWidth() - 1, v.getHeight() - 1);
        }
        if (g != null && !text.isEmpty()) {
            TextView t = (TextView) v;
            g.setColor(new Color(t.getCurrentTextColor(), true));
            g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Math.round(t.getTextSize())));
            boolean centred = (t.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL;
            g.drawString(text, at[0] + (centred ? (v.getWidth() - g.getFontMetrics().stringWidth(text)) / 2 : t.getPaddingLeft()),
                    at[1] + (v.getHeight() + g.getFontMetrics().getAscent() - g.getFontMetrics().getDescent()) / 2);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            walk(((ViewGroup) v).getChildAt(i), indent + "  ", out, g);
        }
    }
}
