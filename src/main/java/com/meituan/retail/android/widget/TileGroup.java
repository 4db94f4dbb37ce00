/*
 * Lays out a home grid of two, four, five or six tiles as a custom ViewGroup. setTileList checks
 * the item count and each item's showType, stores the accepted items in tileList, and inflates one
 * child per item through a bindTile method picked by showType (and, for five tiles, by position).
 * onMeasure and onLayout both branch on tileList size. The first two children form a half-width
 * top row; the rest form either a second half-width row or a row of thirds or quarters, using
 * pixel sizes precomputed from the screen width in initDimens. Each bound tile registers an
 * exposure report and a click handler that reports the click and opens the item's link.
 */
package com.meituan.retail.android.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valritor.widget.view.GAExposeTracker;
import com.meituan.retail.c.android.home.HomeResources;
import com.meituan.retail.android.model.home.TileItem;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.android.ui.home.HomeReporter;
import com.meituan.retail.android.ui.home.tile.HomeTileCountDownTextView;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.common.android.utils.NavigationHelper;
import com.meituan.retail.common.android.utils.ScreenUtils;
import com.meituan.retail.c.android.utils.fresco.FrescoImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Child order must match tileList order: measure and layout find children only by index, and they
 * treat indexes 0 and 1 as the top row.
 */
public class TileGroup extends ViewGroup {
    private Context context;

    // 宫格间距
    private int smallGap;
    /**
     * Space between tiles in a row; it equals smallGap, which also separates the two rows
     * vertically.
     */
    private int horizontalGap;
    /**
     * Left inset where every row starts. endMargin mirrors it on the right, and both only shrink
     * the width budgets computed below.
     */
    private int sideMargin;
    private int endMargin;
    /**
     * Added under the content height in onMeasure; initDimens sets it from 0 dp, so as written it
     * adds nothing.
     */
    private int bottomPadding;

    /**
     * Read once in initDimens and always used as the measured width, whatever width spec the
     * parent passes.
     */
    private int screenWidth;
    /**
     * Width budgets for rows of two, three and four tiles: the screen width minus both margins and
     * one, two or three gaps.
     */
    private int fullWidth;
    private int halfTileWidth;
    private int halfTileHeight;
    private int twoTileWidth;
    private int twoTileHeight;
    private int thirdWidth;
    private int quarterWidth;
    private int thirdTileWidth;
    private int fiveTileHeight;
    private int quarterTileWidth;
    private int sixTileHeight;

    /**
     * The tile2 layout sizes its parts from these two, which simply copy the half tile size.
     */
    private int tileWidth;
    private int tileHeight;

    /**
     * Image edge lengths for each tile layout, each a fixed fraction of its tile's width.
     */
    private int tile1ImageSize;
    private int tile2ImageSize;
    private int tile3ImageSize;
    private int tile4ImageSize;
    private int tile5ImageSize;
    private int tile2LogoWidth;
    private int tile2LogoHeight;

    /**
     * Items currently shown. It is filled only after a whole list passes validation, and its size
     * selects the measure and layout branch.
     */
    private List<TileItem> tileList;


    /**
     * Each constructor creates the list before initDimens, so onMeasure and onLayout can read its
     * size even if setTileList is never called.
     */
    public TileGroup(Context context) {
        super(context);
        tileList = new ArrayList<>();
        initDimens(context);
    }

    public TileGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        tileList = new ArrayList<>();

