package com.dianping.shield.dynamic.utils;

/**
 * The numbered kinds a dynamic module's JSON uses; a JSON number is the enum's ordinal.
 */
public final class DMConstant {
    private DMConstant() {
    }

    /** Kind of a cell's default view. */
    public enum DefaultCellType { CELL, HEADER, FOOTER }

    /** Where a cell hovers while its section scrolls. */
    public enum HoverType { NORMAL, TOP, BOTTOM }

    /** When a hovering cell stops hovering. */
    public enum AutoStopHoverType { NONE, SECTION, MODULE }

    /** Look of a context action. */
    public enum ContextActionStyle { Normal, Destructive }

    /** Where a normal cell's arrow sits. */
    public enum ArrowPositionType { CellCenter, ContentCenter, ContentTop, ContentBottom }

    /** Row kinds of a dynamic module cell. */
    public enum DynamicModuleCellType {
        DynamicModuleCellTypeNormal, DynamicModuleCellTypeScroll, DynamicModuleCellTypeTab,
        DynamicModuleCellTypeHoverTop
    }

    /** View cell kinds of a dynamic module's rows. */
    public enum DynamicModuleViewCellType {
        DynamicModuleCellTypeNormal, DynamicModuleCellTypeGrid, DynamicModuleCellTypeTab,
        DynamicModuleCellTypeHoverTop, DynamicModuleCellTypeHoverBottom,
        DynamicModuleCellTypeScrollNormal, DynamicModuleCellTypeScrollViewPager,
        DynamicModuleCellTypeWaterFall
    }

    /** What renders a module's views. */
    public enum DynamicModuleViewType { PicassoView, MRNView }

    /** Layout kinds of a section. */
    public enum SectionType { NORMAL, GRID, WATERFALL }

    /** How a selected cell shows it. */
    public enum SelectionStyle { NONE, DEFAULT }

    /** Font of a tab title. */
    public enum FontStyle { Normal, Bold, Italic, BoldItalic }

    /** How a popup comes in or goes out. */
    public enum PopAnimationType {
        PopAnimationTypeNone, PopAnimationTypeFade, PopAnimationTypeBottom, PopAnimationTypeTop,
        PopAnimationTypeLeft, PopAnimationTypeRight
    }

    /** Which pass of view computing a view cell is in. */
    public enum VCViewComputeStep { First, Second }
}
