/*
 * A plain View that also serves as a YodaModelHelper.InputInfoHolder by forwarding each setter and
 * getter to a DefaultPageInfo, which every one of its four constructors creates. No value is
 * stored in the view itself; bid, confirm type, request code, action, page cid and page info key
 * go into the helper, and page duration is only read from it. Every constructor and method first
 * asks PatchProxy whether a patch handles the call. If one does, the dispatched result is used and
 * the forwarding body is skipped, so the helper is created and read only on the unpatched path.
 */
package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.yoda.model.YodaModelHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * View that delegates its page info to a {@link YodaModelHelper.DefaultPageInfo}.
 */
public class PageInfoView extends View implements YodaModelHelper.InputInfoHolder {

    /**
     * Static redirect hook passed to every PatchProxy check in this view; it is never assigned
     * here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Backing store for all InputInfoHolder values; it is assigned only in the constructors and is
     * never replaced later. Every accessor dereferences it without a null check.
     */
    private YodaModelHelper.DefaultPageInfo pageInfo;

    /**
     * As Java requires, the View superclass constructor runs before the patch check, so the view
     * exists even when a patch takes over the rest.
     */
    public PageInfoView(Context context) {
        super(context);
        // When a patch claims this constructor, the DefaultPageInfo creation below is skipped.
        // pageInfo then stays null unless the patch fills it.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "8541eea6f4086c1ae73f8d481ee671fc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "8541eea6f4086c1ae73f8d481ee671fc");
        } else {
            pageInfo = new YodaModelHelper.DefaultPageInfo();
        }
    }

    /**
     * This is the constructor used for layout inflation. attrs may be null and goes only to View,
     * never to the page-info helper.
     */
    public PageInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "44d0f7171d4db502623985b47dec4adb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "44d0f7171d4db502623985b47dec4adb");
        } else {
            pageInfo = new YodaModelHelper.DefaultPageInfo();
        }
    }

    public PageInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // defStyleAttr is boxed into an Integer because PatchProxy takes the arguments as an
        // Object array.
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "8ff5d1e0caf3fb25425becadee3e8492", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "8ff5d1e0caf3fb25425becadee3e8492");
        } else {
            pageInfo = new YodaModelHelper.DefaultPageInfo();
        }
    }

    /**
     * The four-argument View constructor exists only from API 21, hence the RequiresApi mark; code
     * running on older devices must use one of the other three constructors.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PageInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "9622e3f4c8c4b89cfe5aa4b8814bb590", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "9622e3f4c8c4b89cfe5aa4b8814bb590");
        } else {
            pageInfo = new YodaModelHelper.DefaultPageInfo();
        }
    }

    /**
     * Setters and getters
     */

    @Override
    public YodaModelHelper.InputInfoHolder setBid(String bid) {
        // The patch result comes back as Object and is cast to the holder type, so a patch has to
        // return an InputInfoHolder.
        if (PatchProxy.isSupport(new Object[]{bid}, this, changeQuickRedirect, false, "e84a70fc22c92e65bb84793bf5aaed65", 4611686018427387904L)) {
            return (YodaModelHelper.InputInfoHolder) PatchProxy.accessDispatch(new Object[]{bid}, this, changeQuickRedirect, false, "e84a70fc22c92e65bb84793bf5aaed65");
        } else {
            // This returns whatever DefaultPageInfo.setBid returns, which need not be this view. A
            // chained call on the result therefore acts on that returned holder.
            return pageInfo.setBid(bid);
        }
    }

    @Override
    public String getBid() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "ef6897753e46eaea653b09b48f210aae", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "ef6897753e46eaea653b09b48f210aae");
        } else {
            // Each getter reads the helper's current value on every call; the view keeps no cached
            // copy.
            return pageInfo.getBid();
        }
    }

    @Override
    public YodaModelHelper.InputInfoHolder setConfirmType(int confirmType) {
        // confirmType is boxed for the patch argument array, while the unpatched path forwards the
        // raw int.
        if (PatchProxy.isSupport(new Object[]{new Integer(confirmType)}, this, changeQuickRedirect, false, "38e0503954fc5ec32faa4210d43d7162", 4611686018427387904L)) {
            return (YodaModelHelper.InputInfoHolder) PatchProxy.accessDispatch(new Object[]{new Integer(confirmType)}, this, changeQuickRedirect, false, "38e0503954fc5ec32faa4210d43d7162");
        } else {
            return pageInfo.setConfirmType(confirmType);
        }
    }

    @Override
    public int getConfirmType() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "a0bc03f8fd8590c6f75c8b920f72d601", 4611686018427387904L)) {
            // The cast from Object to int unboxes the dispatched value. A patch returning null
            // would throw NullPointerException here, and a non-Integer would throw
            // ClassCastException.
            return (int) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "a0bc03f8fd8590c6f75c8b920f72d601");
        } else {
            return pageInfo.getConfirmType();
        }
    }

    @Override
    public YodaModelHelper.InputInfoHolder setRequestCode(String requestCode) {
        if (PatchProxy.isSupport(new Object[]{requestCode}, this, changeQuickRedirect, false, "f660e27e0fc28a27d9e9352f89228124", 4611686018427387904L)) {
            return (YodaModelHelper.InputInfoHolder) PatchProxy.accessDispatch(new Object[]{requestCode}, this, changeQuickRedirect, false, "f660e27e0fc28a27d9e9352f89228124");
        } else {
            // requestCode is handed over unchanged; the view does no null or empty check.
            return pageInfo.setRequestCode(requestCode);
        }
    }

    @Override
    public String getRequestCode() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "4b068c52d942644b1170c555b7f4f543", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "4b068c52d942644b1170c555b7f4f543");
        } else {
            return pageInfo.getRequestCode();
        }
    }

    @Override
    public long getPageDuration() {
        // This view declares no setter for page duration, so the value comes entirely from
        // DefaultPageInfo.
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "7c3302c9712b0bf0a97d7613261daf1c", 4611686018427387904L)) {
            // The long cast unboxes the dispatched Object, so a patch must hand back a Long.
            return (long) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "7c3302c9712b0bf0a97d7613261daf1c");
        } else {
            return pageInfo.getPageDuration();
        }
    }

    @Override
    public YodaModelHelper.InputInfoHolder setAction(String action) {
        if (PatchProxy.isSupport(new Object[]{action}, this, changeQuickRedirect, false, "e395d459dac992e68a3e311102041018", 4611686018427387904L)) {
            return (YodaModelHelper.InputInfoHolder) PatchProxy.accessDispatch(new Object[]{action}, this, changeQuickRedirect, false, "e395d459dac992e68a3e311102041018");
        } else {
            // The return value comes from the helper as well. Like the other setters, it can be
            // any InputInfoHolder the helper chooses.
            return pageInfo.setAction(action);
        }
    }

    @Override
    public String getAction() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "88703da1efaca104ca290065b9eec0fd", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "88703da1efaca104ca290065b9eec0fd");
        } else {
            return pageInfo.getAction();
        }
    }

    @Override
    public YodaModelHelper.InputInfoHolder setPageCid(String pageCid) {
        if (PatchProxy.isSupport(new Object[]{pageCid}, this, changeQuickRedirect, false, "28a12f2beb8a6a261a13f754a12657de", 4611686018427387904L)) {
            return (YodaModelHelper.InputInfoHolder) PatchProxy.accessDispatch(new Object[]{pageCid}, this, changeQuickRedirect, false, "28a12f2beb8a6a261a13f754a12657de");
        } else {
            // Like every setter here, this keeps no state of its own and changes only the single
            // pageInfo instance.
            return pageInfo.setPageCid(pageCid);
        }
    }

    @Override
    public String getPageCid() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "dda43403eca39e35751e6c5f677495d3", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "dda43403eca39e35751e6c5f677495d3");
        } else {
            return pageInfo.getPageCid();
        }
    }

    @Override
    public YodaModelHelper.InputInfoHolder setPageInfoKey(String pageInfoKey) {
        if (PatchProxy.isSupport(new Object[]{pageInfoKey}, this, changeQuickRedirect, false, "335f6c643cb88e12aa5ec336958d9613", 4611686018427387904L)) {
            return (YodaModelHelper.InputInfoHolder) PatchProxy.accessDispatch(new Object[]{pageInfoKey}, this, changeQuickRedirect, false, "335f6c643cb88e12aa5ec336958d9613");
        } else {
            // Any validation of the key is left to DefaultPageInfo; the view forwards the string
            // unchanged.
            return pageInfo.setPageInfoKey(pageInfoKey);
        }
    }

    @Override
    public String getPageInfoKey() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "0eeb11d4becb31523f249a76a6fe6b2e", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "0eeb11d4becb31523f249a76a6fe6b2e");
        } else {
            // This is the last forwarding pair. A method added to InputInfoHolder needs a matching
            // override here that checks PatchProxy and then forwards to pageInfo.
            return pageInfo.getPageInfoKey();
        }
    }
}
