/*
 * Click listener bound to the view of one OAuth item: each click is passed to
 * render.handleItemClick together with that item and the view that was clicked.
 */
package com.meituan.passport.mtui.oauth;

import android.view.View;

import com.meituan.passport.pojo.OAuthItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OAuthItemClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Both fields are final and fixed at construction, so a listener always reports the same
     * render and item.
     */
    private final OAuthRender render;

    private final OAuthItem item;

    public OAuthItemClickListener(OAuthRender render, OAuthItem item) {
        this.render = render;
        this.item = item;
    }

    /**
     * Returns a new listener on every call; nothing is cached or shared between items.
     */
    public static View.OnClickListener create(OAuthRender render, OAuthItem item) {
        if (PatchProxy.isSupport(new Object[]{render, item}, null, patchRedirect, true, "287ed99f7f5761d7f7415a656d3d42c7", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{render, item}, null, patchRedirect, true, "287ed99f7f5761d7f7415a656d3d42c7");
        }
        return new OAuthItemClickListener(render, item);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "b68118c9abf568c01f19b095b48a1f89", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "b68118c9abf568c01f19b095b48a1f89");
            return;
        }
        render.handleItemClick(item, v);
    }
}
