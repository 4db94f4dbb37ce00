/*
 * Implements a panel that slides in from the side to let the user set a price range, either by
 * typing bounds or by tapping preset ranges, and toggle options in several sections shown as
 * three-column grids. bindData installs the option data and a shared AggregationItemList; the
 * price text watchers, the preset buttons and each OptionAdapter all write into that list.
 * refreshView rebuilds the price area and the option sections from that state. show slides the
 * panel in. hide is reached from the confirm button, the cover or a rightward swipe; it orders the
 * range, saves scroll and expanded sections per index, animates out and reports to
 * PriceChangeListeners whether anything was touched. Prices are held as the typed whole number
 * times 100, and -1 means that bound is unset.
 */
package com.meituan.retail.c.android.ui.multiopt;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.retail.c.android.R;
import com.meituan.retail.android.utils.DisplayUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MultiOptView extends LinearLayout implements GestureDetector.OnGestureListener {
    /**
     * Static redirect slot passed to every PatchProxy guard in this class; the guards consult it
     * to decide whether a method body is replaced.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Source of the price presets (priceList) and option sections (siftList). refreshView and
     * updatePriceSelection treat a null value or a null list as nothing to show.
     */
    private MultiOptInfo optInfo;
    private View coverView;
    private View contentView;
    private TextView resetButton;
    private TextView confirmButton;
    private EditText lowestPriceEdit;
    private EditText highestPriceEdit;
    private NestedScrollView nestedScrollView;
    private LinearLayout scrollView;
    private GestureDetector gestureDetector;
    /**
     * Key into savedStates that the reset button passes back to bindData. It is set only through
     * setIndex, so reset reuses whatever index the owner last supplied.
     */
    private int index;
    private long shopId;
    private long spuId;
    /**
     * Set at the start of hide and cleared by show. This makes a second hide during the same
     * closing return at once, for example the many onScroll callbacks of one swipe, so the
     * animation and the listener notification run once per close.
     */
    private boolean closing;
    /**
     * Becomes true on any price text change, preset tap or option tap, and is cleared by show.
     * hide hands it to each listener. When bindData runs before show, the text that refreshView
     * fills in does not count, because show clears the flag afterwards.
     */
    private boolean priceChanged;
    private LinearLayout detailSelectorLayout;
    public List<PriceChangeListener> listeners;
    /**
     * Scroll position and expanded sections for the current index. It stays null until bindData
     * receives an index other than -1. While it is null, createSiftView uses collapsed grids and
     * hide saves nothing.
     */
    private ExpandState selectedState;
    /**
     * One ExpandState per index. hide writes to it and bindData reads from it, so reopening the
     * panel for the same index restores its scroll offset and expanded sections.
     */
    private HashMap<Integer, ExpandState> savedStates;
    /**
     * Current selections. The same object is handed to every OptionAdapter that createSiftView
     * builds and is written by the price watchers. When bindData replaces it, refreshView rebuilds
     * the adapters so they do not keep writing into the old object.
     */
    private AggregationItemList aggregationItemList;

    public MultiOptView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // When PatchProxy.isSupport reports a replacement for this call, accessDispatch runs in
        // its place and the return skips the setup below. Most methods in this class open with the
        // same guard pattern.
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "b0a135a271d0c65e11674f77c9f82956", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "b0a135a271d0c65e11674f77c9f82956", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.savedStates = new HashMap<Integer, ExpandState>();
        this.closing = false;
        this.listeners = new ArrayList<PriceChangeListener>();
        this.priceChanged = false;
        // initViews must run after the fields above are set, because it wires listeners that later
        // read and write them.
        this.initViews();
    }

    public MultiOptView(@NonNull final Context context) {
        this(context, null);
        // This guard runs only after this(...) has returned, so the full three-argument setup has
        // already happened before any dispatch here.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "9bf0ea87ba699552b7ddcbf019943897", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "9bf0ea87ba699552b7ddcbf019943897", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public MultiOptView(@NonNull final Context context, @Nullable final AttributeSet set) {
        this(context, set, 0);
        if (PatchProxy.isSupport(new Object[]{context, set}, this, changeQuickRedirect, false, "7287d44f1310e73a45403b8e1c64a9f8", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, set}, this, changeQuickRedirect, false, "7287d44f1310e73a45403b8e1c64a9f8", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public void setIndex(final int index) {
        this.index = index;
    }

    /**
     * Jumps the scroll container back to the top. selectedState.scrollY is not touched, so the
     * saved offset changes only at the next hide.
     */
    public void resetScroll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0248aeb1468c2c61f2b1e87d1f509dfc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0248aeb1468c2c61f2b1e87d1f509dfc", new Class[0], Void.TYPE);
        } else {
            this.nestedScrollView.setScrollY(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        final boolean result;
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "d4b8adea8e5f14b8e4ae6a2c62c1a541", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            result = (boolean)PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "d4b8adea8e5f14b8e4ae6a2c62c1a541", new Class[]{MotionEvent.class}, Boolean.TYPE);
        }
        else {
            // Every event that passes through this view goes to the gesture detector before any
            // child sees it. A horizontal swipe is therefore noticed even when it starts on an
            // option cell or a price field. The super result still decides whether to intercept,
            // so children keep receiving their events.
            this.onTouchEvent(ev);
            result = super.onInterceptTouchEvent(ev);
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Returns whatever the gesture detector reports for the event. onDown answers false, so a
        // down event is reported as unhandled.
        return PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "5087bb91e53e59c7bb15ca23e9e8a3d6", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE) ? ((boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "5087bb91e53e59c7bb15ca23e9e8a3d6", new Class[]{MotionEvent.class}, Boolean.TYPE)) : this.gestureDetector.onTouchEvent(event);
    }

    public void setData(final MultiOptInfo multiOptInfo, final AggregationItemList list) {
        if (PatchProxy.isSupport(new Object[]{multiOptInfo, list}, this, changeQuickRedirect, false, "8a5321a916b4fa325125c2a55395b462", 4611686018427387904L, new Class[]{MultiOptInfo.class, AggregationItemList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{multiOptInfo, list}, this, changeQuickRedirect, false, "8a5321a916b4fa325125c2a55395b462", new Class[]{MultiOptInfo.class, AggregationItemList.class}, Void.TYPE);
            return;
        }
        // Passes -1 as the state index, which leaves selectedState as it was (possibly null). Both
        // ids become -2, and that value then goes to every tracking call.
        this.bindData(-1, multiOptInfo, list, -2L, -2L);
    }

    public void bindData(final int stateIndex, @NonNull final MultiOptInfo optInfo, @Nullable final AggregationItemList list, final long shopId, final long spuId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(stateIndex), optInfo, list, new Long(shopId), new Long(spuId)}, this, changeQuickRedirect, false, "b71df6a736f9eb8d46b72feacb3be7cd", 4611686018427387904L, new Class[]{Integer.TYPE, MultiOptInfo.class, AggregationItemList.class, Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(stateIndex), optInfo, list, new Long(shopId), new Long(spuId)}, this, changeQuickRedirect, false, "b71df6a736f9eb8d46b72feacb3be7cd", new Class[]{Integer.TYPE, MultiOptInfo.class, AggregationItemList.class, Long.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        this.optInfo = optInfo;
        this.shopId = shopId;
        this.spuId = spuId;
        // A null list starts from a fresh AggregationItemList. The reset button relies on this: it
        // rebinds with null to drop all chosen options and prices.
        if (list == null) {
            this.aggregationItemList = new AggregationItemList();
        }
        else {
            this.aggregationItemList = list;
        }
        // Later code writes through priceItem without checking it, for example in refreshView and
        // normalizePriceRange, so a PriceItem is created here whenever the list lacks one.
        if (this.aggregationItemList.priceItem == null) {
            this.aggregationItemList.priceItem = new AggregationItemList.PriceItem();
        }
        // With -1 the current selectedState is kept. Any other index loads the saved state, or a
        // new one if none is saved, and stamps it with the index so hide can store it back under
        // the same key.
        if (stateIndex != -1) {
            if (this.savedStates.get(stateIndex) == null) {
                this.selectedState = new ExpandState();
            }
            else {
                this.selectedState = this.savedStates.get(stateIndex);
            }
            this.selectedState.index = stateIndex;
        }
        this.refreshView();
    }

    public AggregationItemList getAggregationItemList() {
        // When neither price bound is set, the shared priceItem itself is set to null, not a copy,
        // so the returned list carries no price part. This also changes the field that the
        // watchers and refreshView read.
        if (this.aggregationItemList.priceItem != null && this.aggregationItemList.priceItem.highPrice == -1L && this.aggregationItemList.priceItem.lowPrice == -1L) {
            this.aggregationItemList.priceItem = null;
        }
        return this.aggregationItemList;
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "92468583c612828e50a69ba6a1200a28", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "92468583c612828e50a69ba6a1200a28", new Class[0], Void.TYPE);
            return;
        }
        // Taps that reach the panel root only dismiss the keyboard.
        this.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(final View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "8f2895b860b563a9b115683e8eab96ee", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "8f2895b860b563a9b115683e8eab96ee", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                MultiOptView.this.hideSoftInput();
            }
        });
        // The view is its own gesture listener. Events reach the detector through
        // onInterceptTouchEvent and onTouchEvent.
        this.gestureDetector = new GestureDetector(this.getContext(), (GestureDetector.OnGestureListener)this);
        // The layout is inflated into this view, so the findViewById calls below find its children
        // directly.
        LayoutInflater.from(this.getContext()).inflate(R.layout.fragment_goods_list_selector, this);
        this.detailSelectorLayout = (LinearLayout)this.findViewById(R.id.detail_selector_layout);
        this.contentView = this.findViewById(R.id.content);
        this.coverView = this.findViewById(R.id.cover);
        this.scrollView = (LinearLayout)this.findViewById(R.id.scroll_view);
        this.nestedScrollView = (NestedScrollView)this.findViewById(R.id.nested_scroll_view);
        this.confirmButton = (TextView)this.findViewById(R.id.confirm);
        this.resetButton = (TextView)this.findViewById(R.id.reset);
        this.confirmButton.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(final View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "0316f6114cb80c0a83fc4b71e189928e", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "0316f6114cb80c0a83fc4b71e189928e", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                MultiOptTracker.trackConfirmClick(MultiOptView.this.shopId, MultiOptView.this.spuId);
                MultiOptView.this.hide();
            }
        });
        this.resetButton.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(final View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "8e1255d0c1c97a9f998550135820fc2e", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "8e1255d0c1c97a9f998550135820fc2e", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                MultiOptTracker.trackResetClick(MultiOptView.this.shopId, MultiOptView.this.spuId);
                // Rebinds with a null list, which clears every option and both prices, while
                // keeping the current index so the scroll and expanded state are reused.
                MultiOptView.this.bindData(MultiOptView.this.index, MultiOptView.this.optInfo, null, MultiOptView.this.shopId, MultiOptView.this.spuId);
            }
        });
        this.lowestPriceEdit = (EditText)this.findViewById(R.id.lowest_price);
        final View.OnFocusChangeListener onFocusChangeListener = (View.OnFocusChangeListener)new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(final View view, final boolean hasFocus) {
                if (PatchProxy.isSupport(new Object[]{view, new Byte((byte)(hasFocus ? 1 : 0))}, this, changeQuickRedirect, false, "a4fc71d1d98c68b663bb833a3a72c9e0", 4611686018427387904L, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, new Byte((byte)(hasFocus ? 1 : 0))}, this, changeQuickRedirect, false, "a4fc71d1d98c68b663bb833a3a72c9e0", new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
                    return;
                }
                // Shared by both price fields. It records a price entry only when a field loses
                // focus while holding text, so emptying a field is not recorded.
                if (!hasFocus && !TextUtils.isEmpty((CharSequence)((EditText)view).getText().toString())) {
                    MultiOptTracker.trackPriceInput(MultiOptView.this.shopId, MultiOptView.this.spuId);
                }
            }
        };
        this.lowestPriceEdit.setOnFocusChangeListener(onFocusChangeListener);
        this.lowestPriceEdit.addTextChangedListener((TextWatcher)new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                if (PatchProxy.isSupport(new Object[]{editable}, this, changeQuickRedirect, false, "cb4c565edba7fb0c575b4baec4a87cc2", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{editable}, this, changeQuickRedirect, false, "cb4c565edba7fb0c575b4baec4a87cc2", new Class[]{Editable.class}, Void.TYPE);
                    return;
                }
                // Converts the typed whole number into stored units. For example, typing "25"
                // stores 2500 and an empty field stores -1. The field's digits go straight to
                // Long.valueOf.
                if (MultiOptView.this.aggregationItemList != null && MultiOptView.this.aggregationItemList.priceItem != null) {
                    if (!TextUtils.isEmpty((CharSequence)editable.toString())) {
                        MultiOptView.this.aggregationItemList.priceItem.lowPrice = Long.valueOf(editable.toString()) * 100L;
                    }
                    else {
                        MultiOptView.this.aggregationItemList.priceItem.lowPrice = -1L;
                    }
                    MultiOptView.this.priceChanged = true;
                    // Preset highlighting is recomputed only while the user is typing in this
                    // field. refreshView and the preset buttons clear focus before calling
                    // setText, so their programmatic text does not loop back into
                    // updatePriceSelection.
                    if (MultiOptView.this.lowestPriceEdit.isFocused()) {
                        MultiOptView.this.updatePriceSelection();
                    }
                }
            }
        });
        this.highestPriceEdit = (EditText)this.findViewById(R.id.highest_price);
        this.highestPriceEdit.setOnFocusChangeListener(onFocusChangeListener);
        this.highestPriceEdit.addTextChangedListener((TextWatcher)new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                if (PatchProxy.isSupport(new Object[]{editable}, this, changeQuickRedirect, false, "16f216eecdd520906f8ec3a3e0db1432", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{editable}, this, changeQuickRedirect, false, "16f216eecdd520906f8ec3a3e0db1432", new Class[]{Editable.class}, Void.TYPE);
                    return;
                }
                if (MultiOptView.this.aggregationItemList != null && MultiOptView.this.aggregationItemList.priceItem != null) {
                    if (!TextUtils.isEmpty((CharSequence)editable.toString())) {
                        // Same conversion as the lowest-price field: typing "80" stores 8000 and
                        // an empty field stores -1.
                        MultiOptView.this.aggregationItemList.priceItem.highPrice = Long.valueOf(editable.toString()) * 100L;
                    }
                    else {
                        MultiOptView.this.aggregationItemList.priceItem.highPrice = -1L;
                    }
                    MultiOptView.this.priceChanged = true;
                    if (MultiOptView.this.highestPriceEdit.isFocused()) {
                        MultiOptView.this.updatePriceSelection();
                    }
                }
            }
        });
        // Tapping the cover area outside the content closes the panel the same way the confirm
        // button does, with a different tracking event.
        this.coverView.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(final View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "29e4d63f0cf7bd8f35df38c5b884590e", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "29e4d63f0cf7bd8f35df38c5b884590e", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                MultiOptTracker.trackCoverClick(MultiOptView.this.shopId, MultiOptView.this.spuId);
                MultiOptView.this.hide();
            }
        });
    }

    /**
     * Called from hide so listeners never see an inverted range.
     */
    private void normalizePriceRange() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cf0d300b7b331b8004b95a9426bfea8a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cf0d300b7b331b8004b95a9426bfea8a", new Class[0], Void.TYPE);
            return;
        }
        // Swaps only when both bounds are set and low exceeds high. For example, low 5000 and high
        // 2000 become 2000 and 5000. A range with one unset bound is left alone.
        if (this.aggregationItemList.priceItem.highPrice != -1L && this.aggregationItemList.priceItem.lowPrice != -1L && this.aggregationItemList.priceItem.lowPrice > this.aggregationItemList.priceItem.highPrice) {
            final long lowPrice = this.aggregationItemList.priceItem.lowPrice;
            this.aggregationItemList.priceItem.lowPrice = this.aggregationItemList.priceItem.highPrice;
            this.aggregationItemList.priceItem.highPrice = lowPrice;
        }
    }

    private void clearPriceFocus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f491400d3bbdd50d583852bd3caa4dac", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f491400d3bbdd50d583852bd3caa4dac", new Class[0], Void.TYPE);
            return;
        }
        // Clearing focus on both fields keeps later setText calls from being treated as typing by
        // the watchers' isFocused check.
        this.lowestPriceEdit.clearFocus();
        this.highestPriceEdit.clearFocus();
        this.hideSoftInput();
    }

    private void updatePriceSelection() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "656be3b60195d0d1d7c8f688cc07aa5e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "656be3b60195d0d1d7c8f688cc07aa5e", new Class[0], Void.TYPE);
            return;
        }
        final LinearLayout linearLayout = (LinearLayout)this.findViewById(R.id.price_layout);
        // Visibility 8 is GONE. refreshView hides this layout when there is no price list, and
        // then there is nothing to highlight.
        if (linearLayout.getVisibility() == 8) {
            return;
        }
        final int childCount = linearLayout.getChildCount();
        if (this.optInfo == null || this.optInfo.priceList == null) {
            return;
        }
        // Every preset is cleared first, so at most the exact matches found below end up
        // highlighted.
        for (int i = 0; i < childCount; ++i) {
            linearLayout.getChildAt(i).setSelected(false);
        }
        // A preset is highlighted only when both bounds match exactly. For example, a preset of
        // 1000 to 3000 lights up after typing "10" and "30", but not after typing only "10".
        // Children beyond the end of priceList stay unselected.
        for (int j = 0; j < childCount; ++j) {
            if (this.optInfo.priceList.size() > j) {
                final MultiOptInfo.Price price = this.optInfo.priceList.get(j);
                if (price.lowPrice == this.aggregationItemList.priceItem.lowPrice && price.highPrice == this.aggregationItemList.priceItem.highPrice) {
                    linearLayout.getChildAt(j).setSelected(true);
                }
            }
        }
    }

    public void refreshView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d29741b7fb130ac5639f97811666c025", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d29741b7fb130ac5639f97811666c025", new Class[0], Void.TYPE);
            return;
        }
        // Runs before the optInfo check, so the highlight is refreshed even when there is no data.
        // Focus is cleared before the fields are rewritten below, so the watchers skip
        // reselection.
        this.updatePriceSelection();
        this.clearPriceFocus();
        if (this.optInfo == null) {
            return;
        }
        final LinearLayout linearLayout = (LinearLayout)this.findViewById(R.id.price_layout);
        final int childCount = linearLayout.getChildCount();
        // Fills each field from its stored bound and leaves it empty when the bound is -1. For
        // example, low 2500 with high -1 shows "25" and "". Division by 100 truncates, so a stored
        // 2550 would show "25".
        if (this.aggregationItemList.priceItem.highPrice == -1L && this.aggregationItemList.priceItem.lowPrice == -1L) {
            this.highestPriceEdit.setText((CharSequence)"");
            this.lowestPriceEdit.setText((CharSequence)"");
        }
        else if (this.aggregationItemList.priceItem.highPrice == -1L) {
            this.highestPriceEdit.setText((CharSequence)"");
            this.lowestPriceEdit.setText((CharSequence)String.valueOf(this.aggregationItemList.priceItem.lowPrice / 100L));
        }
        else if (this.aggregationItemList.priceItem.lowPrice == -1L) {
            this.highestPriceEdit.setText((CharSequence)String.valueOf(this.aggregationItemList.priceItem.highPrice / 100L));
            this.lowestPriceEdit.setText((CharSequence)"");
        }
        else {
            this.highestPriceEdit.setText((CharSequence)String.valueOf(this.aggregationItemList.priceItem.highPrice / 100L));
            this.lowestPriceEdit.setText((CharSequence)String.valueOf(this.aggregationItemList.priceItem.lowPrice / 100L));
        }
        // Without a price list the preset row is hidden (8 is GONE). Otherwise it is shown (0 is
        // VISIBLE) and each child that has a matching preset gets a label and a click handler.
        // Children without a preset keep their layout text and no new handler.
        if (this.optInfo == null || this.optInfo.priceList == null) {
            linearLayout.setVisibility(8);
        }
        else {
            linearLayout.setVisibility(0);
            for (int i = 0; i < childCount; ++i) {
                if (this.optInfo.priceList.size() > i) {
                    final MultiOptInfo.Price price = this.optInfo.priceList.get(i);
                    // The label is built from both preset bounds divided by 100, in the same
                    // display units as the price fields.
                    final String priceText = this.getContext().getString(R.string.price_item, new Object[]{price.lowPrice / 100, price.highPrice / 100});
                    final TextView textView = (TextView)linearLayout.getChildAt(i);
                    textView.setText((CharSequence)priceText);
                    final int finalI = i;
                    textView.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(final View view) {
                            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "7896b1fba0df113e4233dde15df9033e", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "7896b1fba0df113e4233dde15df9033e", new Class[]{View.class}, Void.TYPE);
                                return;
                            }
                            // Focus is cleared first so the setText calls below update priceItem
                            // through the watchers without triggering updatePriceSelection. That
                            // keeps the toggle result from being recomputed here.
                            MultiOptView.this.priceChanged = true;
                            MultiOptView.this.highestPriceEdit.clearFocus();
                            MultiOptView.this.lowestPriceEdit.clearFocus();
                            // The previous state of this preset is read before all presets are
                            // cleared. Tapping the highlighted preset therefore turns it off, and
                            // tapping another moves the highlight to it.
                            final boolean selected = textView.isSelected();
                            for (int i = 0; i < childCount; ++i) {
                                linearLayout.getChildAt(i).setSelected(false);
                            }
                            textView.setSelected(!selected);
                            if (textView.isSelected()) {
                                MultiOptTracker.trackPriceSelect(priceText, finalI, MultiOptView.this.shopId, MultiOptView.this.spuId);
                                // Writing both fields routes the preset through the text watchers,
                                // which store the bounds times 100. Clearing both fields stores -1
                                // for each bound.
                                MultiOptView.this.lowestPriceEdit.setText((CharSequence)String.valueOf(price.lowPrice / 100));
                                MultiOptView.this.highestPriceEdit.setText((CharSequence)String.valueOf(price.highPrice / 100));
                            }
                            else {
                                MultiOptTracker.trackPriceUnselect(priceText, finalI, MultiOptView.this.shopId, MultiOptView.this.spuId);
                                MultiOptView.this.lowestPriceEdit.setText((CharSequence)"");
                                MultiOptView.this.highestPriceEdit.setText((CharSequence)"");
                            }
                        }
                    });
                }
            }
            // Recorded on every refreshView that shows the preset row.
            MultiOptTracker.trackPriceListShow(this.shopId, this.spuId);
        }
        // The first three children of the scroll container come from the layout and are kept.
        // Everything after them is an option section added by an earlier refresh and is removed,
        // so sections are not duplicated.
        this.scrollView.removeViews(3, this.scrollView.getChildCount() - 3);
        if (this.optInfo == null || this.optInfo.siftList == null) {
            return;
        }
        // One section per sift entry, appended in list order. The loop index becomes the section's
        // key in ExpandState.expandedSifts.
        for (int k = 0; k < this.optInfo.siftList.size(); ++k) {
            this.scrollView.addView(this.createSiftView(k, this.getContext(), this.optInfo.siftList.get(k)));
        }
    }

    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "46e310da19a1550e9cc8ddfc0d58437d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "46e310da19a1550e9cc8ddfc0d58437d", new Class[0], Void.TYPE);
            return;
        }
        // Restores the offset that hide saved for this index. Both flags are reset, and alpha goes
        // back to 1 because hide fades the panel to 0.
        if (this.selectedState != null) {
            this.nestedScrollView.setScrollY(this.selectedState.scrollY);
        }
        this.priceChanged = false;
        this.closing = false;
        this.detailSelectorLayout.setAlpha(1.0f);
        // The slide needs the content's measured width, which is only known at layout time. The
        // listener is therefore registered before the panel becomes visible and runs on the next
        // draw pass.
        this.contentView.getViewTreeObserver().addOnPreDrawListener((ViewTreeObserver.OnPreDrawListener)new ViewTreeObserver.OnPreDrawListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onPreDraw() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3fa091e548178b65998a238f1b4d8367", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
                    return (boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3fa091e548178b65998a238f1b4d8367", new Class[0], Boolean.TYPE);
                }
                // Removed on the first call, so the slide starts once per show.
                MultiOptView.this.contentView.getViewTreeObserver().removeOnPreDrawListener((ViewTreeObserver.OnPreDrawListener)this);
                // Starts one full content width to the right and eases to 0 over 600 ms. For
                // example, a 900-pixel-wide content begins at translationX 900.
                final ObjectAnimator slideIn = ObjectAnimator.ofFloat(MultiOptView.this.contentView, "translationX", new float[]{MultiOptView.this.contentView.getWidth(), 0.0f});
                slideIn.setInterpolator(new DecelerateInterpolator(1.7f));
                slideIn.setDuration(600L);
                slideIn.start();
                // Returning false cancels this frame, so the content is not drawn at its final
                // position before the animator moves it off to the right.
                return false;
            }
        });
        // Set after the listener is registered, so the pre-draw callback catches the first frame
        // in which the panel is visible.
        this.detailSelectorLayout.setVisibility(0);
    }

    public void hide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a5cf5efa21a47969fedc54829b386b90", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a5cf5efa21a47969fedc54829b386b90", new Class[0], Void.TYPE);
            return;
        }
        // Returns early while a close is already running or if the views were never set up.
        if (this.closing || this.detailSelectorLayout == null) {
            return;
        }
        this.closing = true;
        this.normalizePriceRange();
        // The scroll offset is saved under the state's own index, so bindData with that index
        // restores it later.
        if (this.selectedState != null) {
            this.selectedState.scrollY = this.nestedScrollView.getScrollY();
            this.savedStates.put(this.selectedState.index, this.selectedState);
        }
        final View content = this.detailSelectorLayout.findViewById(R.id.content);
        // Slides the content right by its width over 500 ms. The whole panel becomes GONE only
        // when this animation ends, so isHidden turns true at that point, not here.
        final ObjectAnimator slideOut = ObjectAnimator.ofFloat(content, "translationX", new float[]{0.0f, content.getWidth()});
        slideOut.setInterpolator(new DecelerateInterpolator(1.7f));
        slideOut.setDuration(500L);
        slideOut.start();
        slideOut.addListener((Animator.AnimatorListener)new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationEnd(final Animator animator) {
                if (PatchProxy.isSupport(new Object[]{animator}, this, changeQuickRedirect, false, "9f07bf7a809801b0d36b4ba8d85cd731", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{animator}, this, changeQuickRedirect, false, "9f07bf7a809801b0d36b4ba8d85cd731", new Class[]{Animator.class}, Void.TYPE);
                    return;
                }
                super.onAnimationEnd(animator);
                MultiOptView.this.detailSelectorLayout.setVisibility(8);
            }
        });
        // The fade starts after 300 ms and lasts 200 ms, so it ends together with the 500 ms
        // slide.
        final ObjectAnimator fadeOut = ObjectAnimator.ofFloat(this.detailSelectorLayout, "alpha", new float[]{1.0f, 0.0f});
        fadeOut.setStartDelay(300L);
        fadeOut.setDuration(200L);
        fadeOut.start();
        // Listeners are called right away, before the animations finish. They receive whether any
        // price or option interaction happened since the last show.
        if (this.listeners != null && this.listeners.size() != 0) {
            for (final PriceChangeListener priceChangeListener : this.listeners) {
                priceChangeListener.onPriceChanged(this.priceChanged);
            }
        }
        this.hideSoftInput();
    }

    /**
     * Uses the window token of this view to hide the keyboard, whichever price field had opened
     * it.
     */
    private void hideSoftInput() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e7e421aa0c13b5d19f31b1a2124c1028", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e7e421aa0c13b5d19f31b1a2124c1028", new Class[0], Void.TYPE);
            return;
        }
        ((InputMethodManager)this.getContext().getSystemService("input_method")).hideSoftInputFromWindow(this.getWindowToken(), 0);
    }

    public boolean isHidden() {
        // True only once the panel is GONE, which hide reaches at the end of its slide animation
        // (8 is GONE).
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a55195a0b124deb62d9cd39b68d2868e", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a55195a0b124deb62d9cd39b68d2868e", new Class[0], Boolean.TYPE)) : (this.detailSelectorLayout.getVisibility() == 8);
    }

    /**
     * Builds one option section: a title, an expand button and a three-column grid whose adapter
     * writes into the shared aggregationItemList. Sections with more than six options start
     * collapsed to six unless selectedState records them as expanded.
     */
    public View createSiftView(final int siftIndex, final Context context, final MultiOptInfo.Sift sift) {
        if (PatchProxy.isSupport(new Object[]{new Integer(siftIndex), context, sift}, this, changeQuickRedirect, false, "a984eb26a6bafd7473e7aa543e0d7fbb", 4611686018427387904L, new Class[]{Integer.TYPE, Context.class, MultiOptInfo.Sift.class}, View.class)) {
            return (View)PatchProxy.accessDispatch(new Object[]{new Integer(siftIndex), context, sift}, this, changeQuickRedirect, false, "a984eb26a6bafd7473e7aa543e0d7fbb", new Class[]{Integer.TYPE, Context.class, MultiOptInfo.Sift.class}, View.class);
        }
        final LinearLayout linearLayout = (LinearLayout)View.inflate(context, R.layout.multi_opt_item, (ViewGroup)null);
        final TextView textView = (TextView)linearLayout.findViewById(R.id.title);
        final View expandButton = linearLayout.findViewById(R.id.expand_btn);
        final RecyclerView recyclerView = (RecyclerView)linearLayout.findViewById(R.id.multi_opt_rv);
        // Nested scrolling is turned off so the outer NestedScrollView handles the scroll while
        // the grid lays out inside it.
        recyclerView.setNestedScrollingEnabled(false);
        textView.setText((CharSequence)sift.screenItem.itemValue);
        final OptionAdapter adapter = new OptionAdapter(sift.radioList, siftIndex, sift.screenItem.itemId, sift.screenItem.itemValue, this.aggregationItemList);
        // The button appears only when the section has more than six options. For example, seven
        // options show it and six hide it.
        expandButton.setVisibility((sift.radioList.size() > 6) ? 0 : 8);
        final View arrowView = expandButton.findViewById(R.id.arrow);
        // An arrow rotated 180 degrees marks an expanded section. The click handler below reads
        // the rotation to decide between expanding and collapsing.
        if (this.selectedState != null) {
            if (this.selectedState.expandedSifts.contains(siftIndex)) {
                arrowView.setRotation(180.0f);
            }
            else {
                arrowView.setRotation(0.0f);
            }
        }
        expandButton.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(final View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "d19754c07d17ceefbc9ddb38cb71c750", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "d19754c07d17ceefbc9ddb38cb71c750", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Disabled until the arrow animation ends, so quick taps cannot start a second
                // toggle mid-animation.
                expandButton.setEnabled(false);
                // Rotation 0 means collapsed, so this tap expands. The state set gets the index
                // once, guarded against duplicates.
                if (arrowView.getRotation() == 0.0f) {
                    MultiOptTracker.trackExpand(sift.screenItem.itemValue, MultiOptView.this.shopId, MultiOptView.this.spuId);
                    if (MultiOptView.this.selectedState != null && !MultiOptView.this.selectedState.expandedSifts.contains(siftIndex)) {
                        MultiOptView.this.selectedState.expandedSifts.add(siftIndex);
                    }
                    // For example, ten options go from 6 shown to 10, and the four new items are
                    // inserted at positions 6 through 9.
                    adapter.setItemCount(sift.radioList.size());
                    adapter.notifyItemRangeInserted(6, sift.radioList.size() - 6);
                    // The space left below the grid is the screen height minus the grid's top in
                    // the window, minus its height, minus the reset button's height. For example,
                    // 1920 − 1500 − 300 − 100 = 20 pixels. It is measured before the inserted
                    // items are laid out.
                    final int[] location = { 0, 0 };
                    recyclerView.getLocationInWindow(location);
                    // scroll a bit when the expanded list ends too close to the bottom buttons
                    if (DisplayUtils.getScreenHeight(MultiOptView.this.getContext()) - location[1] - recyclerView.getHeight() - MultiOptView.this.resetButton.getHeight() < DisplayUtils.dp2px(MultiOptView.this.getContext(), 35.0f)) {
                        // Posted so the scroll happens after the recycler has processed the
                        // insertion, when the scroll range includes the newly shown rows.
                        recyclerView.post((Runnable)new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "db34e8585ba7e35044947f3d3a90f8f9", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "db34e8585ba7e35044947f3d3a90f8f9", new Class[0], Void.TYPE);
                                    return;
                                }
                                MultiOptView.this.nestedScrollView.scrollBy(0, DisplayUtils.dp2px(MultiOptView.this.getContext(), 35.0f));
                            }
                        });
                    }
                }
                else {
                    MultiOptTracker.trackCollapse(sift.screenItem.itemValue, MultiOptView.this.shopId, MultiOptView.this.spuId);
                    if (MultiOptView.this.selectedState != null && MultiOptView.this.selectedState.expandedSifts.contains(siftIndex)) {
                        MultiOptView.this.selectedState.expandedSifts.remove(Integer.valueOf(siftIndex));
                    }
                    // Back to six shown options. For ten options, positions 6 through 9 are
                    // reported as removed.
                    adapter.setItemCount(6);
                    adapter.notifyItemRangeRemoved(6, sift.radioList.size() - 6);
                }
                // Rotates to 180 from 0, or back to 0 from 180, over 500 ms. The overshoot
                // interpolator swings past the target briefly and then settles.
                final ObjectAnimator rotate = ObjectAnimator.ofFloat(arrowView, "rotation", new float[]{arrowView.getRotation(), (arrowView.getRotation() == 0.0f) ? (arrowView.getRotation() + 180.0f) : (arrowView.getRotation() - 180.0f)});
                rotate.setDuration(500L);
                rotate.setInterpolator(new OvershootInterpolator());
                rotate.start();
                rotate.addListener((Animator.AnimatorListener)new AnimatorListenerAdapter() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onAnimationEnd(final Animator animator) {
                        if (PatchProxy.isSupport(new Object[]{animator}, this, changeQuickRedirect, false, "ab0e1e46f7d304ca274b45725caed7ed", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{animator}, this, changeQuickRedirect, false, "ab0e1e46f7d304ca274b45725caed7ed", new Class[]{Animator.class}, Void.TYPE);
                            return;
                        }
                        super.onAnimationEnd(animator);
                        // Re-enabling here keeps the button disabled for exactly the animation's
                        // length, whether it expanded or collapsed.
                        expandButton.setEnabled(true);
                    }
                });
            }
        });
        // A saved expansion, or six options or fewer, shows the full list. Otherwise six are
        // shown, and with no state the count is capped at six.
        if (this.selectedState != null) {
            if (this.selectedState.expandedSifts.contains(siftIndex) || sift.radioList.size() <= 6) {
                adapter.setItemCount(sift.radioList.size());
            }
            else {
                adapter.setItemCount(6);
            }
        }
        else {
            adapter.setItemCount(Math.min(sift.radioList.size(), 6));
        }
        recyclerView.setAdapter(adapter);
        // Three columns. GridSpacingDecoration assumes this span when it finds the first column.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.addItemDecoration(new GridSpacingDecoration(DisplayUtils.dp2px(context, 10.0f)));
        return (View)linearLayout;
    }

    @Override
    public boolean onDown(final MotionEvent motionEvent) {
        // Returning false for the down event means this view does not claim the gesture. Scrolls
        // are still detected because events arrive through onInterceptTouchEvent.
        return false;
    }

    @Override
    public void onShowPress(final MotionEvent motionEvent) {
    }

    @Override
    public boolean onSingleTapUp(final MotionEvent motionEvent) {
        if (PatchProxy.isSupport(new Object[]{motionEvent}, this, changeQuickRedirect, false, "ea8db4480ea9526a5735e7aae974b12b", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return (boolean)PatchProxy.accessDispatch(new Object[]{motionEvent}, this, changeQuickRedirect, false, "ea8db4480ea9526a5735e7aae974b12b", new Class[]{MotionEvent.class}, Boolean.TYPE);
        }
        // A tap anywhere the detector sees only dismisses the keyboard. It is reported as handled.
        this.hideSoftInput();
        return true;
    }

    @Override
    public boolean onScroll(final MotionEvent motionEvent, final MotionEvent motionEvent2, final float distanceX, final float distanceY) {
        if (PatchProxy.isSupport(new Object[]{motionEvent, motionEvent2, new Float(distanceX), new Float(distanceY)}, this, changeQuickRedirect, false, "c2af2a07f3b8331b8acb2c83065873f7", 4611686018427387904L, new Class[]{MotionEvent.class, MotionEvent.class, Float.TYPE, Float.TYPE}, Boolean.TYPE)) {
            return (boolean)PatchProxy.accessDispatch(new Object[]{motionEvent, motionEvent2, new Float(distanceX), new Float(distanceY)}, this, changeQuickRedirect, false, "c2af2a07f3b8331b8acb2c83065873f7", new Class[]{MotionEvent.class, MotionEvent.class, Float.TYPE, Float.TYPE}, Boolean.TYPE);
        }
        // Any scroll drops focus from the price fields and closes the keyboard before the swipe
        // direction is checked.
        this.clearPriceFocus();
        // The gesture's first down event is compared with the current event. For example, a down
        // at x = 100 and a current x = 160 give −60: the finger moved right by 60. That closes the
        // panel when it exceeds the touch slop. Leftward moves never close it.
        final float deltaX = motionEvent.getX() - motionEvent2.getX();
        if (deltaX < 0.0f && Math.abs(deltaX) > ViewConfiguration.get(this.getContext()).getScaledTouchSlop()) {
            MultiOptTracker.trackSwipeClose(this.shopId, this.spuId);
            this.hide();
        }
        return true;
    }

    @Override
    public void onLongPress(final MotionEvent motionEvent) {
    }

    @Override
    public boolean onFling(final MotionEvent motionEvent, final MotionEvent motionEvent2, final float velocityX, final float velocityY) {
        return false;
    }

    /**
     * A listener that is already registered is not added again, so each one receives
     * onPriceChanged at most once per hide.
     */
    public void addPriceChangeListener(final PriceChangeListener priceChangeListener) {
        if (PatchProxy.isSupport(new Object[]{priceChangeListener}, this, changeQuickRedirect, false, "d3b472cb15fc6bb19eb26b2ffa17a446", 4611686018427387904L, new Class[]{PriceChangeListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{priceChangeListener}, this, changeQuickRedirect, false, "d3b472cb15fc6bb19eb26b2ffa17a446", new Class[]{PriceChangeListener.class}, Void.TYPE);
            return;
        }
        if (!this.listeners.contains(priceChangeListener)) {
            this.listeners.add(priceChangeListener);
        }
    }

    /**
     * Removes the listener when present. A listener that was never added is ignored.
     */
    public void removePriceChangeListener(final PriceChangeListener priceChangeListener) {
        if (PatchProxy.isSupport(new Object[]{priceChangeListener}, this, changeQuickRedirect, false, "1a298028ba84f398e1a0988657edd2d2", 4611686018427387904L, new Class[]{PriceChangeListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{priceChangeListener}, this, changeQuickRedirect, false, "1a298028ba84f398e1a0988657edd2d2", new Class[]{PriceChangeListener.class}, Void.TYPE);
            return;
        }
        if (this.listeners.contains(priceChangeListener)) {
            this.listeners.remove(priceChangeListener);
        }
    }

    /**
     * Called from hide with true when any price or option was touched since the panel was last
     * shown.
     */
    public interface PriceChangeListener
    {
        void onPriceChanged(boolean p0);
    }

    /**
     * Spaces grid cells by a fixed pixel amount on the left and bottom. createSiftView passes 10
     * dp converted to pixels.
     */
    public static class GridSpacingDecoration extends RecyclerView.ItemDecoration
    {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int spacing;

        public GridSpacingDecoration(final int spacing) {
            if (PatchProxy.isSupport(new Object[]{new Integer(spacing)}, this, changeQuickRedirect, false, "d37de23259b866ea982dd0c4213e9054", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(spacing)}, this, changeQuickRedirect, false, "d37de23259b866ea982dd0c4213e9054", new Class[]{Integer.TYPE}, Void.TYPE);
                return;
            }
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(final Rect rect, final View view, final RecyclerView recyclerView, final RecyclerView.State state) {
            if (PatchProxy.isSupport(new Object[]{rect, view, recyclerView, state}, this, changeQuickRedirect, false, "6063fc289f790abdce0a189e1612b609", 4611686018427387904L, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{rect, view, recyclerView, state}, this, changeQuickRedirect, false, "6063fc289f790abdce0a189e1612b609", new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE);
                return;
            }
            rect.left = this.spacing;
            rect.bottom = this.spacing;
            // Items at positions 0, 3, 6 and so on begin a row in the three-column grid, so they
            // get no left gap and the row stays flush with the edge.
            if (recyclerView.getChildLayoutPosition(view) % 3 == 0) {
                rect.left = 0;
            }
        }
    }

    /**
     * Adapter for one section's options. It reads and toggles that section's choices in the shared
     * aggregation list, keyed by optId.
     */
    public class OptionAdapter extends RecyclerView.Adapter
    {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * How many options are shown. createSiftView and the expand button set it, not the radio
         * list. It must not exceed the radio list size, because onBindViewHolder indexes radios by
         * position.
         */
        public int itemCount;
        private String optName;
        private int optId;
        private AggregationItemList aggregationItems;
        private List<MultiOptInfo.Radio> radios;
        private int siftIndex;

        public OptionAdapter(final List<MultiOptInfo.Radio> list, final int siftIndex, final int optId, final String optName, final AggregationItemList aggregationItems) {
            if (PatchProxy.isSupport(new Object[]{MultiOptView.this, list, new Integer(siftIndex), new Integer(optId), optName, aggregationItems}, this, changeQuickRedirect, false, "13920e1ee1f99c0c51969e504b7afc4b", 4611686018427387904L, new Class[]{MultiOptView.class, List.class, Integer.TYPE, Integer.TYPE, String.class, AggregationItemList.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{MultiOptView.this, list, new Integer(siftIndex), new Integer(optId), optName, aggregationItems}, this, changeQuickRedirect, false, "13920e1ee1f99c0c51969e504b7afc4b", new Class[]{MultiOptView.class, List.class, Integer.TYPE, Integer.TYPE, String.class, AggregationItemList.class}, Void.TYPE);
                return;
            }
            // A null option list becomes an empty one, so radios itself is never null.
            this.radios = new ArrayList<MultiOptInfo.Radio>();
            if (list != null) {
                this.radios = list;
            }
            this.siftIndex = siftIndex;
            this.optId = optId;
            this.optName = optName;
            this.aggregationItems = aggregationItems;
        }

        public void setItemCount(final int itemCount) {
            this.itemCount = itemCount;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
            return PatchProxy.isSupport(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect, false, "db90e193defec4fc47ad1038d5380bad", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class) ? ((RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect, false, "db90e193defec4fc47ad1038d5380bad", new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class)) : new OptionViewHolder(View.inflate(viewGroup.getContext(), R.layout.multi_opt, (ViewGroup) null));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
            if (PatchProxy.isSupport(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, "6e9f9342158b22b70fc2a74d27d339e1", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, "6e9f9342158b22b70fc2a74d27d339e1", new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            final OptionViewHolder optionViewHolder = (OptionViewHolder)viewHolder;
            // Uses getAdapterPosition, which is the holder's current position, to look up the
            // option to show.
            optionViewHolder.titleView.setText((CharSequence)this.radios.get(viewHolder.getAdapterPosition()).meta.itemValue);
            optionViewHolder.titleView.setSelected(false);
            // Marks the option selected when the shared aggregation list already holds its itemId
            // under this section's optId. Selected is first reset to false here, so the flag comes
            // only from the stored options.
            for (int i = 0; i < this.aggregationItems.aggregationItemList.size(); ++i) {
                final AggregationItemList.Item item = this.aggregationItems.aggregationItemList.get(i);
                if (item.optId == this.optId) {
                    for (final AggregationItemList.ItemValue itemValue : item.itemValues) {
                        if (itemValue.itemId == this.radios.get(viewHolder.getAdapterPosition()).meta.itemId) {
                            optionViewHolder.titleView.setSelected(true);
                        }
                    }
                }
            }
            optionViewHolder.titleView.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(final View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "c424a0aed3002570c8de325f303853b0", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "c424a0aed3002570c8de325f303853b0", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    // Any option tap dismisses the price keyboard and marks the panel as changed.
                    MultiOptView.this.clearPriceFocus();
                    MultiOptView.this.priceChanged = true;
                    // The cell toggles its own selected flag, and the shared list is updated to
                    // match.
                    optionViewHolder.titleView.setSelected(!optionViewHolder.titleView.isSelected());
                    if (optionViewHolder.titleView.isSelected()) {
                        MultiOptTracker.trackOptionSelect(OptionAdapter.this.optName, OptionAdapter.this.radios.get(viewHolder.getAdapterPosition()).meta.itemValue, viewHolder.getAdapterPosition(), OptionAdapter.this.siftIndex, MultiOptView.this.shopId, MultiOptView.this.spuId);
                        AggregationItemList.Item item = null;
                        // Finds the entry for this section by optId. The first match is the one
                        // that receives the new value.
                        for (final AggregationItemList.Item candidate : OptionAdapter.this.aggregationItems.aggregationItemList) {
                            if (candidate.optId == OptionAdapter.this.optId) {
                                item = candidate;
                                break;
                            }
                        }
                        // The first choice in a section creates its entry with optId and the
                        // option's itemId and itemType, and adds it to the shared list. Later
                        // choices append to the existing entry.
                        if (item == null) {
                            item = new AggregationItemList.Item();
                            item.optId = OptionAdapter.this.optId;
                            final AggregationItemList.ItemValue itemValue = new AggregationItemList.ItemValue();
                            itemValue.itemId = OptionAdapter.this.radios.get(viewHolder.getAdapterPosition()).meta.itemId;
                            itemValue.itemType = OptionAdapter.this.radios.get(viewHolder.getAdapterPosition()).meta.itemType;
                            item.itemValues.add(itemValue);
                            OptionAdapter.this.aggregationItems.aggregationItemList.add(item);
                        }
                        else {
                            final AggregationItemList.ItemValue itemValue = new AggregationItemList.ItemValue();
                            itemValue.itemId = OptionAdapter.this.radios.get(viewHolder.getAdapterPosition()).meta.itemId;
                            itemValue.itemType = OptionAdapter.this.radios.get(viewHolder.getAdapterPosition()).meta.itemType;
                            item.itemValues.add(itemValue);
                        }
                    }
                    else {
                        MultiOptTracker.trackOptionUnselect(OptionAdapter.this.optName, OptionAdapter.this.radios.get(viewHolder.getAdapterPosition()).meta.itemValue, viewHolder.getAdapterPosition(), OptionAdapter.this.siftIndex, MultiOptView.this.shopId, MultiOptView.this.spuId);
                        // Iterators are used so values and entries can be removed during the walk.
                        // Every value with this option's itemId is dropped from every entry with
                        // this section's optId.
                        final Iterator<AggregationItemList.Item> itemIterator = OptionAdapter.this.aggregationItems.aggregationItemList.iterator();
                        while (itemIterator.hasNext()) {
                            final AggregationItemList.Item item = itemIterator.next();
                            if (item.optId == OptionAdapter.this.optId) {
                                final Iterator<AggregationItemList.ItemValue> valueIterator = item.itemValues.iterator();
                                while (valueIterator.hasNext()) {
                                    if (valueIterator.next().itemId == OptionAdapter.this.radios.get(viewHolder.getAdapterPosition()).meta.itemId) {
                                        valueIterator.remove();
                                    }
                                }
                                // An entry left with no values is removed. For example,
                                // deselecting the only chosen color deletes that section's entry
                                // entirely, so the list holds only sections that have at least one
                                // choice.
                                if (item.itemValues.size() != 0) {
                                    continue;
                                }
                                itemIterator.remove();
                            }
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns the externally set count, which lets the grid show six options while
            // collapsed even when more exist.
            return this.itemCount;
        }

        public class OptionViewHolder extends RecyclerView.ViewHolder
        {
            public static ChangeQuickRedirect changeQuickRedirect;
            public TextView titleView;

            /**
             * Each grid cell is a single TextView whose selected flag shows whether the option is
             * chosen.
             */
            public OptionViewHolder(final View view) {
                super(view);
                this.titleView = (TextView) view.findViewById(R.id.opt_item);
            }
        }
    }
}
