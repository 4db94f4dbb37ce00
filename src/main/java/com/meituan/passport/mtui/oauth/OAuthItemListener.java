/*
 * Bridges OAuthRender's item-click callback to OAuthFragment: onItemClick passes the item
 * unchanged to the fragment's onItemClick, where "more" and login handling happen. OAuthFragment's
 * constructor creates it through create.
 */
package com.meituan.passport.mtui.oauth;

import com.meituan.passport.pojo.OAuthItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OAuthItemListener implements OAuthRender.OnItemClickListener {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Holds the fragment for the whole life of this listener, which the fragment keeps in
     * renderListener.
     */
    private final OAuthFragment fragment;

    public OAuthItemListener(OAuthFragment fragment) {
        this.fragment = fragment;
    }

    public static OAuthRender.OnItemClickListener create(OAuthFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, patchRedirect, true, "4433bba72b556a1c0e2fdca23fd582cb", 4611686018427387904L)) {
            return (OAuthRender.OnItemClickListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, patchRedirect, true, "4433bba72b556a1c0e2fdca23fd582cb");
        }
        return new OAuthItemListener(fragment);
    }

    @Override
    public void onItemClick(OAuthItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, "639465266d74f969d2abc9ebd287e9ea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, "639465266d74f969d2abc9ebd287e9ea");
            return;
        }
        fragment.onItemClick(item);
    }
}
