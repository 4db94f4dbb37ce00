/*
 * Adapts a dynamic module's model to a sectioned list: it reports section and row counts, view
 * types, grid sizes, divider styles, sticky top/bottom hover settings, status views and exposure
 * events, all read from the SectionItem list taken from the model in setCellModel. createView
 * builds a view from a type resolved through the model, and bindView fills it by pairing each view
 * class with one item class. Clicks, hover changes and appear/disappear events become JSON
 * payloads sent to the agent by callback name. setCellModel has to run before the view and hover
 * methods that read cellModel. release clears the exposure maps and the agent reference, so it
 * must come last.
 */
package com.dianping.shield.dynamic.agent.viewcell;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dianping.agentsdk.framework.AgentPageContainer;
import com.dianping.agentsdk.framework.CellStatus;
import com.dianping.agentsdk.framework.CellStatusInterface;
import com.dianping.agentsdk.framework.DisplayUtils;
import com.dianping.agentsdk.framework.DividerInfo;
import com.dianping.agentsdk.framework.ItemClickInterface;
import com.dianping.agentsdk.framework.LinkType;
import com.dianping.agentsdk.framework.SectionBackgroundInfo;
import com.dianping.agentsdk.framework.SectionCellInterface;
import com.dianping.agentsdk.framework.SectionLinkCellInterface;
import com.dianping.agentsdk.pagecontainer.BottomViewContainer;
import com.dianping.agentsdk.sectionrecycler.divider.DividerInterface;
import com.dianping.codelog.CodeLogger;
import com.dianping.shield.dynamic.agent.DynamicAgent;
import com.dianping.shield.dynamic.items.DynamicItemBase;
import com.dianping.shield.dynamic.items.DynamicModulePagerCellItem;
import com.dianping.shield.dynamic.items.DynamicCellItem;
import com.dianping.shield.dynamic.items.DynamicGridItem;
import com.dianping.shield.dynamic.items.DynamicGridSection;
import com.dianping.shield.dynamic.items.GridCell;
import com.dianping.shield.dynamic.items.ActionDynamicItem;
import com.dianping.shield.dynamic.items.MarginItemSection;
import com.dianping.shield.dynamic.items.ReuseIdManager;
import com.dianping.shield.dynamic.items.SectionItem;
import com.dianping.shield.dynamic.items.SimpleDynamicItem;
import com.dianping.shield.dynamic.items.TabSlideBarItem;
import com.dianping.shield.dynamic.items.ViewCell;
import com.dianping.shield.dynamic.objects.CellModel;
import com.dianping.shield.dynamic.objects.DynamicCellConfig;
import com.dianping.shield.dynamic.protocols.DynamicCell;
import com.dianping.shield.dynamic.protocols.DynamicContainer;
import com.dianping.shield.dynamic.protocols.HoloAgentAware;
import com.dianping.shield.dynamic.protocols.ItemActionListener;
import com.dianping.shield.dynamic.utils.CellTypeHelper;
import com.dianping.shield.dynamic.utils.DynamicUtils;
import com.dianping.shield.dynamic.utils.LinkTypeParser;
import com.dianping.shield.dynamic.utils.DMConstant;
import com.dianping.shield.dynamic.views.DMBaseMarginView;
import com.dianping.shield.dynamic.views.DMEmptyView;
import com.dianping.shield.dynamic.views.DMPicassoItemView;
import com.dianping.shield.dynamic.views.DMPicassoScrollView;
import com.dianping.shield.dynamic.views.DMTabView;
import com.dianping.shield.dynamic.views.DMWrapperView;
import com.dianping.shield.dynamic.views.DynamicPagerCellView;
import com.dianping.shield.dynamic.views.DMNormalCellView;
import com.dianping.shield.dynamic.views.GridSectionView;
import com.dianping.shield.dynamic.views.HoverItemView;
import com.dianping.shield.dynamic.views.HoverSectionView;
import com.dianping.shield.entity.AgentScrollerParams;
import com.dianping.shield.entity.CellPosition;
import com.dianping.shield.entity.CellType;
import com.dianping.shield.entity.ExposeScope;
import com.dianping.shield.entity.ScrollDirection;
import com.dianping.shield.feature.BottomPositionInterface;
import com.dianping.shield.feature.CellBottomInterface;
import com.dianping.shield.feature.CellExposeInterface;
import com.dianping.shield.feature.ExtraCellExposeInterface;
import com.dianping.shield.feature.FooterBottomInterface;
import com.dianping.shield.feature.GridCellInterface;
import com.dianping.shield.feature.HeaderBottomInterface;
import com.dianping.shield.feature.HeaderFooterExposeInterface;
import com.dianping.shield.feature.ItemIdentifierInterface;
import com.dianping.shield.feature.ModuleExposeInterface;
import com.dianping.shield.feature.SectionBackgroundInterface;
import com.dianping.shield.feature.TopPositionInterface;
import com.dianping.shield.layoutmanager.TopLinearLayoutManager;
import com.dianping.shield.node.cellnode.CellNode;
import com.dianping.shield.node.itemcallbacks.ItemScrollExposeCallback;
import com.dianping.shield.node.useritem.HoverState;
import com.dianping.shield.viewcell.BaseViewCell;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicViewCell extends BaseViewCell implements SectionCellInterface, CellStatusInterface, SectionLinkCellInterface, DividerInterface, BottomPositionInterface,
        TopPositionInterface, CellExposeInterface, CellBottomInterface, HeaderBottomInterface, FooterBottomInterface, ExtraCellExposeInterface, GridCellInterface, SectionBackgroundInterface, ItemIdentifierInterface, HeaderFooterExposeInterface, ModuleExposeInterface {


    /**
     * Model that supplies the view-type mapping, bottom-hover configs, status layouts and
     * hoverConfig. It is null until setCellModel runs, and several methods below dereference it
     * without a check.
     */
    private ReuseIdManager cellModel;
    /**
     * Statuses returned to the list framework. Both start UNKNOWN, are copied from the model in
     * setCellModel, and are set to LOADING by the retry listeners and onLoadingMoreStatus.
     */
    private CellStatus.LoadingMoreStatus loadingMoreStatus = CellStatus.LoadingMoreStatus.UNKNOWN;
    private CellStatus.LoadingStatus loadingStatus = CellStatus.LoadingStatus.UNKNOWN;
    /**
     * Sections shown by the list. It starts empty and is then replaced by the model's sections
     * reference, so lookups index the model's own list. The count and lookup helpers treat a null
     * list as empty.
     */
    private List<SectionItem> cellItems = new java.util.ArrayList<>();
    /**
     * Gates the module appear and disappear callbacks. It is false until setCellModel copies the
     * model's isLoaded flag.
     */
    private boolean exposeEnabled;

    private DynamicAgent agent;
    private AgentPageContainer pageContainer;
    /**
     * Containers recorded when a row, header or footer appears, keyed by position and type. The
     * disappear handlers can then end exposure on the object that actually appeared, even if the
     * section list changed in between.
     */
    private Map<CellPosition, DynamicContainer> exposedItems;
    /**
     * Appear timestamps in milliseconds, keyed as section + "_" + row. Headers use row -1 and
     * footers -2, so section 3 yields keys "3_0", "3_-1" and "3_-2" that never collide.
     * notifyDisappear subtracts these times to report a duration.
     */
    private Map<String, Long> appearTimes;


    /*===============API====================*/
    public DynamicViewCell(Context context, DynamicAgent agent) {
        super(context);
        this.agent = agent;
        // The page container is read once here. The three bottom-container getters return it only
        // when it implements BottomViewContainer.
        this.pageContainer = this.agent.getPageContainer();
        exposedItems = new HashMap<>();
        appearTimes = new HashMap<>();
    }

    /**
     * Call before the list requests views, hover info or status views. createView, isBottomView
     * and the update*View methods read cellModel without a null check.
     */
    public void setCellModel(ReuseIdManager data) {
        this.cellModel = data;
        // The load flag, the statuses and the section list are copied from the model once. The
        // statuses are read back later from these fields, which the retry listeners update along
        // with the model.
        this.exposeEnabled = this.cellModel.isLoaded;
        this.loadingMoreStatus = this.cellModel.loadingMoreStatus;
        this.loadingStatus = this.cellModel.loadingStatus;
        this.cellItems = this.cellModel.sections;

    }

    /*===============API====================*/

    @Override
    public int getViewType(int i) {
        // Only a DynamicGridSection supplies its own view type. Other section classes, and an
        // empty or null list, get 1. When the list is non-empty, i must be a valid index because
        // get is called directly.
        int retType = 1;
        if (cellItems != null && cellItems.size() > 0) {
            SectionItem item = cellItems.get(i);
            if (item instanceof DynamicGridSection) {
                DynamicGridSection gridSection = (DynamicGridSection) item;
                retType = gridSection.getViewType();
            }
        }
        return retType;
    }

    @Override
    public int getCellWidth(int i) {
        // Grid sections report their cell width passed through DisplayUtils.dip2px; every other
        // section class reports 0. The height and padding getters below follow the same pattern.
        int width = 0;
        if (cellItems != null && cellItems.size() > 0) {
            SectionItem item = cellItems.get(i);
            if (item instanceof DynamicGridSection) {
                DynamicGridSection gridSection = (DynamicGridSection) item;
                width = DisplayUtils.dip2px(getContext(), gridSection.getCellWidth());
            }
        }
        return width;
    }

    @Override
    public int getCellHeight(int i) {
        int height = 0;
        if (cellItems != null && cellItems.size() > 0) {
            SectionItem item = cellItems.get(i);
            if (item instanceof DynamicGridSection) {
                DynamicGridSection gridSection = (DynamicGridSection) item;
                height = DisplayUtils.dip2px(getContext(), gridSection.getCellHeight());
            }
        }
        return height;
    }

    @Override
    public int getCellPaddingLeft(int i) {
        // Left padding comes from the grid section only; non-grid sections and an empty list give
        // 0.
        int paddingleft = 0;
        if (cellItems != null && cellItems.size() > 0) {
            SectionItem item = cellItems.get(i);
            if (item instanceof DynamicGridSection) {
                DynamicGridSection gridSection = (DynamicGridSection) item;
                paddingleft = DisplayUtils.dip2px(getContext(), gridSection.getPaddingLeft());
            }
        }
        return paddingleft;
    }

    @Override
    public int getCellPaddingRight(int i) {
        int paddingRight = 0;
        if (cellItems != null && cellItems.size() > 0) {
            SectionItem item = cellItems.get(i);
            if (item instanceof DynamicGridSection) {
                DynamicGridSection gridSection = (DynamicGridSection) item;
                paddingRight = DisplayUtils.dip2px(getContext(), gridSection.getPaddingRight());
            }
        }
        return paddingRight;
    }

    @Override
    public String getCellKey(int i) {
        // Returns the section's key. It is null only for an empty or null list; with a non-empty
        // list an out-of-range i throws from get.
        if (cellItems != null && cellItems.size() > 0) {
            SectionItem item = cellItems.get(i);
            return item.key;
        }
        return null;
    }


    @Override
    public int getSectionCount() {
        // A null section list counts as zero sections instead of throwing.
        if (cellItems == null) {
            return 0;
        } else {
            return cellItems.size();
        }
    }

    @Override
    public int getRowCount(int i) {
        // findCell yields null for an out-of-range section. A section without an items list also
        // reports zero rows.
        SectionItem item = findCell(i);
        if (item != null && item.items != null) {
            return item.items.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int section, int row) {
        // The row's viewInfo.viewType becomes the list's item view type, and 0 is returned when
        // the row is missing. onCreateView receives this number back and maps it through the
        // model.
        DynamicContainer container = getItem(section, row);
        if (container == null) {
            return 0;
        }
        int style = container.getViewInfo().viewType;
        return style;
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        // Rows are built as the CELL kind. Headers and footers pass HEADER or FOOTER, so the model
        // receives the kind together with the view type and can map one number differently per
        // kind.
        return createView(viewType, DMConstant.DefaultCellType.CELL);
    }

    private View createView(int viewType, DMConstant.DefaultCellType type) {
        // The model converts the view type and kind into an integer that is compared with
        // DynamicModuleViewCellType ordinals. Reordering that enum therefore changes which view is
        // built. An unmatched value falls back to DMNormalCellView.
        int type0 = cellModel.getViewCellType(viewType, type);
        View view = null;
        if (DMConstant.DynamicModuleViewCellType.DynamicModuleCellTypeGrid.ordinal() == type0) {
            view = new GridSectionView(getContext());
        } else if (DMConstant.DynamicModuleViewCellType.DynamicModuleCellTypeTab.ordinal() == type0) {
            view = new DMTabView(getContext());
        } else if (DMConstant.DynamicModuleViewCellType.DynamicModuleCellTypeHoverTop.ordinal() == type0) {
            view = new HoverSectionView(getContext());
        } else if (DMConstant.DynamicModuleViewCellType.DynamicModuleCellTypeHoverBottom.ordinal() == type0) {
            view = new HoverItemView(getContext());
        } else if (DMConstant.DynamicModuleViewCellType.DynamicModuleCellTypeScrollNormal.ordinal() == type0) {
            view = new DMPicassoScrollView(getContext());
        } else if (DMConstant.DynamicModuleViewCellType.DynamicModuleCellTypeScrollViewPager.ordinal() == type0) {
            view = new DynamicPagerCellView(getContext());
        } else if(DMConstant.DynamicModuleViewCellType.DynamicModuleCellTypeWaterFall.ordinal() == type0){
            view = new DMPicassoItemView(getContext());
        } else {
            view = new DMNormalCellView(getContext());
        }
        // Views implementing HoloAgentAware get the agent at construction, before any bind.
        if (view instanceof HoloAgentAware) {
            ((HoloAgentAware) view).setHoloAgent(this.agent);
        }
        return view;
    }

    @Override
    public void updateView(View view, int section, int row, ViewGroup viewGroup) {
        // Indexes the lists directly, without getItem's checks, so section and row must be in
        // range.
        DynamicContainer cell = cellItems.get(section).items.get(row);

        // Both the view and the item receive the section and row before bindView runs. Header and
        // footer binding instead give the view row -1 or -2.
        if (view instanceof DMBaseMarginView) {
            ((DMBaseMarginView) view).setPosition(section, row);
        }

        if (cell instanceof DynamicItemBase) {
            ((DynamicItemBase) cell).setPosition(section, row);
        }

        bindView(view, cell);
    }

    /**
     * Each view class is filled only by its matching item class, and a mismatched pair leaves the
     * view unbound without any error. Margin binding runs afterwards for any DMBaseMarginView
     * paired with a MarginItemSection, whichever branch matched.
     */
    private void bindView(View view, DynamicContainer cell) {
        if (view instanceof DMNormalCellView) {
            DMNormalCellView normalCellView = (DMNormalCellView) view;
            if (cell instanceof ActionDynamicItem) {
                ActionDynamicItem actionItem = (ActionDynamicItem) cell;
                normalCellView.bindItem(actionItem);
            }
        } else if (view instanceof GridSectionView) {
            GridSectionView gridSectionView = (GridSectionView) view;
            if (cell instanceof GridCell) {
                GridCell gridCell = (GridCell) cell;
                gridSectionView.bindItem(gridCell);
            }
        } else if (view instanceof DMPicassoScrollView) {
            DMPicassoScrollView sectionHeaderView = (DMPicassoScrollView) view;
            if (cell instanceof DynamicGridItem) {
                DynamicGridItem sectionHeaderItem = (DynamicGridItem) cell;
                sectionHeaderView.bindItem(sectionHeaderItem);
            }
        } else if (view instanceof DynamicPagerCellView) {
            DynamicPagerCellView viewPagerCellView = (DynamicPagerCellView) view;
            if (cell instanceof DynamicModulePagerCellItem) {
                DynamicModulePagerCellItem pagerCellItem = (DynamicModulePagerCellItem) cell;
                viewPagerCellView.bindItem(pagerCellItem);
            }
        } else if (view instanceof DMTabView) {
            final DMTabView tabView = (DMTabView) view;
            if (cell instanceof TabSlideBarItem) {
                final TabSlideBarItem item = (TabSlideBarItem) cell;
                tabView.bindItem(item);
                // Selecting a tab scrolls the page from the previous tab's node to the new one.
                // The scroll uses the tab view's hover autoOffset and offset, read at the time of
                // the change.
                tabView.setOnTabChangedListener(new DMTabView.OnTabChangedListener() {
                    @Override
                    public void onTabChanged(int from, int to) {
                        agent.getFeature().scrollToNode(AgentScrollerParams.of(agent, from, to).autoOffset(tabView.getHoverTabAutoOffset()).offset(tabView.getHoverTabOffset()));
                    }
                });

                // After layout, initStatusHandlers on the item decides the outcome. Only when it
                // returns true does the agent record this tab view as its hover anchor and add its
                // anchor listener.
                tabView.setOnLayoutListener(new DMTabView.OnLayoutListener() {
                    @Override
                    public void onLayout() {
                        if(item.initStatusHandlers()){
                            agent.setHoverAnchorTab(tabView);
                            agent.addTabAnchorListener();
                        }
                    }
                });
            }
        } else if (view instanceof HoverSectionView) {
            HoverSectionView hoverSectionView = (HoverSectionView) view;
            if (cell instanceof SimpleDynamicItem) {
                SimpleDynamicItem simpleDynamicItem = (SimpleDynamicItem) cell;
                hoverSectionView.bindItem(simpleDynamicItem);
            }
        } else if (view instanceof HoverItemView) {
            HoverItemView hoverItemView = (HoverItemView) view;
            if (cell instanceof ViewCell) {
                ViewCell viewCell = (ViewCell) cell;
                hoverItemView.bindItem(viewCell);
            }
        }else if(view instanceof DMPicassoItemView){
            DMPicassoItemView itemView = (DMPicassoItemView) view;
            if(cell instanceof DynamicCellItem){
                DynamicCellItem dynamicCellItem = (DynamicCellItem) cell;
                itemView.bindItem(dynamicCellItem);
            }
        }

        // Margins are bound for every matching pair, including rows that were also bound by one of
        // the branches above.
        if (view instanceof DMBaseMarginView && cell instanceof MarginItemSection) {
            DMBaseMarginView viewScrollView = (DMBaseMarginView) view;
            MarginItemSection marginItemSection = (MarginItemSection) cell;
            marginItemSection.bindMarginView(viewScrollView);
        }
    }

    @Override
    public LinkType.Previous getPreviousLinkType(int i) {
        // A section stores one integer linkType, which LinkTypeParser splits into separate
        // previous and next link types.
        int linkType = cellItems.get(i).linkType;
        return LinkTypeParser.INSTANCE.previousLinkType(linkType);
    }

    @Override
    public LinkType.Next getNextLinkType(int i) {
        int linkType = cellItems.get(i).linkType;
        return LinkTypeParser.INSTANCE.nextLinkType(linkType);
    }

    @Override
    public float getSectionHeaderHeight(int i) {
        SectionItem item = findCell(i);
        // A NaN gap height is treated as unset and reported as -1, the same as a missing section.
        // Set values pass through dip2px.
        float height = -1f;
        if (item != null && !Float.isNaN(item.headerGapHeight)) {
            height = DisplayUtils.dip2px(getContext(), item.headerGapHeight);
        }
        return height;
    }

    @Override
    public float getSectionFooterHeight(int i) {
        SectionItem item = findCell(i);
        float height = -1f;
        if (item != null && !Float.isNaN(item.footerGapHeight)) {
            height = DisplayUtils.dip2px(getContext(), item.footerGapHeight);
        }
        return height;
    }

    @Override
    public Drawable getSectionHeaderDrawable(int i) {
        // A null drawable is returned both for a missing section and for a section without a
        // header gap drawable.
        Drawable ret = null;
        SectionItem item = findCell(i);
        if (item != null) {
            ret = item.headerGapDrawable;
        }
        return ret;
    }

    @Override
    public Drawable getSectionFooterDrawable(int i) {
        Drawable ret = null;
        SectionItem item = findCell(i);
        if (item != null) {
            ret = item.footerGapDrawable;
        }
        return ret;
    }

    private int getSeparatorLineStyleAt(int section, int row) {
        SectionItem item = findCell(section);
        return getSeparatorLineStyle(item, row);
    }

    /**
     * Reads the integer separatorLineStyle from the row's view data. A row out of range, a missing
     * container or view data, or an absent key all give -1, which toDividerStyle turns into AUTO.
     */
    private int getSeparatorLineStyle(SectionItem item, int row) {
        if (row < 0 || item == null || item.items == null || item.items.isEmpty() || row >= item.items.size()) {
            return -1;
        }

        DynamicContainer container = item.items.get(row);
        if (container == null || container.getViewData() == null) {
            return -1;
        }

        if (container.getViewData().has("separatorLineStyle")) {
            return container.getViewData().optInt("separatorLineStyle");
        }

        return -1;
    }

    /**
     * Header counterpart of getSeparatorLineStyle: -1 unless the header's view data has
     * separatorLineStyle. The footer version below works the same way.
     */
    private int getHeaderSeparatorStyle(int section) {
        SectionItem item = findCell(section);

        if (item == null || item.header == null || item.header.getViewData() == null) {
            return -1;
        }

        if (item.header.getViewData().has("separatorLineStyle")) {
            return item.header.getViewData().optInt("separatorLineStyle");
        }
        return -1;
    }

    private int getFooterSeparatorStyle(int section) {
        SectionItem item = findCell(section);

        if (item == null || item.footer == null || item.footer.getViewData() == null) {
            return -1;
        }

        if (item.footer.getViewData().has("separatorLineStyle")) {
            return item.footer.getViewData().optInt("separatorLineStyle");
        }
        return -1;
    }

    /**
     * optString would give an empty string for an absent key, but getDividerInfo calls these color
     * readers only after has() confirms the key.
     */
    private int getTopLineColor(JSONObject object) {
        return CellTypeHelper.parseColor(object.optString("topLineColor"));
    }

    private int getMiddleLineColor(JSONObject object) {
        return CellTypeHelper.parseColor(object.optString("middleLineColor"));
    }

    private int getBottomLineColor(JSONObject object) {
        return CellTypeHelper.parseColor(object.optString("bottomLineColor"));
    }

    /**
     * The margin is read as an int and converted with dip2px. -1 marks an absent value, but
     * getDividerInfo checks has() first, so that path is reached only with a null object.
     */
    private int getLeftSeparatorMargin(JSONObject object) {
        if (object == null) {
            return -1;
        }

        if (object.has("leftSeparatorMargin")) {
            int margin_left = object.optInt("leftSeparatorMargin");
            return DisplayUtils.dip2px(getContext(), margin_left);
        }
        return -1;
    }

    private int getRightSeparatorMargin(JSONObject object) {
        if (object == null) {
            return -1;
        }

        if (object.has("rightSeparatorMargin")) {
            int margin_right = object.optInt("rightSeparatorMargin");
            return DisplayUtils.dip2px(getContext(), margin_right);
        }
        return -1;
    }

    /**
     * Pairs the separator JSON with the style number for the requested kind. HEADER and FOOTER use
     * the section's header or footer, and any other type is treated as a row at section and row.
     */
    private Pair<JSONObject, Integer> getSeparatorPair(CellType type, int section, int row) {
        if (type == CellType.HEADER) {
            return new Pair<>(getHeaderSeparatorInfo(section), getHeaderSeparatorStyle(section));
        } else if (type == CellType.FOOTER) {
            return new Pair<>(getFooterSeparatorInfo(section), getFooterSeparatorStyle(section));
        } else {
            return new Pair<>(getItemSeparatorInfo(section, row), getSeparatorLineStyleAt(section, row));
        }
    }

    @Override
    public DividerInfo getDividerInfo(CellType type, int section, int row) {
        // Each property is taken from the item-level info first and from the section's
        // separatorLineInfo otherwise. Example: the item info has only topLineColor, and the
        // section info has topLineColor and leftSeparatorMargin. The result gets the item's top
        // color and the section's left margin, and the other properties are never set. When the
        // cell has no info of its own, resolveSeparatorInfo already returns the section's, so both
        // sources are the same object.
        Pair<JSONObject, Integer> andStyle = getSeparatorPair(type, section, row);
        JSONObject itemSeparatorInfo = andStyle.first;
        // A null style in the pair falls back to -1, which means AUTO.
        int style = andStyle.second == null ? -1 : andStyle.second;
        JSONObject styleInfo = getSectionSeparatorInfo(section);

        DividerInfo info = new DividerInfo();

        // With neither source present, the new DividerInfo keeps its own defaults for colors and
        // margins.
        if (itemSeparatorInfo == null && styleInfo == null) {
            //nothing
        } else {
            if (itemSeparatorInfo != null && itemSeparatorInfo.has("topLineColor")) {
                info.setTopLineColor(getTopLineColor(itemSeparatorInfo));
            } else if (styleInfo != null && styleInfo.has("topLineColor")) {
                info.setTopLineColor(getTopLineColor(styleInfo));
            }

            if (itemSeparatorInfo != null && itemSeparatorInfo.has("middleLineColor")) {
                info.setMiddleLineColor(getMiddleLineColor(itemSeparatorInfo));
            } else if (styleInfo != null && styleInfo.has("middleLineColor")) {
                info.setMiddleLineColor(getMiddleLineColor(styleInfo));
            }

            if (itemSeparatorInfo != null && itemSeparatorInfo.has("bottomLineColor")) {
                info.setBottomLineColor(getBottomLineColor(itemSeparatorInfo));
            } else if (styleInfo != null && styleInfo.has("bottomLineColor")) {
                info.setBottomLineColor(getBottomLineColor(styleInfo));
            }

            if (itemSeparatorInfo != null && itemSeparatorInfo.has("leftSeparatorMargin")) {
                info.setLeftMargin(getLeftSeparatorMargin(itemSeparatorInfo));
            } else if (styleInfo != null && styleInfo.has("leftSeparatorMargin")) {
                info.setLeftMargin(getLeftSeparatorMargin(styleInfo));
            }

            if (itemSeparatorInfo != null && itemSeparatorInfo.has("rightSeparatorMargin")) {
                info.setRightMargin(getRightSeparatorMargin(itemSeparatorInfo));
            } else if (styleInfo != null && styleInfo.has("rightSeparatorMargin")) {
                info.setRightMargin(getRightSeparatorMargin(styleInfo));
            }
        }

        // The style is set whether or not any separator info was found.
        info.setDividerStyle(toDividerStyle(style));

        return info;
    }

    /**
     * Maps the JSON separatorLineStyle: 0 NONE, 1 TOP, 2 MIDDLE, 3 BOTTOM, 4 SINGLE. -1 and any
     * other number, such as 7, give AUTO.
     */
    private DividerInfo.DividerStyle toDividerStyle(int style) {
        switch (style) {
            case -1:
                return DividerInfo.DividerStyle.AUTO;
            case 0:
                return DividerInfo.DividerStyle.NONE;
            case 1:
                return DividerInfo.DividerStyle.TOP;
            case 2:
                return DividerInfo.DividerStyle.MIDDLE;
            case 3:
                return DividerInfo.DividerStyle.BOTTOM;
            case 4:
                return DividerInfo.DividerStyle.SINGLE;
            default:
                return DividerInfo.DividerStyle.AUTO;
        }
    }

    /**
     * The section-level separatorLineInfo, used by getDividerInfo as the fallback for each
     * property.
     */
    private JSONObject getSectionSeparatorInfo(int section) {
        SectionItem item = findCell(section);

        if (item == null || item.sectionInfo == null) {
            return null;
        }

        return item.sectionInfo.optJSONObject("separatorLineInfo");
    }

    private JSONObject getItemSeparatorInfo(int section, int row) {
        SectionItem theItem = findCell(section);

        return getSeparatorInfoOf(theItem, row);
    }

    /**
     * Resolves the row container with bounds checks, then applies the cell-over-section precedence
     * in resolveSeparatorInfo.
     */
    private JSONObject getSeparatorInfoOf(SectionItem theItem, int row) {
        DynamicContainer cell = getItemOf(theItem, row);

        return resolveSeparatorInfo(theItem, cell);
    }

    private JSONObject getHeaderSeparatorInfo(int section) {
        SectionItem item = findCell(section);

        DynamicContainer cell = item == null ? null : item.header;
        return resolveSeparatorInfo(item, cell);
    }

    private JSONObject getFooterSeparatorInfo(int section) {
        SectionItem item = findCell(section);

        DynamicContainer cell = item == null ? null : item.footer;
        return resolveSeparatorInfo(item, cell);
    }

    /**
     * Returns null for a missing section, a missing items list, or a row outside 0..size-1.
     * Negative codes such as a header's -1 therefore find no row.
     */
    private DynamicContainer getItemOf(SectionItem theItem, int row) {
        return theItem == null || theItem.items == null || row < 0 || row >= theItem.items.size() ? null : theItem.items.get(row);
    }

    /**
     * The cell's own separatorLineInfo wins, and the section's is the fallback. The fallback reads
     * theItem.sectionInfo, so theItem must be non-null whenever the cell gives no info.
     */
    private JSONObject resolveSeparatorInfo(SectionItem theItem, DynamicContainer cell) {
        JSONObject ret = null;
        if (cell != null && cell.getViewData() != null) {
            ret = cell.getViewData().optJSONObject("separatorLineInfo");
        }

        if (ret == null && theItem.sectionInfo != null) {
            ret = theItem.sectionInfo.optJSONObject("separatorLineInfo");
        }

        return ret;
    }


    /*==================TopPositionInterface==================*/
    @Override
    public TopPositionInterface.TopPositionInfo getTopPosition(CellType type, int i, int j) {
        // Finds the row, header or footer container and builds top-hover settings from its view
        // data. null means no top hover; that covers a missing cell, missing view data, or
        // hoverEnabled being false.
        DynamicContainer cell = null;
        if (type == CellType.NORMAL) {
            cell = getItem(i, j);
        } else if (type == CellType.HEADER) {
            SectionItem item = findCell(i);
            if (item != null && item.header != null) {
                cell = item.header;
            }
        } else if (type == CellType.FOOTER) {
            SectionItem item = findCell(i);
            if (item != null && item.footer != null) {
                cell = item.footer;

            }
        }
        if (cell == null) {
            return null;
        }
        JSONObject object = cell.getViewData();
        if (object == null) {
            return null;
        }
        boolean hoverEnalbed = cell.getViewInfo().hoverEnabled;
        boolean alwaysHover = object.optBoolean("alwaysHover");
        // hoverOffset is read as an int, 0 when absent, and passed through dip2px. The bottom
        // variant negates the same value.
        int offset = DisplayUtils.dip2px(getContext(), object.optInt("hoverOffset"));
        boolean autoStopStart = object.optBoolean("autoStopHover");
        // optInt returns 0 when "autoStopHoverType" is absent, so the first AutoStopHoverType is
        // the default. The value is mapped onto the enum only when hovering and auto stop are
        // enabled.
        int autoStopType = object.optInt("autoStopHoverType");
        int zposition = object.optInt("zPosition");
        final String hoverCallback = object.optString("hoverStatusChangedCallBack");
        final boolean autoOffset = object.optBoolean("autoOffset");
        // Only viewInfo.hoverEnabled switches top hovering on. When it is false, the JSON values
        // read above are dropped and null is returned.
        if (hoverEnalbed) {
            TopPositionInterface.TopPositionInfo topPosition = new TopPositionInterface.TopPositionInfo();
            if (alwaysHover) {
                topPosition.autoStartTop = TopPositionInterface.AutoStartTop.ALWAYS;
            } else {
                topPosition.autoStartTop = TopPositionInterface.AutoStartTop.SELF;
            }


            if (autoStopStart) {
                DMConstant.AutoStopHoverType autoStopStop = DMConstant.AutoStopHoverType.values()[autoStopType];
                // The AutoStopHoverType ordinal is shifted by one to index AutoStopTop, so hover
                // type 0 maps to AutoStopTop constant 1, type 1 to constant 2, and so on. The two
                // enums must stay in this relative order.
                topPosition.autoStopTop = TopPositionInterface.AutoStopTop.values()[autoStopStop.ordinal() + 1];
            } else {
                topPosition.autoStopTop = TopPositionInterface.AutoStopTop.NONE;
            }
            topPosition.zPosition = zposition;
            topPosition.offset = offset;
            topPosition.autoOffset = autoOffset;
            // On each top-state change, if the view data named a hoverStatusChangedCallBack, the
            // agent method of that name receives {"hoverStatus": state ordinal}. An absent name is
            // an empty string and sends nothing. A JSONException from put is ignored, and the call
            // still goes out.
            topPosition.onTopStateChangeListener = new TopPositionInterface.OnTopStateChangeListener() {
                @Override
                public void onTopStateChanged(CellType type, int section, int row, TopLinearLayoutManager.TopState state) {
                    if (!TextUtils.isEmpty(hoverCallback)) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("hoverStatus", state.ordinal());
                        } catch (JSONException e) {

                        }
                        agent.callMethod(hoverCallback, object);
                    }
                }
            };
            return topPosition;
        }
        return null;
    }

    @Override
    public boolean isBottomView(int i) {
        // Bottom hovering for rows needs the model's CELL-kind bottom config to carry the same
        // viewType as i. A config for another view type counts as not bottom. The header and
        // footer checks below differ only in the kind passed.
        DynamicCellConfig config = cellModel.findHoverInfo(DMConstant.HoverType.BOTTOM, i, DMConstant.DefaultCellType.CELL);
        if (config == null) {
            return false;
        }

        if (config.viewType == i) {
            return true;
        }
        return false;
    }

    @Override
    public BottomViewContainer getCellBottomContainer() {
        // Rows, headers and footers all share the page container as their bottom container, and
        // only when it implements BottomViewContainer.
        if (pageContainer instanceof BottomViewContainer) {
            return (BottomViewContainer) pageContainer;
        }
        return null;
    }

    @Override
    public boolean isBottomHeaderView(int i) {
        // Same rule as isBottomView, with the HEADER kind.
        DynamicCellConfig config = cellModel.findHoverInfo(DMConstant.HoverType.BOTTOM, i, DMConstant.DefaultCellType.HEADER);
        if (config == null) {
            return false;
        }

        if (config.viewType == i) {
            return true;
        }
        return false;
    }

    @Override
    public BottomViewContainer getHeaderBottomContainer() {
        if (pageContainer instanceof BottomViewContainer) {
            return (BottomViewContainer) pageContainer;
        }
        return null;
    }

    @Override
    public boolean isBottomFooterView(int i) {
        DynamicCellConfig config = cellModel.findHoverInfo(DMConstant.HoverType.BOTTOM, i, DMConstant.DefaultCellType.FOOTER);
        if (config == null) {
            return false;
        }

        if (config.viewType == i) {
            return true;
        }
        return false;
    }

    @Override
    public BottomViewContainer getFooterBottomContainer() {
        if (pageContainer instanceof BottomViewContainer) {
            return (BottomViewContainer) pageContainer;
        }
        return null;
    }

    /*==================TopPositionInterface==================*/

    /*==================BottomPositionInterface==================*/
    @Override
    public BottomPositionInterface.BottomPositionInfo getBottomPosition(CellType type, int i, int j) {
        // Resolves the container like getTopPosition, but also tracks its kind because the model's
        // bottom config is looked up per kind. Bottom hovering depends on that config, not on
        // hoverEnabled.
        DynamicContainer cell = null;
        DMConstant.DefaultCellType cellType = null;
        if (type == CellType.NORMAL) {
            cell = getItem(i, j);
            cellType = DMConstant.DefaultCellType.CELL;
        } else if (type == CellType.HEADER) {
            SectionItem item = findCell(i);
            if (item != null && item.header != null) {
                cell = item.header;
                cellType = DMConstant.DefaultCellType.HEADER;
            }
        } else if (type == CellType.FOOTER) {
            SectionItem item = findCell(i);
            if (item != null && item.footer != null) {
                cell = item.footer;
                cellType = DMConstant.DefaultCellType.FOOTER;
            }
        }
        if (cell == null || cellType == null) {
            return null;
        }
        JSONObject object = cell.getViewData();
        if (object == null) {
            return null;
        }
        // The cell's viewType is both the lookup key and the value the config must echo. A config
        // for a different view type rejects bottom hovering, the same test isBottomView uses.
        int location = cell.getViewInfo().viewType;
        DynamicCellConfig config = cellModel.findHoverInfo(DMConstant.HoverType.BOTTOM, location, cellType);
        if(config == null || config.viewType != location){
            return null;
        }
        return getBottomPositionOf(object);
    }

    private BottomPositionInterface.BottomPositionInfo getBottomPositionOf(JSONObject object){
        if (object != null) {
            boolean alwaysHover = object.optBoolean("alwaysHover");
            // The offset is negated here, unlike the top offset; for example hoverOffset 10
            // becomes -dip2px(10).
            int offset = -DisplayUtils.dip2px(getContext(), object.optInt("hoverOffset"));
            boolean autoStopStart = object.optBoolean("autoStopHover");
            // As with the top hover, a missing "autoStopHoverType" selects the first constant, and
            // the value is mapped onto the enum only when auto stop is enabled.
            int autoStopType = object.optInt("autoStopHoverType");
            int zposition = object.optInt("zPosition");
            final String hoverCallback = object.optString("hoverStatusChangedCallBack");
            final boolean autoOffset = object.optBoolean("autoOffset");

            BottomPositionInterface.BottomPositionInfo bottomPosition = new BottomPositionInterface.BottomPositionInfo();
            if (alwaysHover) {
                bottomPosition.autoStartBottom = BottomPositionInterface.AutoStartBottom.ALWAYS;
            } else {
                bottomPosition.autoStartBottom = BottomPositionInterface.AutoStartBottom.SELF;
            }


            if (autoStopStart) {
                DMConstant.AutoStopHoverType autoStopStop = DMConstant.AutoStopHoverType.values()[autoStopType];
                bottomPosition.autoStopBottom = BottomPositionInterface.AutoStopBottom.values()[autoStopStop.ordinal() + 1];
            } else {
                bottomPosition.autoStopBottom = BottomPositionInterface.AutoStopBottom.NONE;
            }
            bottomPosition.zPosition = zposition;
            bottomPosition.offset = offset;
            bottomPosition.autoOffset = autoOffset;
            // Besides the hoverStatus callback, entering HOVER counts as an exposure. The
            // container is looked up again through the static accessors, so it comes from the
            // section list current at callback time. Its onExposed runs, and its viewMgeInfo is
            // reported against the host activity.
            bottomPosition.onBottomStateChangeListener = new BottomPositionInterface.OnBottomStateChangeListener() {
                @Override
                public void onBottomStateChanged(CellType cellType, int i, int j, HoverState hoverState) {
                    if (!TextUtils.isEmpty(hoverCallback)) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("hoverStatus", hoverState.ordinal());
                        } catch (JSONException e) {

                        }
                        agent.callMethod(hoverCallback, object);
                    }

                    // The lookup by position repeats getBottomPosition's branches: rows use
                    // section and row, headers and footers only the section.
                    if (hoverState == HoverState.HOVER) {
                        DynamicContainer cell = null;
                        if (cellType.equals(CellType.NORMAL)) {
                            cell = getItemAt(DynamicViewCell.this, i, j);
                        } else if (cellType.equals(CellType.HEADER)) {
                            SectionItem item = getCellItem(DynamicViewCell.this, i);
                            if (item != null && item.header != null) {
                                cell = item.header;
                            }
                        } else if (cellType.equals(CellType.FOOTER)) {
                            SectionItem item = getCellItem(DynamicViewCell.this, i);
                            if (item != null && item.footer != null) {
                                cell = item.footer;
                            }
                        }

                        if (cell != null) {
                           cell.onExposed(i,j);
                        }

                        if (cell != null && cell.getViewData() != null) {
                            DynamicUtils.reportModelView(cell.getViewData().optJSONObject("viewMgeInfo"), getAgent(DynamicViewCell.this).getHostFragment().getActivity());
                        }
                    }
                }
            };
            return bottomPosition;
        }
        return null;
    }
    /*==================BottomPositionInterface==================*/

    @Override
    public final CellStatus.LoadingMoreStatus getLoadingMoreStatus() {
        return loadingMoreStatus;
    }

    @Override
    public final CellStatus.LoadingStatus getLoadingStatus() {
        return loadingStatus;
    }

    @Override
    public View.OnClickListener getLoadingRetryListener() {
        // Sets LOADING on both the model and the local copy, so getLoadingStatus and the model
        // agree before the agent asks the host to retry.
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cellModel.loadingStatus = CellStatus.LoadingStatus.LOADING;
                loadingStatus = CellStatus.LoadingStatus.LOADING;
                agent.callHostRetryForLoadingFail();
            }
        };
    }

    @Override
    public View.OnClickListener getLoadingMoreRetryListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same as the loading retry, but for the load-more status and the host's load-more
                // request.
                cellModel.loadingMoreStatus = CellStatus.LoadingMoreStatus.LOADING;
                loadingMoreStatus = CellStatus.LoadingMoreStatus.LOADING;
                agent.callHostNeedLoadMore();
            }
        };
    }

    @Override
    public void onLoadingMoreStatus(CellStatus.LoadingMoreStatus loadingMore) {
        // Only a LOADING request is acted on, and any other status passed in is ignored. It marks
        // both copies and asks the host for more, the same as the load-more retry listener.
        if (CellStatus.LoadingMoreStatus.LOADING == loadingMore) {
            cellModel.loadingMoreStatus = CellStatus.LoadingMoreStatus.LOADING;
            loadingMoreStatus = CellStatus.LoadingMoreStatus.LOADING;
            agent.callHostNeedLoadMore();
        }
    }

    /*==================header==================*/
    @Override
    public int getHeaderViewType(int i) {
        // Requires the section to have a header, which hasHeader checks. The returned viewType
        // arrives later in onCreateHeaderView as i, which createView treats as the view type.
        int location = cellItems.get(i).header.getViewInfo().viewType;
        return location;
    }

    @Override
    public boolean hasHeader(int i) {
        SectionItem item = findCell(i);
        return item != null && item.header != null;
    }

    @Override
    public View onCreateHeaderView(ViewGroup viewGroup, int i) {
        View view = createView(i, DMConstant.DefaultCellType.HEADER);
        // A header view gets MATCH_PARENT width and WRAP_CONTENT height only when it has no layout
        // params yet.
        if (view != null && view.getLayoutParams() == null) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
        }
        return view;
    }

    @Override
    public void updateHeaderView(View view, final int section, ViewGroup viewGroup) {
        // Headers use row -1 in the margin view position and in the click callback, and footers
        // use -2. The exposure, appear-time and exposedItems code uses the same codes.
        final SectionItem sectionItem = cellItems.get(section);
        bindView(view, sectionItem.header);

        if (view instanceof DMBaseMarginView) {
            ((DMBaseMarginView) view).setPosition(section, -1);
        }

        // The click goes to notifyItemCallback, which acts only on ActionDynamicItem and
        // DynamicCellItem. Other header classes ignore the click.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyItemCallbackAt(DynamicViewCell.this, section, -1, sectionItem.header);
            }
        });
    }
    /*==================header==================*/

    /*==================footer==================*/
    @Override
    public boolean hasFooter(int i) {
        SectionItem item = findCell(i);
        return item != null && item.footer != null;
    }

    @Override
    public int getFooterViewType(int i) {
        // Requires the section to have a footer, as hasFooter checks. The value reaches
        // onCreateFooterView as the view type.
        int position = cellItems.get(i).footer.getViewInfo().viewType;
        return position;
    }

    @Override
    public View onCreateFooterView(ViewGroup viewGroup, int i) {
        View view = createView(i, DMConstant.DefaultCellType.FOOTER);
        if (view != null && view.getLayoutParams() == null) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
        }
        return view;
    }

    @Override
    public void updateFooterView(View view, final int section, ViewGroup viewGroup) {
        final SectionItem sectionItem = cellItems.get(section);
        bindView(view, sectionItem.footer);
        if (view instanceof DMBaseMarginView) {
            ((DMBaseMarginView) view).setPosition(section, -2);
        }
        // Footer clicks report row -2 to the item callback.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyItemCallbackAt(DynamicViewCell.this, section, -2, sectionItem.footer);
            }
        });
    }
    /*==================footer==================*/

    @Override
    public View getLoadingView() {
        // Each status view exists only when its layout is set on the model: tabLayout for loading,
        // topLayout for loading failed, gridLayout for empty, bottomLayout for loading more,
        // scrollLayout for load-more failed. Each starts as an empty DMWrapperView that the
        // matching update method fills.
        if (cellModel != null && cellModel.tabLayout != null) {
            DMWrapperView view = new DMWrapperView(getContext());
            ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(param);
            return view;
        }
        return null;
    }

    @Override
    public View getLoadingFailedView() {
        if (cellModel != null && cellModel.topLayout != null) {
            DMWrapperView view = new DMWrapperView(getContext());
            ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(param);
            return view;
        }
        return null;
    }

    @Override
    public View getEmptyView() {
        // gridLayout takes precedence. Without it, a non-empty emptyMessage in hoverConfig yields
        // a DMEmptyView with that text. Otherwise there is no empty view.
        if (cellModel != null) {
            if (cellModel.gridLayout != null) {
                DMWrapperView view = new DMWrapperView(getContext());
                ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(param);
                return view;
            }
            if (cellModel.hoverConfig != null && !TextUtils.isEmpty(cellModel.hoverConfig.optString("emptyMessage"))) {
                DMEmptyView emptyView = new DMEmptyView(getContext());
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                emptyView.setLayoutParams(param);
                emptyView.setEmptyText(cellModel.hoverConfig.optString("emptyMessage"));
                return emptyView;
            }
        }
        return null;
    }

    @Override
    public void updateLoadingView(View view) {
        // Binds the layout's itemState and item into the wrapper, then hands the wrapper to the
        // layout through attachWrapper. The other four update methods repeat this with their own
        // layout.
        if(view instanceof DMWrapperView && cellModel.tabLayout != null){
            DMWrapperView wrapperView = (DMWrapperView) view;
            wrapperView.bind(cellModel.tabLayout.itemState,cellModel.tabLayout.getItem());
            cellModel.tabLayout.attachWrapper(wrapperView);
        }
    }

    @Override
    public void updateLoadingFailedView(View view) {
        if(view instanceof DMWrapperView && cellModel.topLayout != null){
            DMWrapperView wrapperView = (DMWrapperView) view;
            wrapperView.bind(cellModel.topLayout.itemState,cellModel.topLayout.getItem());
            cellModel.topLayout.attachWrapper(wrapperView);
        }
    }

    @Override
    public void updateEmptyView(View view) {
        // A DMEmptyView takes its text from hoverConfig again on each update. getEmptyView creates
        // that view only when hoverConfig has a message.
        if(view instanceof DMWrapperView && cellModel.gridLayout != null){
            DMWrapperView wrapperView = (DMWrapperView) view;
            wrapperView.bind(cellModel.gridLayout.itemState,cellModel.gridLayout.getItem());
            cellModel.gridLayout.attachWrapper(wrapperView);
        }else if(view instanceof DMEmptyView){
            ((DMEmptyView)view).setEmptyText(cellModel.hoverConfig.optString("emptyMessage"));
        }
    }

    @Override
    public View getLoadingMoreView() {
        if (cellModel != null && cellModel.bottomLayout != null) {
            DMWrapperView view = new DMWrapperView(getContext());
            ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(param);
            return view;
        }
        return null;
    }

    @Override
    public View getLoadingMoreFailedView() {
        if (cellModel != null && cellModel.scrollLayout != null) {
            DMWrapperView view = new DMWrapperView(getContext());
            ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(param);
            return view;
        }
        return null;
    }

    @Override
    public void updateLoadingMoreView(View view) {
        if(view instanceof DMWrapperView && cellModel.bottomLayout != null){
            DMWrapperView wrapperView = (DMWrapperView) view;
            wrapperView.bind(cellModel.bottomLayout.itemState,cellModel.bottomLayout.getItem());
            cellModel.bottomLayout.attachWrapper(wrapperView);
        }
    }

    @Override
    public void updateLoadingMoreFailedView(View view) {
        if(view instanceof DMWrapperView && cellModel.scrollLayout != null){
            DMWrapperView wrapperView = (DMWrapperView) view;
            wrapperView.bind(cellModel.scrollLayout.itemState,cellModel.scrollLayout.getItem());
            cellModel.scrollLayout.attachWrapper(wrapperView);
        }
    }

    /*=================item click=======================*/
    @Override
    public ItemClickInterface.OnItemClickListener getOnItemClickListener() {
        // Any exception, an out-of-range section or row included, is logged and the click is
        // dropped.
        return new ItemClickInterface.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int section, int index) {
                try {
                    DynamicContainer cell = cellItems.get(section).items.get(index);
                    notifyItemCallbackAt(DynamicViewCell.this, section, index, cell);
                } catch (Exception exception) {
                    String msg = exception.toString();
                    CodeLogger.error(DynamicAgent.class, "IndexOutOfBoundsException:" + msg);
                }
            }
        };
    }

    /**
     * Only ActionDynamicItem and DynamicCellItem are handled, and both are cast to DynamicCell.
     * Any open context menu on the agent is dismissed first, then the payload goes to the model's
     * actionListener when one is set.
     */
    private void notifyItemCallback(int section, int row, DynamicContainer item) {
        if ((item instanceof ActionDynamicItem) || (item instanceof DynamicCellItem)) {
            if(agent.normalViewWithContextMenu != null){
                agent.normalViewWithContextMenu.dismissContextMenu();
            }

            DynamicCell cell = (DynamicCell) item;
            CellModel model   = cell.getItem();
            JSONObject rawData = model.jsonData;
            JSONObject data = new JSONObject();
            try {
                // index is always 0 in click payloads. data is the model JSON's "data" value or an
                // empty object, and context is the model's context or an empty object. A header
                // click therefore arrives with row -1.
                data.put("index", 0);
                data.put("row", row);
                data.put("section", section);
                data.put("data", rawData.has("data") ? rawData.opt("data") : new JSONObject());
                data.put("context", model.context != null ? model.context : new JSONObject());
            } catch (JSONException exception) {
            }
            ItemActionListener action = cell.getItem().actionListener;
            if (action != null) {
                action.onAction(cell, model, data);
            }
        }
    }


    /*=================item click=======================*/

    /*=================cell lookup==============*/
    private SectionItem findCell(int section){
        // Returns null for a null or empty list or a section at or beyond the size.
        if(cellItems == null || cellItems.size() == 0 || section >= cellItems.size()){
            return null;
        }
        return cellItems.get(section);
    }

    /**
     * Returns null for a missing section, an empty or null items list, or a row at or beyond the
     * size.
     */
    private DynamicContainer getItem(int section, int row){
        SectionItem sectionItem = findCell(section);
        if(sectionItem == null || sectionItem.items == null || sectionItem.items.size() == 0 || row >= sectionItem.items.size()){
            return null;
        }
        DynamicContainer item = sectionItem.items.get(row);
        return item;
    }

    /**
     * opt returns null for an absent key, so a missing property and a missing row both give null.
     */
    private Object getItemProperty(int section, int row, String propertyName){
        DynamicContainer item = getItem(section,row);
        if(item == null || item.getViewData() == null){
            return null;
        }
        return item.getViewData().opt(propertyName);
    }
    /*=================cell lookup==============*/

    /*=================expose===============*/
    @Override
    public ExposeScope getModuleExposeScope() {
        return ExposeScope.PX;
    }

    @Override
    public void onModuleAppear(ExposeScope exposeScope, ScrollDirection scrollDirection) {
        // Module appear is forwarded only at PX scope and disappear only at COMPLETE scope. Both
        // also require exposeEnabled, which is set from the model's isLoaded.
        if(exposeScope == ExposeScope.PX && exposeEnabled) {
            agent.callHostOnAppear(CellTypeHelper.toAppearType(scrollDirection));
        }
    }

    @Override
    public void onModuleDisappear(ExposeScope exposeScope, ScrollDirection scrollDirection) {
        if(exposeScope == ExposeScope.COMPLETE && exposeEnabled) {
            agent.callHostOnDisappear(CellTypeHelper.toDisappearType(scrollDirection));
         }
    }

    /**
     * Reads viewMgeInfo from hoverConfig. Its category selects the Statistics channel, bid and cid
     * identify the event, and the whole object, converted to a map, is sent as extra data under
     * the host activity's page-info key.
     */
    @Override
    public void onModuleExposed(int i) {
        if(cellModel != null && cellModel.hoverConfig != null) {
            JSONObject object = cellModel.hoverConfig.optJSONObject("viewMgeInfo");
            if(object != null){
                Map<String,Object> mgeInfo = CellTypeHelper.toMap(object);
                String index = AppUtil.generatePageInfoKey(agent.getHostFragment().getActivity());
                Statistics.getChannel(object.optString("category")).writeModelView(index,object.optString("bid"),mgeInfo,object.optString("cid"));
            }
        }
    }

    @Override
    public ExposeScope getItemExposeScope(int i, int i1) {
        return ExposeScope.PX;
    }

    @Override
    public int getItemMaxExposeCount(int i, int i1) {
        // Each row is exposed once, or without limit (Integer.MAX_VALUE) when its view data has
        // canRepeatExpose true. A missing row counts as once.
        DynamicContainer item = getItem(i,i1);
        return getExposeRepeatCount(item);
    }

    @Override
    public long getHeaderFooterStayDuration(int i, CellType cellType) {
        return 0;
    }

    @Override
    public long getItemStayDuration(int i, int i1) {
        return 0;
    }

    @Override
    public int getHeaderFooterMaxExposeCount(int i, CellType cellType) {
        // Only HEADER and FOOTER read a per-cell count. Other types and missing sections stay at
        // 1, and a missing header or footer also gives 1 through getExposeRepeatCount.
        int repeatCount = 1;
        if(cellType == CellType.HEADER || cellType == CellType.FOOTER){
            SectionItem theSection = findCell(i);
            if(theSection == null){
                repeatCount = 1;
            }else{
                DynamicContainer item = cellType == CellType.HEADER ? theSection.header : theSection.footer;
                repeatCount = getExposeRepeatCount(item);
            }
        }
        return repeatCount;
    }

    @Override
    public int getExposeCountLimit() {
        return 10000;
    }

    @Override
    public long getItemExposeDelay(int i, int i1) {
        // The integer exposeDelay from the row's view data is widened to long, and 0 is used when
        // the row or its view data is missing.
        DynamicContainer item = getItem(i,i1);
        return getExposeDelay(item);
    }

    @Override
    public long getHeaderFooterExposeDelay(int i, CellType cellType) {
        long exposeDelay = 0;
        if(cellType == CellType.HEADER || cellType == CellType.FOOTER){
            SectionItem theSection = findCell(i);
            if(theSection == null){
                exposeDelay = 0;
            }else{
                DynamicContainer item = cellType == CellType.HEADER ? theSection.header : theSection.footer;
                exposeDelay = getExposeDelay(item);
            }
        }
        return exposeDelay;
    }

    @Override
    public int getExposeIntervalMillis() {
        return 1000;
    }

    /**
     * The third argument is not used. The row's container is told its section and row through
     * onExposed.
     */
    @Override
    public void onItemExposed(int i, int i1, int i2) {
        DynamicContainer item = getItem(i,i1);
        if(item != null){
            item.onExposed(i,i1);
        }
    }

    @Override
    public void onHeaderFooterExposed(int i, CellType cellType, int i1) {
        // The header is notified with row -1 and the footer with -2, matching the codes used for
        // clicks and margin positions.
        if(cellType == CellType.HEADER || cellType == CellType.FOOTER){
            SectionItem theSection = findCell(i);
            if(theSection != null && theSection.header != null && cellType == CellType.HEADER){
                theSection.header.onExposed(i,-1);
            }else if(theSection != null && theSection.footer != null && cellType == CellType.FOOTER){
                theSection.footer.onExposed(i,-2);
            }

        }
    }

    @Override
    public long getModuleExposeDelay() {
        return 0;
    }

    @Override
    public ExposeScope getHeaderFooterExposeScope(int i, CellType cellType) {
        return ExposeScope.PX;
    }

    @Override
    public Object getItemIdentifier(int i, int i1) {
        // Joins the section identifier and the row identifier with an underscore. Example: section
        // "s1" and row 7 give "s1_7", and with no row identifier "s1_". An absent section key
        // gives "_7". A missing section or sectionInfo leaves a null that concatenation turns into
        // "null_".
        SectionItem theSection = findCell(i);
        String sectionIdentifier = theSection != null && theSection.sectionInfo != null ? theSection.sectionInfo.optString("identifier") : null;
        String pair = sectionIdentifier + "_";
        Object itemIdentifier = getItemProperty(i,i1,"identifier");
        return itemIdentifier == null ? pair : pair + itemIdentifier;
    }

    @Override
    public long getModuleStayDuration() {
        return 0;
    }

    @Override
    public SectionBackgroundInfo getSectionBackground(int i) {
        SectionItem sectionItem = findCell(i);
        if(sectionItem != null){
            // The background view is passed as is, and its height goes through dip2px. A missing
            // section yields no background info.
            return new SectionBackgroundInfo(sectionItem.backgroundView,DisplayUtils.dip2px(getContext(),sectionItem.backgroundViewHeight));
        }
        return null;
    }


    @Override
    public int getModuleMaxExposeCount() {
        // The module itself is counted at most once, unlike rows and headers, which may repeat.
        return 1;
    }

    @Override
    public void onItemAppear(ExposeScope exposeScope, ScrollDirection scrollDirection, int i, int i1) {
        // At PX scope the appear time is recorded and the callback fired. An
        // ItemScrollExposeCallback gets onAppear with a CellNode carrying the section and row. The
        // container is then stored in exposedItems so the matching disappear can find it.
        // notifyAppear records the time even when the row is missing.
        DynamicContainer cell = getItem(i,i1);
        if(exposeScope == ExposeScope.PX){
            notifyAppear(cell,i,i1,scrollDirection);
            if(cell instanceof ItemScrollExposeCallback){
                CellNode node = new CellNode();
                node.section = i;
                node.row = i1;
                ((ItemScrollExposeCallback)cell).onAppear(exposeScope,scrollDirection,null,node,null);
            }
            if(exposedItems != null){
                exposedItems.put(new CellPosition(i,i1, CellType.NORMAL),cell);
            }
        }
    }

    /**
     * The payload depends on the item class. A DynamicCellItem sends its row as index with row 0,
     * and other items send index 0 with the row. Example: row 3 of section 1 for a DynamicCellItem
     * sends index 3, row 0, section 1. extraInfo.type is the ordinal of the appear type derived
     * from the scroll direction.
     */
    private void notifyAppear(DynamicContainer cell, int section, int row, ScrollDirection direction){
        appearTimes.put(section + "" + "_" + row,System.currentTimeMillis());
        if(cell != null && !TextUtils.isEmpty(cell.getViewData().optString("appearOnScreenCallback"))){
            String callback = cell.getViewData().optString("appearOnScreenCallback");
            JSONObject jsonObject = new JSONObject();
            try {
                if(cell instanceof DynamicCellItem){
                    jsonObject.put("index",row);
                    jsonObject.put("row",0);
                }else{
                    jsonObject.put("index",0);
                    jsonObject.put("row",row);
                }
                jsonObject.put("section",section);
                jsonObject.put("data",cell.getViewData().has("data") ? cell.getViewData().opt("data") : new JSONObject());
                JSONObject extraData = new JSONObject();
                extraData.put("type", CellTypeHelper.toAppearType(direction).ordinal());
                jsonObject.put("extraInfo",extraData);
            } catch (JSONException e) {
            }
            if(!TextUtils.isEmpty(callback)){
                agent.callMethod(callback,jsonObject);
            }
        }
    }

    /**
     * Builds the same payload as notifyAppear, but with the disappear type and with
     * disappearFromScreenCallback as the callback.
     */
    private void notifyDisappear(DynamicContainer cell, int section, int row, ScrollDirection direction){
        if(cell != null && !TextUtils.isEmpty(cell.getViewData().optString("disappearFromScreenCallback"))){
            String callback = cell.getViewData().optString("disappearFromScreenCallback");
            JSONObject jsonObject = new JSONObject();
            try {
                if(cell instanceof DynamicCellItem){
                    jsonObject.put("index",row);
                    jsonObject.put("row",0);
                }else{
                    jsonObject.put("index",0);
                    jsonObject.put("row",row);
                }
                jsonObject.put("section",section);
                jsonObject.put("data",cell.getViewData().has("data") ? cell.getViewData().opt("data") : new JSONObject());
                JSONObject extraData = new JSONObject();
                extraData.put("type", CellTypeHelper.toDisappearType(direction).ordinal());
                // duration is the current time minus the recorded appear time, added only when one
                // exists. For example, appear at 1000 ms and disappear at 4500 ms give 3500.
                if(appearTimes.get(section + "" + "_" + row) != null){
                    extraData.put("duration",System.currentTimeMillis() - appearTimes.get(section + "" + "_" + row));
                }
                jsonObject.put("extraInfo",extraData);
            } catch (JSONException e) {
            }
            if(!TextUtils.isEmpty(callback)){
                agent.callMethod(callback,jsonObject);
            }
        }
    }

    @Override
    public void onItemDisappear(ExposeScope exposeScope, ScrollDirection scrollDirection, int i, int i1) {
        // Only COMPLETE scope counts. The container recorded at appear time, when present, is used
        // to end exposure and for the disappear callback. A row must still exist at that position,
        // otherwise nothing is sent.
        if(exposeScope == ExposeScope.COMPLETE){
            DynamicContainer cell = null;
            if(exposedItems != null){
                cell = exposedItems.get(new CellPosition(i,i1, CellType.NORMAL));
            }
            DynamicContainer exposing = getItem(i,i1);
            if(exposing != null){
                dispatchExposeEnd(i,i1,CellType.NORMAL,cell,exposing,exposeScope,scrollDirection);
                notifyDisappear(cell == null ? exposing : cell,i,i1,scrollDirection);
            }
        }
    }

    @Override
    public void onHeaderFooterAppear(ExposeScope exposeScope, ScrollDirection scrollDirection, int i, CellType cellType) {
        // Header and footer version of onItemAppear. The CellNode also carries the cell type, and
        // the record goes into exposedItems under row -1 or -2.
        if(exposeScope == ExposeScope.PX){
            if(cellType == CellType.HEADER || cellType == CellType.FOOTER){
                SectionItem theSection = findCell(i);
                if(theSection != null && theSection.header != null && cellType == CellType.HEADER){
                    notifyAppear(theSection.header,i,-1,scrollDirection);
                    if(theSection.header instanceof ItemScrollExposeCallback){
                        CellNode node = new CellNode();
                        node.section = i;
                        node.row = -1;
                        node.cellType = CellType.HEADER;
                        ((ItemScrollExposeCallback)theSection.header).onAppear(exposeScope,scrollDirection,null,node,null);
                    }
                    if(exposedItems != null){
                        exposedItems.put(new CellPosition(i,-1, CellType.HEADER),theSection.header);
                    }
                }else if(theSection != null && theSection.footer != null && cellType == CellType.FOOTER){
                    notifyAppear(theSection.footer,i,-2,scrollDirection);
                    if(theSection.footer instanceof ItemScrollExposeCallback){
                        CellNode node = new CellNode();
                        node.section = i;
                        node.row = -2;
                        node.cellType = CellType.FOOTER;
                        ((ItemScrollExposeCallback)theSection.footer).onAppear(exposeScope,scrollDirection,null,node,null);
                    }
                    if(exposedItems != null){
                        exposedItems.put(new CellPosition(i,-2, CellType.FOOTER),theSection.footer);
                    }
                }

            }
        }
    }

    @Override
    public void onHeaderFooterDisappear(ExposeScope exposeScope, ScrollDirection scrollDirection, int i, CellType cellType) {
        // Header and footer version of onItemDisappear. The section must still have the header or
        // footer, and the recorded container is preferred for the callbacks.
        if(exposeScope == ExposeScope.COMPLETE){
            if(cellType == CellType.HEADER || cellType == CellType.FOOTER){
                SectionItem theSection = findCell(i);
                if(theSection != null && theSection.header != null && cellType == CellType.HEADER){
                    DynamicContainer header = null;
                    if(exposedItems != null){
                        header = exposedItems.get(new CellPosition(i,-1, cellType));
                    }
                    dispatchExposeEnd(i,-1,cellType,header,theSection.header,exposeScope,scrollDirection);
                    notifyDisappear(header == null ? theSection.header : header , i, -1, scrollDirection);
                }else if(theSection != null && theSection.footer != null && cellType == CellType.FOOTER){
                    DynamicContainer footer = null;
                    if(exposedItems != null){
                        footer = exposedItems.get(new CellPosition(i,-2, cellType));
                    }
                    dispatchExposeEnd(i,-2,cellType,footer,theSection.footer,exposeScope,scrollDirection);
                    notifyDisappear(footer == null ? theSection.footer : footer , i, -2, scrollDirection);
                }
            }
        }
    }

    /**
     * With no record from appear time, the current container gets onDisappear through
     * ItemScrollExposeCallback, with a CellNode for the position. With a record, only a
     * MarginItemSection gets onDisappear(direction) and has its entry removed. Other recorded
     * containers stay in the map and get no end callback here.
     */
    private void dispatchExposeEnd(int section, int row, CellType cellType, DynamicContainer appearCell, DynamicContainer currentCell, ExposeScope exposeScope, ScrollDirection direction) {
        if(appearCell == null){
            if(currentCell instanceof ItemScrollExposeCallback){
                CellNode node = new CellNode();
                node.section = section;
                node.row = row;
                node.cellType = cellType;
                ((ItemScrollExposeCallback)currentCell).onDisappear(exposeScope,direction,null,node,null);
            }
        }else{
            if(appearCell instanceof MarginItemSection && exposedItems != null){
                ((MarginItemSection)appearCell).onDisappear(direction);
                exposedItems.remove(new CellPosition(section,row,cellType));
            }
        }
    }

    /**
     * Reads the integer exposeDelay from the view data. The result is 0 for a missing item,
     * missing view data or an absent key.
     */
    private int getExposeDelay(DynamicContainer item){
        int repeatCount = 0;
        if(item != null && item.getViewData() != null){
            repeatCount = item.getViewData().optInt("exposeDelay");
        }
        return repeatCount;
    }

    /**
     * Returns 1 by default, or Integer.MAX_VALUE when canRepeatExpose is true. That maximum lets
     * exposure repeat without a practical limit, subject to getExposeCountLimit.
     */
    private int getExposeRepeatCount(DynamicContainer item){
        int repeatCount = 1;
        if(item != null && item.getViewData() != null){
            repeatCount = item.getViewData().optBoolean("canRepeatExpose", false)? Integer.MAX_VALUE : repeatCount;
        }
        return repeatCount;
    }
    /*=================expose===============*/

    public static DynamicAgent getAgent(DynamicViewCell cell){
        // Returns null after release, which the bottom-hover listener would then dereference when
        // reporting.
        return cell.agent;
    }

    /**
     * These static accessors reach private state and lookups given a cell instance. The
     * bottom-hover listener uses them to reach the agent, sections and item callback.
     */
    public static SectionItem getCellItem(DynamicViewCell cell, int section){
        return cell.findCell(section);
    }

    public static DynamicContainer getItemAt(DynamicViewCell cell, int section, int row){
        return cell.getItem(section,row);
    }

    public static void notifyItemCallbackAt(DynamicViewCell cell, int section, int row, DynamicContainer item){
        cell.notifyItemCallback(section,row,item);
    }

    public static ReuseIdManager getCellModel(DynamicViewCell cell){
        return cell.cellModel;
    }

    public static List getCellItems(DynamicViewCell cell){
        return cell.cellItems;
    }

    /**
     * Clears and nulls both exposure maps and the agent. The appear, disappear, hover and retry
     * paths dereference these, so no such callback may arrive afterwards.
     */
    public void release() {
        exposedItems.clear();
        exposedItems = null;
        appearTimes.clear();
        appearTimes = null;
        agent = null;

    }

}
