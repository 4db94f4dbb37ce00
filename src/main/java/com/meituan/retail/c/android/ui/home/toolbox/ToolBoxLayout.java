/*
 * Runs a home-screen tool strip that slides down from above the page and scrolls sideways in pages
 * of three items. onFinishInflate reads sizes and builds the items from the HomeToolBoxConfig
 * assistants. handleExtend then opens or closes the strip by animating this view's top margin and
 * alpha through the public getTopMargin/setTopMargin pair. The status field gates the work: while
 * it is opening or closing, new toggles and all touches are refused. On release after a drag,
 * handleTouchUp snaps the scroll to a page edge, and the overridden fling keeps the built-in fling
 * from moving it.
 */
package com.meituan.retail.c.android.ui.home.toolbox;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.meituan.retail.c.android.home.HomeResources;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.common.android.utils.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Extends HorizontalScrollView, so the layout is expected to hold one child containing the
 * LinearLayout that initView finds; onDraw measures its divider against that first child.
 */
public class ToolBoxLayout extends HorizontalScrollView {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * 设置监听器
     */
    private VisibleListener visibleListener;

    public interface VisibleListener {
        void onVisibilityChanged(boolean visible);
    }

    /**
     * view的状态
     */
    public static int stateClosing = 1;
    /**
     * The four states are 1 closing, 2 opening, 3 opened and 4 closed; only opened and closed
     * count as settled in isSettled.
     */
    public static int stateOpening = stateClosing + 1;
    public static int stateOpened = stateOpening + 1;
    public static int stateClosed = stateOpened + 1;

    /**
     * 每页显示小块的个数
     */
    private int itemsPerPage = 3;

    /**
     * 顶部距离(当前 View 的 VISIBLE / INVISIBLE / GONE 置换动画）
     */
    private int closedTopMargin;
    /**
     * Zero, the margin at which the strip is fully shown.
     */
    private int openTopMargin;
    /**
     * The positive half of the strip height, derived from closedTopMargin in initView.
     */
    private int halfClosedTopMargin;

    /**
     * Screen width less 20dp, the width a page of items is sized to fill.
     */
    private int contentWidth;

    /**
     * divider 的高度
     */
    private int dividerHeight;

    /**
     * 底部 divider 的偏移量
     */
    private int dividerOffset;

    /**
     * 父容器
     */
    private LinearLayout itemContainer;

    /**
     * 置换顺序
     */
    private Stack<ToolBoxItemLayout> itemStack;

    /**
     * Set only here; the shown code never reads it.
     */
    private boolean enabled = true;

    /**
     * Starts closed, matching the closedTopMargin that the layout is assumed to begin at.
     */
    private int status = stateClosed;

    /**
     * 数据源
     */
    private List<ToolBoxResponse.ToolBoxAssistant> items = new ArrayList<>();

    // Touch Event Section
    private float touchDownX = -1;
    /**
     * Created lazily on the first touch and recycled on each ACTION_UP, so each gesture measures
     * velocity afresh.
     */
    private VelocityTracker velocityTracker;
    private int maxFlingVelocity;
    /**
     * Pixel thresholds set from density in initView; a release counts as a fling only when both
     * the speed and the distance exceed them.
     */
    private int flingVelocityThreshold;
    private int swipeDistanceThreshold;

    // Layout Dispatch Section
    public int targetScrollX = 0;

    /**
     * Told to show a tip after an open that came from the server, and to hide it when a close
     * starts.
     */
    private ToolBoxTipCallback actionHandler;

    private Paint dividerPaint;

    public int getStatus() {
        return status;
    }

