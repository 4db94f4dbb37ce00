/*
 * Implements a filter panel that slides in from the right. In it the user picks a price range, by
 * typing bounds or tapping preset ranges, and multi-selects options grouped under titles. Every
 * choice is written straight into an AggregationItemList. setData or setDataAt loads the option
 * info and the current selections, and refreshViews rebuilds the price section plus one
 * three-column grid per sift group. show restores the saved scroll position and animates the
 * content in. hide runs from confirm, a cover tap, a rightward swipe or close: it orders the price
 * bounds, stores scroll and expanded groups under the current index, animates out and passes the
 * change flag to each PriceChangeListener. Prices are held in hundredths, with -1 meaning no
 * bound, while the edits show the value divided by 100. Most methods first let PatchProxy take the
 * call, and their shown body runs only when PatchProxy.isSupport returns false.
 */
package com.meituan.retail.c.android.category.components.list.multiopt;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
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
import android.util.SparseArray;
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

import com.meituan.retail.c.android.category.R;
import com.meituan.retail.c.android.category.components.label.CartReporter;
import com.meituan.retail.c.android.category.model.AggregationItemList;
import com.meituan.retail.c.android.category.model.LabelBanner;
import com.meituan.retail.c.android.category.model.MultiOptInfo;
import com.meituan.retail.client.android.utils.CollectionUtils;
import com.meituan.retail.client.android.utils.DensityUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * A LinearLayout that is also its own GestureDetector listener. Touches reach the detector through
 * onInterceptTouchEvent and onTouchEvent, so a single tap hides the keyboard and a rightward
 * scroll past the touch slop closes the panel.
 */
public class MultiOptionView extends LinearLayout implements GestureDetector.OnGestureListener {

    /**
     * Handed to each PatchProxy.isSupport and accessDispatch call in this class's own methods; the
     * nested and anonymous classes below each declare a field of the same name for their calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Built in initViews with this view as listener. onTouchEvent calls it without a null check,
     * so it must exist before the first touch, which the constructor ensures.
     */
    private GestureDetector gestureDetector;
    private View contentView; //整体内容布局
    private LinearLayout selectorLayout; //筛选弹层布局
    /**
     * Its scrollY is copied into selectedState by hide and put back by show, so each index reopens
     * at the position it was left.
     */
    private NestedScrollView nestedScrollView;
    private LinearLayout scrollView; //内容滚动布局
    private EditText lowestPriceEdit; //最低价格输入框
    private EditText highestPriceEdit; //最高价格输入框
    /**
     * Beyond its click handler, its height is used in the expand handler of each sift group to
     * measure the room left above the bottom buttons.
     */
    private TextView resetButton; //重置按钮

    /**
     * Called from hide with the current priceChanged flag; addListener keeps out entries already
     * present by equals.
     */
    private List<PriceChangeListener> listeners;
    /**
     * Keyed by OptionState.index. hide stores the state of the current index here, and setDataAt
     * looks it up again, so scroll position and expanded groups survive between openings for that
     * index.
     */
    private SparseArray<OptionState> savedStates;
    /**
     * Set at the start of hide so further hide calls during the exit animation return at once;
     * show clears it for the next cycle.
     */
    private boolean dismissing; //是否正在隐藏
    /**
     * Only read by onResetClick, which passes it back to setDataAt so a reset keeps the saved
     * state of this index.
     */
    private int index; //当前筛选索引，重置时使用
    /**
     * Stays null until setDataAt gets an index other than -1; while null, hide saves nothing and
     * every sift group starts with at most six options shown.
     */
    private OptionState selectedState; //当前筛选状态（滚动位置、展开项）
    /**
     * This id and shopId are only passed through to the MultiOptAnalytics calls.
     */
    private long categoryId; //类目Id
    private long shopId; //店铺Id
    /**
     * Set true by typing in either price edit, by tapping a preset and by toggling any option,
     * cleared by show, and handed to listeners in hide.
     */
    private boolean priceChanged; //筛选条件是否改变
    /**
     * Shared with every OptionAdapter, which adds and removes values in it directly. After
     * setDataAt its priceItem is never null, which the price code relies on.
     */
    private AggregationItemList itemList; //已选筛选条件
    private MultiOptInfo optInfo; //筛选项信息

    /**
     * Only read by getTagName, whose result goes to the CartReporter calls.
     */
    @Nullable
    private LabelBanner labelBanner;

