/*
 * Holds fixed integer identifiers in three nested holder classes: one group for layouts, one for
 * views, and one of int arrays, each followed by named index constants. Nothing is computed at run
 * time, and callers read the fields directly. In the third group, every index constant names a
 * position in the array declared just before it, so an array and its indices must change together.
 * Inserting, removing or reordering an array element without renumbering the matching indices
 * makes each name pick a different element. The plain int fields are compile-time constants, so
 * Java copies their values into the code that uses them, and an edited value only reaches a caller
 * after that caller is recompiled.
 */
package com.meituan.android.common.ui;

/**
 * Contains only static nested holder classes and no instance state, so no caller needs an instance
 * of this class.
 */
public final class CommonUiResources {

    /**
     * The eleven values are consecutive, 0x7f040057 up to 0x7f040061, and follow the alphabetical
     * order of the names. Callers read them by field name, and nothing in this class depends on
     * that spacing.
     */
    public static final class LayoutIds {
        public static final int commonui_action_bar_address_title = 0x7f040057;
        public static final int commonui_action_bar_double_tab = 0x7f040058;
        public static final int commonui_action_bar_location = 0x7f040059;
        public static final int commonui_action_bar_search_box = 0x7f04005a;
        public static final int commonui_count_loading_item = 0x7f04005b;
        public static final int commonui_dialog_list_textview = 0x7f04005c;
        public static final int commonui_dialog_list_view = 0x7f04005d;
        public static final int commonui_dialog_unified_layout = 0x7f04005e;
        public static final int commonui_editext = 0x7f04005f;
        public static final int commonui_empty_page = 0x7f040060;
        public static final int commonui_sales_promotion_layout = 0x7f040061;
    }

    /**
     * Fields are sorted by name, not by value. For example, adjust is 0x7f0f0129, while the next
     * field, all, is the smaller 0x7f0f00e7, so numeric order cannot be used to find an entry.
     */
    public static final class ViewIds {
        public static final int adjust = 0x7f0f0129;
        public static final int all = 0x7f0f00e7;
        public static final int basic = 0x7f0f0113;
        public static final int basic_clear = 0x7f0f0114;
        public static final int basic_title = 0x7f0f0115;
        public static final int bottom = 0x7f0f0097;
        public static final int bottom_container = 0x7f0f0253;
        public static final int button = 0x7f0f0259;
        public static final int button_container = 0x7f0f024a;
        public static final int center = 0x7f0f00b1;
        public static final int center_horizontal = 0x7f0f00bc;
        public static final int checkbox = 0x7f0f0151;
        public static final int clear_title = 0x7f0f0116;
        public static final int comment = 0x7f0f0117;
        public static final int content = 0x7f0f01b5;
        public static final int device = 0x7f0f0127;
        public static final int image = 0x7f0f013d;
        public static final int image_title = 0x7f0f0118;
        public static final int inside_right_warning = 0x7f0f0119;
        public static final int iv_address_icon = 0x7f0f023c;
        public static final int iv_location = 0x7f0f0244;
        public static final int iv_search_icon = 0x7f0f0245;
        public static final int largetext = 0x7f0f011a;
        public static final int left = 0x7f0f0099;
        public static final int ll_tab1 = 0x7f0f023d;
        public static final int ll_tab2 = 0x7f0f0240;
        public static final int loading_item_count = 0x7f0f0247;
        public static final int loading_item_progress = 0x7f0f0248;
        public static final int main_message = 0x7f0f0257;
        public static final int message = 0x7f0f0249;
        public static final int mteditext_relative_container = 0x7f0f024d;
        public static final int mtedittext_inside_left_textview = 0x7f0f0254;
        public static final int mtedittext_inside_right_button = 0x7f0f0255;
        public static final int mtedittext_inside_right_textview = 0x7f0f0250;
        public static final int mtedittext_main_content = 0x7f0f0252;
        public static final int mtedittext_outside_right_textview = 0x7f0f0256;
        public static final int mtedittext_right_container = 0x7f0f024f;
        public static final int mtedittext_right_view = 0x7f0f0251;
        public static final int mtedittext_title = 0x7f0f024e;
        public static final int multiline = 0x7f0f011b;
        public static final int multiline_all_hint = 0x7f0f011c;
        public static final int multiline_comment = 0x7f0f011d;
        public static final int multiline_hint = 0x7f0f011e;
        public static final int multiline_hint_border = 0x7f0f011f;
        public static final int negative_button = 0x7f0f024c;
        public static final int outside_right_warning = 0x7f0f0120;
        public static final int oval = 0x7f0f0123;
        public static final int parent = 0x7f0f009f;
        public static final int pay = 0x7f0f0121;
        public static final int positive_button = 0x7f0f024b;
        public static final int promotion_detail_text = 0x7f0f025c;
        public static final int promotion_festival = 0x7f0f025b;
        public static final int rectangle = 0x7f0f0124;
        public static final int right = 0x7f0f009a;
        public static final int sales_promotion_container = 0x7f0f025a;
        public static final int scrollview = 0x7f0f0070;
        public static final int sub_message = 0x7f0f0258;
        public static final int text = 0x7f0f0077;
        public static final int title = 0x7f0f007b;
        public static final int top = 0x7f0f009c;
        public static final int tv_address_text = 0x7f0f023b;
        public static final int tv_location = 0x7f0f0243;
        public static final int tv_search_text = 0x7f0f0246;
        public static final int tv_tab1_text = 0x7f0f023e;
        public static final int tv_tab2_text = 0x7f0f0241;
        public static final int unspecific = 0x7f0f0128;
        public static final int v_tab1_underline = 0x7f0f023f;
        public static final int v_tab2_underline = 0x7f0f0242;
    }