    /**
     * Written only from inside this class and its listeners; outside callers changing it can stall
     * or unlock the animation gate.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * None of the constructors sets up sizes or views; that happens only in onFinishInflate, so
     * the class is meant to be inflated from XML.
     */
    public ToolBoxLayout(Context context) {
        super(context);
        // When PatchProxy.isSupport reports a replacement for this member, accessDispatch runs it
        // and the body below is skipped; the same guard heads most methods in this class.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeRedirect, false, "29052295d7aab20ed2f48592435fad93", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeRedirect, false, "29052295d7aab20ed2f48592435fad93");
            return;
        }
    }

    public ToolBoxLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeRedirect, false, "7f41f37d188ddbadd041ec1f31fd8d84", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeRedirect, false, "7f41f37d188ddbadd041ec1f31fd8d84");
            return;
        }
    }

    public ToolBoxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeRedirect, false, "fb3b9d428385b49d0a882f33bd09f7b8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeRedirect, false, "fb3b9d428385b49d0a882f33bd09f7b8");
            return;
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "8cca5e5bb13f07540398fd4836f2cd61", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "8cca5e5bb13f07540398fd4836f2cd61");
            return;
        }
        super.onFinishInflate();
        // Must run before bindData2View, which needs itemContainer and contentWidth set here.
        initView();
        bindData2View();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "80ce191d6feb5dd52dff70c7162be1e6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "80ce191d6feb5dd52dff70c7162be1e6");
            return;
        }
        Logger2.info("toolbox#ToolBoxLayout", "initView");

        openTopMargin = 0;
        // Negative strip height, so at this margin the strip sits wholly above its normal place,
        // out of sight.
        closedTopMargin = -getResources().getDimensionPixelSize(HomeResources.HomeDimenRes.home_toolbox_height);

        dividerHeight = ScreenUtils.dpToPx(getContext(), 1.0F);
        dividerOffset = ScreenUtils.dpToPx(getContext(), 5.0F);

        halfClosedTopMargin = -closedTopMargin / 2;
        // Example: 1080 px screen at density 3 gives 1080 - 60 = 1020 px.
        contentWidth = ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dpToPx(getContext(), 20.0F);
        maxFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
        float density = getResources().getDisplayMetrics().density;
        // At density 3 this is 1200 px/s for the fling speed and 75 px for the swipe distance.
        flingVelocityThreshold = (int) (400 * density);
        swipeDistanceThreshold = (int) (25 * density);
        // Must exist in the inflated children, or the later calls on itemContainer fail with a
        // null pointer.
        itemContainer = (LinearLayout) findViewById(HomeResources.IdRes2.ll_item_parent);

        dividerPaint = new Paint();
        dividerPaint.setColor(ContextCompat.getColor(getContext(), HomeResources.ColorRes2.colorDivider));
        dividerPaint.setStyle(Paint.Style.FILL);
        // The stroke width gives the divider line its 1dp thickness.
        dividerPaint.setStrokeWidth(dividerHeight);
    }

    public void setToolBoxVisibleListener(VisibleListener listener) {
        visibleListener = listener;
    }

    public void setHandleEvent(ToolBoxTipCallback actionHandler){
        this.actionHandler = actionHandler;
    }

    /**
     * Public entry to rebuild the items; it has no effect when the config list is empty or
     * unchanged.
     */
    public void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "e9fb1e506a12bbb43ce7b46d37eec45b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "e9fb1e506a12bbb43ce7b46d37eec45b");
            return;
        }
        bindData2View();
    }

    /**
     * Replaces every item view with one per assistant, plus padding entries when there are more
     * than three.
     */
    private void bindData2View() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "db1949b0e9ee0aa62f035b5b50421e05", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "db1949b0e9ee0aa62f035b5b50421e05");
            return;
        }
        Logger2.info("toolbox#ToolBoxLayout", "bindData2View");
        List<ToolBoxResponse.ToolBoxAssistant> assistants = HomeToolBoxConfig.getInstance().getAssistants();
        // On an empty or null list the old views stay as they are.
        if (CollectionUtils.isEmpty(assistants)) {
            return;
        }

        // 防止无意义的重复刷新
        if (HomeToolBoxConfig.getInstance().isSameAssistants(items, assistants)) {
            return;
        }

        // The views and the list are cleared together so item i of the list stays child i of
        // itemContainer.
        itemContainer.removeAllViews();
        items.clear();
        items.addAll(assistants);

        Logger2.info("toolbox#ToolBoxLayout", "bindData2View#assistants size = " + items.size());

        // The local name shadows the field, so the field is reached through ToolBoxLayout.this.
        // With three or fewer items each takes a third of the width, e.g. 1020 / 3 = 340 px.
        int contentWidth = ToolBoxLayout.this.contentWidth / itemsPerPage;
        if (items.size() > 3) {
            // With more than three items each takes 2/7 of the width, e.g. 2040 / 7 = 291 px, so
            // three and a half fit on screen and the half item shows there is more.
            contentWidth = ToolBoxLayout.this.contentWidth * 2 / (itemsPerPage * 2 + 1);
        }

        if (items.size() > 3) {
            // 填充空隙
            int count = (itemsPerPage - items.size() % itemsPerPage) % itemsPerPage;
            for (int i = 0; i < count; i++) {
                items.add(new ToolBoxResponse.ToolBoxAssistant(true));
            }
            // One extra entry built with the two-flag constructor is appended after the padding.
            items.add(new ToolBoxResponse.ToolBoxAssistant(true, true));
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (ToolBoxResponse.ToolBoxAssistant assistant : items) {
            ToolBoxItemLayout itemLayout = (ToolBoxItemLayout) inflater.inflate(HomeResources.LayoutRes2.home_fragment_tool_box_item_layout, null);
            // An entry whose pinned flag is set gets half an item width, e.g. 145 px when items
            // are 291 px.
            itemLayout.setLayoutParams(new LinearLayout.LayoutParams(assistant.pinned ? contentWidth / 2 : contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            itemLayout.bind(assistant);
            itemContainer.addView(itemLayout);
        }
    }

    /**
     * 该动画是否已完成
     */
    public boolean isSettled() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "3229f5223f878b30a133b840b2f99839", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "3229f5223f878b30a133b840b2f99839");
        }
        // Any state other than opened or closed means an animation is running.
        return status == stateClosed || status == stateOpened;
    }

    /**
     * 展开或收起工具箱
     */
    public void handleExtend(boolean isFromServer) {
        // isFromServer only decides whether the tip is shown once opening ends.
        if (PatchProxy.isSupport(new Object[]{new Byte(isFromServer ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, "afc299dc9ce50118042887f8077a9b96", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isFromServer ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, "afc299dc9ce50118042887f8077a9b96");
            return;
        }
        // Toggles made during an animation are dropped rather than queued.
        if (!isSettled()) {
            return;
        }
        Logger2.info("toolbox#ToolBoxLayout", "handleExtend");

        int topMargin = getTopMargin();
        // Picks the direction from the current margin; if it matches neither end, nothing animates
        // but the listener is still told the current status.
        if (topMargin == openTopMargin) {
            handleClose();
        } else if (topMargin == closedTopMargin) {
            handleOpen(isFromServer);
        }

        if (visibleListener != null) {
            // Reports visible for opening as well as opened, because the status has already
            // changed when the animation starts.
            visibleListener.onVisibilityChanged(getStatus() == stateOpening || getStatus() == stateOpened);
        }
    }

    private void handleClose() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "18340e594c3be7a3758ed387e1dcdbe5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "18340e594c3be7a3758ed387e1dcdbe5");
            return;
        }
        Logger2.info("toolbox#ToolBoxLayout", "handleClose");

        // Set before the animation starts, so isSettled blocks touches and toggles for the 200 ms
        // it runs.
        setStatus(stateClosing);

        if (actionHandler != null) {
            actionHandler.hideTip();
        }

        PropertyValuesHolder transitionX = PropertyValuesHolder.ofFloat("alpha", 0.9f, 0.6f, .3f, .2f, .0f);
        // The topMargin property reaches getTopMargin and setTopMargin by name through reflection,
        // so renaming those public methods stops the slide.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofInt("topMargin", openTopMargin, closedTopMargin), transitionX);
        animator.setDuration(200);
        animator.addListener(new Animator.AnimatorListener() {
            public static ChangeQuickRedirect changeRedirect;
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeRedirect, false, "0d9cdd6ec8fbf2ebd271a65bed15b2a0", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeRedirect, false, "0d9cdd6ec8fbf2ebd271a65bed15b2a0");
                    return;
                }
                // Rebinding happens while the strip is hidden, so changes from the config show on
                // the next open without visible reflow.
                bindData2View();
                // Pins the exact end margin, so the next handleExtend comparison against
                // closedTopMargin matches.
                setTopMargin(closedTopMargin);
                clearAnimation();
                // Set last, so the view counts as settled only once margin and content are final.
                setStatus(stateClosed);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    private void handleOpen(final boolean isFromServer) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isFromServer ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, "1cb0d51a3a3738059959a2b71f823040", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isFromServer ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, "1cb0d51a3a3738059959a2b71f823040");
            return;
        }
        Logger2.info("toolbox#ToolBoxLayout", "handleOpen");

        // Every open starts from the first page whatever the scroll was at close.
        scrollTo(0,0);

        setStatus(stateOpening);

        // Alpha climbs from 0.2 because closing left it at 0.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofInt("topMargin", closedTopMargin, openTopMargin), PropertyValuesHolder.ofFloat("alpha", 0.2f, 0.3f, 0.6f, 0.9f, 1.0f));
        animator.setDuration(200);
        animator.addListener(new Animator.AnimatorListener() {
            public static ChangeQuickRedirect changeRedirect;
            @Override
            public void onAnimationStart(Animator animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeRedirect, false, "ca614dfd59ba3c138712ec3376518031", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeRedirect, false, "ca614dfd59ba3c138712ec3376518031");
                    return;
                }
                // Runs at the start so the extra items are already moved down before the strip
                // slides into view.
                hideExtraItems();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeRedirect, false, "2dc076f7f997d119a0bf4928e1e7d8ce", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeRedirect, false, "2dc076f7f997d119a0bf4928e1e7d8ce");
                    return;
                }
                // Pins the exact end margin so the next handleExtend comparison against
                // openTopMargin matches.
                setTopMargin(openTopMargin);
                clearAnimation();
                if (actionHandler != null && isFromServer) {
                    actionHandler.showTip();
                }

                // The status is left at opening here; finishOpening or the item pop chain sets it
                // to opened.
                finishOpening();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * 除首个 Item 需要动画，其余 Item 均隐藏
     */
    private void hideExtraItems() {
        // Only for two or three children, the unpadded case: each child after the first is pushed
        // down by the strip height and stacked for popItemAnimation.
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "5bdd7a852d0f751739899d5d6f5d0177", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "5bdd7a852d0f751739899d5d6f5d0177");
            return;
        }
        int childCount = itemContainer.getChildCount();
        // A single item has nothing to hide.
        if (childCount == 1) {
            return;
        }
        // Four or more children means the padded layout, which skips the staggered entry.
        if (childCount > 1 && childCount <= itemsPerPage) {
            if (itemStack == null) {
                itemStack = new Stack<>();
            }
            // Walks from the last child down to index 1, so child 1 ends on top of the stack and
            // pops first. With three children: push 2, push 1, pop 1, pop 2.
            for (int i = childCount - 1; i > 0; i--) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemContainer.getChildAt(i).getLayoutParams();
                // -closedTopMargin equals the strip height, which places the child below the
                // visible strip.
                params.setMargins(0, -closedTopMargin, 0, 0);
                itemContainer.getChildAt(i).requestLayout();
                itemStack.push((ToolBoxItemLayout) itemContainer.getChildAt(i));
            }
        }
    }

    private void finishOpening() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "d91a1065ff38b0739eaf3a4859a8b1dc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "d91a1065ff38b0739eaf3a4859a8b1dc");
            return;
        }
        int childCount = itemContainer.getChildCount();
        if (childCount == 1) {
            setStatus(stateOpened);
        } else if (childCount > 1 && childCount <= itemsPerPage) {
            popItemAnimation();
        } else {
            setStatus(stateOpened);
        }
    }

    /**
     * Recursive chain: each item's entry animation ends by calling this again, until the stack is
     * empty and the status becomes opened.
     */
    private void popItemAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "0ade5253e2af870d0e6db050982ebe4e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "0ade5253e2af870d0e6db050982ebe4e");
            return;
        }
        // With no stack, it still sets opened so the view does not stay stuck unsettled.
        if (itemStack == null) {
            setStatus(stateOpened);
            return;
        }
        final ToolBoxItemLayout item = itemStack.isEmpty() ? null : itemStack.pop();
        if (item == null) {
            setStatus(stateOpened);
            // Dropping the stack lets the next open build a fresh one.
            itemStack = null;
        } else {
            item.startEntryAnimation(new Animator.AnimatorListener() {
                public static ChangeQuickRedirect changeRedirect;
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (PatchProxy.isSupport(new Object[]{animation}, this, changeRedirect, false, "d08c1025358615ba68fd5c593645c6b6", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{animation}, this, changeRedirect, false, "d08c1025358615ba68fd5c593645c6b6");
                        return;
                    }
                    item.clearAnimation();
                    // Starts the next item only after this one finishes, so items enter one after
                    // another.
                    popItemAnimation();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    /**
     * Scrolls horizontally only, keeping y at 0.
     */
    public void setAnimScrollTo(int x) {
        if (PatchProxy.isSupport(new Object[]{new Integer(x)}, this, changeRedirect, false, "55937a3ec8a18cab2244fc899bb348ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(x)}, this, changeRedirect, false, "55937a3ec8a18cab2244fc899bb348ac");
            return;
        }
        scrollTo(x, 0);
    }

    public int getAnimScrollTo() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "7f23e642b87cb7f159d20fbe34015053", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "7f23e642b87cb7f159d20fbe34015053");
        }
        return getScrollX();
    }

    public int getTopMargin() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "09ee644aa5d0a70738cb4c97cb418b51", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "09ee644aa5d0a70738cb4c97cb418b51");
        }
        // Assumes the parent gives MarginLayoutParams; other layout params would fail the cast.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        return params.topMargin;
    }

    public void setTopMargin(int topMargin) {
        if (PatchProxy.isSupport(new Object[]{new Integer(topMargin)}, this, changeRedirect, false, "086a631a6cace6ca7a87af4f2be2a281", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(topMargin)}, this, changeRedirect, false, "086a631a6cace6ca7a87af4f2be2a281");
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        params.topMargin = topMargin;
        // Needed for the new margin to take effect; this runs on every animation frame.
        requestLayout();
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "5e073ce80c639fee0aa3098967ff14d1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "5e073ce80c639fee0aa3098967ff14d1");
            return;
        }
        super.onDetachedFromWindow();
        // Leaving mid-animation snaps to the end state, so the status is never left at opening or
        // closing, which would block toggles and touches for good.
        clearAnimation();
        if (status == stateClosing) {
            setTopMargin(closedTopMargin);
            status = ToolBoxLayout.stateClosed;
        } else if (status == stateOpening) {
            // Zero is the same value as openTopMargin.
            setTopMargin(0);
            status = ToolBoxLayout.stateOpened;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeRedirect, false, "182c73c0bb23a83c4c54cae5993d6c69", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeRedirect, false, "182c73c0bb23a83c4c54cae5993d6c69");
        }
        // While animating, every event is consumed here and reaches neither the children nor the
        // scrolling.
        if (!isSettled()) {
            return true;
        }
        // Recorded before the switch, so the tracker exists by the time ACTION_UP reads it.
        trackVelocity(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                handleTouchUp(event);
                break;
            default:
                break;
        }
        // The event still goes to the normal scroll and child handling after it has been recorded.
        return super.dispatchTouchEvent(event);
    }

    /**
     *  记录当前用户操作的轨迹，为计算当前速度做打底准备
     */
    private void trackVelocity(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeRedirect, false, "cb6bcde16cd86df2827e04ad5187c8cd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeRedirect, false, "cb6bcde16cd86df2827e04ad5187c8cd");
            return;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        // Velocity is computed from all events added since the tracker was obtained.
        velocityTracker.addMovement(event);
    }

    /**
     * VelocityTracker 使用后需回收
     */
    private void recycleVelocityTracker() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "02264bbebcb6a69ed36aeefbb14f825f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "02264bbebcb6a69ed36aeefbb14f825f");
            return;
        }
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * 根据速度与坐标偏移计算对齐后的滚动位置
     */
    private void handleTouchUp(MotionEvent event) {
        // Chooses a page edge for targetScrollX, then scrolls there smoothly.
        if (PatchProxy.isSupport(new Object[]{event}, this, changeRedirect, false, "b3a458e8bfd05bb855ea2e979af81fd2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeRedirect, false, "b3a458e8bfd05bb855ea2e979af81fd2");
            return;
        }
        VelocityTracker vt = velocityTracker;
        // Units of 1000 give pixels per second, capped at the system maximum fling speed.
        vt.computeCurrentVelocity(1000, maxFlingVelocity);
        int velocityX = (int) vt.getXVelocity();
        // Recycled at once, since the next ACTION_DOWN obtains a new one.
        recycleVelocityTracker();

        // Positive when the finger moved right, which scrolls back toward the start.
        int delta = (int) (event.getX() - touchDownX);
        // Three items of 2/7 each, so this is a page of 6/7 of the width: 6120 / 7 = 874 px for
        // 1020 px.
        int itemWidth = contentWidth * itemsPerPage * 2 / (itemsPerPage * 2 + 1);
        int currentScrollX = getScrollX();
        int itemOffset = currentScrollX % itemWidth;
        // A fling moves to the page edge in the swipe's direction; otherwise the nearer edge wins.
        if (Math.abs(delta) > swipeDistanceThreshold && Math.abs(velocityX) > flingVelocityThreshold) { // fling
            if (delta > 0) {
                targetScrollX = currentScrollX - itemOffset;
            } else {
                // Example: scroll 1000, offset 1000 % 874 = 126, so a leftward fling goes to 1000
                // + 874 - 126 = 1748.
                targetScrollX = currentScrollX + itemWidth - itemOffset;
            }
        } else { // normal
            // Same example without a fling: 126 < 748, so it snaps back to 874.
            if (itemOffset < itemWidth - itemOffset) {
                targetScrollX = currentScrollX - itemOffset;
            } else {
                targetScrollX = currentScrollX + itemWidth - itemOffset;
            }
        }

        // Posted so it runs after super.dispatchTouchEvent has handled the up event, whose own
        // scroll handling would otherwise override the target.
        post(new Runnable() {
            public static ChangeQuickRedirect changeRedirect;
            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "ccd19d59051641ad2879680586bfc0dc", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "ccd19d59051641ad2879680586bfc0dc");
                    return;
                }
                smoothScrollTo(targetScrollX, 0);
            }
        });
    }

    @Override
    public void fling(int velocity) {
        if (PatchProxy.isSupport(new Object[]{new Integer(velocity)}, this, changeRedirect, false, "a58249bc4c06ee0ad952db04316bcf31", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(velocity)}, this, changeRedirect, false, "a58249bc4c06ee0ad952db04316bcf31");
            return;
        }
        // Integer division makes any velocity below Integer.MAX_VALUE in size zero, so the
        // built-in fling never moves the view and the snap from handleTouchUp stands.
        super.fling(velocity / Integer.MAX_VALUE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeRedirect, false, "b8167900600f605486dfd1c2506597dd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeRedirect, false, "b8167900600f605486dfd1c2506597dd");
            return;
        }
        super.onDraw(canvas);
        if (getChildCount() > 0 && getChildAt(0) != null) {
            View child = getChildAt(0);
            // Draws the divider across the full scroll content width, dividerOffset pixels above
            // the bottom edge, so it scrolls with the items.
            canvas.drawLine(0, getMeasuredHeight() - dividerOffset, child.getMeasuredWidth(), getMeasuredHeight() - dividerOffset, dividerPaint);
        }
    }

}
