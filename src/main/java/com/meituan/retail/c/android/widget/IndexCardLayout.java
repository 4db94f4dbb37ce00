/*
 * Lays out two to six home-page tiles as a fixed grid of inflated card views separated by white
 * spacer views, sizing everything from the screen width rather than from the parent's measure
 * specs. setTileList, or the list constructor, passes tiles to initViews, which either rebuilds
 * the children or rebinds the existing ones; a per-count routine then binds each tile to one of
 * five card layouts and appends dividers. onMeasure and onLayout choose matching per-count
 * routines from tileList's size, and they depend on the child order the binders create: cards at
 * indexes 0 to n-1, dividers from n upward. Card size fields are computed once in init from the
 * screen width, so init must run before any binding, measuring or layout. Every method starts with
 * a PatchProxy check that, when it reports support, forwards the call through accessDispatch and
 * skips the rest of the body.
 */
package com.meituan.retail.c.android.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.app.image.ImageLoader;
import com.meituan.retail.c.android.model.home.HomeTile;
import com.meituan.retail.c.android.ui.home.tile.HomeTileCountDownTextView;
import com.meituan.retail.android.utils.DisplayUtils;
import com.meituan.retail.android.utils.IntentUtils;
import com.meituan.retail.android.utils.Logger;
import com.meituan.retail.android.utils.TextViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Children are positioned by hand, and no padding attributes, gravity or margins from the
 * LayoutParams are read. For a list of n tiles, child i (i < n) is the card for tile i, and
 * children n, n+1 and onward are the dividers in the order the layoutXTiles method added them.
 * measureXTiles and layoutXChildren find dividers by getChildAt(n + k), so that order must be
 * kept.
 */
public class IndexCardLayout extends ViewGroup {

    public static final String logTag = "IndexCardLayout";
    /**
     * Static field handed to every PatchProxy check in this class; each method's own body runs
     * only when that check reports false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stored by init and used to create dividers and to resolve colours and drawables in
     * addDivider and applyCardStyle; the card binders call getContext() instead.
     */
    private Context context;
    /**
     * Copy of the tiles currently shown. Its size selects the binding, measuring and layout
     * routine, and sizes other than 2 to 6 select none. Constructors fill it before init runs,
     * because onMeasure and onLayout call size() on it without a null check.
     */
    private List<HomeTile> tileList;
    /**
     * Read once in init. It is the basis for every card size and also the measured width reported
     * by onMeasure, so a later change in screen width is not picked up unless init runs again.
     */
    private int screenWidth;
    /**
     * 5 dp: the height of horizontal dividers and the vertical step between the upper and lower
     * rows.
     */
    private int gapSmall;//卡片间div，右边div
    /**
     * Same value as gapSmall: the width of vertical dividers and the horizontal step between
     * columns. It is subtracted once more for each extra column in the totalWidth variants below.
     */
    private int horizontalGap;//左右卡片间div（this）
    /**
     * 10 dp: the x coordinate at which every layout routine places its first column.
     */
    private int paddingLeft;//（this）
    private int paddingRight;//（this）
    /**
     * 0 dp. It is added only to the measured height, while the layout routines place children from
     * top 0, so a nonzero value would add space below the cards rather than above them.
     */
    private int paddingTop;
    /**
     * Screen width minus both side paddings and one column gap; it is the width shared by two
     * side-by-side cards.
     */
    private int totalWidth;//屏幕减去padding
    /**
     * Screen width minus the paddings and two gaps; it is the base for the five-tile widths.
     */
    private int totalWidthMinusOneGap;//金刚减去padding减去右div
    /**
     * Screen width minus the paddings and three gaps; it is split into four equal columns for the
     * bottom row of the six-tile layout.
     */
    private int totalWidthMinusTwoGaps;//大6金刚减去padding减去右div

    //1-5金刚、三栏布局都有A
    private int aCardWidth;
    /**
     * aCardHeight (width ratio 117.5:175) is the measured card height in the two- and six-tile
     * layouts. aCardSmallHeight (100:175) is passed to the binders as the side of a square image,
     * not as a card height.
     */
    private int aCardHeight;
    private int aCardSmallHeight;

    //中布局B1维度
    private int firstNarrowCardWidth;
    /**
     * Tall left card of the five-tile layout: 130/345 of totalWidthMinusOneGap wide and 240:130
     * tall. Its small height (160:130) becomes its image size.
     */
    private int firstNarrowCardHeight;
    private int firstNarrowCardSmallHeight;

    //中布局B1维度
    private int secondNarrowCardWidth;
    /**
     * The four smaller cards of the five-tile layout are 107.5/345 of the same width. They sit two
     * by two to the right of the tall card.
     */
    private int secondNarrowCardHeight;
    private int secondNarrowCardSmallHeight;

    //中布局B2维度
    private int thirdCardWidth;
    /**
     * Four-tile cards reuse the A card width, and the height formula matches aCardHeight, so both
     * layouts produce the same card size.
     */
    private int thirdCardHeight;
    private int thirdCardSmallHeight;

    //大6卡维度
    private int cardBasicWidth;
    /**
     * Six-tile bottom row: four equal columns cardBasicWidth wide and cardBasicHeight tall.
     * cardMinHeight is the image size passed to bindCard0.
     */
    private int cardBasicHeight;
    private int cardMinHeight;

    //三栏布局维度
    private int atColumnWidth;
    /**
     * Three-tile left column: 130/355 of totalWidth, with height ratio 240:130. Its height sets
     * the height of the whole layout.
     */
    private int atColumnHeight;
    private int atColumnShortHeight;

    /**
     * Three-tile right column holding two stacked cards, 220/355 of totalWidth wide.
     * btColumnSmallHeight is used only as the image size.
     */
    private int btColumnWidth;
    private int btColumnHeight;
    private int btColumnSmallHeight;

    /**
     * Plain-code constructor. It starts with an empty tile list, so nothing is shown until
     * setTileList supplies 2 to 6 tiles.
     */
    public IndexCardLayout(final Context context) {
        super(context);
        // When PatchProxy.isSupport reports true for this call, accessDispatch handles it and the
        // constructor body is skipped, leaving tileList and every size field unset. The same guard
        // opens every method below.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "7a48ae1434083c40f4261bc980908386", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "7a48ae1434083c40f4261bc980908386", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // tileList must be non-null before any measure or layout pass, because onMeasure and
        // onLayout call tileList.size() unconditionally.
        tileList = new ArrayList<>();
        init(context);
    }