    /**
     * Each array below lists identifiers, and the int constants after it that share its prefix are
     * zero-based positions into that array. For example, AlphabetView_pathColor is 3, which
     * selects the fourth element, 0x7f0100a1.
     */
    public static final class StyleableIds {

        /**
         * Five entries, indexed 0 to 4. Its first two values also head UserGrowthView in the same
         * positions, where they carry the same android_textSize and android_textColor index names.
         */
        public static final int[] AlphabetView = { 0x01010095, 0x01010098, 0x7f0100a0, 0x7f0100a1, 0x7f0100a2 };
        public static final int AlphabetView_android_textSize = 0;
        public static final int AlphabetView_android_textColor = 1;
        public static final int AlphabetView_alphabetPadding = 2;
        public static final int AlphabetView_pathColor = 3;
        public static final int AlphabetView_pathRadius = 4;
        /**
         * Four entries, indexed 0 to 3 in declaration order.
         */
        public static final int[] MTWidget = { 0x7f0101fe, 0x7f0101ff, 0x7f010200, 0x7f010201 };
        public static final int MTWidget_mtUserGrowthViewStyle = 0;
        public static final int MTWidget_mtMenuViewStyle = 1;
        public static final int MTWidget_mtAlphabetViewStyle = 2;
        public static final int MTWidget_mtRangeSeekBarStyle = 3;
        /**
         * Eighteen entries. The first seven use the 0x0101 prefix and take the android_ index
         * names 0 to 6. The remaining eleven, running 0x7f010211 to 0x7f01021b, take indices 7 to
         * 17.
         */
        public static final int[] MenuView = { 0x010100ae, 0x0101012c, 0x0101012d,
            0x0101012e, 0x0101012f, 0x01010130, 0x01010131, 0x7f010211, 0x7f010212,
            0x7f010213, 0x7f010214, 0x7f010215, 0x7f010216, 0x7f010217, 0x7f010218,
            0x7f010219, 0x7f01021a, 0x7f01021b };
        public static final int MenuView_android_windowAnimationStyle = 0;
        public static final int MenuView_android_itemTextAppearance = 1;
        public static final int MenuView_android_horizontalDivider = 2;
        public static final int MenuView_android_verticalDivider = 3;
        public static final int MenuView_android_headerBackground = 4;
        public static final int MenuView_android_itemBackground = 5;
        public static final int MenuView_android_itemIconDisabledAlpha = 6;
        /**
         * titleSize at 7 selects 0x7f010211, the first element after the seven android_ entries,
         * and subMenuArrow at 17 selects the last element, 0x7f01021b.
         */
        public static final int MenuView_titleSize = 7;
        public static final int MenuView_titleColor = 8;
        public static final int MenuView_contentSize = 9;
        public static final int MenuView_contentColor = 10;
        public static final int MenuView_sepPadding = 11;
        public static final int MenuView_menuTitlePadding = 12;
        public static final int MenuView_contentPaddingMenuView = 13;
        public static final int MenuView_pricePadding = 14;
        public static final int MenuView_lineSpacing = 15;
        public static final int MenuView_preserveIconSpacing = 16;
        public static final int MenuView_subMenuArrow = 17;
        /**
         * Three consecutive values, 0x7f01021c to 0x7f01021e, continuing directly after MenuView's
         * last element and indexed 0 to 2.
         */
        public static final int[] MtAlphabeticBar = { 0x7f01021c, 0x7f01021d, 0x7f01021e};
        public static final int MtAlphabeticBar_mtText_distance = 0;
        public static final int MtAlphabeticBar_mtText_size = 1;
        public static final int MtAlphabeticBar_mtCenter_vertical = 2;
        /**
         * For single-element arrays such as this one and MtRoundImageView, 0 is the only valid
         * position. Any other index used on the array itself would throw
         * ArrayIndexOutOfBoundsException.
         */
        public static final int[] MtEditText = new int[] { 0x7f01021f };
        public static final int MtEditText_edittexttype = 0;
        public static final int[] MtRoundImageView = { 0x7f010220 };
        public static final int MtRoundImageView_borderRadius = 0;
        /**
         * Four entries, indexed 0 to 3 in declaration order.
         */
        public static final int[] PullToZoomView = { 0x7f010261, 0x7f010262, 0x7f010263, 0x7f010264};
        public static final int PullToZoomView_headerView = 0;
        public static final int PullToZoomView_contentView = 1;
        public static final int PullToZoomView_zoomView = 2;
        public static final int PullToZoomView_isHeaderParallax = 3;
        /**
         * Nine consecutive values, 0x7f010265 to 0x7f01026d, indexed 0 to 8. For example,
         * maxStarsCount is 4, which selects 0x7f010269.
         */
        public static final int[] RatingLinearGradientBar = {0x7f010265, 0x7f010266,
            0x7f010267, 0x7f010268, 0x7f010269, 0x7f01026a, 0x7f01026b, 0x7f01026c,
            0x7f01026d };
        public static final int RatingLinearGradientBar_elementBackgroundColor = 0;
        public static final int RatingLinearGradientBar_elementDrawable = 1;
        public static final int RatingLinearGradientBar_startColor = 2;
        public static final int RatingLinearGradientBar_endColor = 3;
        public static final int RatingLinearGradientBar_maxStarsCount = 4;
        public static final int RatingLinearGradientBar_numStarsCount = 5;
        public static final int RatingLinearGradientBar_elementWidth = 6;
        public static final int RatingLinearGradientBar_elementHeight = 7;
        public static final int RatingLinearGradientBar_elementPadding = 8;
        /**
         * Four entries, with rfl_radius at 0 through rfl_borderColor at 3.
         */
        public static final int[] RoundFrameLayout = { 0x7f01027e, 0x7f01027f,
            0x7f010280, 0x7f010281 };
        public static final int RoundFrameLayout_rfl_radius = 0;
        public static final int RoundFrameLayout_rfl_border = 1;
        public static final int RoundFrameLayout_rfl_borderWidth = 2;
        public static final int RoundFrameLayout_rfl_borderColor = 3;
        /**
         * Eight consecutive values, 0x7f010295 to 0x7f01029c, indexed 0 to 7. For example,
         * shadowShape at 6 picks 0x7f01029b.
         */
        public static final int[] ShadowLayout = { 0x7f010295, 0x7f010296,
            0x7f010297, 0x7f010298, 0x7f010299, 0x7f01029a, 0x7f01029b, 0x7f01029c };
        public static final int ShadowLayout_shadowColor = 0;
        public static final int ShadowLayout_shadowRadius = 1;
        public static final int ShadowLayout_shadowDx = 2;
        public static final int ShadowLayout_shadowDy = 3;
        public static final int ShadowLayout_shadowRx = 4;
        public static final int ShadowLayout_shadowRy = 5;
        public static final int ShadowLayout_shadowShape = 6;
        public static final int ShadowLayout_shadowSide = 7;
        /**
         * Ten consecutive values, 0x7f0102d0 to 0x7f0102d9, indexed 0 to 9. For example, row_span
         * at 5 selects 0x7f0102d5.
         */
        public static final int[] SpannableGridLayout = { 0x7f0102d0, 0x7f0102d1,
            0x7f0102d2, 0x7f0102d3, 0x7f0102d4, 0x7f0102d5, 0x7f0102d6, 0x7f0102d7,
            0x7f0102d8, 0x7f0102d9 };
        public static final int SpannableGridLayout_spannablegrid_column_count = 0;
        public static final int SpannableGridLayout_row_count = 1;
        public static final int SpannableGridLayout_column = 2;
        public static final int SpannableGridLayout_row = 3;
        public static final int SpannableGridLayout_column_span = 4;
        public static final int SpannableGridLayout_row_span = 5;
        public static final int SpannableGridLayout_column_divider = 6;
        public static final int SpannableGridLayout_row_divider = 7;
        public static final int SpannableGridLayout_column_divider_size = 8;
        public static final int SpannableGridLayout_row_divider_size = 9;
        /**
         * This array is not contiguous: it has two values, 0x7f0102a0 and 0x7f0102a1, followed by
         * seven running from 0x7f0102ff to 0x7f010305. Its index constants are declared out of
         * numeric order, yet together they cover each position 0 to 8 exactly once.
         */
        public static final int[] TagsLayout = { 0x7f0102a0, 0x7f0102a1,
            0x7f0102ff, 0x7f010300, 0x7f010301, 0x7f010302, 0x7f010303, 0x7f010304,
            0x7f010305 };
        /**
         * horizontalSpace and verticalSpace take the two separate leading values at positions 0
         * and 1.
         */
        public static final int TagsLayout_horizontalSpace = 0;
        public static final int TagsLayout_verticalSpace = 1;
        /**
         * maxRowCount is 6, so it reads the seventh element, 0x7f010303. tagMaxWidth further down
         * is 2 and reads 0x7f0102ff, the first of the contiguous run.
         */
        public static final int TagsLayout_maxRowCount = 6;
        public static final int TagsLayout_maxWidthScale = 3;
        public static final int TagsLayout_rowAlign = 4;
        public static final int TagsLayout_rowGravity = 5;
        public static final int TagsLayout_rowSplitParts = 7;
        public static final int TagsLayout_tagMultipleMax = 8;
        public static final int TagsLayout_tagMaxWidth = 2;
        /**
         * Sixteen entries, indexed 0 to 15. The first three use the 0x0101 prefix and carry the
         * android_ names, followed by thirteen consecutive values from 0x7f01032c to 0x7f010338.
         */
        public static final int[] UserGrowthView = { 0x01010095, 0x01010098,
            0x01010171, 0x7f01032c, 0x7f01032d, 0x7f01032e,
            0x7f01032f, 0x7f010330, 0x7f010331, 0x7f010332,
            0x7f010333, 0x7f010334, 0x7f010335, 0x7f010336, 0x7f010337, 0x7f010338
        };
        public static final int UserGrowthView_android_textSize = 0;
        public static final int UserGrowthView_android_textColor = 1;
        public static final int UserGrowthView_android_drawablePadding = 2;

