/*
 * Applies one JSON section description to a UserSession: it sets header and footer heights and
 * colors, link types, a statistics expose callback, on-screen appear and disappear notices to the
 * host agent, and the auto-expose view type. Because the logic is a default interface method, any
 * implementer such as DynamicViewCellGroup can call it on itself. The callbacks it installs
 * capture both info and hostAgent, and they read from them only when the list fires them.
 */
package com.dianping.shield.dynamic.items.viewcell

import com.dianping.agentsdk.framework.AutoExposeViewType
import com.dianping.shield.dynamic.agent.DynamicAgent
import com.dianping.shield.dynamic.utils.CellTypeHelper
import com.dianping.shield.dynamic.utils.DynamicUtils
import com.dianping.shield.dynamic.utils.LinkTypeParser
import com.dianping.shield.entity.ExposeInfo2
import com.dianping.shield.entity.ExposeScope
import com.dianping.shield.entity.ScrollDirection
import com.dianping.shield.node.cellnode.CellNode
import com.dianping.shield.node.itemcallbacks.ItemExposeCallback
import com.dianping.shield.node.itemcallbacks.ItemScrollExposeCallback
import com.dianping.shield.node.useritem.ExposeConfig
import com.dianping.shield.node.useritem.UserSession
import com.meituan.android.common.statistics.Statistics
import com.meituan.android.common.statistics.utils.AppUtil
import org.json.JSONObject

interface CellItemConfigurator {

    /**
     * Heights and autoExposeViewType change only when their key is present, so a missing key keeps
     * the prior value. Colors and link types are reassigned on every call.
     */
    fun configureCellItem(info: JSONObject, cellItem: UserSession,
                          hostAgent: DynamicAgent) {
        if (info.has("sectionHeaderHeight")) {
            cellItem.sectionHeaderHeight = info.optInt("sectionHeaderHeight")
        }

        if (info.has("sectionFooterHeight")) {
            cellItem.sectionFooterHeight = info.optInt("sectionFooterHeight")
        }

        cellItem.sectionHeaderBackgroundColor = CellTypeHelper.parseColor(info, "sectionHeaderBackgroundColor")

        cellItem.sectionFooterBackgroundColor = CellTypeHelper.parseColor(info, "sectionFooterBackgroundColor")

        // One integer yields both the next and the previous link type through LinkTypeParser. When
        // linkType is absent, the value 3 is used for both.
        if (info.has("linkType")) {
            info.optInt("linkType").let {
                cellItem.nextLinkType = LinkTypeParser.nextLinkType(it)
                cellItem.previousLinkType = LinkTypeParser.previousLinkType(it)
            }
        }else{
            cellItem.nextLinkType = LinkTypeParser.nextLinkType(3)
            cellItem.previousLinkType = LinkTypeParser.previousLinkType(3)
        }

        // 曝光
        if (DynamicUtils.hasExposeInfo(info)) {
            cellItem.addExposeConfig(ExposeConfig().apply {
                // A true canRepeatExpose raises the limit to Integer.MAX_VALUE. Otherwise, and by
                // default, the item reports only once.
                maxExposeTimes = if (info.optBoolean("canRepeatExpose", false)) Integer.MAX_VALUE else 1
                exposeCallback = object : ItemExposeCallback {

                    // viewMgeInfo is read from the captured info at expose time, so without it an
                    // exposure writes nothing. Its category selects the Statistics channel, and
                    // bid, cid and the parseValLab result fill the record.
                    override fun onExpose(item: Any?, position: Int, cellNode: CellNode?, exposeInfo: ExposeInfo2?) {
                        info.optJSONObject("viewMgeInfo")?.let {
                            // The page key comes from the host fragment's activity, so the
                            // fragment must be attached when the exposure fires.
                            Statistics.getChannel(it.optString("category"))
                                    .writeModelView(AppUtil.generatePageInfoKey(hostAgent.hostFragment.activity),
                                            it.optString("bid"),
                                            CellTypeHelper.parseValLab(it),
                                            it.optString("cid"))
                        }
                    }
                }
            })
        }

        if (info.optBoolean("enableOnScreenNotice", false)) {
            cellItem.scrollExposeCallback = object : ItemScrollExposeCallback {
                override fun onAppear(
                    scope: ExposeScope,
                    direction: ScrollDirection,
                    item: Any?,
                    cellNode: CellNode?,
                    exposeInfo: ExposeInfo2?
                ) {
                    // Only the PX scope triggers an appear notice here, and only COMPLETE triggers
                    // a disappear notice below; every other scope is ignored.
                    if (scope == ExposeScope.PX) {
                        hostAgent.callHostOnAppear(CellTypeHelper.convertAppearDirection(direction))
                    }
                }

                override fun onDisappear(
                    scope: ExposeScope,
                    direction: ScrollDirection,
                    item: Any?,
                    cellNode: CellNode?,
                    exposeInfo: ExposeInfo2?
                ) {
                    if (scope == ExposeScope.COMPLETE) {
                        hostAgent.callHostOnDisappear(CellTypeHelper.convertDisappearDirection(direction))
                    }
                }
            }
        }

        if (info.has("autoExposeViewType")) {
            // If the value is not numeric, optInt yields 0 before it is mapped by
            // AutoExposeViewType.fromValue.
            cellItem.autoExposeViewType = AutoExposeViewType.fromValue(info.optInt("autoExposeViewType", 0))
        }
    }
}