    /**
     * The list, the map and both flags are set before initViews, since the views and listeners
     * wired there read these fields once events start.
     */
    public MultiOptionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            this.listeners = new ArrayList<>();
            this.savedStates = new SparseArray<>();
            this.dismissing = false;
            this.priceChanged = false;
            initViews();
        } else {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    /**
     * Chains through the two-argument constructor into the three-argument one, where fields and
     * views are set up.
     */
    public MultiOptionView(@NonNull Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "", new Class[]{Context.class}, Void.TYPE);
        }
    }

    /**
     * Passes defStyleAttr 0 to the three-argument constructor.
     */
    public MultiOptionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    /**
     * The stored index is only used when the reset button reloads the data.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Calling onTouchEvent here lets the gesture detector see moves that begin over child views
     * such as the edits or the option grids, which would otherwise never reach this view's own
     * onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // the gesture detector always sees the event, interception stays with the parent logic
        onTouchEvent(ev);
        // The detector's result is ignored here, so children keep getting the event stream unless
        // LinearLayout's default decides otherwise.
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Adds nothing but the PatchProxy check to the default performClick.
     */
    @Override
    public boolean performClick() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Boolean.TYPE)).booleanValue() : super.performClick();
    }

    /**
     * The result is whatever the detector returns, which depends on the callbacks below; for a
     * down event onDown answers false.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue() : gestureDetector.onTouchEvent(event);
    }

    /**
     * Index -1 leaves selectedState untouched, and -2 is stored as both category and shop id, so
     * the analytics calls receive -2 for each.
     */
    public void setData(MultiOptInfo optInfo, AggregationItemList itemList) {
        if (!PatchProxy.isSupport(new Object[]{optInfo, itemList}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{MultiOptInfo.class, AggregationItemList.class}, Void.TYPE)) {
            setDataAt(-1, optInfo, itemList, -2L, -2L);
        } else {
            PatchProxy.accessDispatch(new Object[]{optInfo, itemList}, this, changeQuickRedirect, false, "", new Class[]{MultiOptInfo.class, AggregationItemList.class}, Void.TYPE);
        }
    }

    /**
     * Stores the ids and option info, makes sure itemList and its priceItem exist, then picks the
     * saved or a new OptionState for selectIndex before redrawing through refreshViews.
     */
    public void setDataAt(int selectIndex, @NonNull MultiOptInfo optInfo, @Nullable AggregationItemList itemList, long frontCategoryId, long poiId) {
        if (!PatchProxy.isSupport(new Object[]{Integer.valueOf(selectIndex), optInfo, itemList, Long.valueOf(frontCategoryId), Long.valueOf(poiId)}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Integer.TYPE, MultiOptInfo.class, AggregationItemList.class, Long.TYPE, Long.TYPE}, Void.TYPE)) {
            this.optInfo = optInfo;
            this.categoryId = frontCategoryId;
            this.shopId = poiId;
            // onResetClick passes null here, so a reset swaps in an empty selection list and every
            // option and price bound is cleared.
            if (itemList == null) {
                this.itemList = new AggregationItemList();
            } else {
                this.itemList = itemList;
            }
            // refreshViews, normalizePriceRange and updatePriceSelection read priceItem fields
            // without a null check, so it must exist before refreshViews runs.
            if (this.itemList.priceItem == null) {
                this.itemList.priceItem = new AggregationItemList.PriceItem();
            }
            // Example: the first call with index 2 creates a fresh OptionState tagged 2; after
            // hide has stored it under 2, the next call with 2 gets back that object with its
            // scroll offset and expanded groups.
            if (selectIndex != -1) {
                if (savedStates.get(selectIndex) == null) {
                    this.selectedState = new OptionState();
                } else {
                    this.selectedState = savedStates.get(selectIndex);
                }
                this.selectedState.index = selectIndex;
            }
            // Rebuilds the views from the new data, which also rewrites both edits and so fires
            // their text watchers.
            refreshViews();
            return;
        }
        PatchProxy.accessDispatch(new Object[]{Integer.valueOf(selectIndex), optInfo, itemList, Long.valueOf(frontCategoryId), Long.valueOf(poiId)}, this, changeQuickRedirect, false, "", new Class[]{Integer.TYPE, MultiOptInfo.class, AggregationItemList.class, Long.TYPE, Long.TYPE}, Void.TYPE);
    }

    /**
     * Returning false for the down event means the detector reports this event as not handled.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    /**
     * A tap anywhere the detector sees only drops the soft keyboard; option and button clicks
     * still go to their own listeners.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        hideKeyboard();
        return true;
    }

    /**
     * e1 is the down event and e2 the current one, so dis measures the whole drag so far, not just
     * the last step.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (PatchProxy.isSupport(new Object[]{e1, e2, Float.valueOf(distanceX), Float.valueOf(distanceY)}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{MotionEvent.class, MotionEvent.class, Float.TYPE, Float.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{e1, e2, Float.valueOf(distanceX), Float.valueOf(distanceY)}, this, changeQuickRedirect, false, "", new Class[]{MotionEvent.class, MotionEvent.class, Float.TYPE, Float.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Any scroll, in either direction, drops focus and the keyboard before the close check.
        clearPriceFocus();
        float dis = e1.getX() - e2.getX();
        // swiping to the right beyond the touch slop closes the panel
        if (dis < 0.0f && Math.abs(dis) > ((float) ViewConfiguration.get(getContext()).getScaledTouchSlop())) {
            MultiOptAnalytics.reportScrollDismiss(this.categoryId, this.shopId);
            hide();
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    /**
     * Flings are not handled; closing depends only on the scroll callback above.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * Wires the whole panel once: the detector, the inflated layout, the buttons, the two price
     * edits with their focus and text listeners, and the cover that closes the panel.
     */
    private void initViews() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // A click on the panel itself only hides the keyboard.
            setOnClickListener(v -> onKeyboardDismiss(v));
            this.gestureDetector = new GestureDetector(getContext(), this);
            // Inflates into this view, so every findViewById below searches the panel's own
            // children.
            LayoutInflater.from(getContext()).inflate(R.layout.category_fragment_goods_list_selector, this);
            this.selectorLayout = (LinearLayout) findViewById(R.id.detail_selector_layout);
            this.contentView = findViewById(R.id.content);
            View coverView = findViewById(R.id.cover);
            this.scrollView = (LinearLayout) findViewById(R.id.scroll_view);
            this.nestedScrollView = (NestedScrollView) findViewById(R.id.nested_scroll_view);
            TextView confirmButton = (TextView) findViewById(R.id.confirm);
            this.resetButton = (TextView) findViewById(R.id.reset);
            confirmButton.setOnClickListener(v -> onConfirmClick(v));
            this.resetButton.setOnClickListener(v -> onResetClick(v));
            this.lowestPriceEdit = (EditText) findViewById(R.id.lowest_price);
            // One listener serves both edits and reports an edit only when a field loses focus
            // while holding text.
            OnFocusChangeListener priceFocusListener = (v, hasFocus) -> onPriceFocusChange(v, hasFocus);
            this.lowestPriceEdit.setOnFocusChangeListener(priceFocusListener);
            // Fires for typing and for every setText from refreshViews or onPriceItemClick, so the
            // stored low bound always follows the field's text.
            this.lowestPriceEdit.addTextChangedListener(new TextWatcher() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
                        // While getAggregationItemList has set priceItem to null, typed text is
                        // not recorded.
                        if (MultiOptionView.this.itemList != null && MultiOptionView.this.itemList.priceItem != null) {
                            // input is in yuan, stored in cents; -1 means no bound
                            if (!TextUtils.isEmpty(s.toString())) {
                                // Example: the text 12 is stored as 1200.
                                MultiOptionView.this.itemList.priceItem.lowPrice = Long.valueOf(s.toString()).longValue() * 100;
                            } else {
                                MultiOptionView.this.itemList.priceItem.lowPrice = -1;
                            }
                            // Programmatic setText also sets this flag; show clears it again
                            // before the user sees the panel.
                            MultiOptionView.this.priceChanged = true;
                            // Only typing into a focused field re-matches the presets.
                            // refreshViews and onPriceItemClick clear focus before their setText
                            // calls, so the preset they just set is not recomputed from the text.
                            if (MultiOptionView.this.lowestPriceEdit.isFocused()) {
                                MultiOptionView.this.updatePriceSelection();
                            }
                        }
                    } else {
                        PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "", new Class[]{Editable.class}, Void.TYPE);
                    }
                }
            });
            // The high edit mirrors the low one, writing highPrice instead.
            this.highestPriceEdit = (EditText) findViewById(R.id.highest_price);
            this.highestPriceEdit.setOnFocusChangeListener(priceFocusListener);
            this.highestPriceEdit.addTextChangedListener(new TextWatcher() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
                        if (MultiOptionView.this.itemList != null && MultiOptionView.this.itemList.priceItem != null) {
                            if (!TextUtils.isEmpty(s.toString())) {
                                // Example: 30 is stored as 3000; an empty field stores -1, meaning
                                // no upper bound.
                                MultiOptionView.this.itemList.priceItem.highPrice = Long.valueOf(s.toString()).longValue() * 100;
                            } else {
                                MultiOptionView.this.itemList.priceItem.highPrice = -1;
                            }
                            MultiOptionView.this.priceChanged = true;
                            if (MultiOptionView.this.highestPriceEdit.isFocused()) {
                                MultiOptionView.this.updatePriceSelection();
                            }
                        }
                    } else {
                        PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "", new Class[]{Editable.class}, Void.TYPE);
                    }
                }
            });
            // Tapping the cover outside the content closes the panel with the close analytics
            // report.
            coverView.setOnClickListener(v -> onCloseClick(v));
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
        }
    }

    /**
     * Routes a click on the panel body to hideKeyboard.
     */
    private void onKeyboardDismiss(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "", new Class[]{View.class}, Void.TYPE);
        } else {
            hideKeyboard();
        }
    }

    /**
     * Confirm applies nothing itself: choices are already in itemList, and hide normalises the
     * price range and tells the listeners.
     */
    private void onConfirmClick(View v) {
        if (!PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            MultiOptAnalytics.reportConfirmClick(this.categoryId, this.shopId);
            hide();
            return;
        }
        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "", new Class[]{View.class}, Void.TYPE);
    }

    /**
     * Reloads the same index with a null list, so setDataAt installs an empty AggregationItemList
     * and refreshViews clears edits, presets and option highlights, while scroll and expanded
     * groups saved for the index stay.
     */
    private void onResetClick(View v) {
        if (!PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            MultiOptAnalytics.reportResetClick(this.categoryId, this.shopId);
            setDataAt(this.index, this.optInfo, null, this.categoryId, this.shopId);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "", new Class[]{View.class}, Void.TYPE);
    }

    /**
     * Reports a price edit only on losing focus with non-empty text; gaining focus, or leaving an
     * empty field, reports nothing.
     */
    private void onPriceFocusChange(View v, boolean hasFocus) {
        if (!PatchProxy.isSupport(new Object[]{v, Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
            if (!hasFocus && !TextUtils.isEmpty(((EditText) v).getText().toString())) {
                MultiOptAnalytics.reportPriceEdit(this.categoryId, this.shopId);
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{v, Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "", new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
    }

    /**
     * Unlike setDataAt this neither redraws the views nor makes sure priceItem exists.
     */
    public void setAggregationItemList(AggregationItemList itemList) {
        this.itemList = itemList;
    }

    /**
     * A price item with both bounds at -1 is replaced by null, so callers see no price filter. The
     * view's own list keeps that null until setDataAt runs again, and meanwhile the text watchers
     * skip updates.
     */
    public AggregationItemList getAggregationItemList() {
        if (this.itemList.priceItem != null && this.itemList.priceItem.highPrice == -1 && this.itemList.priceItem.lowPrice == -1) {
            this.itemList.priceItem = null;
        }
        return this.itemList;
    }

    /**
     * Same exit path as confirm, with a different analytics event.
     */
    private void onCloseClick(View v) {
        if (!PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            MultiOptAnalytics.reportCloseClick(this.categoryId, this.shopId);
            hide();
            return;
        }
        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "", new Class[]{View.class}, Void.TYPE);
    }

    /**
     * Runs from hide before listeners are told. It swaps the bounds only when both are set and
     * reversed, e.g. low 5000 and high 2000 become low 2000 and high 5000; a one-sided range stays
     * as it is.
     */
    private void normalizePriceRange() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            if (this.itemList.priceItem.highPrice != -1 && this.itemList.priceItem.lowPrice != -1 && this.itemList.priceItem.lowPrice > this.itemList.priceItem.highPrice) {
                long lowPrice = this.itemList.priceItem.lowPrice;
                this.itemList.priceItem.lowPrice = this.itemList.priceItem.highPrice;
                this.itemList.priceItem.highPrice = lowPrice;
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
    }

    /**
     * Dropping focus from both edits before the keyboard means later setText calls see unfocused
     * fields, which keeps their watchers from calling updatePriceSelection.
     */
    private void clearPriceFocus() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            this.lowestPriceEdit.clearFocus();
            this.highestPriceEdit.clearFocus();
            hideKeyboard();
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
    }

    /**
     * Recomputes which preset chip is highlighted from the stored bounds alone. It clears all
     * children and then marks each one whose preset equals both bounds exactly in hundredths, so a
     * typed range matching no preset leaves none highlighted.
     */
    private void updatePriceSelection() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            LinearLayout priceLayout = (LinearLayout) findViewById(R.id.price_layout);
            // When the layout is hidden there are no presets to mark, and the loop is skipped.
            if (priceLayout.getVisibility() != View.GONE) {
                int priceItemSize = priceLayout.getChildCount();
                if (this.optInfo != null && CollectionUtils.isNotEmpty(this.optInfo.priceList)) {
                    for (int i3 = 0; i3 < priceItemSize; i3++) {
                        priceLayout.getChildAt(i3).setSelected(false);
                    }
                    // select the preset range that matches the typed prices
                    for (int i4 = 0; i4 < priceItemSize; i4++) {
                        if (this.optInfo.priceList.length > i4) {
                            MultiOptInfo.Price priceT = this.optInfo.priceList[i4];
                            // Example: typing 0 and 20 stores 0 and 2000, which highlights a
                            // preset with lowPrice 0 and highPrice 2000, while a bound of -1 never
                            // matches a preset with a real value.
                            if (priceT.lowPrice == this.itemList.priceItem.lowPrice && priceT.highPrice == this.itemList.priceItem.highPrice) {
                                priceLayout.getChildAt(i4).setSelected(true);
                            }
                        }
                    }
                }
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
    }

    /**
     * Order matters: preset highlights are matched first, focus is cleared so the following
     * setText calls do not re-run matching, then the edits, preset labels and sift groups are
     * rebuilt from optInfo and itemList.
     */
    public void refreshViews() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            updatePriceSelection();
            clearPriceFocus();
            if (this.optInfo != null) {
                LinearLayout priceLayout = (LinearLayout) findViewById(R.id.price_layout);
                int priceItemSize = priceLayout.getChildCount();
                // The four branches cover both bounds open, only low set, only high set and both
                // set; an open bound shows as an empty field.
                if (this.itemList.priceItem.highPrice == -1 && this.itemList.priceItem.lowPrice == -1) {
                    this.highestPriceEdit.setText("");
                    this.lowestPriceEdit.setText("");
                } else if (this.itemList.priceItem.highPrice == -1) {
                    this.highestPriceEdit.setText("");
                    // Integer division drops the remainder: a stored 1250 shows as 12, and the
                    // watcher then stores 1200, so stored bounds become whole multiples of 100
                    // after a refresh.
                    this.lowestPriceEdit.setText(String.valueOf(this.itemList.priceItem.lowPrice / 100));
                } else if (this.itemList.priceItem.lowPrice == -1) {
                    this.highestPriceEdit.setText(String.valueOf(this.itemList.priceItem.highPrice / 100));
                    this.lowestPriceEdit.setText("");
                } else {
                    this.highestPriceEdit.setText(String.valueOf(this.itemList.priceItem.highPrice / 100));
                    this.lowestPriceEdit.setText(String.valueOf(this.itemList.priceItem.lowPrice / 100));
                }
                // Without presets the whole preset row is hidden and no chip gets a label or
                // listener.
                if (this.optInfo == null || !CollectionUtils.isNotEmpty(this.optInfo.priceList)) {
                    priceLayout.setVisibility(View.GONE);
                } else {
                    priceLayout.setVisibility(View.VISIBLE);
                    // Only children that have a matching preset entry are labelled and wired;
                    // extra layout children keep whatever the layout gave them.
                    for (int j2 = 0; j2 < priceItemSize; j2++) {
                        if (this.optInfo.priceList.length > j2) {
                            MultiOptInfo.Price price = this.optInfo.priceList[j2];
                            // The label format gets both preset bounds divided by 100, e.g. 1000
                            // and 3000 become 10 and 30.
                            String priceItemText = getContext().getString(R.string.category_price_item, new Object[]{Integer.valueOf(price.lowPrice / 100), Integer.valueOf(price.highPrice / 100)});
                            TextView priceItem = (TextView) priceLayout.getChildAt(j2);
                            priceItem.setText(priceItemText);
                            // A copy of the loop index, so each click lambda captures its own
                            // value.
                            int priceIndex = j2;
                            priceItem.setOnClickListener(v -> onPriceItemClick(priceItem, priceItemSize, priceLayout, priceItemText, priceIndex, price, v));
                        }
                    }
                    // The shown event is reported on every refresh that has presets, including the
                    // refresh after a reset.
                    MultiOptAnalytics.reportPriceItemsShown(this.categoryId, this.shopId);
                }
                // the first three children are the fixed price section, sift groups follow
                this.scrollView.removeViews(3, this.scrollView.getChildCount() - 3);
                if (this.optInfo != null && this.optInfo.siftList != null) {
                    for (int i = 0; i < this.optInfo.siftList.length; i++) {
                        // The loop index becomes the group's position, used as the key for
                        // expanded state and as the group index in analytics.
                        View siftView = createSiftView(i, getContext(), this.optInfo.siftList[i]);
                        this.scrollView.addView(siftView);
                    }
                }
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
    }

    /**
     * A preset chip acts as a toggle within its row: tapping an unselected chip selects only it
     * and fills both edits, and tapping the selected chip clears it and both edits.
     */
    private void onPriceItemClick(TextView priceItem, int priceItemSize, LinearLayout priceLayout, String priceItemText, int j, MultiOptInfo.Price price, View v) {
        if (!PatchProxy.isSupport(new Object[]{priceItem, Integer.valueOf(priceItemSize), priceLayout, priceItemText, Integer.valueOf(j), price, v}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{TextView.class, Integer.TYPE, LinearLayout.class, String.class, Integer.TYPE, MultiOptInfo.Price.class, View.class}, Void.TYPE)) {
            this.priceChanged = true;
            // Focus is cleared before setText so the watchers store the new bounds without calling
            // updatePriceSelection and undoing the highlight set below.
            this.highestPriceEdit.clearFocus();
            this.lowestPriceEdit.clearFocus();
            // The old state is read before the loop clears every chip, since afterwards this chip
            // would always read as unselected.
            boolean wasSelected = priceItem.isSelected();
            for (int i = 0; i < priceItemSize; i++) {
                priceLayout.getChildAt(i).setSelected(false);
            }
            priceItem.setSelected(!wasSelected);
            if (priceItem.isSelected()) {
                MultiOptAnalytics.reportPriceSelected(priceItemText, j, this.categoryId, this.shopId);
                // Example: a preset of 1000 to 3000 writes 10 and 30, and the watchers store 1000
                // and 3000 back.
                this.lowestPriceEdit.setText(String.valueOf(price.lowPrice / 100));
                this.highestPriceEdit.setText(String.valueOf(price.highPrice / 100));
            } else {
                MultiOptAnalytics.reportPriceDeselected(priceItemText, j, this.categoryId, this.shopId);
                // Empty text makes both watchers store -1, which removes the price filter.
                this.lowestPriceEdit.setText("");
                this.highestPriceEdit.setText("");
            }
            // The tag name may be null when no label banner is set.
            CartReporter.report("", priceItemText, getTagName());
            return;
        }
        PatchProxy.accessDispatch(new Object[]{priceItem, Integer.valueOf(priceItemSize), priceLayout, priceItemText, Integer.valueOf(j), price, v}, this, changeQuickRedirect, false, "", new Class[]{TextView.class, Integer.TYPE, LinearLayout.class, String.class, Integer.TYPE, MultiOptInfo.Price.class, View.class}, Void.TYPE);
    }

    /**
     * Resets the flags and alpha left by the previous hide, then makes the layout visible and lets
     * a one-off pre-draw listener start the slide-in once the content has a width.
     */
    public void show() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            if (this.selectedState != null) {
                // Restores the scroll offset saved for this index before the panel becomes
                // visible.
                this.nestedScrollView.setScrollY(this.selectedState.scrollY);
            }
            this.priceChanged = false;
            this.dismissing = false;
            // hide fades the layout to alpha 0, so without this reset a second show would stay
            // invisible.
            this.selectorLayout.setAlpha(1.0f);
            this.contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onPreDraw() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
                        return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Boolean.TYPE)).booleanValue();
                    }
                    // slide the content in from the right once its width is known
                    MultiOptionView.this.contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                    // The content starts one full width to the right and moves to 0 over 600 ms.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(MultiOptionView.this.contentView, "translationX", MultiOptionView.this.contentView.getWidth(), 0.0f);
                    animator.setInterpolator(new DecelerateInterpolator(1.7f));
                    animator.setDuration(600L);
                    animator.start();
                    // Returning false cancels this frame, so the content is not drawn once at its
                    // final place before the animation's first step.
                    return false;
                }
            });
            // Becoming visible triggers the layout pass and the pre-draw callback that runs the
            // slide-in.
            this.selectorLayout.setVisibility(View.VISIBLE);
            CartReporter.reportShow("", getTagName());
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
    }

    /** Whether the panel is hidden (as isHidden); the category page lets back close it first. */
    public boolean isClosed() {
        return isHidden();
    }

    /**
     * Same as hide but without any analytics report.
     */
    public void close() {
        hide();
    }

    /**
     * Runs at most once per show: it fixes the price order, saves the view state, starts the slide
     * and fade, notifies listeners and hides the keyboard.
     */
    public void hide() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // Calls during an exit animation, or before initViews has found the layout, do
            // nothing.
            if (!this.dismissing && this.selectorLayout != null) {
                this.dismissing = true;
                normalizePriceRange();
                if (this.selectedState != null) {
                    // The scroll offset is saved under the state's own index, the one setDataAt
                    // assigned, not under the index field.
                    this.selectedState.scrollY = this.nestedScrollView.getScrollY();
                    this.savedStates.put(this.selectedState.index, this.selectedState);
                }
                View contentView2 = this.selectorLayout.findViewById(R.id.content);
                // The content slides from 0 to its full width over 500 ms; the fade of the whole
                // layout starts 300 ms in and lasts 200 ms, so both end at about 500 ms.
                ObjectAnimator animator = ObjectAnimator.ofFloat(contentView2, "translationX", 0.0f, (float) contentView2.getWidth());
                animator.setInterpolator(new DecelerateInterpolator(1.7f));
                animator.setDuration(500L);
                animator.start();
                animator.addListener(new AnimatorListenerAdapter() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
                            super.onAnimationEnd(animation);
                            // The layout only becomes GONE when the slide ends, so isHidden stays
                            // false during the exit animation.
                            MultiOptionView.this.selectorLayout.setVisibility(View.GONE);
                            return;
                        }
                        PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "", new Class[]{Animator.class}, Void.TYPE);
                    }
                });
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this.selectorLayout, "alpha", 1.0f, 0.0f);
                alphaAnimator.setStartDelay(300L);
                alphaAnimator.setDuration(200L);
                alphaAnimator.start();
                // Listeners hear about the result at once, before the exit animation finishes.
                if (!(this.listeners == null || this.listeners.size() == 0)) {
                    for (PriceChangeListener listener : this.listeners) {
                        // The flag covers price edits, preset taps and option toggles made since
                        // show.
                        listener.onPriceChanged(this.priceChanged);
                    }
                }
                hideKeyboard();
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
    }

    /**
     * Hides the soft keyboard for this view's window whichever edit held focus; the string is the
     * standard input method service name.
     */
    private void hideKeyboard() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            InputMethodManager localInputMethodManager = (InputMethodManager) getContext().getSystemService("input_method");
            if (localInputMethodManager != null) {
                localInputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
    }

    /**
     * True only once the exit slide has ended and set the layout to GONE; during the slide it
     * still returns false.
     */
    public boolean isHidden() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return this.selectorLayout.getVisibility() == View.GONE;
    }

    /**
     * Builds one group: a title, an expand button shown for more than six options, and a
     * three-column grid whose adapter shares itemList. The visible count comes from the expanded
     * state saved for this position.
     */
    private View createSiftView(int position, Context context, MultiOptInfo.Sift sift) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position), context, sift}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Integer.TYPE, Context.class, MultiOptInfo.Sift.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), context, sift}, this, changeQuickRedirect, false, "", new Class[]{Integer.TYPE, Context.class, MultiOptInfo.Sift.class}, View.class);
        }
        // Inflated without a parent; refreshViews adds the returned view to the scroll layout.
        final LinearLayout linearLayout = (LinearLayout) View.inflate(context, R.layout.category_multi_opt_item, null);
        TextView title = (TextView) linearLayout.findViewById(R.id.title);
        final View expandBtn = linearLayout.findViewById(R.id.expand_btn);
        RecyclerView recyclerView = (RecyclerView) linearLayout.findViewById(R.id.multi_opt_rv);
        // Nested scrolling is off so the outer NestedScrollView does all the scrolling and the
        // grid shows at full height.
        recyclerView.setNestedScrollingEnabled(false);
        title.setText(sift.screenItem.itemValue);
        String name = sift.screenItem.itemValue;
        int optId = sift.screenItem.itemId;
        // Passing itemList means toggles in this group change the same selection list that
        // getAggregationItemList returns.
        final OptionAdapter adapter = new OptionAdapter(Arrays.asList(sift.radioList), position, optId, name, this.itemList);
        // groups with more than six options start collapsed and get an expand button
        expandBtn.setVisibility(sift.radioList.length > 6 ? View.VISIBLE : View.GONE);
        final View arrow = expandBtn.findViewById(R.id.arrow);
        // An arrow rotated 180 degrees marks an expanded group; the click handler reads the
        // rotation to pick its branch.
        OptionState optionState = this.selectedState;
        if (optionState != null) {
            if (optionState.expandedPositions.contains(Integer.valueOf(position))) {
                arrow.setRotation(180.0f);
            } else {
                arrow.setRotation(0.0f);
            }
        }
        expandBtn.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                boolean isCollapsed = true;
                if (!PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                    // Disabled until the arrow animation ends, so a second tap cannot start a
                    // toggle while the rotation is still changing.
                    expandBtn.setEnabled(false);
                    // Any rotation other than 0 is treated as expanded.
                    if (arrow.getRotation() != 0.0f) {
                        isCollapsed = false;
                    }
                    if (isCollapsed) {
                        MultiOptAnalytics.reportExpand(sift.screenItem.itemValue, MultiOptionView.this.categoryId, MultiOptionView.this.shopId);
                        // The position is added at most once, so the saved state holds each
                        // expanded group a single time.
                        if (!(MultiOptionView.this.selectedState == null || MultiOptionView.this.selectedState.expandedPositions.contains(Integer.valueOf(position)))) {
                            MultiOptionView.this.selectedState.expandedPositions.add(Integer.valueOf(position));
                        }
                        adapter.setItemCount(sift.radioList.length);
                        // Example: with 10 options the count goes from 6 to 10 and four items are
                        // inserted starting at position 6.
                        adapter.notifyItemRangeInserted(6, sift.radioList.length - 6);
                        int[] loc = new int[2];
                        recyclerView.getLocationInWindow(loc);
                        // scroll a little when the expanded list ends too close to the bottom buttons
                        if ((DensityUtils.getScreenHeight(MultiOptionView.this.getContext()) - loc[1]) - recyclerView.getHeight() - MultiOptionView.this.resetButton.getHeight() < DensityUtils.dp2px(MultiOptionView.this.getContext(), 35.0f)) {
                            // Posted so the scroll runs after the current click handling, once the
                            // inserted items have been laid out.
                            recyclerView.post(new Runnable() {

                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                        MultiOptionView.this.nestedScrollView.scrollBy(0, DensityUtils.dp2px(MultiOptionView.this.getContext(), 35.0f));
                                    } else {
                                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
                                    }
                                }
                            });
                        }
                    } else {
                        MultiOptAnalytics.reportCollapse(sift.screenItem.itemValue, MultiOptionView.this.categoryId, MultiOptionView.this.shopId);
                        if (!(MultiOptionView.this.selectedState == null || !MultiOptionView.this.selectedState.expandedPositions.contains(Integer.valueOf(position)))) {
                            MultiOptionView.this.selectedState.expandedPositions.remove(Integer.valueOf(position));
                        }
                        // Collapsing always returns to six visible items and removes the rest,
                        // e.g. four items from position 6 when there are ten.
                        adapter.setItemCount(6);
                        adapter.notifyItemRangeRemoved(6, sift.radioList.length - 6);
                    }
                    // The arrow turns 180 degrees from where it is, forward when at 0 and back
                    // otherwise, which flips the state read on the next tap.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(arrow, "rotation", arrow.getRotation(), arrow.getRotation() == 0.0f ? arrow.getRotation() + 180.0f : arrow.getRotation() - 180.0f);
                    animator.setDuration(500);
                    animator.setInterpolator(new OvershootInterpolator());
                    animator.start();
                    animator.addListener(new AnimatorListenerAdapter() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (!PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
                                super.onAnimationEnd(animation);
                                expandBtn.setEnabled(true);
                                return;
                            }
                            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "", new Class[]{Animator.class}, Void.TYPE);
                        }
                    });
                    return;
                }
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "", new Class[]{View.class}, Void.TYPE);
            }
        });
        // With saved state, a group shows all options if its position was expanded or it has six
        // or fewer; otherwise it shows six. Without state it shows at most six, e.g. 4 options
        // give 4 and 9 give 6.
        if (this.selectedState != null) {
            if (!this.selectedState.expandedPositions.contains(Integer.valueOf(position)) && sift.radioList.length > 6) {
                adapter.setItemCount(6);
            } else {
                adapter.setItemCount(sift.radioList.length);
            }
        } else {
            adapter.setItemCount(Math.min(sift.radioList.length, 6));
        }
        recyclerView.setAdapter(adapter);
        // Three columns, matching the modulo 3 in SpacingItemDecoration.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // A new decoration is added each time a group view is created; groups are rebuilt from
        // scratch on every refresh.
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(context, 10.0f)));
        return linearLayout;
    }

    /**
     * Shows one group's options. The item count is set from outside instead of taken from the list
     * size, and each cell's highlight is read from the shared itemList on every bind.
     */
    class OptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private AggregationItemList itemList;
        /**
         * Must not exceed the number of radios, because binding indexes radios by adapter
         * position; it is 0 until setItemCount is called.
         */
        public int itemCount;
        private int optId;
        private int position;
        private List<MultiOptInfo.Radio> radios;
        private String title;

        /**
         * A null list leaves the empty ArrayList in place, so binding sees no radios instead of
         * failing on null.
         */
        public OptionAdapter(List<MultiOptInfo.Radio> radios2, int position2, int optId2, String title2, AggregationItemList itemList2) {
            if (PatchProxy.isSupport(new Object[]{MultiOptionView.this, radios2, Integer.valueOf(position2), Integer.valueOf(optId2), title2, itemList2}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{MultiOptionView.class, List.class, Integer.TYPE, Integer.TYPE, String.class, AggregationItemList.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{MultiOptionView.this, radios2, Integer.valueOf(position2), Integer.valueOf(optId2), title2, itemList2}, this, changeQuickRedirect, false, "", new Class[]{MultiOptionView.class, List.class, Integer.TYPE, Integer.TYPE, String.class, AggregationItemList.class}, Void.TYPE);
                return;
            }
            this.radios = new ArrayList<>();
            if (radios2 != null) {
                this.radios = radios2;
            }
            this.position = position2;
            this.optId = optId2;
            this.title = title2;
            this.itemList = itemList2;
        }

        public void setItemCount(int itemCount2) {
            this.itemCount = itemCount2;
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (PatchProxy.isSupport(new Object[]{parent, Integer.valueOf(viewType)}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class)) {
                return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, Integer.valueOf(viewType)}, this, changeQuickRedirect, false, "", new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            }
            // Inflated without a parent; the holder keeps a reference to the option text view.
            View itemView = View.inflate(parent.getContext(), R.layout.category_multi_opt, null);
            return new ItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position2) {
            if (!PatchProxy.isSupport(new Object[]{holder, Integer.valueOf(position2)}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                itemViewHolder.titleView.setText(this.radios.get(holder.getAdapterPosition()).meta.itemValue);
                // Holders are recycled, so the highlight is reset before the check below can set
                // it again.
                itemViewHolder.titleView.setSelected(false);
                for (int i = 0; i < this.itemList.aggregationItemList.size(); i++) {
                    AggregationItemList.Item item = this.itemList.aggregationItemList.get(i);
                    if (item.optId == this.optId) {
                        for (AggregationItemList.ItemValue itemValue : item.itemValues) {
                            if (itemValue.itemId == this.radios.get(holder.getAdapterPosition()).meta.itemId) {
                                itemViewHolder.titleView.setSelected(true);
                            }
                        }
                    }
                }
                // The click listener is set again on every bind, so it always uses the holder's
                // current adapter position.
                itemViewHolder.titleView.setOnClickListener(v -> toggleItem(itemViewHolder, holder, v));
                return;
            }
            PatchProxy.accessDispatch(new Object[]{holder, Integer.valueOf(position2)}, this, changeQuickRedirect, false, "", new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
        }

        /**
         * Flips the cell's highlight, then mirrors the change in itemList: a selection adds the
         * option's id and type under its group, creating the group when needed, and a deselection
         * removes every value with that id.
         */
        private void toggleItem(ItemViewHolder itemViewHolder, RecyclerView.ViewHolder holder, View v) {
            if (!PatchProxy.isSupport(new Object[]{itemViewHolder, holder, v}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{ItemViewHolder.class, RecyclerView.ViewHolder.class, View.class}, Void.TYPE)) {
                MultiOptionView.this.clearPriceFocus();
                MultiOptionView.this.priceChanged = true;
                itemViewHolder.titleView.setSelected(!itemViewHolder.titleView.isSelected());
                if (itemViewHolder.titleView.isSelected()) {
                    MultiOptAnalytics.reportOptionSelected(this.title, this.radios.get(holder.getAdapterPosition()).meta.itemValue, holder.getAdapterPosition(), this.position, MultiOptionView.this.categoryId, MultiOptionView.this.shopId);
                    AggregationItemList.Item existingItem = null;
                    // Only the first group with this optId takes the new value.
                    for (AggregationItemList.Item item : this.itemList.aggregationItemList) {
                        if (item.optId == this.optId) {
                            existingItem = item;
                            break;
                        }
                    }
                    // Example: the first pick in group 7 adds a group with optId 7 holding one
                    // value, and a second pick in that group adds a second value to the same
                    // group.
                    if (existingItem == null) {
                        AggregationItemList.Item item2 = new AggregationItemList.Item();
                        item2.optId = this.optId;
                        AggregationItemList.ItemValue itemValue = new AggregationItemList.ItemValue();
                        itemValue.itemId = this.radios.get(holder.getAdapterPosition()).meta.itemId;
                        itemValue.itemType = this.radios.get(holder.getAdapterPosition()).meta.itemType;
                        item2.itemValues.add(itemValue);
                        this.itemList.aggregationItemList.add(item2);
                    } else {
                        AggregationItemList.ItemValue itemValue2 = new AggregationItemList.ItemValue();
                        itemValue2.itemId = this.radios.get(holder.getAdapterPosition()).meta.itemId;
                        itemValue2.itemType = this.radios.get(holder.getAdapterPosition()).meta.itemType;
                        existingItem.itemValues.add(itemValue2);
                    }
                } else {
                    MultiOptAnalytics.reportOptionDeselected(this.title, this.radios.get(holder.getAdapterPosition()).meta.itemValue, holder.getAdapterPosition(), this.position, MultiOptionView.this.categoryId, MultiOptionView.this.shopId);
                    // Iterator removal lets values and groups be removed while the lists are being
                    // walked.
                    Iterator<AggregationItemList.Item> it = this.itemList.aggregationItemList.iterator();
                    while (it.hasNext()) {
                        AggregationItemList.Item item3 = it.next();
                        if (item3.optId == this.optId) {
                            Iterator<AggregationItemList.ItemValue> itemValueIterator = item3.itemValues.iterator();
                            while (itemValueIterator.hasNext()) {
                                if (itemValueIterator.next().itemId == this.radios.get(holder.getAdapterPosition()).meta.itemId) {
                                    itemValueIterator.remove();
                                }
                            }
                            // drop the group once its last value is deselected
                            if (item3.itemValues.size() == 0) {
                                it.remove();
                            }
                        }
                    }
                }
                // Reported for both selection and deselection, with the option text and the tag
                // name.
                CartReporter.report("", this.radios.get(holder.getAdapterPosition()).meta.itemValue, MultiOptionView.this.getTagName());
                return;
            }
            PatchProxy.accessDispatch(new Object[]{itemViewHolder, holder, v}, this, changeQuickRedirect, false, "", new Class[]{ItemViewHolder.class, RecyclerView.ViewHolder.class, View.class}, Void.TYPE);
        }

        /**
         * Holds the single text view whose selected state shows whether the option is chosen.
         */
        class ItemViewHolder extends RecyclerView.ViewHolder {
            public static ChangeQuickRedirect changeQuickRedirect;
            public TextView titleView;

            public ItemViewHolder(View v) {
                super(v);
                this.titleView = (TextView) v.findViewById(R.id.opt_item);
            }
        }

        /**
         * Returns the count set through setItemCount rather than the size of radios.
         */
        @Override
        public int getItemCount() {
            return this.itemCount;
        }
    }

    /**
     * Adds a left gap and a bottom gap to every grid cell, with no left gap in the first column.
     */
    public static class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int spacing;

        public SpacingItemDecoration(int spacing2) {
            if (!PatchProxy.isSupport(new Object[]{Integer.valueOf(spacing2)}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                this.spacing = spacing2;
            } else {
                PatchProxy.accessDispatch(new Object[]{Integer.valueOf(spacing2)}, this, changeQuickRedirect, false, "", new Class[]{Integer.TYPE}, Void.TYPE);
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (!PatchProxy.isSupport(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE)) {
                // Example: with a spacing of 30 px, cells at positions 1, 2, 4 and 5 get a 30 px
                // left gap, and every cell gets a 30 px bottom gap.
                outRect.left = this.spacing;
                outRect.bottom = this.spacing;
                // no left gap for the first column of the three-column grid
                if (parent.getChildAdapterPosition(view) % 3 == 0) {
                    outRect.left = 0;
                    return;
                }
                return;
            }
            PatchProxy.accessDispatch(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, "", new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE);
        }
    }

    /**
     * hide passes priceChanged here, which is also true after option toggles, not only after price
     * changes.
     */
    public interface PriceChangeListener {
        void onPriceChanged(boolean changed);
    }

    /**
     * Adding a listener that is already present by equals does nothing, so it will not be called
     * twice per hide.
     */
    public void addListener(PriceChangeListener listener) {
        if (!PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{PriceChangeListener.class}, Void.TYPE)) {
            if (!this.listeners.contains(listener)) {
                this.listeners.add(listener);
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "", new Class[]{PriceChangeListener.class}, Void.TYPE);
    }

    /**
     * Removing a listener that is not present does nothing.
     */
    public void removeListener(PriceChangeListener listener) {
        if (!PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{PriceChangeListener.class}, Void.TYPE)) {
            if (this.listeners.contains(listener)) {
                this.listeners.remove(listener);
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "", new Class[]{PriceChangeListener.class}, Void.TYPE);
    }

    /**
     * Only read through getTagName.
     */
    @Nullable
    private LabelBanner getLabelBanner() {
        return this.labelBanner;
    }

    public void setLabelBanner(@Nullable LabelBanner labelBanner2) {
        this.labelBanner = labelBanner2;
    }

    /**
     * Returns null when no banner is set or it has no labelName; otherwise that label's text is
     * passed to the CartReporter calls.
     */
    private String getTagName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], String.class);
        }
        if (getLabelBanner() == null || getLabelBanner().labelName == null) {
            return null;
        }
        return getLabelBanner().labelName.text;
    }
}