        /**
         * The seven drawable indices occupy positions 3 to 9, so UserGrowthView_drawableN equals N
         * plus 3. For example, drawable4 is 7, which selects 0x7f010330.
         */
        public static final int UserGrowthView_drawable0 = 3;
        public static final int UserGrowthView_drawable1 = 4;
        public static final int UserGrowthView_drawable2 = 5;
        public static final int UserGrowthView_drawable3 = 6;
        public static final int UserGrowthView_drawable4 = 7;
        public static final int UserGrowthView_drawable5 = 8;
        public static final int UserGrowthView_drawable6 = 9;

        /**
         * The three progress-related indices occupy positions 10 to 12, which hold elements
         * 0x7f010331 to 0x7f010333.
         */
        public static final int UserGrowthView_progressDrawable = 10;
        public static final int UserGrowthView_secondaryProgressDrawable = 11;
        public static final int UserGrowthView_progressDrawablePadding = 12;

        /**
         * The indicator indices are the last three positions, 13 to 15. indicatorCount at 15 is
         * the final element, 0x7f010338.
         */
        public static final int UserGrowthView_indicatorDrawable = 13;
        public static final int UserGrowthView_indicatorPadding = 14;
        public static final int UserGrowthView_indicatorCount = 15;

        /**
         * PriorityLinearLayout and PriorityLinearLayout_Layout are separate one-element arrays
         * with different values, each with its own index 0. An index from one pairs only with its
         * own array.
         */
        public static final int[] PriorityLinearLayout = new int[]{
                0x7f01024d
        };
        public static final int PriorityLinearLayout_priority = 0;
        public static final int[] PriorityLinearLayout_Layout = new int[]{
                0x7f01005c
        };
        public static final int PriorityLinearLayout_Layout_priority_layout_gravity = 0;

