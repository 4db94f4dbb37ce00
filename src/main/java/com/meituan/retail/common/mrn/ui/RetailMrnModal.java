/*
 * Shows an MRN page in an activity styled as a modal. onCreate sets a container layout and adds a
 * RetailMrnFragment to R.id.mrn_container, with arguments taken from the modal_args extra.
 * configureWindow then reads modal_mode. Mode 1 fills the window, dims it by modal_opacity, and
 * clears backgrounds once an MRNRootView appears. Mode 0 sizes the window from modal_width and
 * modal_height and docks it by modal_position with rounded inner corners. The mode and position
 * fields are read again in finish to pick the exit transition, and the metrics name is passed to
 * b.d in onDestroy.
 */
package com.meituan.retail.common.mrn.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Outline;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;

import com.facebook.react.MRNRootView;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.metrics.speedmeter.b;
import com.meituan.retail.base.R;
import com.meituan.retail.common.utils.DisplayUtils;
import com.meituan.retail.common.utils.MetricsNameUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RetailMrnModal extends AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Either 0 (docked, sized window) or 1 (full window). Set by configureWindow from parseMode
     * and read by finish.
     */
    private int mode;
    /**
     * 0 centre, 1 bottom, 2 top, 3 start, 4 end. It is only reassigned in mode 0 by applyGravity,
     * so mode 1 keeps the default.
     */
    private int position;
    /**
     * Read from modal_metrics_task_name in onCreate and passed to b.d in onDestroy. It stays null
     * if onCreate got no intent.
     */
    private String metricsTaskName;

    public RetailMrnModal() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6bc2bb195561d546a711b6236582e826", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6bc2bb195561d546a711b6236582e826");
            return;
        }
        // These match the fallbacks of parseMode and parsePosition, so finish uses the bottom pair
        // even if configureWindow never ran.
        mode = 0;
        position = 1;
    }

    /**
     * Inner class, so it can use the enclosing activity for the dp conversion. Position 1 extends
     * the rect below the view, 2 above, 3 to the left and 4 to the right, while 0 rounds all four
     * corners.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public class CornerOutlineProvider extends ViewOutlineProvider {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int position;
        private int cornerRadius;

        public CornerOutlineProvider(int position) {
            if (PatchProxy.isSupport(new Object[]{RetailMrnModal.this, position}, this, changeQuickRedirect, false, "75ecc2667a8c0c7b055073a3154c40d9", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{RetailMrnModal.this, position}, this, changeQuickRedirect, false, "75ecc2667a8c0c7b055073a3154c40d9");
                return;
            }
            this.position = position;
            // Fixed at construction as 10dp through DisplayUtils.dp2px. For example, it is 30px if
            // the conversion multiplies by a density of 3.
            cornerRadius = DisplayUtils.dp2px(RetailMrnModal.this, 10.0F);
        }

        @Override
        public void getOutline(View view, Outline outline) {
            if (PatchProxy.isSupport(new Object[]{view, outline}, this, changeQuickRedirect, false, "f21ba3466ebf181489424d419976feb4", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{view, outline}, this, changeQuickRedirect, false, "f21ba3466ebf181489424d419976feb4");
                return;
            }
            // The edge touching the screen side is pushed outside the view so only the inner corners are rounded
            switch (position) {
                // Unknown positions are treated like 1, which agrees with parsePosition's fallback
                // and the BOTTOM default in applyGravity.
                case 1:
                default: {
                    // Example: a 1080x900 view with a 30px radius gives the rect (0,0,1080,930).
                    // The bottom corners then lie below the view and only the top two show
                    // rounded.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + cornerRadius, cornerRadius);
                    break;
                }
                case 0: {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
                    break;
                }
                case 2: {
                    outline.setRoundRect(0, -cornerRadius, view.getWidth(), view.getHeight(), cornerRadius);
                    break;
                }
                case 3: {
                    outline.setRoundRect(-cornerRadius, 0, view.getWidth(), view.getHeight(), cornerRadius);
                    break;
                }
                case 4: {
                    outline.setRoundRect(0, 0, view.getWidth() + cornerRadius, view.getHeight(), cornerRadius);
                    break;
                }
            }
        }
    }

    /**
     * Once an MRNRootView exists somewhere inside the container, it makes every view from that
     * root up to and including the container transparent, then unregisters itself. Until a root is
     * found, it searches the whole subtree again on every pre-draw.
     */
    public static class PreDrawBackgroundClearer implements ViewTreeObserver.OnPreDrawListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Stays null until a search succeeds. After that the listener is removed, so it is set at
         * most once.
         */
        public View targetView;
        public FrameLayout container;

        public PreDrawBackgroundClearer(FrameLayout container) {
            if (PatchProxy.isSupport(new Object[]{container}, this, changeQuickRedirect, false, "8cdea92474d4ebe7ded429865e1e2620", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{container}, this, changeQuickRedirect, false, "8cdea92474d4ebe7ded429865e1e2620");
                return;
            }
            this.container = container;
            this.targetView = null;
        }

        @Override
        public boolean onPreDraw() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "de61cc977aec9ae90b3d6410239ecbe1", 4611686018427387904L)) {
                return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "de61cc977aec9ae90b3d6410239ecbe1");
            }
            if (targetView == null) {
                final View mrnRootView = findMrnRootView(container);
                if (mrnRootView != null) {
                    targetView = mrnRootView;
                }
                if (targetView != null) {
                    clearBackgrounds(container, targetView);
                    // Removing the listener from within onPreDraw is what limits the clearing to a
                    // single pass.
                    container.getViewTreeObserver().removeOnPreDrawListener(this);
                }
            }
            // Always true, so the pending frame draws whether or not the root has been found yet.
            return true;
        }

        /**
         * Depth-first search in child order that returns the first MRNRootView found. Null and
         * non-ViewGroup views return null before the MRNRootView test, so a match must also be a
         * ViewGroup.
         */
        private View findMrnRootView(final View child) {
            if (PatchProxy.isSupport(new Object[]{child}, this, changeQuickRedirect, false, "fc70c96d1ccd454dffb5bdf0b283eaf0", 4611686018427387904L)) {
                return (View) PatchProxy.accessDispatch(new Object[]{child}, this, changeQuickRedirect, false, "fc70c96d1ccd454dffb5bdf0b283eaf0");
            }
            if (child == null) {
                return null;
            } else if (!(child instanceof ViewGroup)) {
                return null;
            } else if (child instanceof MRNRootView) {
                // The search does not descend into a matched MRNRootView.
                return child;
            } else {
                final ViewGroup group = (ViewGroup) child;
                for (int index = 0; index < group.getChildCount(); ++index) {
                    final View rootView = this.findMrnRootView(group.getChildAt(index));
                    if (rootView != null) {
                        return rootView;
                    }
                }
                return null;
            }
        }

        /**
         * Follows parent links from child up to root, comparing by reference. child must be a
         * descendant of root, which holds here because the search started at the container.
         */
        private void clearBackgrounds(final View root, View child) {
            if (PatchProxy.isSupport(new Object[]{root, child}, this, changeQuickRedirect, false, "8d6280af6e1b6b8c6880809155fd31fb", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{root, child}, this, changeQuickRedirect, false, "8d6280af6e1b6b8c6880809155fd31fb");
                return;
            }
            while (child != root) {
                child.setBackgroundColor(Color.TRANSPARENT);
                child = (View) child.getParent();
            }
            // The loop stops on reaching root without touching it, so root is cleared here.
            child.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "9f150a4741b9838b0ef6a4c24a6b4c31", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "9f150a4741b9838b0ef6a4c24a6b4c31");
            return;
        }
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.maicai_mrn_layout_mrn_dialog);
        final String pageInfoKey = AppUtil.generatePageInfoKey(this);
        // Page identification and automatic PVPD reporting in Statistics are turned off for this
        // activity's page info key.
        Statistics.disablePageIdentify(pageInfoKey);
        Statistics.disableAutoPVPD(pageInfoKey);
        final Intent intent = this.getIntent();
        // With no intent, no fragment is added, metricsTaskName stays null and the window keeps
        // its default layout.
        if (intent != null) {
            final FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            final RetailMrnFragment fragment = new RetailMrnFragment();
            // When the extra is absent a fresh Bundle is used, so every later lookup falls back to
            // its default.
            final Bundle args = intent.getBundleExtra("modal_args") != null ? intent.getBundleExtra("modal_args") : new Bundle();
            // Runs before the layout ids are put, so those two keys are not part of the mrn_arg
            // uri. Its boolean result is ignored.
            this.buildMrnArgs(args);
            this.metricsTaskName = args.getString("modal_metrics_task_name");
            b speedMeter = b.c(this.metricsTaskName);
            // If b.c returns an object for this name, it receives e("INIT"). Otherwise b.a is
            // called with the name and true.
            if (speedMeter != null) {
                speedMeter.e("INIT");
            } else {
                b.a(this.metricsTaskName, true);
            }
            // Both ids are -1 unless a subclass overrides the getters, in which case
            // RetailMrnFragment inflates them.
            args.putInt("args_loading_layout_id", this.getLoadingLayoutId());
            args.putInt("args_error_layout_id", this.getErrorLayoutId());
            fragment.setArguments(args);
            // Commits even after state has been saved, so the transaction is not rejected late in
            // the lifecycle.
            transaction.add(R.id.mrn_container, fragment).commitAllowingStateLoss();
            // Needs R.id.mrn_container from the content view set above. It runs after the fragment
            // transaction has been queued.
            this.configureWindow(args);
        }
    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ec3e95f125ae75e10c7e13a97925cac5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ec3e95f125ae75e10c7e13a97925cac5");
            return;
        }
        super.finish();
        // The override follows super.finish so it applies to this exit. Mode 0 uses the pair for
        // the stored position, and mode 1 uses the no-anim resource for both sides.
        if (mode == 0) {
            final Pair<Integer, Integer> animPair = getAnimPair(position);
            // The first resource animates the activity shown next and the second this one. For
            // example, position 2 gives the top in and top out pair.
            this.overridePendingTransition((int) animPair.first, (int) animPair.second);
        } else if (mode == 1) {
            this.overridePendingTransition(R.anim.maicai_mrn_no_anim, R.anim.maicai_mrn_no_anim);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d78e123339462c70aad321c95a75e357", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d78e123339462c70aad321c95a75e357");
            return;
        }
        super.onDestroy();
        // Uses the name stored in onCreate, which is null if no intent arrived.
        b.d(metricsTaskName);
    }

    // Copies the simple bundle values into a uri stored under "mrn_arg"
    private boolean buildMrnArgs(final Bundle args) {
        if (PatchProxy.isSupport(new Object[]{args}, this, changeQuickRedirect, false, "06a5fdd07ef2688f7d8e74737316e457", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{args}, this, changeQuickRedirect, false, "06a5fdd07ef2688f7d8e74737316e457");
        }
        // onCreate never reaches this branch, since it substitutes an empty Bundle for a missing
        // extra.
        if (args == null) {
            return false;
        }
        final Uri.Builder builder = new Uri.Builder();
        // Only values accepted by MetricsNameUtils.isBasicType are written, as their toString form
        // and in keySet order. For example, {modal_position:"2", count:3} yields the query
        // modal_position=2&count=3 if both pass the check.
        for (final String key : args.keySet()) {
            final Object value = args.get(key);
            if (MetricsNameUtils.isBasicType(value)) {
                builder.appendQueryParameter(key, value.toString());
            }
        }
        // Stored in the bundle that becomes the fragment arguments, so the uri travels next to the
        // original keys. An existing mrn_arg entry is replaced.
        args.putParcelable("mrn_arg", builder.build());
        return true;
    }

    private void configureWindow(final Bundle args) {
        if (PatchProxy.isSupport(new Object[]{args}, this, changeQuickRedirect, false, "3e165ca29580124c2e959393f21538dd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{args}, this, changeQuickRedirect, false, "3e165ca29580124c2e959393f21538dd");
            return;
        }
        // Kept in the field so finish can choose the exit transition.
        mode = parseMode(args);
        if (mode == 1) {
            final FrameLayout frameLayout = (FrameLayout) this.findViewById(R.id.mrn_container);
            frameLayout.getViewTreeObserver().addOnPreDrawListener(new PreDrawBackgroundClearer(frameLayout));
            // -1 is MATCH_PARENT, so the window fills the screen in both directions.
            this.getWindow().setLayout(-1, -1);
            this.applyOpacity(args);
        } else {
            // When the keys are missing, width "match_parent" gives the screen width and height
            // "default" gives 80% of the screen height.
            this.applySize(args, "match_parent", "default");
            this.applyGravity(args);
        }
    }

    private void applyOpacity(final Bundle args) {
        if (PatchProxy.isSupport(new Object[]{args}, this, changeQuickRedirect, false, "71174a2124dea44ccee09f5172b76563", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{args}, this, changeQuickRedirect, false, "71174a2124dea44ccee09f5172b76563");
            return;
        }
        // A missing args or key leaves an empty string. parseFloat then throws, so the dim falls
        // back to 0.5.
        String opacityStr = "";
        if (args != null) {
            opacityStr = args.getString("modal_opacity", "");
        }
        float opacity = 0.5f;
        try {
            opacity = Float.parseFloat(opacityStr);
        } catch (Exception e) {
            Log.w("MallMrnModal", "setOpacity " + e.getMessage());
        }
        // The parsed value is used as given, with no range check here. For example, "0.3" dims the
        // background at 0.3.
        this.getWindow().setDimAmount(opacity);
    }

    /**
     * Keywords are compared ignoring case. For width, "match_parent" and "default" both mean the
     * screen width. For height, "match_parent" means the screen height and "default" 80% of it.
     * Anything else is read as a dp number.
     */
    private void applySize(final Bundle args, String width, String height) {
        if (PatchProxy.isSupport(new Object[]{args, width, height}, this, changeQuickRedirect, false, "e0f020bbc6c2d6a6c14bed22f95e6636", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{args, width, height}, this, changeQuickRedirect, false, "e0f020bbc6c2d6a6c14bed22f95e6636");
            return;
        }
        if (args != null) {
            width = args.getString("modal_width", width);
            height = args.getString("modal_height", height);
        }
        int adjWidth = DisplayUtils.getScreenWidth(this);
        final int screenHeight = DisplayUtils.getScreenHeight(this);
        if (!width.equalsIgnoreCase("match_parent") && !width.equalsIgnoreCase("default")) {
            adjWidth = 0;
            try {
                // The number is truncated to an int before conversion, so "300.7" becomes 300dp.
                adjWidth = DisplayUtils.dp2px(this, (int) Double.parseDouble(width));
            } catch (Throwable ex) {
                // an unparsable width leaves it at 0
            }
        }
        int adjHeight = 0;
        if (height.equalsIgnoreCase("match_parent")) {
            adjHeight = screenHeight;
        } else if (height.equalsIgnoreCase("default")) {
            // Example: a 2000px screen height gives 1600px.
            adjHeight = (int) (screenHeight * 0.8);
        } else {
            try {
                adjHeight = DisplayUtils.dp2px(this, (int) Double.parseDouble(height));
            } catch (Throwable ex2) {
                // an unparsable height leaves it at 0
            }
        }
        final Window window = this.getWindow();
        if (window != null) {
            window.setLayout(adjWidth, adjHeight);
        }
    }

    private void applyGravity(final Bundle args) {
        if (PatchProxy.isSupport(new Object[]{args}, this, changeQuickRedirect, false, "6ea0d4bc5a5b32f3ee8ad05b947c5993", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{args}, this, changeQuickRedirect, false, "6ea0d4bc5a5b32f3ee8ad05b947c5993");
            return;
        }
        // Stored for finish, which picks the exit animation from it.
        position = parsePosition(args);
        final FrameLayout contentLayout = (FrameLayout) this.findViewById(R.id.mrn_container);
        // Outline clipping needs API 21, so older devices keep square corners but get the same
        // gravity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            contentLayout.setOutlineProvider(new CornerOutlineProvider(position));
            contentLayout.setClipToOutline(true);
        }
        final Window window = this.getWindow();
        if (window != null) {
            // The gravity side matches the edge that CornerOutlineProvider extends. For example,
            // position 2 docks at TOP and pushes the outline's top edge up.
            switch (position) {
                case 0: {
                    window.setGravity(Gravity.CENTER);
                    break;
                }
                case 2: {
                    window.setGravity(Gravity.TOP);
                    break;
                }
                case 3: {
                    window.setGravity(Gravity.START);
                    break;
                }
                case 4: {
                    window.setGravity(Gravity.END);
                    break;
                }
                default: {
                    window.setGravity(Gravity.BOTTOM);
                    break;
                }
            }
        }
    }

    /**
     * Returns 1 only when modal_mode parses to exactly 1. Null args, a missing, empty or
     * non-numeric value, or any other number all give 0. For example, "1" gives 1, "2" gives 0,
     * and " 1" gives 0 because parseInt rejects the space.
     */
    public static int parseMode(final Bundle args) {
        if (PatchProxy.isSupport(new Object[]{args}, null, changeQuickRedirect, true, "671acc38998cb7733d1f8e8aba676914", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{args}, null, changeQuickRedirect, true, "671acc38998cb7733d1f8e8aba676914");
        }
        if (args == null) {
            return 0;
        }
        final String modeStr = args.getString("modal_mode", "");
        if (TextUtils.isEmpty(modeStr)) {
            return 0;
        }
        int mode = 0;
        try {
            mode = Integer.parseInt(modeStr);
        } catch (Throwable ex) {
            // falls back to mode 0
        }
        if (mode == 0 || mode == 1) {
            return mode;
        }
        return 0;
    }

    /**
     * Accepts 0 to 4 from modal_position. Null args, a missing, empty or non-numeric value, or
     * anything out of range gives 1. For example, "3" gives 3, while "7" and "-1" give 1.
     */
    public static int parsePosition(final Bundle args) {
        if (PatchProxy.isSupport(new Object[]{args}, null, changeQuickRedirect, true, "f732ec236cb79b8a6dd578b1eca54846", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{args}, null, changeQuickRedirect, true, "f732ec236cb79b8a6dd578b1eca54846");
        }
        if (args == null) {
            return 1;
        }
        final String positionStr = args.getString("modal_position", "");
        if (TextUtils.isEmpty(positionStr)) {
            return 1;
        }
        int position = 1;
        try {
            position = Integer.parseInt(positionStr);
        } catch (Throwable ex) {
            // falls back to position 1
        }
        if (position < 0 || position > 4) {
            return 1;
        }
        return position;
    }

    /**
     * Maps a position to its enter and exit animation resources for finish. Any value other than
     * 0, 2, 3 or 4 gets the bottom pair, which matches the default position 1.
     */
    public static Pair<Integer, Integer> getAnimPair(final int position) {
        if (PatchProxy.isSupport(new Object[]{position}, null, changeQuickRedirect, true, "d4ab615d536ee073c471c93b31c4d5ab", 4611686018427387904L)) {
            return (Pair<Integer, Integer>) PatchProxy.accessDispatch(new Object[]{position}, null, changeQuickRedirect, true, "d4ab615d536ee073c471c93b31c4d5ab");
        }
        Pair<Integer, Integer> anim;
        switch (position) {
            case 2: {
                anim = new Pair<Integer, Integer>(R.anim.maicai_mrn_dialog_push_top_in, R.anim.maicai_mrn_dialog_push_top_out);
                break;
            }
            case 3: {
                anim = new Pair<Integer, Integer>(R.anim.maicai_mrn_dialog_push_left_in, R.anim.maicai_mrn_dialog_push_left_out);
                break;
            }
            case 4: {
                anim = new Pair<Integer, Integer>(R.anim.maicai_mrn_dialog_push_right_in, R.anim.maicai_mrn_dialog_push_right_out);
                break;
            }
            case 0: {
                anim = new Pair<Integer, Integer>(R.anim.maicai_mrn_dialog_push_center_in, R.anim.maicai_mrn_dialog_push_center_out);
                break;
            }
            default: {
                anim = new Pair<Integer, Integer>(R.anim.maicai_mrn_dialog_push_bottom_in, R.anim.maicai_mrn_dialog_push_bottom_out);
                break;
            }
        }
        return anim;
    }

    /**
     * Subclasses return a positive layout id to replace the fragment's loading view. The -1 here
     * keeps the view from MRNBaseFragment, since RetailMrnFragment only inflates positive ids.
     */
    public int getLoadingLayoutId() {
        return -1;
    }

    /**
     * Same contract as getLoadingLayoutId, applied to the error view through args_error_layout_id.
     */
    public int getErrorLayoutId() {
        return -1;
    }
}
