/*
 * Makes a plain Android View answer the YodaPageInfo interface by forwarding every getter and
 * setter to a private DefaultPageInfo. Each of the four constructors runs the matching View
 * constructor and then, unless redirected, creates a fresh delegate, so page info is not shared
 * between views and must be set on the instance that later reads it. Every method first asks
 * PatchProxy whether changeQuickRedirect supplies a replacement for that call; if so the
 * dispatched result is returned, otherwise the delegate handles it. Setters return whatever the
 * delegate returns, so a chained call continues on that object rather than on the view itself.
 */
package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.yoda.model.page.DefaultPageInfo;
import com.meituan.android.yoda.model.page.YodaPageInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BaseView extends View implements YodaPageInfo {
    /**
     * Static, so a single value decides the redirect check for every BaseView and every method;
     * whenever isSupport reports false, the local bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds all page-info state; it is assigned only in the constructors' local branch, and every
     * getter and setter below reads or writes through it.
     */
    private DefaultPageInfo delegate;

    /**
     * Used when the view is built in code; the delegate starts with whatever defaults
     * DefaultPageInfo sets.
     */
    public BaseView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "8541eea6f4086c1ae73f8d481ee671fc", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "8541eea6f4086c1ae73f8d481ee671fc", new Class[]{Context.class}, Void.TYPE);
        } else {
            delegate = new DefaultPageInfo();
        }
    }

    /**
     * Constructor used for layout inflation; attrs may be null and is passed straight to View,
     * with no attributes read here.
     */
    public BaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "44d0f7171d4db502623985b47dec4adb", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "44d0f7171d4db502623985b47dec4adb", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            delegate = new DefaultPageInfo();
        }
    }

    /**
     * Adds a default style attribute for styled inflation or subclasses; otherwise identical,
     * creating its own delegate.
     */
    public BaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "8ff5d1e0caf3fb25425becadee3e8492", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "8ff5d1e0caf3fb25425becadee3e8492", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            delegate = new DefaultPageInfo();
        }
    }

    /**
     * The four-argument View constructor exists only from API 21, so this overload is marked to be
     * called only on those versions.
     */
    @RequiresApi(api = 21)
    public BaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "9622e3f4c8c4b89cfe5aa4b8814bb590", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "9622e3f4c8c4b89cfe5aa4b8814bb590", new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            delegate = new DefaultPageInfo();
        }
    }

    /**
     * Stores the value in the delegate and returns the delegate's own result, not necessarily this
     * view.
     */
    @Override
    public YodaPageInfo setBid(String bid) {
        return PatchProxy.isSupport(new Object[]{bid}, this, changeQuickRedirect, false, "e84a70fc22c92e65bb84793bf5aaed65", 4611686018427387904L, new Class[]{String.class}, YodaPageInfo.class) ? (YodaPageInfo) PatchProxy.accessDispatch(new Object[]{bid}, this, changeQuickRedirect, false, "e84a70fc22c92e65bb84793bf5aaed65", new Class[]{String.class}, YodaPageInfo.class) : delegate.setBid(bid);
    }

    /**
     * Reads the value last stored through setBid on this instance's delegate, unless a redirect
     * answers first.
     */
    @Override
    public String getBid() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ef6897753e46eaea653b09b48f210aae", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ef6897753e46eaea653b09b48f210aae", new Class[0], String.class) : delegate.getBid();
    }

    /**
     * The int is boxed for the PatchProxy argument array, with Integer.TYPE describing the
     * primitive parameter; the delegate receives it unboxed.
     */
    @Override
    public YodaPageInfo setConfirmType(int confirmType) {
        return PatchProxy.isSupport(new Object[]{new Integer(confirmType)}, this, changeQuickRedirect, false, "38e0503954fc5ec32faa4210d43d7162", 4611686018427387904L, new Class[]{Integer.TYPE}, YodaPageInfo.class) ? (YodaPageInfo) PatchProxy.accessDispatch(new Object[]{new Integer(confirmType)}, this, changeQuickRedirect, false, "38e0503954fc5ec32faa4210d43d7162", new Class[]{Integer.TYPE}, YodaPageInfo.class) : delegate.setConfirmType(confirmType);
    }

    /**
     * A redirected result comes back as an Object and is unboxed with intValue, so a replacement
     * must return an Integer.
     */
    @Override
    public int getConfirmType() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a0bc03f8fd8590c6f75c8b920f72d601", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a0bc03f8fd8590c6f75c8b920f72d601", new Class[0], Integer.TYPE)).intValue() : delegate.getConfirmType();
    }

    /**
     * Forwards the request code to the delegate; null is passed through as is.
     */
    @Override
    public YodaPageInfo setRequestCode(String requestCode) {
        return PatchProxy.isSupport(new Object[]{requestCode}, this, changeQuickRedirect, false, "f660e27e0fc28a27d9e9352f89228124", 4611686018427387904L, new Class[]{String.class}, YodaPageInfo.class) ? (YodaPageInfo) PatchProxy.accessDispatch(new Object[]{requestCode}, this, changeQuickRedirect, false, "f660e27e0fc28a27d9e9352f89228124", new Class[]{String.class}, YodaPageInfo.class) : delegate.setRequestCode(requestCode);
    }

    /**
     * Returns the request code held by the delegate.
     */
    @Override
    public String getRequestCode() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4b068c52d942644b1170c555b7f4f543", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4b068c52d942644b1170c555b7f4f543", new Class[0], String.class) : delegate.getRequestCode();
    }

    /**
     * The long is boxed with new Long for dispatch and described by Long.TYPE, mirroring
     * setConfirmType.
     */
    @Override
    public YodaPageInfo setPageDuration(long pageDuration) {
        return PatchProxy.isSupport(new Object[]{new Long(pageDuration)}, this, changeQuickRedirect, false, "becadd1d661b281ad9cbe76f1632c157", 4611686018427387904L, new Class[]{Long.TYPE}, YodaPageInfo.class) ? (YodaPageInfo) PatchProxy.accessDispatch(new Object[]{new Long(pageDuration)}, this, changeQuickRedirect, false, "becadd1d661b281ad9cbe76f1632c157", new Class[]{Long.TYPE}, YodaPageInfo.class) : delegate.setPageDuration(pageDuration);
    }

    /**
     * Unboxes a redirected result with longValue; otherwise returns the duration held by the
     * delegate.
     */
    @Override
    public long getPageDuration() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7c3302c9712b0bf0a97d7613261daf1c", 4611686018427387904L, new Class[0], Long.TYPE) ? ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7c3302c9712b0bf0a97d7613261daf1c", new Class[0], Long.TYPE)).longValue() : delegate.getPageDuration();
    }

    /**
     * Forwards the action string to the delegate and returns the delegate's result.
     */
    @Override
    public YodaPageInfo setAction(String action) {
        return PatchProxy.isSupport(new Object[]{action}, this, changeQuickRedirect, false, "e395d459dac992e68a3e311102041018", 4611686018427387904L, new Class[]{String.class}, YodaPageInfo.class) ? (YodaPageInfo) PatchProxy.accessDispatch(new Object[]{action}, this, changeQuickRedirect, false, "e395d459dac992e68a3e311102041018", new Class[]{String.class}, YodaPageInfo.class) : delegate.setAction(action);
    }

    /**
     * Returns the action held by the delegate.
     */
    @Override
    public String getAction() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "88703da1efaca104ca290065b9eec0fd", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "88703da1efaca104ca290065b9eec0fd", new Class[0], String.class) : delegate.getAction();
    }

    /**
     * Forwards pageCid unchanged to the delegate and returns its result.
     */
    @Override
    public YodaPageInfo setPageCid(String pageCid) {
        return PatchProxy.isSupport(new Object[]{pageCid}, this, changeQuickRedirect, false, "28a12f2beb8a6a261a13f754a12657de", 4611686018427387904L, new Class[]{String.class}, YodaPageInfo.class) ? (YodaPageInfo) PatchProxy.accessDispatch(new Object[]{pageCid}, this, changeQuickRedirect, false, "28a12f2beb8a6a261a13f754a12657de", new Class[]{String.class}, YodaPageInfo.class) : delegate.setPageCid(pageCid);
    }

    /**
     * Getters pass an empty argument array and an empty Class array to PatchProxy, since they take
     * no parameters.
     */
    @Override
    public String getPageCid() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dda43403eca39e35751e6c5f677495d3", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dda43403eca39e35751e6c5f677495d3", new Class[0], String.class) : delegate.getPageCid();
    }

    /**
     * Forwards pageInfoKey to the delegate; like the other setters, the value is neither checked
     * nor copied here.
     */
    @Override
    public YodaPageInfo setPageInfoKey(String pageInfoKey) {
        return PatchProxy.isSupport(new Object[]{pageInfoKey}, this, changeQuickRedirect, false, "335f6c643cb88e12aa5ec336958d9613", 4611686018427387904L, new Class[]{String.class}, YodaPageInfo.class) ? (YodaPageInfo) PatchProxy.accessDispatch(new Object[]{pageInfoKey}, this, changeQuickRedirect, false, "335f6c643cb88e12aa5ec336958d9613", new Class[]{String.class}, YodaPageInfo.class) : delegate.setPageInfoKey(pageInfoKey);
    }

    /**
     * Returns the key held by the delegate, or the redirected String when one is supplied.
     */
    @Override
    public String getPageInfoKey() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0eeb11d4becb31523f249a76a6fe6b2e", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0eeb11d4becb31523f249a76a6fe6b2e", new Class[0], String.class) : delegate.getPageInfoKey();
    }
}
