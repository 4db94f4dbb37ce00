/*
 * Handles taps on the first screenshot menu item by forwarding the activity, item, image uri and
 * position to ScreenShotCreator.handleOpenItem, which uses only the uri to open
 * ScreenShotActivity. createItemListener is the factory that attach uses. Both methods defer to a
 * patch when PatchProxy accepts the call.
 */
package com.meituan.retail.android.app;

import android.app.Activity;

import com.meituan.android.screenshot.listener.ScreenShotItemActionListener;
import com.meituan.android.screenshot.model.ScreenShotItemModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ScreenShotItemClickListener implements ScreenShotItemActionListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Not null-checked. A null owner makes handleOpenItem throw when it calls openScreenShotPage.
     */
    private final ScreenShotCreator owner;

    public ScreenShotItemClickListener(ScreenShotCreator owner) {
        this.owner = owner;
    }

    @Override
    public void onItemAction(Activity activity, ScreenShotItemModel item, String imgUri, int
            position) {
        if (PatchProxy.isSupport(new Object[]{activity, item, imgUri, new Integer(position)},
                this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, item, imgUri, new Integer(position)},
                    this, patchRedirect, false, "");
            return;
        }
        ScreenShotCreator.handleOpenItem(owner, activity, item, imgUri, position);
    }

    public static ScreenShotItemActionListener createItemListener(ScreenShotCreator owner) {
        if (PatchProxy.isSupport(new Object[]{owner}, null, patchRedirect, true, "", 4611686018427387904L)) {
            return (ScreenShotItemActionListener) PatchProxy.accessDispatch(new Object[]{owner},
                    null, patchRedirect, true, "");
        }
        return new ScreenShotItemClickListener(owner);
    }
}