        initDimens(context);
    }

    public TileGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tileList = new ArrayList<>();
        initDimens(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TileGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        tileList = new ArrayList<>();
        initDimens(context);
    }

    /**
     * Attach and detach only log; no state changes here.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger2.debugFormat("index_card", "onAttachedToWindow");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger2.debugFormat("index_card", "onDetachedFromWindow");
    }

    /**
     * Derives every tile and image size in pixels from the screen width, so the sizes stay fixed
     * until this runs again. The int casts truncate each floating result.
     */
    public void initDimens(Context context) {
        Logger2.debugFormat("TileGroup", "init");
        this.context = context;
        screenWidth = ScreenUtils.getScreenWidth(this.context);
        smallGap = ScreenUtils.dpToPx(this.context, 5.0F);
        horizontalGap = smallGap;
        sideMargin = ScreenUtils.dpToPx(this.context, 10.0F);
        endMargin = sideMargin;
        bottomPadding = ScreenUtils.dpToPx(this.context, 0.0F);

        // Example at 1080 px, assuming dpToPx gives 15 px for 5 dp and 30 px for 10 dp: the
        // budgets are 1080 - 30 - 30 - 15 = 1005, 990 and 975.
        fullWidth = screenWidth - sideMargin - endMargin - horizontalGap;
        thirdWidth = screenWidth - sideMargin - endMargin - horizontalGap * 2;
        quarterWidth = screenWidth - sideMargin - endMargin - horizontalGap * 3;

        // sizes are scaled from a 175 x 117.5 reference tile
        halfTileWidth = (int) (fullWidth / 2.0);
        // Continuing the example: halfTileWidth = 1005 / 2 = 502; halfTileHeight = 502 * 117.5 /
        // 175 = 337.05, stored as 337; tile1ImageSize = 502 * 95 / 175 = 272.
        halfTileHeight = (int) (halfTileWidth * 117.5 / 175.0);
        tile1ImageSize = (int) (halfTileWidth * 95 / 175.0);

        tileWidth = halfTileWidth;
        tileHeight = halfTileHeight;
        // In the example, tile2 images come out at 172 px, and the logo at 294 wide by 212 tall.
        // The logo height scales from tileHeight, not from the width.
        tile2ImageSize = (int) (tileWidth * 60 / 175.0);
        tile2LogoWidth = (int) (tileWidth * 102.5 / 175.0);
        tile2LogoHeight = (int) (tileHeight * 74 / 117.5);

        twoTileWidth = halfTileWidth;
        twoTileHeight = halfTileHeight;
        // The tile3 image is 55/175 of the half tile width: 157 px in the example.
        tile3ImageSize = (int) (twoTileWidth * 55 / 175.0);

        // Four across: 975 / 4 = 243.75, truncated to 243. The height is 243 * 117.5 / 85 = 335.9,
        // stored as 335. tile4ImageSize uses integer arithmetic: 243 * 60 / 85 = 171.
        quarterTileWidth = (int) (quarterWidth / 4.0);
        sixTileHeight = (int) (quarterTileWidth * 117.5 / 85.0);
        tile4ImageSize = quarterTileWidth * 60 / 85;

        // Three across: 990 / 3 = 330. The height is 330 * 117.5 / 115 = 337.2, stored as 337, and
        // the image is 330 * 55 / 115 = 157.8, stored as 157.
        thirdTileWidth = (int) (thirdWidth / 3.0);
        fiveTileHeight = (int) (thirdTileWidth * 117.5 / 115.0);
        tile5ImageSize = (int) (thirdTileWidth * 55 / 115.0);

    }

    /**
     * Replaces any current tiles with the given list. Because it adds and removes views, it must
     * run on the UI thread.
     */
    public void setTileList(List<TileItem> list) {
        addTiles(list);
    }

    /**
     * Clears the children and tileList before validating. A null, empty or rejected list therefore
     * leaves the group empty, measured at height 0 plus bottomPadding. Accepted shapes: 2 or 4
     * items of showType 1 to 3; 5 items whose first two are 1 to 3 and the rest 5; 6 items whose
     * first two are 1 to 3 and the rest 4. Any other size, or any item that does not match,
     * returns before anything is added.
     */
    private void addTiles(List<TileItem> list) {
        Logger2.info("TileGroup", "initViews");
        removeAllViews();
        tileList.clear();
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        switch (list.size()) {
            // With no break, the two-item case runs on into the four-item loop, which applies the
            // same check to the same list before breaking.
            case 2:
                for (TileItem item : list) {
                    if (item.showType != 1 && item.showType != 2 && item.showType != 3) {
                        return;
                    }
                }
            case 4:
                for (TileItem item : list) {
                    if (item.showType != 1 && item.showType != 2 && item.showType != 3) {
                        return;
                    }
                }
                break;
            case 5:
                // Indexes 0 and 1 are the half-width top row. Indexes 2 to 4 must be showType 5,
                // which inflateFiveTiles binds with the tile5 layout.
                for (int i = 0; i < list.size(); i++) {
                    if (i <= 1) {
                        int showType = list.get(i).showType;
                        if (showType != 1 && showType != 2 && showType != 3) {
                            return;
                        }
                    } else {
                        if (list.get(i).showType != 5) {
                            return;
                        }
                    }
                }
                break;
            case 6:
                // Same top-row rule. Indexes 2 to 5 must be showType 4, which is bound with the
                // quarter-width tile4 layout.
                for (int i = 0; i < list.size(); i++) {
                    if (i <= 1) {
                        int showType = list.get(i).showType;
                        if (showType != 1 && showType != 2 && showType != 3) {
                            return;
                        }
                    } else {
                        if (list.get(i).showType != 4) {
                            return;
                        }
                    }
                }
                break;
            default:
                return;
        }
        // Reached only after validation, so from here tileList holds 2, 4, 5 or 6 items.
        tileList.addAll(list);

        // Each inflate method adds children in list order, so each child's index equals its list
        // index.
        if (tileList.size() == 2) {
            inflateTwoTiles();
        } else if (tileList.size() == 4) {
            inflateFourTiles();
        } else if (tileList.size() == 5) {
            inflateFiveTiles();
        } else if (tileList.size() == 6) {
            inflateSixTiles();
        }
    }

    /**
     * Validation guarantees showType 1 to 3 here, so every item hits a case and gets a view.
     */
    private void inflateTwoTiles() {
        Logger2.info("TileGroup", "initTwoTiles");
        for (int i = 0; i < tileList.size(); i++) {
            TileItem item = tileList.get(i);
            switch (item.showType) {
                case 1:
                    bindTile1(item, i);
                    break;
                case 2:
                    bindTile2(item, i);
                    break;
                case 3:
                    bindTile3(item, i);
                    break;
            }
        }
    }

    /**
     * Binding is the same as for two tiles; the four-tile shape differs only in measure and
     * layout.
     */
    private void inflateFourTiles() {
        Logger2.info("TileGroup", "initFourTiles");
        for (int i = 0; i < tileList.size(); i++) {
            TileItem item = tileList.get(i);
            switch (item.showType) {
                case 1:
                    bindTile1(item, i);
                    break;
                case 2:
                    bindTile2(item, i);
                    break;
                case 3:
                    bindTile3(item, i);
                    break;
            }
        }
    }

    /**
     * Positions 2 to 4 go straight to bindTile5 without checking showType; validation has already
     * required 5 there.
     */
    private void inflateFiveTiles() {
        Logger2.info("TileGroup", "initFiveTiles");
        for (int i = 0; i < tileList.size(); i++) {
            TileItem item = tileList.get(i);
            if (i <= 1) {
                switch (item.showType) {
                    case 1:
                        bindTile1(item, i);
                        break;
                    case 2:
                        bindTile2(item, i);
                        break;
                    case 3:
                        bindTile3(item, i);
                        break;
                }
            } else {
                bindTile5(item, i);
            }
        }
    }


    /**
     * Validation ensures showType 1 to 3 in the top row and 4 below, so each item matches a case.
     */
    private void inflateSixTiles() {
        Logger2.info("TileGroup", "initSixTiles");
        for (int i = 0; i < tileList.size(); i++) {
            TileItem item = tileList.get(i);
            switch (item.showType) {
                case 1:
                    bindTile1(item, i);
                    break;
                case 2:
                    bindTile2(item, i);
                    break;
                // In the six-tile group a showType 3 item is bound with the tile3 layout, as in
                // the two, four and five tile groups.
                case 3:
                    bindTile3(item, i);
                    break;
                case 4:
                    bindTile4(item, i);
                    break;
            }
        }
    }

    /**
     * For an empty tileList, no branch runs and the content height stays 0.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Logger2.info("TileGroup", "onMeasure");
        int contentHeight = 0;
        if (tileList.size() == 2) {
            contentHeight = measureTwoTiles(widthMeasureSpec, heightMeasureSpec);
        } else if (tileList.size() == 4) {
            contentHeight = measureFourTiles(widthMeasureSpec, heightMeasureSpec);
        } else if (tileList.size() == 5) {
            contentHeight = measureFiveTiles(widthMeasureSpec, heightMeasureSpec);
        } else if (tileList.size() == 6) {
            contentHeight = measureSixTiles(widthMeasureSpec, heightMeasureSpec);
        }
        setMeasuredDimension(screenWidth, contentHeight + bottomPadding);
    }

    /**
     * Writes fixed sizes into each child's layout params; measureChildren then turns them into
     * exact specs for every child that is not GONE. The group height is one row, 337 px in the
     * example.
     */
    private int measureTwoTiles(int widthMeasureSpec, int heightMeasureSpec) {
        Logger2.info("TileGroup", "measureTwoTiles");
        int height = halfTileHeight;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only children within tileList's size are resized; any other child keeps its inflated
            // params.
            if (i < tileList.size()) {
                child.getLayoutParams().width = halfTileWidth;
                child.getLayoutParams().height = height;
            }
        }
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        return height;
    }


    private int measureFourTiles(int widthMeasureSpec, int heightMeasureSpec) {
        Logger2.info("TileGroup", "measureFourTiles");
        // Two half rows plus the gap between them: 337 * 2 + 15 = 689 px in the example.
        int height = halfTileHeight * 2 + smallGap;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i < tileList.size()) {
                child.getLayoutParams().width = halfTileWidth;
                child.getLayoutParams().height = halfTileHeight;
            }
        }
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        return height;
    }

    private int measureFiveTiles(int widthMeasureSpec, int heightMeasureSpec) {
        Logger2.info("TileGroup", "measureFiveTiles");
        // Top row, gap, then a row of thirds: 337 + 15 + 337 = 689 px in the example. Unlike the
        // two- and four-tile branches, this one resizes every child, chosen by index alone.
        int height = halfTileHeight + smallGap + fiveTileHeight;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i <= 1) {
                child.getLayoutParams().width = halfTileWidth;
                child.getLayoutParams().height = halfTileHeight;
            } else {
                child.getLayoutParams().width = thirdTileWidth;
                child.getLayoutParams().height = fiveTileHeight;
            }
        }
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        return height;
    }


    private int measureSixTiles(int widthMeasureSpec, int heightMeasureSpec) {
        Logger2.info("TileGroup", "measureSixTiles");
        // Top row, gap, then a quarter row: 337 + 15 + 335 = 687 px in the example.
        int height = halfTileHeight + smallGap + sixTileHeight;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i <= 1) {
                child.getLayoutParams().width = halfTileWidth;
                child.getLayoutParams().height = halfTileHeight;
            } else {
                child.getLayoutParams().width = quarterTileWidth;
                child.getLayoutParams().height = sixTileHeight;
            }
        }
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        return height;
    }

    /**
     * The bounds are forwarded, but each layout helper positions children only from sideMargin and
     * y 0, in this group's own coordinates.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Logger2.info("TileGroup", "onLayout");
        if (tileList.size() == 2) {
            layoutTwoTiles(left, top, right, bottom);
        } else if (tileList.size() == 4) {
            layoutFourTiles(left, top, right, bottom);
        } else if (tileList.size() == 5) {
            layoutFiveTiles(left, top, right, bottom);
        } else if (tileList.size() == 6) {
            layoutSixTiles(left, top, right, bottom);
        }
    }

    /**
     * The second child starts one child width plus a gap to the right. It uses its own measured
     * width, which equals the first child's because both are half tiles. In the example the x
     * positions are 30 and 547.
     */
    private void layoutTwoTiles(int l, int t, int r, int b) {
        Logger2.info("TileGroup", "layoutTwoTiles");
        int curX = sideMargin;
        int curY = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i == 0) {
                layoutChild(child, curX, curY);
            } else {
                curX = curX + child.getMeasuredWidth() + horizontalGap;
                layoutChild(child, curX, curY);
            }
        }
    }

    /**
     * Moves a cursor. After child 0 it steps right; after child 1 it steps back left and down one
     * row plus smallGap; after child 2 it steps right again. Example positions: (30,0), (547,0),
     * (30,352), (547,352).
     */
    private void layoutFourTiles(int l, int t, int r, int b) {
        Logger2.info("TileGroup", "layoutFourTiles");
        int curX = sideMargin;
        int curY = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            layoutChild(child, curX, curY);
            if (i == 0) {
                curX = curX + child.getMeasuredWidth() + horizontalGap;
            } else if (i == 1) {
                // Stepping back uses child 1's width, which matches child 0's only because both
                // measure halfTileWidth. The new row's y comes from child 1's height.
                curX = curX - child.getMeasuredWidth() - horizontalGap;
                curY = curY + child.getMeasuredHeight() + smallGap;
            } else if (i == 2) {
                curX = curX + child.getMeasuredWidth() + horizontalGap;
            }
        }
    }

    /**
     * The top row matches the four-tile layout. Children 2 to 4 then step right by their own width
     * plus a gap: x = 30, 375, 720, with the last tile ending at 1050 for a 30 px right margin in
     * the example.
     */
    private void layoutFiveTiles(int l, int t, int r, int b) {
        Logger2.info("TileGroup", "layoutFiveTiles");
        int curX = sideMargin;
        int curY = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            layoutChild(child, curX, curY);
            if (i == 0) {
                curX = curX + child.getMeasuredWidth() + horizontalGap;
            } else if (i == 1) {
                curX = curX - child.getMeasuredWidth() - horizontalGap;
                curY = curY + child.getMeasuredHeight() + smallGap;
            } else if (i == 2 || i == 3) {
                curX = curX + child.getMeasuredWidth() + horizontalGap;
            }
        }
    }

    /**
     * The quarter row sits at x = 30, 288, 546 and 804 in the example. Truncating 243.75 to 243
     * makes the last tile end at 1047, 3 px short of the 30 px right margin.
     */
    private void layoutSixTiles(int l, int t, int r, int b) {
        Logger2.info("TileGroup", "layoutSixTiles");
        int curX = sideMargin;
        int curY = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            layoutChild(child, curX, curY);
            if (i == 0) {
                curX = curX + child.getMeasuredWidth() + horizontalGap;
            } else if (i == 1) {
                curX = curX - child.getMeasuredWidth() - horizontalGap;
                curY = curY + child.getMeasuredHeight() + smallGap;
            } else if (i == 2 || i == 3 || i == 4) {
                curX = curX + child.getMeasuredWidth() + horizontalGap;
            }
        }
    }


    /**
     * Places the child at its measured size with its top-left corner at the given point.
     */
    private void layoutChild(View child, int l, int t) {
        child.layout(l, t, l + child.getMeasuredWidth(), t + child.getMeasuredHeight());
    }


    /**
     * Tries the applet link first. The regular jump URL opens only when launchMiniProgram returns
     * false.
     */
    private void openJumpUrl(String url, String appletUrl) {
        if (!NavigationHelper.launchMiniProgram(getContext(), appletUrl)) {
            NavigationHelper.openUrlDefault(getContext(), url);
        }
    }

    // ---------------------------------------------- tile1 ----------------------------------------------

    private void bindTile1(TileItem item, int index) {
            // Inflates with this group as parent but unattached, so the layout params come from
            // the XML; the view is then inserted at index. Empty texts are set INVISIBLE rather
            // than GONE, so they keep their space in the tile.
            Logger2.info("TileGroup", "initTile1 index:" + index);
            View view = LayoutInflater.from(getContext()).inflate(HomeResources.LayoutRes2.view_tile_1, this, false);
            Logger2.info("TileGroup", "initTile1 add view");
            addView(view, index);

            Logger2.info("TileGroup", "initTile1 update view");
            TextView tv_left_title = view.findViewById(HomeResources.IdRes2.tv_left_title);
            TextView tv_right_title = view.findViewById(HomeResources.IdRes2.tv_right_title);
            TextView tv_sub_title = view.findViewById(HomeResources.IdRes2.tv_sub_title);
            SimpleDraweeView sdv_image = view.findViewById(HomeResources.IdRes2.sdv_image);

            if (TextUtils.isEmpty(item.title)) {
                tv_left_title.setVisibility(View.INVISIBLE);
            } else {
                tv_left_title.setVisibility(View.VISIBLE);
                tv_left_title.setText(item.title);
            }

            if (TextUtils.isEmpty(item.tag)) {
                tv_right_title.setVisibility(View.INVISIBLE);
                // With no tag, a visible left title gets the full-corner background in place of
                // the one it had from the layout.
                if (tv_left_title.getVisibility() == View.VISIBLE) {
                    tv_left_title.setBackgroundResource(HomeResources.DrawableRes2.bg_tile_0_left_title_full_corner);
                }
            } else {
                tv_right_title.setVisibility(View.VISIBLE);
                tv_right_title.setText(item.tag);
            }

            if (TextUtils.isEmpty(item.subTitle)) {
                tv_sub_title.setVisibility(View.INVISIBLE);
            } else {
                tv_sub_title.setVisibility(View.VISIBLE);
                tv_sub_title.setText(item.subTitle);
            }

            // The cast requires the image's parent in view_tile_1 to be a RelativeLayout. The
            // margins are negative fractions of the size, 10/95 and 15/95: at 272 px they come to
            // -28 and -42, since the cast truncates toward zero.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sdv_image.getLayoutParams();
            params.width = tile1ImageSize;
            params.height = tile1ImageSize;
            params.rightMargin = (int) (-1 * tile1ImageSize * 10 / 95.0);
            params.bottomMargin = (int) (-1 * tile1ImageSize * 15 / 95.0);
            sdv_image.setLayoutParams(params);
            // Loads item.imgUrl at the same square size the view was just given.
            FrescoImageLoader.loadResizedImage(sdv_image, item.imgUrl, tile1ImageSize, tile1ImageSize);

            // The lambda captures this bind's index and item, so a click reports the position the
            // tile held when it was bound.
            view.setOnClickListener(v -> onTile1Click(this, index, item, v));
            reportExposure(item, index, view);

    }

    /**
     * Reports the click with its index, the current poi id from PoiManager, jumpUrl and tileId,
     * and only then navigates. The other tile click handlers follow the same order.
     */
    static void onTile1Click(TileGroup tileGroup, int index, TileItem item, View view) {
            HomeReporter.reportIndexTileClick(index, PoiManager.getInstance().getPoiId2(), item.jumpUrl, item.tileId);
            tileGroup.openJumpUrl(item.jumpUrl, item.appletJumpUrl);
    }


    // ---------------------------------------------- tile2 ----------------------------------------------

    private void bindTile2(TileItem item, int index) {
            // The view is added before its data is checked. With fewer than two products it stays
            // with its inflated contents: it still fills its slot in measure and layout, but it
            // gets no click handler or exposure report.
            Logger2.info("TileGroup", "initTile2 index:" + index);
            View view = LayoutInflater.from(getContext()).inflate(HomeResources.LayoutRes2.view_tile_2, this, false);
            Logger2.info("TileGroup", "initTile2 add view");
            addView(view, index);


            Logger2.info("TileGroup", "initTile2 update view");
            if (CollectionUtils.isEmpty(item.itemList) || item.itemList.size() < 2) {
                return;
            }

            HomeTileCountDownTextView tv_count_down = view.findViewById(HomeResources.IdRes2.tv_count_down);

            SimpleDraweeView sdv_left = view.findViewById(HomeResources.IdRes2.sdv_left);
            SimpleDraweeView sdv_right = view.findViewById(HomeResources.IdRes2.sdv_right);

            ImageView iv_logo = view.findViewById(HomeResources.IdRes2.iv_logo);
            TextView tv_sell_price_left = view.findViewById(HomeResources.IdRes2.tv_sell_price_left);
            TextView tv_dash_price_left = view.findViewById(HomeResources.IdRes2.tv_dash_price_left);
            TextView tv_sell_price_right = view.findViewById(HomeResources.IdRes2.tv_sell_price_right);
            TextView tv_dash_price_right = view.findViewById(HomeResources.IdRes2.tv_dash_price_right);
            LinearLayout ll_price_left = view.findViewById(HomeResources.IdRes2.ll_price_left);
            LinearLayout ll_price_right = view.findViewById(HomeResources.IdRes2.ll_price_right);

            tv_count_down.setHmsGapTextColor(HomeResources.ColorRes2.RGB_753D17);
            tv_count_down.setHmsBgBitmap(HomeResources.DrawableRes2.maicai_controls_skin_ic_tile_1_count_down_bg);

            // The logo is sized first, 294 by 212 px in the example, and then hidden with GONE, so
            // it takes no space.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) iv_logo.getLayoutParams();
            params.width = tile2LogoWidth;
            params.height = tile2LogoHeight;
            iv_logo.setLayoutParams(params);
            iv_logo.setVisibility(View.GONE);

            // Each price row takes half the tile width: 502 / 2 = 251 px in the example.
            ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) ll_price_left.getLayoutParams();
            params2.width = tileWidth / 2;
            ll_price_left.setLayoutParams(params2);

            ConstraintLayout.LayoutParams params3 = (ConstraintLayout.LayoutParams) ll_price_right.getLayoutParams();
            params3.width = tileWidth / 2;
            ll_price_right.setLayoutParams(params3);

            // Only the first two products are read; any further entries are ignored.
            TileItem.TileProduct productLeft = item.itemList.get(0);
            // A missing crossed-out price collapses with GONE, while a missing sell price is set
            // INVISIBLE and keeps its space.
            if (productLeft.dashPrice == null || TextUtils.isEmpty(productLeft.dashPrice.text)) {
                tv_dash_price_left.setVisibility(View.GONE);
            } else {
                tv_dash_price_left.setVisibility(View.VISIBLE);
                tv_dash_price_left.setText(productLeft.dashPrice.text);
                // setFlags replaces all of the paint's flags with exactly strike-through and
                // anti-alias.
                tv_dash_price_left.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }
            if (productLeft.sellPrice == null || TextUtils.isEmpty(productLeft.sellPrice.text)) {
                tv_sell_price_left.setVisibility(View.INVISIBLE);
            } else {
                tv_sell_price_left.setText(productLeft.sellPrice.text);
                tv_sell_price_left.setVisibility(View.VISIBLE);
            }

            TileItem.TileProduct productRight = item.itemList.get(1);
            if (productRight.dashPrice == null || TextUtils.isEmpty(productRight.dashPrice.text)) {
                tv_dash_price_right.setVisibility(View.GONE);
            } else {
                tv_dash_price_right.setVisibility(View.VISIBLE);
                tv_dash_price_right.setText(productRight.dashPrice.text);
                tv_dash_price_right.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }
            if (productRight.sellPrice == null || TextUtils.isEmpty(productRight.sellPrice.text)) {
                tv_sell_price_right.setVisibility(View.INVISIBLE);
            } else {
                tv_sell_price_right.setText(productRight.sellPrice.text);
                tv_sell_price_right.setVisibility(View.VISIBLE);
            }

            // Both product images get the same square size, 172 px in the example.
            ConstraintLayout.LayoutParams params4 = (ConstraintLayout.LayoutParams) sdv_left.getLayoutParams();
            params4.width = tile2ImageSize;
            params4.height = tile2ImageSize;
            sdv_left.setLayoutParams(params4);
            FrescoImageLoader.loadResizedImage(sdv_left, productLeft.imgUrl, tile2ImageSize, tile2ImageSize);

            ConstraintLayout.LayoutParams params5 = (ConstraintLayout.LayoutParams) sdv_right.getLayoutParams();
            params5.width = tile2ImageSize;
            params5.height = tile2ImageSize;
            sdv_right.setLayoutParams(params5);
            FrescoImageLoader.loadResizedImage(sdv_right, productRight.imgUrl, tile2ImageSize, tile2ImageSize);

            view.setOnClickListener(v -> onTile2Click(this, index, item, v));
            reportExposure(item, index, view);

    }

    static void onTile2Click(TileGroup tileGroup, int index, TileItem item, View view) {
            HomeReporter.reportIndexTileClick(index, PoiManager.getInstance().getPoiId2(), item.jumpUrl, item.tileId);
            tileGroup.openJumpUrl(item.jumpUrl, item.appletJumpUrl);
    }


    // ---------------------------------------------- tile3 ----------------------------------------------

    private void bindTile3(TileItem item, int index) {
            Logger2.info("TileGroup", "initTile3 index:" + index);
            View view = LayoutInflater.from(getContext()).inflate(HomeResources.LayoutRes2.view_tile_3, this, false);
            Logger2.info("TileGroup", "initTile3 add view");
            addView(view, index);


            Logger2.info("TileGroup", "initTile3 update view");
            // Same early return as tile2 when there are fewer than two products: the view stays
            // added with no data, click listener or exposure report.
            if (CollectionUtils.isEmpty(item.itemList) || item.itemList.size() < 2) {
                return;
            }

            TextView tv_title = view.findViewById(HomeResources.IdRes2.tv_title);

            SimpleDraweeView sdv_left = view.findViewById(HomeResources.IdRes2.sdv_left);
            SimpleDraweeView sdv_right = view.findViewById(HomeResources.IdRes2.sdv_right);

            TextView tv_tag_left = view.findViewById(HomeResources.IdRes2.tv_left_tag);
            TextView tv_tag_right = view.findViewById(HomeResources.IdRes2.tv_right_tag);

            if (TextUtils.isEmpty(item.title)) {
                tv_title.setVisibility(View.INVISIBLE);
            } else {
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText(item.title);
            }


            TileItem.TileProduct productLeft = item.itemList.get(0);
            TileItem.TileProduct productRight = item.itemList.get(1);

            // Both product images are squares of tile3ImageSize, 157 px in the example.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) sdv_left.getLayoutParams();
            params.width = tile3ImageSize;
            params.height = tile3ImageSize;
            sdv_left.setLayoutParams(params);
            FrescoImageLoader.loadResizedImage(sdv_left, productLeft.imgUrl, tile3ImageSize, tile3ImageSize);

            ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) sdv_right.getLayoutParams();
            params2.width = tile3ImageSize;
            params2.height = tile3ImageSize;
            sdv_right.setLayoutParams(params2);
            FrescoImageLoader.loadResizedImage(sdv_right, productRight.imgUrl, tile3ImageSize, tile3ImageSize);

            // An empty product tag leaves its label INVISIBLE, so the label keeps its space.
            if (TextUtils.isEmpty(productLeft.tag)) {
                tv_tag_left.setVisibility(View.INVISIBLE);
            } else {
                tv_tag_left.setText(productLeft.tag);
                tv_tag_left.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(productRight.tag)) {
                tv_tag_right.setVisibility(View.INVISIBLE);
            } else {
                tv_tag_right.setText(productRight.tag);
                tv_tag_right.setVisibility(View.VISIBLE);
            }

            view.setOnClickListener(v -> onTile3Click(this, index, item, v));
            reportExposure(item, index, view);

    }

    static void onTile3Click(TileGroup tileGroup, int index, TileItem item, View view) {
            HomeReporter.reportIndexTileClick(index, PoiManager.getInstance().getPoiId2(), item.jumpUrl, item.tileId);
            tileGroup.openJumpUrl(item.jumpUrl, item.appletJumpUrl);
    }


    // ---------------------------------------------- tile4 ----------------------------------------------

    private void bindTile4(TileItem item, int index) {
            // Binds a single product from the item's own fields. With no itemList requirement it
            // never returns early, so every tile4 view gets a listener and an exposure report.
            Logger2.info("TileGroup", "initTile4 index:" + index);
            View view = LayoutInflater.from(getContext()).inflate(HomeResources.LayoutRes2.view_tile_4, this, false);
            Logger2.info("TileGroup", "initTile4 add view");
            addView(view, index);


            Logger2.info("TileGroup", "initTile4 update view");
            TextView tv_title = view.findViewById(HomeResources.IdRes2.tv_title);
            SimpleDraweeView sdv = view.findViewById(HomeResources.IdRes2.sdv);
            TextView tv_tag = view.findViewById(HomeResources.IdRes2.tv_tag);
            TextView tv_sub_title = view.findViewById(HomeResources.IdRes2.tv_sub_title);

            if (TextUtils.isEmpty(item.title)) {
                tv_title.setVisibility(View.INVISIBLE);
            } else {
                tv_title.setText(item.title);
                tv_title.setVisibility(View.VISIBLE);
            }

            // The image is a square of tile4ImageSize, 171 px in the example, loaded at that same
            // size.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) sdv.getLayoutParams();
            params.width = tile4ImageSize;
            params.height = tile4ImageSize;
            sdv.setLayoutParams(params);
            FrescoImageLoader.loadResizedImage(sdv, item.imgUrl, tile4ImageSize, tile4ImageSize);

            if (TextUtils.isEmpty(item.tag)) {
                tv_tag.setVisibility(View.INVISIBLE);
            } else {
                tv_tag.setText(item.tag);
                tv_tag.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(item.subTitle)) {
                tv_sub_title.setVisibility(View.INVISIBLE);
            } else {
                tv_sub_title.setText(item.subTitle);
                tv_sub_title.setVisibility(View.VISIBLE);
            }

            view.setOnClickListener(v -> onTile4Click(this, index, item, v));
            reportExposure(item, index, view);

    }

    static void onTile4Click(TileGroup tileGroup, int index, TileItem item, View view) {
            HomeReporter.reportIndexTileClick(index, PoiManager.getInstance().getPoiId2(), item.jumpUrl, item.tileId);
            tileGroup.openJumpUrl(item.jumpUrl, item.appletJumpUrl);
    }

    // ---------------------------------------------- tile5 ----------------------------------------------

    private void bindTile5(TileItem item, int index) {
            // Same field binding as tile4, but sized for the one-third tile.
            Logger2.info("TileGroup", "initTile5 index:" + index);
            View view = LayoutInflater.from(getContext()).inflate(HomeResources.LayoutRes2.view_tile_5, this, false);
            Logger2.info("TileGroup", "initTile5 add view");
            addView(view, index);


            Logger2.info("TileGroup", "initTile5 update view");
            TextView tv_title = view.findViewById(HomeResources.IdRes2.tv_title);
            SimpleDraweeView sdv = view.findViewById(HomeResources.IdRes2.sdv);
            TextView tv_tag = view.findViewById(HomeResources.IdRes2.tv_tag);
            TextView tv_sub_title = view.findViewById(HomeResources.IdRes2.tv_sub_title);

            if (TextUtils.isEmpty(item.title)) {
                tv_title.setVisibility(View.INVISIBLE);
            } else {
                tv_title.setText(item.title);
                tv_title.setVisibility(View.VISIBLE);
            }

            // The image is a square of tile5ImageSize, 157 px in the example.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) sdv.getLayoutParams();
            params.width = tile5ImageSize;
            params.height = tile5ImageSize;
            sdv.setLayoutParams(params);
            FrescoImageLoader.loadResizedImage(sdv, item.imgUrl, tile5ImageSize, tile5ImageSize);

            if (TextUtils.isEmpty(item.tag)) {
                tv_tag.setVisibility(View.INVISIBLE);
            } else {
                tv_tag.setText(item.tag);
                tv_tag.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(item.subTitle)) {
                tv_sub_title.setVisibility(View.INVISIBLE);
            } else {
                tv_sub_title.setText(item.subTitle);
                tv_sub_title.setVisibility(View.VISIBLE);
            }

            view.setOnClickListener(v -> onTile5Click(this, index, item, v));
            reportExposure(item, index, view);

    }

    static void onTile5Click(TileGroup tileGroup, int index, TileItem item, View view) {
            HomeReporter.reportIndexTileClick(index, PoiManager.getInstance().getPoiId2(), item.jumpUrl, item.tileId);
            tileGroup.openJumpUrl(item.jumpUrl, item.appletJumpUrl);
    }

    // ---------------------------------------------- 曝光相关 ----------------------------------------------

    private void reportExposure(TileItem item, int index, View view) {

        // Registers the view with the shared tracker. The labels hold tileId under the key "title"
        // and the position under "index", and the position is also passed as the tracker's own
        // index argument.
        Map<String, Object> labMap = new HashMap<>();
        labMap.put("title", item.tileId);
        labMap.put("index", index);

        GAExposeTracker.getInstance().addExposeViewWithLab(view, labMap, index);
    }

}
