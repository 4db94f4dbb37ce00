/*
 * A themed edit-text view that picks a background and cursor colour from the global UI config,
 * falling back to styled attributes, and stores page metadata for the input it belongs to. The
 * three-argument constructor does all setup: it creates the page-info store, then resolves the
 * background and cursor colour. Each attach to a window reapplies the cursor colour and installs a
 * focus listener that also reports when the field gains focus. Every InputInfoHolder method simply
 * forwards to the shared page-info object. Each method first asks PatchProxy whether the call
 * should be dispatched elsewhere; if so, it returns the dispatched result and skips its own body.
 */
package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.meituan.android.yoda.YodaResources;
import com.meituan.android.yoda.config.ui.UiConfigManager;
import com.meituan.android.yoda.model.YodaModelHelper;
import com.meituan.android.yoda.util.DimenUtils;
import com.meituan.android.yoda.util.KeyboardUtils;
import com.meituan.android.yoda.util.StyledAttributes;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BaseEditText extends android.support.v7.widget.AppCompatEditText implements YodaModelHelper.InputInfoHolder {

    /**
     * Static redirect target passed to every PatchProxy.isSupport call in this class; when that
     * check succeeds, accessDispatch runs in place of the method body.
     */
    public static ChangeQuickRedirect patchRedirect;
    // -1 means no cursor color has been configured
    private int cursorColor;
    /**
     * Page metadata store behind all InputInfoHolder accessors; only the three-argument
     * constructor assigns it, and the other two constructors chain to that one.
     */
    private YodaModelHelper.DefaultPageInfo inputInfo;
    /**
     * The wrapper listener this view last installed, kept so the next attach can tell whether it
     * is still the active listener.
     */
    private View.OnFocusChangeListener focusListener;

    public BaseEditText(Context context) {
        this(context, null);

        // This check runs only after the chained constructor has fully finished, so there is
        // nothing left here for the early return to skip.
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "d73cdde849a5da20b65f4b986835ed32", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "d73cdde849a5da20b65f4b986835ed32");
            return;
        }
    }

    public BaseEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "9f5255f01a9a6ae9c7db452d6a369a68", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "9f5255f01a9a6ae9c7db452d6a369a68");
            return;
        }
    }

    public BaseEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        // The caller's context is wrapped in the configured theme so that super resolves
        // attributes against that theme; initView below is passed the caller's context rather than
        // this wrapper.
        super(new ContextThemeWrapper(context, UiConfigManager.getConfig().getThemeId()), attrs, defStyleAttr);

        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "788a580af3ff4ecb1a369aab1271956f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "788a580af3ff4ecb1a369aab1271956f");
            return;
        }

        // The page-info object must exist before any InputInfoHolder getter or setter is called,
        // or those calls would dereference null.
        this.inputInfo = new YodaModelHelper.DefaultPageInfo();
        this.cursorColor = -1;
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {

        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "33ac2677a02abe4207bd7f292c7ecec3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "33ac2677a02abe4207bd7f292c7ecec3");
            return;
        }

        // The default background is applied only if this check passes and, inside
        // applyDefaultBackground, the config's default style is also -1.
        if (DimenUtils.shouldUseDefaultBackground(context, attrs)) {
            applyDefaultBackground();
        }

        loadCursorColor(context, attrs, defStyleAttr);
    }

    private void applyDefaultBackground() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "42097e6bd6ccbb322c0594be42cdf871", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "42097e6bd6ccbb322c0594be42cdf871");
            return;
        }

        if (UiConfigManager.getConfig().getDefaultStyle() == -1) {
            setBackgroundResource(YodaResources.DrawableRes2.yoda_edittext_background);
        }
    }

    private void loadCursorColor(Context context, AttributeSet attrs, int defStyleAttr) {
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "d1cfc6627adef41d92d3da7d3adc6a3c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "d1cfc6627adef41d92d3da7d3adc6a3c");
            return;
        }
        // A configured cursor colour takes precedence; styled attributes are read only when the
        // config returns -1.
        cursorColor = UiConfigManager.getConfig().getCursorColor();
        if (cursorColor == -1) {
            // Attributes resolve from the YodaBase styleable, with YodaBase_TextInputView as the
            // default style; if yodaCursorColor is unset, the yoda_default_cursor_color resource
            // is used.
            StyledAttributes styledAttributes = StyledAttributes.obtain(context, attrs, YodaResources.ResStyleable.YodaBase,
                    defStyleAttr, YodaResources.ResStyle.YodaBase_TextInputView);
            cursorColor = styledAttributes.getColor(YodaResources.ResStyleable.YodaBase_yodaCursorColor,
                    DimenUtils.resolveColor(YodaResources.ColorResources.yoda_default_cursor_color));
            // Recycling hands the attribute set back, so every value needed must be read before
            // this line.
            styledAttributes.recycle();
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "52c2ff96cb556ec88aecf67eb37ef1a1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "52c2ff96cb556ec88aecf67eb37ef1a1");
            return;
        }
        // super runs first so the view is fully attached before the cursor colour and the listener
        // are applied.
        super.onAttachedToWindow();
        // The colour is reapplied on every attach, so one view that is detached and reattached
        // keeps the resolved colour.
        if (cursorColor != -1) {
            KeyboardUtils.applyCursorColor(this, cursorColor);
        }
        // Wraps any focus listener a caller installed earlier, so both run. A
        // listener set after attach will in turn disable the report below.
        final View.OnFocusChangeListener previous = getOnFocusChangeListener();
        // The wrapper is rebuilt only on first attach or when another listener has replaced ours.
        // For example, on first attach with a caller listener L, wrapper W1 runs L and then
        // reports. On reattach, getOnFocusChangeListener returns W1, so nothing changes and W1 is
        // not wrapped inside itself, which would report twice. If a caller later sets L2, the next
        // attach builds W2 around L2.
        if (focusListener == null || previous != focusListener) {
            // The lambda captures previous as it was at this attach, so it always chains to that
            // specific listener.
            focusListener = (v, hasFocus) -> {
                if (previous != null) {
                    previous.onFocusChange(v, hasFocus);
                }
                handleFocusChange(v, hasFocus);
            };
            setOnFocusChangeListener(focusListener);
        }
    }

    private void handleFocusChange(View v, boolean hasFocus) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, to fit the dispatch argument
        // array.
        if (PatchProxy.isSupport(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "1d4bdd29600a43992785df594306adda", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "1d4bdd29600a43992785df594306adda");
            return;
        }
        // Only gaining focus is reported; losing focus does nothing beyond running the wrapped
        // listener.
        if (hasFocus) {
            // The reporter is looked up for this holder on each focus gain, so it sees the page
            // info stored on this view at that moment.
            YodaModelHelper.getErrorReporter(this).report();
        }
    }

    @Override
    public YodaModelHelper.InputInfoHolder setBid(String bid) {
        // Returns whatever inputInfo's setter returns, not necessarily this view; this is the same
        // for setConfirmType, setRequestCode, setAction, setPageCid and setPageInfoKey.
        return PatchProxy.isSupport(new Object[]{bid}, this, patchRedirect, false, "61755a26c9ed01c6726ec4d98104f645", 4611686018427387904L) ? (YodaModelHelper.InputInfoHolder) PatchProxy.accessDispatch(new Object[]{bid}, this, patchRedirect, false, "61755a26c9ed01c6726ec4d98104f645") : inputInfo.setBid(bid);
    }

    @Override
    public String getBid() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3af2863df066a0f850193e817c5b985e", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3af2863df066a0f850193e817c5b985e") : inputInfo.getBid();
    }

    @Override
    public YodaModelHelper.InputInfoHolder setConfirmType(int confirmType) {
        return PatchProxy.isSupport(new Object[]{new Integer(confirmType)}, this, patchRedirect, false, "21e348737a7ad184deaeedc8f5718891", 4611686018427387904L) ? (YodaModelHelper.InputInfoHolder) PatchProxy.accessDispatch(new Object[]{new Integer(confirmType)}, this, patchRedirect, false, "21e348737a7ad184deaeedc8f5718891") : inputInfo.setConfirmType(confirmType);
    }

    @Override
    public int getConfirmType() {
        // A dispatched result comes back as an Object and is unboxed from Integer; a null result
        // would throw when unboxed.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "949e98a3f5ed55eacd5f749e3e6a7fc4", 4611686018427387904L) ? (Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "949e98a3f5ed55eacd5f749e3e6a7fc4") : inputInfo.getConfirmType();
    }

    @Override
    public YodaModelHelper.InputInfoHolder setRequestCode(String requestCode) {
        return PatchProxy.isSupport(new Object[]{requestCode}, this, patchRedirect, false, "243e2ea96cc41b65c7459f7037c2a0e0", 4611686018427387904L) ? (YodaModelHelper.InputInfoHolder) PatchProxy.accessDispatch(new Object[]{requestCode}, this, patchRedirect, false, "243e2ea96cc41b65c7459f7037c2a0e0") : inputInfo.setRequestCode(requestCode);
    }

    @Override
    public String getRequestCode() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8b9fa7445d0c6b28112c41d3d338c713", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8b9fa7445d0c6b28112c41d3d338c713") : inputInfo.getRequestCode();
    }

    @Override
    public long getPageDuration() {
        // There is no matching setter here; the duration comes entirely from DefaultPageInfo, and
        // a dispatched value is unboxed from Long.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "55fa7e72b9bd16a53e1f2781165c1490", 4611686018427387904L) ? (Long) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "55fa7e72b9bd16a53e1f2781165c1490") : inputInfo.getPageDuration();
    }

    @Override
    public YodaModelHelper.InputInfoHolder setAction(String action) {
        return PatchProxy.isSupport(new Object[]{action}, this, patchRedirect, false, "40725eb03b7168a11a2ea4a010811cc5", 4611686018427387904L) ? (YodaModelHelper.InputInfoHolder) PatchProxy.accessDispatch(new Object[]{action}, this, patchRedirect, false, "40725eb03b7168a11a2ea4a010811cc5") : inputInfo.setAction(action);
    }

    @Override
    public String getAction() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5ff0ff5db8931c54d18e648e84b3ea7f", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5ff0ff5db8931c54d18e648e84b3ea7f") : inputInfo.getAction();
    }

    @Override
    public YodaModelHelper.InputInfoHolder setPageCid(String pageCid) {
        return PatchProxy.isSupport(new Object[]{pageCid}, this, patchRedirect, false, "b0b745f6d2f7e1a7ea46346c8e01dcba", 4611686018427387904L) ? (YodaModelHelper.InputInfoHolder) PatchProxy.accessDispatch(new Object[]{pageCid}, this, patchRedirect, false, "b0b745f6d2f7e1a7ea46346c8e01dcba") : inputInfo.setPageCid(pageCid);
    }

    @Override
    public String getPageCid() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fc4cd24883cff655c59807e2412cf2a8", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fc4cd24883cff655c59807e2412cf2a8") : inputInfo.getPageCid();
    }

    @Override
    public YodaModelHelper.InputInfoHolder setPageInfoKey(String pageInfoKey) {
        return PatchProxy.isSupport(new Object[]{pageInfoKey}, this, patchRedirect, false, "61103dfb2939d205332f53689b3ce7ce", 4611686018427387904L) ? (YodaModelHelper.InputInfoHolder) PatchProxy.accessDispatch(new Object[]{pageInfoKey}, this, patchRedirect, false, "61103dfb2939d205332f53689b3ce7ce") : inputInfo.setPageInfoKey(pageInfoKey);
    }

    @Override
    public String getPageInfoKey() {
        // The last of the forwarding accessors, which behaves like the others: it returns the
        // dispatched value when redirected, otherwise the value stored in inputInfo.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e07db7e1f76a8a2f474fe35e511579f4", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e07db7e1f76a8a2f474fe35e511579f4") : inputInfo.getPageInfoKey();
    }
}
