/*
 * Tracks exposure events for the views of one block inside an ExposeManager. Views come in through
 * expose, which only records the view and its key, or through exposeImmediately, which records the
 * view and reports it at once. showExposedViews later walks every recorded entry and reports each
 * view that passes showView's checks. A view is reported through GAExposeTracker only when it is
 * attached and shown, has at least one visible pixel row, and sits inside the screen band set by
 * the owner's ExposeInfo provider. Reported keys go into exposedKeys, so showView sends each key
 * once until resetAndShow clears the set.
 */
package com.valritor.judas.expose;

import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.widget.ListView;

import com.valritor.judas.interfaces.ExposeInfo;
import com.valritor.judas.interfaces.GAViewDotter;
import com.valritor.judas.util.Logger2;
import com.valritor.judas.util.ViewUtils;
import com.valritor.judas.util.WeakViewReference;
import com.valritor.widget.view.GAExposeTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class ExposeBlock {
    /**
     * Static hook checked by PatchProxy.isSupport at the top of each method. When that check
     * succeeds, the call goes to PatchProxy.accessDispatch and the local body is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;

    private String blockId;
    private ExposeManager owner;
    /**
     * Maps each recorded view, wrapped in a WeakViewReference, to its base key
     * "_name_elementId_index". The stored key never carries the scroll-parent suffix.
     */
    private Map<WeakViewReference, String> viewKeys;
    /**
     * Holds keys that have already been reported, each with its scroll-parent suffix. Only
     * resetAndShow clears this set.
     */
    private Set<String> exposedKeys;
    /**
     * Set to true in the constructor; showExposedViews does nothing while it is false.
     */
    private boolean enabled;
    /**
     * Reused output buffer for getLocalVisibleRect, overwritten on every isViewVisible call.
     */
    private Rect visibleRect;

    /**
     * The owner must return a non-null provider before any view is recorded, because recording
     * reads it without a null check.
     */
    public ExposeBlock(ExposeManager owner) {
        if (!PatchProxy.isSupport(new Object[]{owner}, this, quickRedirect, false, "d1697c8e14042b81c786156c0af52f3b", 4611686018427387904L)) {
            this.viewKeys = new HashMap<>();
            this.exposedKeys = new HashSet<>();
            this.enabled = true;
            this.visibleRect = new Rect();
            this.owner = owner;
        } else {
            PatchProxy.accessDispatch(new Object[]{owner}, this, quickRedirect, false, "d1697c8e14042b81c786156c0af52f3b");
        }

    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public String getBlockId() {
        return this.blockId;
    }

    /**
     * Records the view for a later showExposedViews pass without reporting it now. Views that do
     * not implement GAViewDotter are logged as an error and dropped.
     */
    public void expose(View view, long index) {
        if (!PatchProxy.isSupport(new Object[]{view, index}, this, quickRedirect, false, "b1155f01b78d25d76991f27e10120ae9", 4611686018427387904L)) {
            if (!(view instanceof GAViewDotter)) {
                Logger2.error("view must implement GAViewDotter interface");
            } else {
                this.recordView(view, index, false);
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{view, index}, this, quickRedirect, false, "b1155f01b78d25d76991f27e10120ae9");
        }
    }

    /**
     * Does nothing while the provider reports the page as not visible. Otherwise it fills an empty
     * VIEW index with the position (3 becomes "3") and sets event_type to "view". It then maps a
     * new WeakViewReference to the buildKey result.
     */
    private void recordView(View view, long index, boolean unchecked) {
        if (!PatchProxy.isSupport(new Object[]{view, index, unchecked}, this, quickRedirect, false, "8301547bb71a7f5b8b9ba8c19e31247d", 4611686018427387904L)) {
            if (this.owner.getProvider().isVisible()) {
                GAViewDotter moduleView = (GAViewDotter)view;
                if (moduleView.getEventInfo(GAViewDotter.EventType.VIEW) != null) {
                    if (TextUtils.isEmpty(moduleView.getEventInfo(GAViewDotter.EventType.VIEW).index)) {
                        moduleView.getEventInfo(GAViewDotter.EventType.VIEW).index = index + "";
                    }

                    moduleView.getEventInfo(GAViewDotter.EventType.VIEW).event_type = "view";
                }

                String key = this.buildKey(this.owner.getProvider(), view, index, this.owner.getProvider().getName2());
                WeakViewReference ref = new WeakViewReference(view);
                this.viewKeys.put(ref, key);
                if (unchecked) {
                    this.showView(view, key, index);
                }

            }
        } else {
            PatchProxy.accessDispatch(new Object[]{view, index, unchecked}, this, quickRedirect, false, "8301547bb71a7f5b8b9ba8c19e31247d");
        }
    }

    /**
     * Records the view the same way as recordView, but the unchecked path goes through
     * showViewUnchecked, which skips the already-exposed check.
     */
    private void recordViewForBlock(View view, long moduleIndex, boolean unchecked) {
        if (!PatchProxy.isSupport(new Object[]{view, moduleIndex, unchecked}, this, quickRedirect, false, "14d0dc9c895ab8c36782ca4b957f3272", 4611686018427387904L)) {
            if (this.owner.getProvider().isVisible()) {
                GAViewDotter moduleView = (GAViewDotter)view;
                if (moduleView.getEventInfo(GAViewDotter.EventType.VIEW) != null) {
                    if (TextUtils.isEmpty(moduleView.getEventInfo(GAViewDotter.EventType.VIEW).index)) {
                        moduleView.getEventInfo(GAViewDotter.EventType.VIEW).index = moduleIndex + "";
                    }

                    moduleView.getEventInfo(GAViewDotter.EventType.VIEW).event_type = "view";
                }

                String key = this.buildKey(this.owner.getProvider(), view, moduleIndex, this.owner.getProvider().getName2());
                WeakViewReference ref = new WeakViewReference(view);
                this.viewKeys.put(ref, key);
                if (unchecked) {
                    this.showViewUnchecked(view, key, moduleIndex);
                }

            }
        } else {
            PatchProxy.accessDispatch(new Object[]{view, moduleIndex, unchecked}, this, quickRedirect, false, "14d0dc9c895ab8c36782ca4b957f3272");
        }
    }

    /**
     * Reports the view right away if it is visible and in range, even when its key was reported
     * before. A view without GAViewDotter is only logged at debug level.
     */
    public void exposeImmediately(View view, long index) {
        if (!PatchProxy.isSupport(new Object[]{view, index}, this, quickRedirect, false, "dbb506e68335ee866e716038b523cf1e", 4611686018427387904L)) {
            if (!(view instanceof GAViewDotter)) {
                Logger2.debug("view must implement GAViewDotter interface");
            } else {
                this.recordViewForBlock(view, index, true);
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{view, index}, this, quickRedirect, false, "dbb506e68335ee866e716038b523cf1e");
        }
    }

    /**
     * Clears every reported key first, so the next pass reports each recorded view that is visible
     * and in range again.
     */
    public void resetAndShow() {
        if (!PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "93e34c625e1da9ab2d1b78c1b5920953", 4611686018427387904L)) {
            this.exposedKeys.clear();
            this.showExposedViews();
        } else {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "93e34c625e1da9ab2d1b78c1b5920953");
        }
    }

    /**
     * Live views are passed to showView. Entries whose view is gone are skipped but stay in
     * viewKeys.
     */
    public void showExposedViews() {
        if (!PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "2b81f9073bd45a1d47eedf50127164fc", 4611686018427387904L)) {
            if (this.enabled) {
                Logger2.debug("[showExposedViews]----------- exposeBlockId ------------------------" + this.blockId);
                Iterator iterator = this.viewKeys.entrySet().iterator();

                while(iterator.hasNext()) {
                    Entry<WeakViewReference, String> entry = (Entry)iterator.next();
                    // This is the fallback when the tail is not an int. For example,
                    // "_home_btn_3000000000" is past int range and leaves Integer.MAX_VALUE.
                    int moduleIndex = Integer.MAX_VALUE;
                    String key = entry.getValue();

                    // The key ends with the module index after the last "_"
                    try {
                        moduleIndex = Integer.parseInt(key.substring(key.lastIndexOf("_") + 1));
                    } catch (NumberFormatException ignore) {
                    }

                    WeakViewReference ref = entry.getKey();
                    View view = ref.get();
                    if (view != null) {
                        this.showView(view, key, moduleIndex);
                    }
                }

                Logger2.debug("[showExposedViews]----------- end ---------------------------------------");
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "2b81f9073bd45a1d47eedf50127164fc");
        }
    }

    /**
     * The scroll parent's hash is appended first, so the same item key in two lists counts
     * separately. For example, "_home_btn_3" under a RecyclerView with hashCode 12345 becomes
     * "_home_btn_3_12345". The event is sent only when that key is unreported, visible and in
     * range.
     */
    private void showView(View moduleView, String key, long moduleIndex) {
        if (!PatchProxy.isSupport(new Object[]{moduleView, key, moduleIndex}, this, quickRedirect, false, "dc8088c7e476b2eceee019f40eb9c9a4", 4611686018427387904L)) {
            key = this.appendParentKey(moduleView, key);
            if (!this.isKeyExposed(key) && this.isViewVisible(moduleView) && this.isInScreenRange(this.owner.getProvider(), moduleView, moduleIndex)) {
                Logger2.debug(" key " + key + " moduleView " + ((GAViewDotter)moduleView).getModuleName());
                GAExposeTracker.getInstance().sendEventWithIndex(moduleView, moduleIndex, "view");
                this.exposedKeys.add(key);
            }

        } else {
            PatchProxy.accessDispatch(new Object[]{moduleView, key, moduleIndex}, this, quickRedirect, false, "dc8088c7e476b2eceee019f40eb9c9a4");
        }
    }

    /**
     * Works like showView without the exposedKeys check, so repeated calls report repeatedly. The
     * key is still added, which keeps later showView passes from sending it again.
     */
    private void showViewUnchecked(View view, String key, long moduleIndex) {
        if (!PatchProxy.isSupport(new Object[]{view, key, moduleIndex}, this, quickRedirect, false, "c9fd81c3f20bc070efaca29c3a864962", 4611686018427387904L)) {
            key = this.appendParentKey(view, key);
            if (this.isViewVisible(view) && this.isInScreenRange(this.owner.getProvider(), view, moduleIndex)) {
                Logger2.debug(" key " + key + " moduleView " + ((GAViewDotter)view).getModuleName());
                GAExposeTracker.getInstance().sendEventWithIndex(view, moduleIndex, "view");
                this.exposedKeys.add(key);
            }

        } else {
            PatchProxy.accessDispatch(new Object[]{view, key, moduleIndex}, this, quickRedirect, false, "c9fd81c3f20bc070efaca29c3a864962");
        }
    }

    /**
     * Requires attachment to a window on KitKat and later, where isAttachedToWindow exists, and
     * isShown across all ancestors. It also needs a local visible rect at least one pixel tall;
     * getLocalVisibleRect returns false when the view is fully clipped.
     */
    private boolean isViewVisible(@NonNull View moduleView) {
        if (PatchProxy.isSupport(new Object[]{moduleView}, this, quickRedirect, false, "3d0116e53a8e321153757b283cc6615f", 4611686018427387904L)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{moduleView}, this, quickRedirect, false, "3d0116e53a8e321153757b283cc6615f");
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !moduleView.isAttachedToWindow()) {
            return false;
        } else if (!moduleView.isShown()) {
            return false;
        } else if (moduleView.getLocalVisibleRect(this.visibleRect)) {
            int visibleHeight = this.visibleRect.bottom - this.visibleRect.top;
            Logger2.debug(" visibleHeight " + visibleHeight + " view hashcode: " + moduleView.hashCode());
            if ((long)visibleHeight < 1L) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * info.getIndex() acts as the upper bound, and the view's top plus info.getOffset() must stay
     * below info.getDepth(). With index 100, offset 0 and depth 1800, screenY 500 passes. screenY
     * -50 with height 300 also passes, because its bottom at 250 is past 100.
     */
    private boolean isInScreenRange(ExposeInfo info, View moduleView, long index) {
        if (PatchProxy.isSupport(new Object[]{info, moduleView, index}, this, quickRedirect, false, "fb45997313dc8fe9284e710a5082e00d", 4611686018427387904L)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{info, moduleView, index}, this, quickRedirect, false, "fb45997313dc8fe9284e710a5082e00d");
        } else if (moduleView != null && info != null) {
            int screenY = this.getScreenY(moduleView, index);
            int height = moduleView.getHeight();
            // Top edge below the upper bound, or a partly scrolled-off view still reaching past it
            return (screenY >= info.getIndex() || screenY < 0 && height + screenY > info.getIndex()) && screenY + info.getOffset() < info.getDepth();
        } else {
            return false;
        }
    }

    /**
     * Returns the screen y of the view's top-left corner. If getLocationOnScreen throws, 0 is
     * returned.
     */
    private int getScreenY(View moduleView, long index) {
        if (PatchProxy.isSupport(new Object[]{moduleView, index}, this, quickRedirect, false, "57f4bf2028093b7cfb8ae8731f1db86f", 4611686018427387904L)) {
            return (Integer)PatchProxy.accessDispatch(new Object[]{moduleView, index}, this, quickRedirect, false, "57f4bf2028093b7cfb8ae8731f1db86f");
        } else {
            int[] screenXY = new int[]{0, 0};

            try {
                moduleView.getLocationOnScreen(screenXY);
            } catch (Exception ignore) {
            }

            return screenXY[1];
        }
    }

    private boolean isKeyExposed(String key) {
        return PatchProxy.isSupport(new Object[]{key}, this, quickRedirect, false, "1d57623883ec1d2b0824a773c0729c87", 4611686018427387904L) ? (Boolean)PatchProxy.accessDispatch(new Object[]{key}, this, quickRedirect, false, "1d57623883ec1d2b0824a773c0729c87") : this.exposedKeys.contains(key);
    }

    /**
     * The result has the form "_" + name + "_" + element id + "_" + index, for example
     * "_home_btn_3". bizName2 is used unless it is null. The index must stay last, because
     * showExposedViews parses it from after the final underscore.
     */
    private String buildKey(ExposeInfo info, View view, long index, String bizName2) {
        return PatchProxy.isSupport(new Object[]{info, view, index, bizName2}, this, quickRedirect, false, "88daede1e9782f8c2614e11373c654e8", 4611686018427387904L) ? (String)PatchProxy.accessDispatch(new Object[]{info, view, index, bizName2}, this, quickRedirect, false, "88daede1e9782f8c2614e11373c654e8") : "_" + (bizName2 != null ? bizName2 : info.getName2()) + "_" + ViewUtils.getElementId(view) + "_" + index;
    }

    /**
     * Appends "_" plus the hash of the nearest RecyclerView or ListView ancestor. It skips this
     * when the key already contains that text, so repeated calls do not stack suffixes.
     */
    private String appendParentKey(View moduleView, String key) {
        if (PatchProxy.isSupport(new Object[]{moduleView, key}, this, quickRedirect, false, "c490ea4dfdae0f66c2bb12fd32aee933", 4611686018427387904L)) {
            return (String)PatchProxy.accessDispatch(new Object[]{moduleView, key}, this, quickRedirect, false, "c490ea4dfdae0f66c2bb12fd32aee933");
        } else {
            View parentView = this.findScrollParent(moduleView);
            if (parentView == null) {
                return key;
            } else {
                String hashKey = "_" + parentView.hashCode();
                return key.contains(hashKey) ? key : key + hashKey;
            }
        }
    }

    /**
     * Walks up from the direct parent and returns the nearest RecyclerView or ListView, or null at
     * the root.
     */
    @Nullable
    private View findScrollParent(View moduleView) {
        if (PatchProxy.isSupport(new Object[]{moduleView}, this, quickRedirect, false, "165f805c83673a93c1fbf73ae2273a68", 4611686018427387904L)) {
            return (View)PatchProxy.accessDispatch(new Object[]{moduleView}, this, quickRedirect, false, "165f805c83673a93c1fbf73ae2273a68");
        } else {
            ViewParent current = moduleView.getParent();

            View result;
            for(result = null; current != null; current = current.getParent()) {
                if (current instanceof RecyclerView) {
                    result = (View)current;
                    break;
                }

                if (current instanceof ListView) {
                    result = (View)current;
                    break;
                }
            }

            return result;
        }
    }
}
