/*
 * Adds a floating, draggable debug button over an MRN page's views that opens the debug container
 * when tapped, and removes it again. showDebugKit picks a root ViewGroup and hands it to
 * addDebugKitButton, which stores the button and a layout-change listener as view tags on that
 * root. Those tags are the shared state: a root whose button tag is set gets no second button, and
 * removeDebugKit reads both tags to detach them. hideDebugKit checks both the decor view and the
 * container's content view, since the button may sit on either.
 */
package com.meituan.android.mrn.components;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.facebook.react.uimanager.k;
import com.meituan.android.mrn.R;
import com.meituan.android.mrn.common.AppContextHolder;
import com.meituan.android.mrn.common.FileDirUtils;
import com.meituan.android.mrn.container.MRNBaseActivity;
import com.meituan.android.mrn.container.MRNContainer;
import com.meituan.android.mrn.container.MRNFragmentContainer;
import com.meituan.android.mrn.container.MRNPage;
import com.meituan.android.mrn.debug.DebugLauncher;
import com.meituan.android.mrn.engine.EngineInstance;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class DebugKitHelper {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Synchronized on the class together with hideDebugKit, so a show and a hide never interleave
     * their tag checks and edits on the same root.
     */
    public static synchronized void showDebugKit(final MRNPage page) {
        // When PatchProxy.isSupport returns true, the call goes to accessDispatch and the body
        // below is skipped; each method in this class opens with the same guard.
        if (PatchProxy.isSupport(new Object[]{page}, null, patchRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{page}, null, patchRedirect, true, "");
            return;
        }
        if (page == null) {
            return;
        }

        String bundleName = page.getBundleName();
        if ("".equals(bundleName)) {
            return;
        }

        EngineInstance engine = page.getEngine();
        // The label depends on whether the engine is still loading; a missing engine or a missing
        // load state counts as not loading.
        boolean loading = engine != null && engine.loadState != null && engine.loadState.isLoading();
        String text = loading ? "" : "";

        MRNContainer container = page.getContainer();
        ViewGroup root;
        // A fragment container's content view is used only when shouldShowInFragment allows it;
        // otherwise the later branches decide, ending at the activity's window decor view.
        if (container instanceof MRNFragmentContainer && shouldShowInFragment()) {
            root = ((MRNFragmentContainer) container).getContentView();
        } else if (container instanceof MRNBaseActivity) {
            root = ((MRNBaseActivity) container).getContentView();
        } else {
            root = (ViewGroup) page.getActivity().getWindow().getDecorView();
        }
        addDebugKitButton(root, new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "", 4611686018427387906L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "");
                    return;
                }

                // The activity is read again at tap time, so a tap on a page whose activity is
                // gone by then does nothing.
                Activity activity = page.getActivity();
                if (activity == null) {
                    return;
                }

                DebugLauncher.openDebugContainer(activity, page, null, activity.getClass().getCanonicalName());
            }
        }, text);
    }

    /**
     * Decides from a boolean stored through FileDirUtils whether showDebugKit may place the button
     * in a fragment container's content view.
     */
    private static boolean shouldShowInFragment() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "");
        }
        return FileDirUtils.getBoolean(AppContextHolder.getAppContext(), "mrn_show_debug_kit_in_fragment", true);
    }

    public static synchronized void hideDebugKit(MRNPage page) {
        if (PatchProxy.isSupport(new Object[]{page}, null, patchRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{page}, null, patchRedirect, true, "");
            return;
        }
        if (page == null) {
            return;
        }

        Activity activity = page.getActivity();
        // The decor view is cleared only while the activity exists and is not finishing; the
        // content-view clearing below runs either way.
        if (activity != null && !activity.isFinishing()) {
            removeDebugKit((ViewGroup) activity.getWindow().getDecorView());
        }

        // Both roots are checked because showDebugKit may have used the decor view instead of the
        // content view, and removeDebugKit does nothing on a root without the tags;
        // shouldShowInFragment is not consulted here.
        MRNContainer container = page.getContainer();
        if (container instanceof MRNFragmentContainer) {
            removeDebugKit(((MRNFragmentContainer) container).getContentView());
        } else if (container instanceof MRNBaseActivity) {
            removeDebugKit(((MRNBaseActivity) container).getContentView());
        }
    }

    private static void removeDebugKit(ViewGroup root) {
        if (PatchProxy.isSupport(new Object[]{root}, null, patchRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{root}, null, patchRedirect, true, "");
            return;
        }
        if (root == null) {
            return;
        }

        // Clearing the tag lets a later addDebugKitButton on the same root pass its duplicate
        // check.
        View v = (View) root.getTag(R.id.mrn_dev_kit_tag_id);
        if (v != null) {
            root.removeView(v);
            root.setTag(R.id.mrn_dev_kit_tag_id, null);
        }

        // Detaching the listener stops it from holding the removed button and bringing it forward
        // on later layouts.
        Object obj = root.getTag(R.id.mrn_dev_kit_tag_layout_change_listener);
        if (obj instanceof View.OnLayoutChangeListener) {
            root.removeOnLayoutChangeListener((View.OnLayoutChangeListener) obj);
            root.setTag(R.id.mrn_dev_kit_tag_layout_change_listener, null);
        }
    }

    private static void addDebugKitButton(ViewGroup root, View.OnClickListener listener, String text) {
        if (PatchProxy.isSupport(new Object[]{root, listener, text}, null, patchRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{root, listener, text}, null, patchRedirect, true, "");
            return;
        }
        if (root == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            text = "";
        }

        // A set button tag means this root already shows the kit.
        View v = (View) root.getTag(R.id.mrn_dev_kit_tag_id);
        if (v != null) {
            return;
        }

        Rect r = new Rect();
        root.getWindowVisibleDisplayFrame(r);

        int buttonSize = 0;
        int buttonWidth = 0;
        // Both sizes come from k.a; if it throws, buttonSize stays 0 and buttonWidth falls back to
        // 200.
        try {
            buttonSize = (int) k.a(60F);
            buttonWidth = (int) k.a(90F); // 距右边缘的偏移
        } catch (Throwable e) {
            e.printStackTrace();
            buttonWidth = 200;
        }
        // buttonSize serves both as the button's drag threshold and as its top offset below.
        final DraggableButton button = new DraggableButton(root.getContext(), buttonSize);

        button.setPadding(20, 20, 20, 20);
        button.setText(text);
        button.setTextColor(Color.GREEN);
        button.setBackgroundColor(Color.GRAY);

        // 半透明
        Drawable bg = button.getBackground();
        // Alpha 200 of 255 leaves about 78% opacity; setBackgroundColor leaves a color drawable in
        // place, so getBackground is not null here.
        bg.setAlpha(200);

        button.setId(R.id.mrn_dev_kit_tag_id);
        // Example: a visible frame with right edge 1080 and the fallback width 200 put the
        // button's left edge at x = 880.
        button.setX(r.right - buttonWidth);
        button.setY(buttonSize);
        button.setOnClickListener(listener);

        // removeDebugKit finds the button through this tag, not through the view id.
        root.setTag(R.id.mrn_dev_kit_tag_id, button);
        root.addView(button,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final WeakReference<View> weakButton = new WeakReference<>(button);
        // 布局变化后把按钮重新置于最上层
        View.OnLayoutChangeListener listener1 = new View.OnLayoutChangeListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (PatchProxy.isSupport(new Object[]{v, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(oldLeft), new Integer(oldTop), new Integer(oldRight), new Integer(oldBottom)}, this, patchRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(oldLeft), new Integer(oldTop), new Integer(oldRight), new Integer(oldBottom)}, this, patchRedirect, false, "");
                    return;
                }

                // Once the weak reference is cleared, layout changes do nothing.
                if (weakButton == null || weakButton.get() == null) {
                    return;
                }

                button.bringToFront();
            }
        };

        // Kept as a tag so removeDebugKit can detach this exact listener instance.
        root.setTag(R.id.mrn_dev_kit_tag_layout_change_listener, listener1);
        root.addOnLayoutChangeListener(listener1);
    }

    /**
     * A gesture counts as a tap only when both finger offsets stay within touchSlop pixels of the
     * down point.
     */
    public static class DraggableButton extends Button {
        public static ChangeQuickRedirect patchRedirect;
        private float lastRawX;
        private float lastRawY;
        /**
         * Captured on the down event and kept for the whole gesture; each move and the final tap
         * test measure from them, not from the previous event.
         */
        private float originX;
        private float originY;
        private float touchDownX;
        private float touchDownY;
        private int touchSlop;

        public DraggableButton(Context context, int touchSlop) {
            super(context, null, 0);
            if (PatchProxy.isSupport(new Object[]{context, new Integer(touchSlop)}, this, patchRedirect, false, "", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{context, new Integer(touchSlop)}, this, patchRedirect, false, "");
                return;
            }
            this.touchSlop = touchSlop;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, "", 4611686018427387904L)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, "");
            }

            // Action codes 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE; raw coordinates
            // are screen-based, so the view's own movement does not shift the measured delta.
            switch (event.getAction()) {
                case 0:
                    touchDownX = event.getRawX();
                    touchDownY = event.getRawY();
                    originX = getX();
                    originY = getY();
                    break;
                case 1:
                    float deltaX = event.getRawX() - touchDownX;
                    float deltaY = event.getRawY() - touchDownY;
                    // Example: touchSlop 30, down at (100, 200), up at (120, 215) gives offsets 20
                    // and 15, so it clicks; up at (140, 200) gives 40 and no click, though the
                    // button has already moved.
                    if (Math.abs(deltaX) <= ((float) touchSlop) && Math.abs(deltaY) <= ((float) touchSlop)) {
                        performClick();
                    }
                    break;
                case 2:
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    // Example: origin x 880, down at raw x 950, a move to raw x 900 puts the
                    // button at x 830.
                    setX(originX + (lastRawX - touchDownX));
                    setY(originY + (lastRawY - touchDownY));
                    break;
            }

            // Returning true keeps the whole gesture on this view; any other action, such as
            // cancel, ends it with no click.
            return true;
        }
    }
}