        /**
         * Four consecutive values, 0x7f010194 to 0x7f010197. From here on the index constants are
         * written in hex, 0x00000000 to 0x00000003, but they are the same 0 to 3 as the decimal
         * indices above.
         */
        public static final int[] EmptyPage = new int[]{
                0x7f010194, 0x7f010195, 0x7f010196, 0x7f010197
        };
        public static final int EmptyPage_pageImage = 0x00000000;
        public static final int EmptyPage_mainMessage = 0x00000001;
        public static final int EmptyPage_subMessage = 0x00000002;
        public static final int EmptyPage_buttonText = 0x00000003;

        /**
         * Three entries: nopadding_text_color at 0, nopadding_text_size at 1 and nopadding_text at
         * 2.
         */
        public static final int[] NoDefaultPaddingTextView = {
                0x7f01023d, 0x7f01023e, 0x7f01023f
        };
        public static final int NoDefaultPaddingTextView_nopadding_text_color = 0x00000000;
        public static final int NoDefaultPaddingTextView_nopadding_text_size = 0x00000001;
        public static final int NoDefaultPaddingTextView_nopadding_text = 0x00000002;

        /**
         * Two entries: aspectRatioWidth at 0 reads 0x7f01019c, and aspectRatioHeight at 1 reads
         * 0x7f01019d.
         */
        public static final int[] FixedAspectRatioImageView = {
                0x7f01019c, 0x7f01019d
        };
        public static final int FixedAspectRatioImageView_aspectRatioWidth = 0x00000000;
        public static final int FixedAspectRatioImageView_aspectRatioHeight = 0x00000001;

        /**
         * Two entries, indexed 0 and 1. Its values differ from those in FixedAspectRatioImageView
         * and RecommendGridLayout, so these indices pair only with Widget's own array.
         */
        public static final int[] Widget = {
                0x7f01033f, 0x7f010340
        };
        public static final int Widget_fixedAspectRatioImage = 0x00000000;
        public static final int Widget_recommendGridLayout = 0x00000001;

        /**
         * Two values, 0x7f01026e and 0x7f01026f, which directly follow RatingLinearGradientBar's
         * last element, 0x7f01026d. rowPadding reads position 0 and columnPadding reads position
         * 1.
         */
        public static final int[] RecommendGridLayout = {
                0x7f01026e, 0x7f01026f
        };
        public static final int RecommendGridLayout_rowPadding = 0x00000000;
        public static final int RecommendGridLayout_columnPadding = 0x00000001;
    }

}