    /**
     * XML inflation constructor. The attribute set goes only to the superclass, and no custom
     * attributes are read here.
     */
    public IndexCardLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "81fa3d7c836e6fc6dafaa8c32fca5002", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "81fa3d7c836e6fc6dafaa8c32fca5002", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        tileList = new ArrayList<>();
        init(context);
    }

    /**
     * Same setup as the other constructors; the default style attribute is used only by the
     * superclass.
     */
    public IndexCardLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "0de7a4bd9f02ace2908512f09160fd83", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "0de7a4bd9f02ace2908512f09160fd83", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        tileList = new ArrayList<>();
        init(context);
    }

    /**
     * The four-argument ViewGroup constructor exists only from API 21, hence the TargetApi
     * annotation. It behaves like the other constructors.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public IndexCardLayout(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "4a08dc7dd65e2a5f5b2335d90c688a38", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "4a08dc7dd65e2a5f5b2335d90c688a38", new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        tileList = new ArrayList<>();
        init(context);
    }

    /**
     * Builds the cards at construction time from the given list, using the same path as
     * setTileList.
     */
    public IndexCardLayout(final Context context, final List<HomeTile> tileList) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, tileList}, this, changeQuickRedirect, false, "1a4e24487fe2cd9443a9d76e7c884577", 4611686018427387904L, new Class[]{Context.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, tileList}, this, changeQuickRedirect, false, "1a4e24487fe2cd9443a9d76e7c884577", new Class[]{Context.class, List.class}, Void.TYPE);
            return;
        }
        // The field gets an empty list, not the argument. initViews therefore sees a size mismatch
        // for any non-empty input and inflates fresh cards, instead of trying to rebind children
        // that do not exist yet.
        this.tileList = new ArrayList<>();
        init(context);
        initViews(tileList);
    }

    /**
     * Computes all geometry from the screen width and dp conversions. It must run before
     * initViews, because the binders and measure routines read these fields. Calling it again
     * recomputes the fields but does not rebind existing cards, so image sizes set during an
     * earlier bind stay as they were.
     */
    public void init(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "d0e977eede553660b40a170c3c7ccbfa", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "d0e977eede553660b40a170c3c7ccbfa", new Class[]{Context.class}, Void.TYPE);
            return;
        }

        Logger.log(logTag, "init");
        // White shows wherever no card covers the area, matching the white background of the
        // divider views.
        this.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
        this.context = context;

        screenWidth = DisplayUtils.getScreenWidth(context);
        gapSmall = DisplayUtils.dp2px(context, 5);
        horizontalGap = gapSmall;
        paddingLeft = DisplayUtils.dp2px(context, 10);
        paddingRight = paddingLeft;
        paddingTop = DisplayUtils.dp2px(context, 0);
        // Worked example on a 1080 px screen where 5 dp is 15 px and 10 dp is 30 px: totalWidth =
        // 1080 - 30 - 30 - 15 = 1005, totalWidthMinusOneGap = 990 and totalWidthMinusTwoGaps =
        // 975.
        totalWidth = screenWidth - paddingLeft - paddingRight - horizontalGap;
        totalWidthMinusOneGap = screenWidth - paddingLeft - paddingRight - horizontalGap * 2;
        totalWidthMinusTwoGaps = screenWidth - paddingLeft - paddingRight - horizontalGap * 3;

        // Each size is truncated by the int cast. With totalWidth 1005: aCardWidth = 502,
        // aCardHeight = (int) 337.06 = 337, and aCardSmallHeight = (int) 286.86 = 286. In the
        // small height, aCardWidth * 100 is int arithmetic done before the double division.
        aCardWidth = (int) (totalWidth / 2D);
        aCardHeight = (int) (aCardWidth * 117.5D / 175D);
        aCardSmallHeight = (int) (aCardWidth * 100 / 175D);

        // With 990: firstNarrowCardWidth = (int) 373.04 = 373, height = (int) 688.6 = 688, and
        // small height = (int) 459.07 = 459.
        firstNarrowCardWidth = (int) (totalWidthMinusOneGap * 130 / 345D);
        firstNarrowCardHeight = (int) (firstNarrowCardWidth * 240 / 130D);
        firstNarrowCardSmallHeight = (int) (firstNarrowCardWidth * 160 / 130D);

        // With 990: secondNarrowCardWidth = (int) 308.48 = 308, height = (int) 336.65 = 336, and
        // small height = (int) 257.86 = 257.
        secondNarrowCardWidth = (int) (totalWidthMinusOneGap * 107.5D / 345);
        secondNarrowCardHeight = (int) (secondNarrowCardWidth * 117.5D / 107.5D);
        secondNarrowCardSmallHeight = (int) (secondNarrowCardWidth * 90D / 107.5D);

        // Copies the A card values: 502 wide, 337 tall, with a 286 image in the example.
        thirdCardWidth = aCardWidth;
        thirdCardHeight = (int) (aCardWidth * 117.5D / 175D);
        thirdCardSmallHeight = aCardSmallHeight;

        // With 975: cardBasicWidth = (int) 243.75 = 243, cardBasicHeight = (int) 335.9 = 335, and
        // cardMinHeight = (int) 200.1 = 200.
        cardBasicWidth = (int) (totalWidthMinusTwoGaps / 4D);
        cardBasicHeight = (int) (cardBasicWidth * 117.5D / 85D);
        cardMinHeight = (int) (cardBasicWidth * 70D / 85D);

        // With 1005: atColumnWidth = (int) 368.03 = 368, atColumnHeight = (int) 679.38 = 679, and
        // atColumnShortHeight = (int) 452.92 = 452.
        atColumnWidth = (int) (totalWidth * 130 / 355D);
        atColumnHeight = (int) (atColumnWidth * 240 / 130D);
        atColumnShortHeight = (int) (atColumnWidth * 160 / 130D);

        // With 1005: btColumnWidth = (int) 622.8 = 622, btColumnHeight = (int) 332.2 = 332, and
        // btColumnSmallHeight = (int) 367.5 = 367. Two right cards plus gapSmall give 332 + 15 +
        // 332 = 679, the left column's height.
        btColumnWidth = (int) (totalWidth * 220 / 355D);
        btColumnHeight = (int) (btColumnWidth * 117.5 / 220D);
        btColumnSmallHeight = (int) (btColumnWidth * 130 / 220D);
    }

    /**
     * Public entry point for new data. It does not call requestLayout or invalidate itself;
     * initViews rebuilds or rebinds the children.
     */
    public void setTileList(List<HomeTile> tileList) {
        if (PatchProxy.isSupport(new Object[]{tileList}, this, changeQuickRedirect, false, "d84be16be7d5a477899383c641135e1e", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tileList}, this, changeQuickRedirect, false, "d84be16be7d5a477899383c641135e1e", new Class[]{List.class}, Void.TYPE);
            return;
        }
        initViews(tileList);
    }

    /**
     * Chooses between rebuilding and rebinding. When the new list has as many tiles as the current
     * one, children are kept and each binder takes the card at its index and overwrites its text,
     * image size and click target. Otherwise every child is removed, and cards and dividers are
     * added afresh. A reused child keeps the card layout it was inflated with, because the binders
     * inflate only when useOld is false.
     */
    private void initViews(List<HomeTile> tiles) {
        if (PatchProxy.isSupport(new Object[]{tiles}, this, changeQuickRedirect, false, "71e43db51f5365cbff068a517592b055", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tiles}, this, changeQuickRedirect, false, "71e43db51f5365cbff068a517592b055", new Class[]{List.class}, Void.TYPE);
            return;
        }

        Logger.log(logTag, "initViews");

        // A null list clears the view. tileList becomes empty, so later measure passes report only
        // paddingTop as height.
        if (tiles == null) {
            this.removeAllViews();
            tileList = new ArrayList<>();
            return;
        }

        //数量相同则复用已有卡片
        boolean tileListHasSize = tileList.size() == tiles.size();
        // On a size change all old children, dividers included, are removed before anything is
        // added, because cards are inserted at fixed indexes 0..n-1 and dividers at n and above.
        if (!tileListHasSize) {
            tileList.clear();
            this.removeAllViews();
        }

        // A copy of the caller's list is held.
        tileList = new ArrayList<>(tiles);

        // Counts outside 2 to 6 bind nothing; after a size change that leaves the view with no
        // children.
        if (tileList.size() == 2) {
            layoutTwoTiles(tileListHasSize);
        } else if (tileList.size() == 3) {
            layoutThreeTiles(tileListHasSize);
        } else if (tileList.size() == 4) {
            layoutFourTiles(tileListHasSize);
        } else if (tileList.size() == 5) {
            layoutFiveTiles(tileListHasSize);
        } else if (tileList.size() == 6) {
            layoutSixTiles(tileListHasSize);
        }
    }

    /**
     * Two equal cards side by side, both card type 2, each with a square image aCardSmallHeight on
     * a side.
     */
    private void layoutTwoTiles(boolean useOld) {
        if (PatchProxy.isSupport(new Object[]{new Byte(useOld ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "09ca5f96b9cc22229af9e8b3f7b7e58b", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(useOld ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "09ca5f96b9cc22229af9e8b3f7b7e58b", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }

        for (int i = 0; i < tileList.size(); i++) {
            bindCard2(tileList.get(i), useOld, i, aCardSmallHeight, aCardSmallHeight);
        }

        // The single divider goes at index 2, after both cards. On reuse the divider from the
        // previous build is still in place, so none is added.
        if (!useOld) {
            addDivider(tileList.size());
        }
    }

    /**
     * A tall left column plus two cards stacked on the right. Tile 0 uses card type 4 with an
     * atColumnShortHeight image, and tiles 1 and 2 use card type 3 with btColumnSmallHeight
     * images.
     */
    private void layoutThreeTiles(boolean useOld) {
        if (PatchProxy.isSupport(new Object[]{new Byte(useOld ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1289d343730ebe0c257c67b70b572cad", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(useOld ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1289d343730ebe0c257c67b70b572cad", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }

        for (int i = 0; i < tileList.size(); i++) {
            HomeTile tile = tileList.get(i);
            if (i == 0) {
                bindCard4(tile, useOld, i, atColumnShortHeight, atColumnShortHeight);
            } else {
                bindCard3(tile, useOld, i, btColumnSmallHeight, btColumnSmallHeight);
            }
        }

        // Index 3 becomes the vertical divider between the columns and index 4 the horizontal
        // divider between the stacked right cards; measureThreeTiles and layoutThreeChildren rely
        // on that order.
        if (!useOld) {
            addDivider(tileList.size());
            addDivider(tileList.size() + 1);
        }
    }

    /**
     * Two-by-two grid of type 2 cards with the same dimensions as the A card.
     */
    private void layoutFourTiles(boolean useOld) {
        if (PatchProxy.isSupport(new Object[]{new Byte(useOld ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2beb38859922ff3e722cbfc48d4f97d7", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(useOld ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2beb38859922ff3e722cbfc48d4f97d7", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }

        for (int i = 0; i < tileList.size(); i++) {
            bindCard2(tileList.get(i), useOld, i, thirdCardSmallHeight, thirdCardSmallHeight);
        }

        // Index 4 becomes the horizontal divider between the rows and index 5 the vertical divider
        // between the columns.
        if (!useOld) {
            addDivider(tileList.size());
            addDivider(tileList.size() + 1);
        }
    }

    /**
     * One tall type 4 card on the left and four type 1 cards in a two-by-two block to its right.
     */
    private void layoutFiveTiles(boolean useOld) {
        if (PatchProxy.isSupport(new Object[]{new Byte(useOld ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1d0ba1f78a3679a868f5407dd4c448ae", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(useOld ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1d0ba1f78a3679a868f5407dd4c448ae", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }

        for (int i = 0; i < tileList.size(); i++) {
            HomeTile cardItem = tileList.get(i);
            if (i == 0) {
                bindCard4(cardItem, useOld, i, firstNarrowCardSmallHeight, firstNarrowCardSmallHeight);
            } else {
                bindCard1(cardItem, useOld, i, secondNarrowCardSmallHeight, secondNarrowCardSmallHeight);
            }
        }

        // Indexes 5 and 6 become the vertical dividers after the tall card and between the two
        // small columns, and index 7 the horizontal divider between the small rows.
        if (!useOld) {
            addDivider(tileList.size());
            addDivider(tileList.size() + 1);
            addDivider(tileList.size() + 2);
        }
    }

    /**
     * Two A-sized type 2 cards on top and four type 0 cards in the bottom row.
     */
    private void layoutSixTiles(boolean useOld) {
        if (PatchProxy.isSupport(new Object[]{new Byte(useOld ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "fefe0b7280fcea630a580940583d6134", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(useOld ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "fefe0b7280fcea630a580940583d6134", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }

        for (int i = 0; i < tileList.size(); i++) {
            HomeTile cardItem = tileList.get(i);

            if (i == 0 || i == 1) {
                bindCard2(cardItem, useOld, i, aCardSmallHeight, aCardSmallHeight);
            } else {
                // Bottom-row cards use cardMinHeight, 200 px in the example, for both image sides.
                bindCard0(cardItem, useOld, i, cardMinHeight, cardMinHeight);
            }

        }

        // Index 6 becomes the horizontal divider between the rows and 7 the vertical divider
        // between the top cards. Indexes 8 and 9 become the bottom-row dividers after the first
        // and before the last bottom card.
        if (!useOld) {
            addDivider(tileList.size());
            addDivider(tileList.size() + 1);
            addDivider(tileList.size() + 2);
            addDivider(tileList.size() + 3);
        }
    }

    /**
     * Adds a plain white ImageView at the given child index. Its size is written later by the
     * measure routine for the current tile count; until then it carries the default layout params
     * that addView supplies.
     */
    private void addDivider(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "bad7ec7bc8936ba16af507cc4d0982dd", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "bad7ec7bc8936ba16af507cc4d0982dd", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }

        Logger.log(logTag, "addDivider index:" + i);
        //加分割线(Tile)
        ImageView divider = new ImageView(context);
        divider.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
        // Callers pass n, n+1 and so on in order, right after the n cards are added, so each
        // divider lands at the end of the child list.
        this.addView(divider, i);
    }

    /**
     * Ignores the width spec and reports screenWidth. The height is the layout height returned by
     * the per-count routine plus paddingTop. Child LayoutParams are rewritten on every pass, so
     * children pick up the current size fields each time.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "aab0a00f494c13fdf2ddcbed9cf611d6", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "aab0a00f494c13fdf2ddcbed9cf611d6", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }

        Logger.log(logTag, "onMeasure");

        // Stays 0 for tile counts other than 2 to 6, giving a view only paddingTop tall.
        int cardHeight = 0;

        if (tileList.size() == 2) {
            cardHeight = measureTwoTiles(widthMeasureSpec, heightMeasureSpec);
        } else if (tileList.size() == 3) {
            cardHeight = measureThreeTiles(widthMeasureSpec, heightMeasureSpec);
        } else if (tileList.size() == 4) {
            cardHeight = measureFourTiles(widthMeasureSpec, heightMeasureSpec);
        } else if (tileList.size() == 5) {
            cardHeight = measureFiveTiles(widthMeasureSpec, heightMeasureSpec);
        } else if (tileList.size() == 6) {
            cardHeight = measureSixTiles(widthMeasureSpec, heightMeasureSpec);
        }


        // With the example sizes this gives 337 for two tiles, 679 for three, 689 for four, 688
        // for five and 687 for six.
        int measuredHeight = paddingTop + cardHeight;
        //设置自身大小
        setMeasuredDimension(screenWidth, measuredHeight);
    }

    /**
     * Every card is aCardWidth by aCardHeight, and the single divider is horizontalGap wide and as
     * tall as the cards. The returned height is one card row.
     */
    private int measureTwoTiles(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "024044657b353c38a332405e2d44e1c2", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "024044657b353c38a332405e2d44e1c2", new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        }

        int cardHeight = aCardHeight;

        for (int i = 0; i < this.getChildCount(); i++) {
            View child = this.getChildAt(i);
            if (i < tileList.size()) {//模块
                child.getLayoutParams().width = aCardWidth;
                child.getLayoutParams().height = cardHeight;
            } else {//垂直div
                child.getLayoutParams().width = horizontalGap;
                child.getLayoutParams().height = cardHeight;
            }
        }
        // Because each LayoutParams now holds a fixed pixel size, measureChildren gives every
        // visible child an exact spec of that size, whatever the parent specs say.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        return cardHeight;
    }

    /**
     * Child 0, the left column, takes the full layout height. Children 1 and 2 are btColumnWidth
     * by btColumnHeight, child 3 is the vertical divider and child 4 the horizontal one.
     */
    private int measureThreeTiles(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "ae8167aaa45d473ba902f81413a7a9ad", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "ae8167aaa45d473ba902f81413a7a9ad", new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        }

        int cardHeight = atColumnHeight;

        for (int i = 0; i < this.getChildCount(); i++) {
            View child = this.getChildAt(i);

            if (i == 0) {
                child.getLayoutParams().width = atColumnWidth;
                child.getLayoutParams().height = cardHeight;
            } else if (i == 1 || i == 2) {
                child.getLayoutParams().width = btColumnWidth;
                child.getLayoutParams().height = btColumnHeight;
            } else if (i == tileList.size()) {//垂直
                child.getLayoutParams().width = horizontalGap;
                child.getLayoutParams().height = cardHeight;
            } else if (i == tileList.size() + 1) {
                child.getLayoutParams().width = btColumnWidth + horizontalGap;
                child.getLayoutParams().height = gapSmall;
            }
        }
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        return cardHeight;
    }

    /**
     * The layout height is two card rows plus one gap, e.g. 337 * 2 + 15 = 689.
     */
    private int measureFourTiles(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "fe21478467409be1786b0afa3cd3434d", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "fe21478467409be1786b0afa3cd3434d", new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        }

        int cardHeight = (thirdCardHeight * 2 + gapSmall);

        for (int i = 0; i < this.getChildCount(); i++) {
            View child = this.getChildAt(i);

            if (i < tileList.size()) {
                child.getLayoutParams().height = thirdCardHeight;
                child.getLayoutParams().width = thirdCardWidth;
            } else if (i == tileList.size()) {//水平div
                child.getLayoutParams().height = gapSmall;
                child.getLayoutParams().width = totalWidth;
            } else {//垂直
                child.getLayoutParams().height = cardHeight;
                child.getLayoutParams().width = horizontalGap;
            }
        }

        measureChildren(widthMeasureSpec, heightMeasureSpec);

        return cardHeight;
    }

    /**
     * The tall card's height becomes the layout height. The four small cards each take
     * secondNarrowCardWidth by secondNarrowCardHeight.
     */
    private int measureFiveTiles(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "2e411dc9877cf3a3a8a5c332a3d84842", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "2e411dc9877cf3a3a8a5c332a3d84842", new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        }

        int cardHeight = firstNarrowCardHeight;

        for (int i = 0; i < this.getChildCount(); i++) {
            View child = this.getChildAt(i);
            if (i < tileList.size()) {
                if (i == 0) {
                    child.getLayoutParams().height = cardHeight;
                    child.getLayoutParams().width = firstNarrowCardWidth;
                } else {
                    child.getLayoutParams().height = secondNarrowCardHeight;
                    child.getLayoutParams().width = secondNarrowCardWidth;
                }
            } else if (i == tileList.size()) {//垂直
                child.getLayoutParams().height = cardHeight;
                child.getLayoutParams().width = horizontalGap;
            } else if (i == tileList.size() + 1) {//垂直
                child.getLayoutParams().height = cardHeight;
                child.getLayoutParams().width = horizontalGap;
            } else {//水平
                child.getLayoutParams().width = totalWidth - firstNarrowCardWidth;
                child.getLayoutParams().height = gapSmall;
            }
        }
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        return cardHeight;
    }

    private int measureSixTiles(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "edd53d2d3ef303bb5b52f6631807dd46", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "edd53d2d3ef303bb5b52f6631807dd46", new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        }

        // Two rows plus a gap: 337 + 335 + 15 = 687 in the example.
        int cardHeight = aCardHeight + cardBasicHeight + gapSmall;

        for (int i = 0; i < this.getChildCount(); i++) {
            View child = this.getChildAt(i);
            if (i < tileList.size()) {
                if (i == 0 || i == 1) {
                    child.getLayoutParams().height = aCardHeight;
                    child.getLayoutParams().width = aCardWidth;
                } else {
                    child.getLayoutParams().height = cardBasicHeight;
                    child.getLayoutParams().width = cardBasicWidth;
                }
            } else if (i == tileList.size()) {//水平
                child.getLayoutParams().height = gapSmall;
                child.getLayoutParams().width = totalWidth;
            } else if (i == tileList.size() + 1) {//垂直
                child.getLayoutParams().height = cardHeight;
                child.getLayoutParams().width = horizontalGap;
            } else {//垂直
                child.getLayoutParams().width = horizontalGap;
                child.getLayoutParams().height = cardBasicHeight + gapSmall;
            }
        }

        measureChildren(widthMeasureSpec, heightMeasureSpec);

        return cardHeight;
    }

    /**
     * The attach and detach overrides only log after the superclass call, under a tag different
     * from logTag; no state changes.
     */
    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d06973a8ff493813f4ae3c5f94a08d25", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d06973a8ff493813f4ae3c5f94a08d25", new Class[0], Void.TYPE);
            return;
        }

        super.onAttachedToWindow();
        Logger.log("index_card", "onAttachedToWindow");
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "09b9cd618c1224dde46b13e04932f349", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "09b9cd618c1224dde46b13e04932f349", new Class[0], Void.TYPE);
            return;
        }

        super.onDetachedFromWindow();
        Logger.log("index_card", "onDetachedFromWindow");
    }

    /**
     * Chooses the placement routine by tile count, matching the routine onMeasure used. The l, t,
     * r, b bounds are forwarded but never read; positions come from paddingLeft and top 0 in the
     * view's own coordinates.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, "31fe571c5bbafb6f66760ebfd4d78e48", 4611686018427387904L, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, "31fe571c5bbafb6f66760ebfd4d78e48", new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }

        Logger.log(logTag, "onLayout");

        if (tileList.size() == 2) {
            layoutTwoChildren(l, t, r, b);
        } else if (tileList.size() == 3) {
            layoutThreeChildren(l, t, r, b);
        } else if (tileList.size() == 4) {
            layoutFourChildren(l, t, r, b);
        } else if (tileList.size() == 5) {
            layoutFiveChildren(l, t, r, b);
        } else if (tileList.size() == 6) {
            layoutSixChildren(l, t, r, b);
        }
    }

    /**
     * Places card 0 at paddingLeft and card 1 one card width plus one gap further right, with the
     * divider filling that gap. Example: card 0 spans x 30 to 532, the divider 532 to 547, and
     * card 1 starts at 547.
     */
    private void layoutTwoChildren(int l, int t, int r, int b) {
        if (PatchProxy.isSupport(new Object[]{new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, "4a9c7293479af3921a729fa761be3dc5", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, "4a9c7293479af3921a729fa761be3dc5", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }

        int childLeft = paddingLeft;
        int childTop = 0;

        for (int i = 0; i < tileList.size(); i++) {
            View child = this.getChildAt(i);
            if (i == 0) {
                layoutChild(child, childLeft, childTop);

            } else {
                childLeft += child.getMeasuredWidth() + horizontalGap;
                layoutChild(child, childLeft, childTop);

                // Reached only for i == 1, so the divider is positioned once, just left of card 1.
                View divider = this.getChildAt(tileList.size());
                layoutChild(divider, childLeft - horizontalGap, childTop);
            }

        }
    }

    /**
     * Places the tall left card and the divider to its right, then stacks the right cards.
     * Example: card 0 at (30, 0), divider at (398, 0), card 1 at (413, 0), horizontal divider at
     * (398, 332), card 2 at (413, 347).
     */
    private void layoutThreeChildren(int l, int t, int r, int b) {
        if (PatchProxy.isSupport(new Object[]{new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, "f65c30efb896b70aa46ce3b00306918c", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, "f65c30efb896b70aa46ce3b00306918c", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }

        int childLeft = paddingLeft;
        int childTop = 0;

        for (int i = 0; i < tileList.size(); i++) {
            View child = this.getChildAt(i);
            layoutChild(child, childLeft, childTop);

            if (i == 0) {
                View divider = this.getChildAt(tileList.size());
                layoutChild(divider, childLeft + child.getMeasuredWidth(), childTop);

                childLeft += child.getMeasuredWidth() + horizontalGap;

            } else if (i == 1) {
                View divider = this.getChildAt(tileList.size() + 1);
                // childTop moves below card 1 plus the gap while childLeft stays, so card 2 lands
                // directly under card 1.
                layoutChild(divider, childLeft - horizontalGap, childTop + child.getMeasuredHeight());
                childTop += child.getMeasuredHeight() + gapSmall;
            }
        }
    }

    /**
     * Walks the two-by-two grid: right after card 0, back left and down after card 1, right again
     * after card 2. Example: cards at (30, 0), (547, 0), (30, 352) and (547, 352); horizontal
     * divider at (30, 337); vertical divider at (532, 0).
     */
    private void layoutFourChildren(int l, int t, int r, int b) {
        if (PatchProxy.isSupport(new Object[]{new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, "0f40a5b09804dc85ea6af76c1f9577ca", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, "0f40a5b09804dc85ea6af76c1f9577ca", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }

        int childLeft = paddingLeft;
        int childTop = 0;

        for (int i = 0; i < tileList.size(); i++) {
            View child = this.getChildAt(i);
            layoutChild(child, childLeft, childTop);

            if (i == 0) {
                View divider = this.getChildAt(tileList.size());//水平div
                // The horizontal divider starts under card 0 and, being totalWidth wide, also runs
                // under card 1.
                layoutChild(divider, childLeft, child.getMeasuredHeight() + childTop);

                childLeft += child.getMeasuredWidth() + horizontalGap;

            } else if (i == 1) {
                View divider = this.getChildAt(tileList.size() + 1);//垂直div
                layoutChild(divider, childLeft - horizontalGap, childTop);

                // Undoes the step taken after card 0, so the second row starts at paddingLeft
                // again.
                childLeft -= child.getMeasuredWidth() + horizontalGap;
                childTop += child.getMeasuredHeight() + gapSmall;

            } else if (i == 2) {
                childLeft += child.getMeasuredWidth() + horizontalGap;
            }
        }
    }

    /**
     * Places the tall card, then the small cards row by row in the two columns to its right.
     * Example: card 0 at (30, 0); dividers at x 403 and 726; cards 1 and 2 at (418, 0) and (741,
     * 0); cards 3 and 4 at (418, 351) and (741, 351); horizontal divider at (418, 336).
     */
    private void layoutFiveChildren(int l, int t, int r, int b) {
        if (PatchProxy.isSupport(new Object[]{new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, "d6a3bb153595a9adcafd09e1bf813be4", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, "d6a3bb153595a9adcafd09e1bf813be4", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }

        int childLeft = paddingLeft;
        int childTop = 0;
        for (int i = 0; i < tileList.size(); i++) {
            View child = this.getChildAt(i);
            layoutChild(child, childLeft, childTop);

            if (i == 0) {
                View divider = this.getChildAt(tileList.size());//垂直div
                layoutChild(divider, childLeft + child.getMeasuredWidth(), childTop);

                childLeft += child.getMeasuredWidth() + horizontalGap;

            } else if (i == 1) {//垂直div
                View divider = this.getChildAt(tileList.size() + 1);
                layoutChild(divider, childLeft + child.getMeasuredWidth(), childTop);

                childLeft += child.getMeasuredWidth() + horizontalGap;

            } else if (i == 2) {
                // Card 2 ends the top row. The position steps back one small column and down one
                // row, so card 3 starts under card 1.
                childLeft -= child.getMeasuredWidth() + horizontalGap;
                childTop += child.getMeasuredHeight() + gapSmall;

            } else if (i == 3) {//水平div
                View divider = this.getChildAt(tileList.size() + 2);
                // childTop already includes the gap, so subtracting gapSmall puts the horizontal
                // divider directly under the top row.
                layoutChild(divider, childLeft, childTop - gapSmall);
                childLeft += child.getMeasuredWidth() + horizontalGap;

            }
        }
    }

    /**
     * A top row of two A cards, then four bottom cards left to right. Example: top cards at (30,
     * 0) and (547, 0); bottom cards at x 30, 288, 546 and 804, all at y 352; horizontal divider at
     * (30, 337); vertical dividers at (532, 0), (273, 337) and (789, 337).
     */
    private void layoutSixChildren(int l, int t, int r, int b) {

        if (PatchProxy.isSupport(new Object[]{new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, "2f9ab84a24c0def869db79fd9df8de3c", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, "2f9ab84a24c0def869db79fd9df8de3c", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }

        int childLeft = paddingLeft;
        int childTop = 0;
        for (int i = 0; i < tileList.size(); i++) {
            View child = this.getChildAt(i);
            layoutChild(child, childLeft, childTop);

            if (i == 0) {
                View divider = this.getChildAt(tileList.size());//水平div
                layoutChild(divider, childLeft, child.getMeasuredHeight() + childTop);

                childLeft += child.getMeasuredWidth() + horizontalGap;

            } else if (i == 1) {//垂直div
                View divider = this.getChildAt(tileList.size() + 1);
                layoutChild(divider, childLeft - horizontalGap, childTop);

                // Returns to paddingLeft and moves below the top row plus the gap, ready for the
                // bottom row.
                childLeft -= child.getMeasuredWidth() + horizontalGap;
                childTop += child.getMeasuredHeight() + gapSmall;

            } else if (i == 2) {
                View divider = this.getChildAt(tileList.size() + 2);
                layoutChild(divider, childLeft + child.getMeasuredWidth(), childTop - gapSmall);

                childLeft += child.getMeasuredWidth() + horizontalGap;

            } else if (i == 3 || i == 4) {
                childLeft += child.getMeasuredWidth() + horizontalGap;

            } else {
                View divider = this.getChildAt(tileList.size() + 3);
                // Reached only for the last bottom card (i == 5). Its divider sits one gap to its
                // left, starting at the horizontal divider's top.
                layoutChild(divider, childLeft - horizontalGap, childTop - gapSmall);
            }
        }

    }

    /**
     * Uses the measured size from the preceding measure pass, so the child must have been measured
     * first.
     */
    private void layoutChild(View child, int childLeft, int childTop) {
        if (PatchProxy.isSupport(new Object[]{child, new Integer(childLeft), new Integer(childTop)}, this, changeQuickRedirect, false, "e15be7203d06de1e1cbcf4714f1ebca3", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{child, new Integer(childLeft), new Integer(childTop)}, this, changeQuickRedirect, false, "e15be7203d06de1e1cbcf4714f1ebca3", new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }

        child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
    }

    /**
     * Tries the applet link first and opens jumpUrl only when IntentUtils.openApplet returns
     * false.
     */
    private void jumpTo(String jumpUrl, String appletJumpUrl) {
        if (PatchProxy.isSupport(new Object[]{jumpUrl, appletJumpUrl}, this, changeQuickRedirect, false, "33f24787797b5c1a50292e97bd5c9697", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jumpUrl, appletJumpUrl}, this, changeQuickRedirect, false, "33f24787797b5c1a50292e97bd5c9697", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }


        if (!IntentUtils.openApplet(getContext(), appletJumpUrl)) {
            IntentUtils.openUrl(getContext(), jumpUrl);
        }
    }

    /**
     * Binds a tile to layout view_index_card_0, used for the bottom row of the six-tile layout. w
     * and h size only the image; the card itself is sized in onMeasure. With useOld, the child at
     * index must already be a card with these view ids and types, since the views are found by id
     * and cast.
     */
    private void bindCard0(HomeTile tile, boolean useOld, int index, int w, int h) {
        if (PatchProxy.isSupport(new Object[]{tile, new Byte(useOld ? (byte) 1 : (byte) 0), new Integer(index), new Integer(w), new Integer(h)}, this, changeQuickRedirect, false, "e0c82ceca68a5a85f2aeb7c1db2be524", 4611686018427387904L, new Class[]{HomeTile.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tile, new Byte(useOld ? (byte) 1 : (byte) 0), new Integer(index), new Integer(w), new Integer(h)}, this, changeQuickRedirect, false, "e0c82ceca68a5a85f2aeb7c1db2be524", new Class[]{HomeTile.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }

        Logger.log(logTag, "initCard0 useOld:" + useOld + ", i:" + index);
        View card;
        // A new card is inserted at its tile index, so cards hold child indexes 0..n-1 ahead of
        // the dividers added afterwards.
        if (!useOld) {
            card = LayoutInflater.from(getContext()).inflate(R.layout.view_index_card_0, this, false);
            this.addView(card, index);
        } else {
            card = this.getChildAt(index);
        }

        TextView tvTitle = (TextView) card.findViewById(R.id.tv_title);
        TextView tvSubTitle = (TextView) card.findViewById(R.id.tv_sub_title);
        HomeTileCountDownTextView tileCountDown = (HomeTileCountDownTextView) card.findViewById(R.id.tv_count_down);
        SimpleDraweeView image = (SimpleDraweeView) card.findViewById(R.id.sdv_image);

        // Empty or null text makes the view INVISIBLE rather than GONE, so it keeps its space and
        // the card's other views do not shift.
        if (TextUtils.isEmpty(tile.title)) {
            tvTitle.setVisibility(View.INVISIBLE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(tile.title);
        }

        if (TextUtils.isEmpty(tile.subTitle)) {
            tvSubTitle.setVisibility(View.INVISIBLE);
        } else {
            tvSubTitle.setVisibility(View.VISIBLE);
            tvSubTitle.setText(tile.subTitle);
        }

        //组件偏移
        RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
        imageLayoutParams.width = w;
        imageLayoutParams.height = h;
        // Negative right and bottom margins scaled to the image size; the int cast truncates
        // toward zero. Example with cardMinHeight 200: rightMargin = (int) (-1000 / 70.0) = -14
        // and bottomMargin = (int) (-2000 / 70.0) = -28.
        imageLayoutParams.rightMargin = (int) (-w * 5 / 70.0);
        imageLayoutParams.bottomMargin = (int) (-h * 10 / 70.0);
        image.setLayoutParams(imageLayoutParams);

        //图片
        ImageLoader.load(image, tile.iconUrl, w, h);

        //container
        RelativeLayout container = (RelativeLayout) card.findViewById(R.id.rl_container);
        // This layout has no tag view, so null is passed and applyCardStyle skips the tag
        // background.
        applyCardStyle(index, container, null, tvSubTitle, tileCountDown);
        //点击事件
        card.setOnClickListener(view -> handleCard0Click(tile, view));

        // Runs on every bind, whether the card is new or reused, so a rebind reports the new tile
        // for the same view.
        trackExposure(tile, index, card);
    }

    /**
     * Click target for type 0 cards. The lambda captures the tile bound at that time, and each
     * rebind replaces the listener.
     */
    private void handleCard0Click(HomeTile tile, View view) {
        if (PatchProxy.isSupport(new Object[]{tile, view}, this, changeQuickRedirect, false, "899985f06ceceb113eed3c7a318b3c10", 4611686018427387904L, new Class[]{HomeTile.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tile, view}, this, changeQuickRedirect, false, "899985f06ceceb113eed3c7a318b3c10", new Class[]{HomeTile.class, View.class}, Void.TYPE);
            return;
        }

        this.jumpTo(tile.jumpUrl, tile.appletJumpUrl);
    }

    /**
     * Builds a map with the tile id under the key "title" and the child index under "index". It
     * hands the map, the view and the index to the external call below.
     */
    private void trackExposure(HomeTile tile, int index, View view) {
        if (PatchProxy.isSupport(new Object[]{tile, new Integer(index), view}, this, changeQuickRedirect, false, "6b51b098f90b354320b340e17a5d4e31", 4611686018427387904L, new Class[]{HomeTile.class, Integer.TYPE, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tile, new Integer(index), view}, this, changeQuickRedirect, false, "6b51b098f90b354320b340e17a5d4e31", new Class[]{HomeTile.class, Integer.TYPE, View.class}, Void.TYPE);
            return;
        }

        Map<String, Object> valLab = new HashMap<>();
        valLab.put("title", tile.tileId);
        valLab.put("index", index);
        com.dianping.widget.view.a_2.a().a(view, valLab, index);
    }

    /**
     * Binds a tile to view_index_card_1, used for the four small cards of the five-tile layout.
     * Apart from the layout and the image margins, it follows bindCard0 step for step.
     */
    private void bindCard1(HomeTile tile, boolean useOld, int index, int w, int h) {
        if (PatchProxy.isSupport(new Object[]{tile, new Byte(useOld ? (byte) 1 : (byte) 0), new Integer(index), new Integer(w), new Integer(h)}, this, changeQuickRedirect, false, "542c00a83bd955cf43248e903d89e1ce", 4611686018427387904L, new Class[]{HomeTile.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tile, new Byte(useOld ? (byte) 1 : (byte) 0), new Integer(index), new Integer(w), new Integer(h)}, this, changeQuickRedirect, false, "542c00a83bd955cf43248e903d89e1ce", new Class[]{HomeTile.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }

        Logger.log(logTag, "initCard1 useOld:" + useOld + ", i:" + index);
        View card;
        if (!useOld) {
            card = LayoutInflater.from(getContext()).inflate(R.layout.view_index_card_1, this, false);
            this.addView(card, index);
        } else {
            card = this.getChildAt(index);
        }

        TextView tvTitle = (TextView) card.findViewById(R.id.tv_title);
        TextView tvSubTitle = (TextView) card.findViewById(R.id.tv_sub_title);
        HomeTileCountDownTextView tileCountDown = (HomeTileCountDownTextView) card.findViewById(R.id.tv_count_down);
        SimpleDraweeView image = (SimpleDraweeView) card.findViewById(R.id.sdv_image);

        if (TextUtils.isEmpty(tile.title)) {
            tvTitle.setVisibility(View.INVISIBLE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(tile.title);
        }

        if (TextUtils.isEmpty(tile.subTitle)) {
            tvSubTitle.setVisibility(View.INVISIBLE);
        } else {
            tvSubTitle.setVisibility(View.VISIBLE);
            tvSubTitle.setText(tile.subTitle);
        }

        //组件偏移
        RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
        imageLayoutParams.width = w;
        imageLayoutParams.height = h;
        // Example with secondNarrowCardSmallHeight 257: rightMargin = (int) (-2570 / 90.0) = -28
        // and bottomMargin = (int) (-6425 / 90.0) = -71.
        imageLayoutParams.rightMargin = (int) (-w * 10 / 90.0);
        imageLayoutParams.bottomMargin = (int) (-h * 25 / 90.0);
        image.setLayoutParams(imageLayoutParams);

        //图片
        ImageLoader.load(image, tile.iconUrl, w, h);

        //container
        RelativeLayout container = (RelativeLayout) card.findViewById(R.id.rl_container);
        applyCardStyle(index, container, null, tvSubTitle, tileCountDown);
        //点击事件
        card.setOnClickListener(view -> handleCard1Click(tile, view));

        trackExposure(tile, index, card);
    }

    /**
     * Like the other handlers, it passes the tile's two links to jumpTo.
     */
    private void handleCard1Click(HomeTile tile, View view) {
        if (PatchProxy.isSupport(new Object[]{tile, view}, this, changeQuickRedirect, false, "b06fc27184dd89e1f5c60d524ad23e8c", 4611686018427387904L, new Class[]{HomeTile.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tile, view}, this, changeQuickRedirect, false, "b06fc27184dd89e1f5c60d524ad23e8c", new Class[]{HomeTile.class, View.class}, Void.TYPE);
            return;
        }

        this.jumpTo(tile.jumpUrl, tile.appletJumpUrl);
    }

    /**
     * Binds view_index_card_2, used for both cards of the two-tile layout, all four cards of the
     * four-tile grid and the top row of the six-tile layout. Unlike types 0 and 1, it also fills a
     * tag view.
     */
    private void bindCard2(HomeTile tile, boolean useOld, int index, int w, int h) {
        if (PatchProxy.isSupport(new Object[]{tile, new Byte(useOld ? (byte) 1 : (byte) 0), new Integer(index), new Integer(w), new Integer(h)}, this, changeQuickRedirect, false, "01883a607eb60ea7004ab26fa7db5e0d", 4611686018427387904L, new Class[]{HomeTile.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tile, new Byte(useOld ? (byte) 1 : (byte) 0), new Integer(index), new Integer(w), new Integer(h)}, this, changeQuickRedirect, false, "01883a607eb60ea7004ab26fa7db5e0d", new Class[]{HomeTile.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }

        Logger.log(logTag, "initCard2 useOld:" + useOld + ", i:" + index);
        View card;
        if (!useOld) {
            card = LayoutInflater.from(getContext()).inflate(R.layout.view_index_card_2, this, false);
            this.addView(card, index);
        } else {
            card = this.getChildAt(index);
        }

        TextView tvTag = (TextView) card.findViewById(R.id.tv_tag);
        TextView tvTitle = (TextView) card.findViewById(R.id.tv_title);
        TextView tvSubTitle = (TextView) card.findViewById(R.id.tv_sub_title);
        HomeTileCountDownTextView tileCountDown = (HomeTileCountDownTextView) card.findViewById(R.id.tv_count_down);
        SimpleDraweeView image = (SimpleDraweeView) card.findViewById(R.id.sdv_image);

        // The tag follows the same empty-means-invisible rule as the title and subtitle.
        if (TextUtils.isEmpty(tile.tag)) {
            tvTag.setVisibility(View.INVISIBLE);
        } else {
            tvTag.setVisibility(View.VISIBLE);
            tvTag.setText(tile.tag);
        }

        if (TextUtils.isEmpty(tile.title)) {
            tvTitle.setVisibility(View.INVISIBLE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(tile.title);
        }

        if (TextUtils.isEmpty(tile.subTitle)) {
            tvSubTitle.setVisibility(View.INVISIBLE);
        } else {
            tvSubTitle.setVisibility(View.VISIBLE);
            tvSubTitle.setText(tile.subTitle);
        }

        //组件偏移
        RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
        imageLayoutParams.width = w;
        imageLayoutParams.height = h;
        // Example with aCardSmallHeight 286: rightMargin = (int) (-2860 / 100.0) = -28 and
        // bottomMargin = (int) (-4290 / 100.0) = -42.
        imageLayoutParams.rightMargin = (int) (-w * 10 / 100.0);
        imageLayoutParams.bottomMargin = (int) (-h * 15 / 100.0);
        image.setLayoutParams(imageLayoutParams);

        //图片
        ImageLoader.load(image, tile.iconUrl, w, h);

        //container
        RelativeLayout container = (RelativeLayout) card.findViewById(R.id.rl_container);
        // The tag view is passed, so applyCardStyle also sets its background.
        applyCardStyle(index, container, tvTag, tvSubTitle, tileCountDown);
        //点击事件
        card.setOnClickListener(view -> handleCard2Click(tile, view));

        trackExposure(tile, index, card);
    }

    private void handleCard2Click(HomeTile tile, View view) {
        if (PatchProxy.isSupport(new Object[]{tile, view}, this, changeQuickRedirect, false, "7a5749c673717168b360b9e755efa84e", 4611686018427387904L, new Class[]{HomeTile.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tile, view}, this, changeQuickRedirect, false, "7a5749c673717168b360b9e755efa84e", new Class[]{HomeTile.class, View.class}, Void.TYPE);
            return;
        }

        this.jumpTo(tile.jumpUrl, tile.appletJumpUrl);
    }

    /**
     * Binds view_index_card_3, used only for the two right-hand cards of the three-tile layout.
     */
    private void bindCard3(HomeTile tile, boolean useOld, int index, int w, int h) {
        if (PatchProxy.isSupport(new Object[]{tile, new Byte(useOld ? (byte) 1 : (byte) 0), new Integer(index), new Integer(w), new Integer(h)}, this, changeQuickRedirect, false, "28617df0729d69d2c82918c0dd896d96", 4611686018427387904L, new Class[]{HomeTile.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tile, new Byte(useOld ? (byte) 1 : (byte) 0), new Integer(index), new Integer(w), new Integer(h)}, this, changeQuickRedirect, false, "28617df0729d69d2c82918c0dd896d96", new Class[]{HomeTile.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }

        Logger.log(logTag, "initCard3 useOld:" + useOld + ", i:" + index);
        View card;
        if (!useOld) {
            card = LayoutInflater.from(getContext()).inflate(R.layout.view_index_card_3, this, false);
            this.addView(card, index);
        } else {
            card = this.getChildAt(index);
        }

        TextView tvTag = (TextView) card.findViewById(R.id.tv_tag);
        TextView tvTitle = (TextView) card.findViewById(R.id.tv_title);
        TextView tvSubTitle = (TextView) card.findViewById(R.id.tv_sub_title);
        HomeTileCountDownTextView tileCountDown = (HomeTileCountDownTextView) card.findViewById(R.id.tv_count_down);
        SimpleDraweeView image = (SimpleDraweeView) card.findViewById(R.id.sdv_image);

        if (TextUtils.isEmpty(tile.tag)) {
            tvTag.setVisibility(View.INVISIBLE);
        } else {
            tvTag.setVisibility(View.VISIBLE);
            tvTag.setText(tile.tag);
        }

        if (TextUtils.isEmpty(tile.title)) {
            tvTitle.setVisibility(View.INVISIBLE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(tile.title);
        }

        if (TextUtils.isEmpty(tile.subTitle)) {
            tvSubTitle.setVisibility(View.INVISIBLE);
        } else {
            tvSubTitle.setVisibility(View.VISIBLE);
            tvSubTitle.setText(tile.subTitle);
        }

        //组件偏移
        RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
        imageLayoutParams.width = w;
        imageLayoutParams.height = h;
        // Example with btColumnSmallHeight 367: rightMargin = (int) (-7340 / 130.0) = -56 and
        // bottomMargin = (int) (-9175 / 130.0) = -70.
        imageLayoutParams.rightMargin = (int) (-w * 20 / 130.0);
        imageLayoutParams.bottomMargin = (int) (-h * 25 / 130.0);
        image.setLayoutParams(imageLayoutParams);

        //图片
        ImageLoader.load(image, tile.iconUrl, w, h);

        //container
        RelativeLayout container = (RelativeLayout) card.findViewById(R.id.rl_container);
        applyCardStyle(index, container, tvTag, tvSubTitle, tileCountDown);
        //点击事件
        card.setOnClickListener(view -> handleCard3Click(tile, view));

        trackExposure(tile, index, card);
    }

    private void handleCard3Click(HomeTile tile, View view) {
        if (PatchProxy.isSupport(new Object[]{tile, view}, this, changeQuickRedirect, false, "79178a8b9988b4f0d1163908f45e052a", 4611686018427387904L, new Class[]{HomeTile.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tile, view}, this, changeQuickRedirect, false, "79178a8b9988b4f0d1163908f45e052a", new Class[]{HomeTile.class, View.class}, Void.TYPE);
            return;
        }

        this.jumpTo(tile.jumpUrl, tile.appletJumpUrl);
    }

    /**
     * Binds view_index_card_4, used for the tall left card of both the three-tile and the
     * five-tile layouts.
     */
    private void bindCard4(HomeTile tile, boolean useOld, int index, int w, int h) {
        if (PatchProxy.isSupport(new Object[]{tile, new Byte(useOld ? (byte) 1 : (byte) 0), new Integer(index), new Integer(w), new Integer(h)}, this, changeQuickRedirect, false, "5aad6b7389549241a7e59e7a7e8f182f", 4611686018427387904L, new Class[]{HomeTile.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tile, new Byte(useOld ? (byte) 1 : (byte) 0), new Integer(index), new Integer(w), new Integer(h)}, this, changeQuickRedirect, false, "5aad6b7389549241a7e59e7a7e8f182f", new Class[]{HomeTile.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }

        Logger.log(logTag, "initCard4 useOld:" + useOld + ", i:" + index);
        View card;
        if (!useOld) {
            card = LayoutInflater.from(getContext()).inflate(R.layout.view_index_card_4, this, false);
            this.addView(card, index);
        } else {
            card = this.getChildAt(index);
        }

        TextView tvTag = (TextView) card.findViewById(R.id.tv_tag);
        TextView tvTitle = (TextView) card.findViewById(R.id.tv_title);
        TextView tvSubTitle = (TextView) card.findViewById(R.id.tv_sub_title);
        HomeTileCountDownTextView tileCountDown = (HomeTileCountDownTextView) card.findViewById(R.id.tv_count_down);
        SimpleDraweeView image = (SimpleDraweeView) card.findViewById(R.id.sdv_image);

        if (TextUtils.isEmpty(tile.tag)) {
            tvTag.setVisibility(View.INVISIBLE);
        } else {
            tvTag.setVisibility(View.VISIBLE);
            tvTag.setText(tile.tag);
        }

        if (TextUtils.isEmpty(tile.title)) {
            tvTitle.setVisibility(View.INVISIBLE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(tile.title);
        }

        if (TextUtils.isEmpty(tile.subTitle)) {
            tvSubTitle.setVisibility(View.INVISIBLE);
        } else {
            tvSubTitle.setVisibility(View.VISIBLE);
            tvSubTitle.setText(tile.subTitle);
        }

        //组件偏移
        RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
        imageLayoutParams.width = w;
        imageLayoutParams.height = h;
        // Example with atColumnShortHeight 452: rightMargin = (int) (-22600 / 160.0) = -141 and
        // bottomMargin = (int) (-4520 / 160.0) = -28.
        imageLayoutParams.rightMargin = (int) (-w * 50 / 160.0);
        imageLayoutParams.bottomMargin = (int) (-h * 10 / 160.0);
        image.setLayoutParams(imageLayoutParams);

        //图片
        ImageLoader.load(image, tile.iconUrl, w, h);

        //container
        RelativeLayout container = (RelativeLayout) card.findViewById(R.id.rl_container);
        applyCardStyle(index, container, tvTag, tvSubTitle, tileCountDown);
        //点击事件
        card.setOnClickListener(view -> handleCard4Click(tile, view));

        trackExposure(tile, index, card);
    }

    private void handleCard4Click(HomeTile tile, View view) {
        if (PatchProxy.isSupport(new Object[]{tile, view}, this, changeQuickRedirect, false, "7280da1efd24a97e8bc88d439ee3a890", 4611686018427387904L, new Class[]{HomeTile.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tile, view}, this, changeQuickRedirect, false, "7280da1efd24a97e8bc88d439ee3a890", new Class[]{HomeTile.class, View.class}, Void.TYPE);
            return;
        }

        this.jumpTo(tile.jumpUrl, tile.appletJumpUrl);
    }

    /**
     * Styles a card by its position. The container background, tag background, subtitle arrow and
     * text colour, and the countdown's gap colour and background all come from one of five themes
     * chosen by index. tvSubTitle and tileCountDown must be non-null; tvTag may be null.
     */
    private void applyCardStyle(int index, RelativeLayout container, TextView tvTag, TextView tvSubTitle, HomeTileCountDownTextView tileCountDown) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index), container, tvTag, tvSubTitle, tileCountDown}, this, changeQuickRedirect, false, "b0a857b2bc0cafb4030d6921ce329e75", 4611686018427387904L, new Class[]{Integer.TYPE, RelativeLayout.class, TextView.class, TextView.class, HomeTileCountDownTextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index), container, tvTag, tvSubTitle, tileCountDown}, this, changeQuickRedirect, false, "b0a857b2bc0cafb4030d6921ce329e75", new Class[]{Integer.TYPE, RelativeLayout.class, TextView.class, TextView.class, HomeTileCountDownTextView.class}, Void.TYPE);
            return;
        }
        // The defaults equal the index 0 theme, so any index above 4, such as the sixth card of
        // the six-tile layout, is styled like the first card.
        int background = R.drawable.bg_view_0;
        int tvTagDrawable = R.drawable.bg_tag_0;
        int tvSubTitleDrawable = R.drawable.ic_sub_title_arrow_0;
        int tvSubTitleTextColor = R.color.RGB_BF8239;
        int hmsBgRes = R.drawable.bg_home_tile_count_down_bg_0;

        // The theme follows the child index, not the card type, so the same card type looks
        // different in different positions.
        switch (index) {
            case 0:
                background = R.drawable.bg_view_0;
                tvTagDrawable = R.drawable.bg_tag_0;
                tvSubTitleDrawable = R.drawable.ic_sub_title_arrow_0;
                tvSubTitleTextColor = R.color.RGB_BF8239;
                hmsBgRes = R.drawable.bg_home_tile_count_down_bg_0;
                break;
            case 1:
                background = R.drawable.bg_view_1;
                tvTagDrawable = R.drawable.bg_tag_1;
                tvSubTitleDrawable = R.drawable.ic_sub_title_arrow_1;
                tvSubTitleTextColor = R.color.RGB_9691F3;
                hmsBgRes = R.drawable.bg_home_tile_count_down_bg_1;
                break;
            case 2:
                background = R.drawable.bg_view_2;
                tvTagDrawable = R.drawable.bg_tag_2;
                tvSubTitleDrawable = R.drawable.ic_sub_title_arrow_2;
                tvSubTitleTextColor = R.color.RGB_74C283;
                hmsBgRes = R.drawable.bg_home_tile_count_down_bg_2;
                break;
            case 3:
                background = R.drawable.bg_view_3;
                tvTagDrawable = R.drawable.bg_tag_3;
                tvSubTitleDrawable = R.drawable.ic_sub_title_arrow_3;
                tvSubTitleTextColor = R.color.RGB_FB9A34;
                hmsBgRes = R.drawable.bg_home_tile_count_down_bg_3;
                break;
            case 4:
                background = R.drawable.bg_view_4;
                tvTagDrawable = R.drawable.bg_tag_4;
                tvSubTitleDrawable = R.drawable.ic_sub_title_arrow_4;
                tvSubTitleTextColor = R.color.RGB_82A0F3;
                hmsBgRes = R.drawable.bg_home_tile_count_down_bg_4;
                break;
        }

        //样式
        container.setBackgroundResource(background);

        //标签
        if (tvTag != null) {
            TextViewUtils.setBackground(tvTag, tvTagDrawable);
        }

        // The arrow drawable goes in the right-hand slot of the subtitle at its intrinsic size.
        // The drawable and the colour are resolved through the stored context.
        tvSubTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, tvSubTitleDrawable), null);
        tvSubTitle.setTextColor(ContextCompat.getColor(context, tvSubTitleTextColor));

        //hms
        tileCountDown.setHmsGapTextColor(tvSubTitleTextColor);
        // Both countdown calls receive resource ids rather than resolved colour or drawable
        // values.
        tileCountDown.setHmsBgBitmap(hmsBgRes);

    }

}
