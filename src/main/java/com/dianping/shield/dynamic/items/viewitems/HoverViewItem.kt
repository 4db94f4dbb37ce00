/*
 * Turns a hover view described by JSON into an item node that the host places centred or pinned to
 * edges, with optional slide or fade animations. Most interface methods pass straight to the
 * defaults in DynamicViewItem2 or DynamicViewItemAccess. bindNodes stores the new JSON in
 * pendingInfo, binds its viewInfo child and sets a suggested size from the screen. refreshView
 * then runs the default refresh and updateLayout, which makes pendingInfo the current
 * hoverViewInfo and builds the gravity, margins, view rectangle and animators. New JSON only
 * reaches the layout after bindNodes and then refreshView.
 */
package com.dianping.shield.dynamic.items.viewitems

import android.animation.ObjectAnimator
import android.graphics.RectF
import android.view.Gravity
import android.view.ViewGroup
import com.dianping.agentsdk.agent.HoloAgent
import com.dianping.agentsdk.framework.ViewUtils
import com.dianping.shield.dynamic.agent.node.DynamicNode
import com.dianping.shield.dynamic.items.paintingcallback.HoverViewItemCallback
import com.dianping.shield.dynamic.objects.CellModel
import com.dianping.shield.dynamic.objects.DynamicPaddingState
import com.dianping.shield.dynamic.protocols.DynamicCell
import com.dianping.shield.dynamic.protocols.ProtocolProvider
import com.dianping.shield.dynamic.utils.CellTypeHelper
import com.dianping.shield.dynamic.utils.DMConstant
import com.dianping.shield.dynamic.utils.DynamicUtils
import com.dianping.shield.extensions.DefaultItemExtension
import com.dianping.shield.extensions.ExtensionRegistry
import com.dianping.shield.node.useritem.CellItem
import com.dianping.shield.node.useritem.UserItemNode
import com.dianping.util.DisplayUtils
import org.json.JSONObject

class HoverViewItem(private val dynamicAgent: HoloAgent, private var hoverViewInfo: JSONObject, private val hostAgent: HoloAgent) : UserItemNode(), DynamicViewItem2, DynamicViewItemAccess {
    /**
     * Returned by getItemNode, so the host gets this same object as its CellItem.
     */
    private val itemHost: CellItem = this
    /**
     * Suggested size set in setSuggestSize and returned by getSuggestWidth and getSuggestHeight.
     */
    private var width = 0
    private var height = 0
    private var hoverItem: CellModel? = null
    private var extraInfo: JSONObject? = null
    /**
     * Returned as the live map by getExposeTimes, so callers read and write this instance.
     */
    private val timestamps: HashMap<String, Long> = HashMap()
    /**
     * JSON from the latest bindNodes, waiting for updateLayout; it is separate from extraInfo,
     * which setPendingInfo and getPendingInfo use.
     */
    private var pendingInfo: JSONObject? = null

    override fun setViewInfo(viewInfo: CellModel?) {
        this.hoverItem = viewInfo
    }

    override fun getViewInfo(): CellModel? = hoverItem

    override fun getItem(): CellModel? = super<DynamicViewItemAccess>.getItem()

    /**
     * Keeps its own copy before forwarding, because the suggested size getters read these fields.
     */
    override fun setSuggestSize(width: Int, height: Int) {
        this.width = width
        this.height = height
        super<DynamicViewItem2>.setSuggestSize(width, height)
    }

    override fun getItemNode(): CellItem = itemHost

    override fun setPendingInfo(info: JSONObject?) {
        this.extraInfo = info
    }

    override fun getPendingInfo(): JSONObject? = extraInfo

    override fun getExposeTimes(): HashMap<String, Long> = timestamps

    override fun bindNodes(newInfo: JSONObject, diffResult: ArrayList<DynamicNode>) {
        // Stored before binding so the next refreshView lays out this JSON; when it has no
        // viewInfo object, nothing is bound or resized.
        pendingInfo = newInfo
        pendingInfo?.apply {
            optJSONObject("viewInfo")?.apply {
                super<DynamicViewItem2>.bindNodes(this, diffResult)
                // Screen width and visible height are turned from px to dip before CellTypeHelper
                // reads them with viewInfo, and getHeightOffset is taken off the height.
                setSuggestSize(CellTypeHelper.getViewWidth(DisplayUtils.px2dip(hostAgent.context, DisplayUtils.getScreenWidthPixels(hostAgent.context)), this),
                        CellTypeHelper.getViewHeight(DisplayUtils.px2dip(hostAgent.context, DynamicUtils.getVisibleHeight(hostAgent.context)), this) - CellTypeHelper.getHeightOffset())
            }
        }
    }

    override fun getHoloAgent(): HoloAgent = dynamicAgent

    override fun getSuggestWidth(): Int = width

    override fun getSuggestHeight(): Int = height

    override fun bindProtocols(provider: ProtocolProvider?) = super<DynamicViewItemAccess>.bindProtocols(provider)

    override fun findPicassoViewItemByIdentifier(identifier: String): DynamicCell? = super<DynamicViewItem2>.findPicassoViewItemByIdentifier(identifier)

    override fun refreshNodes() = super<DynamicViewItem2>.refreshNodes()

    override fun refreshView() {
        super<DynamicViewItem2>.refreshView()
        updateLayout()
        // Each refresh replaces the paint callback with a new HoverViewItemCallback for the host
        // agent.
        itemCallback = HoverViewItemCallback(hostAgent, null, false)
    }

    override fun getIdentifier(): String? = super<DynamicViewItem2>.getIdentifier()

    override fun createViewInfo(viewInfo: JSONObject): CellModel = super<DynamicViewItem2>.createViewInfo(viewInfo)

    private fun updateLayout() {
        // Promotes JSON from bindNodes and clears it, so a later refresh with no new bind reuses
        // the stored hoverViewInfo.
        pendingInfo?.apply {
            hoverViewInfo = this
            pendingInfo = null
        }
        val viewInfo = hoverViewInfo.optJSONObject("viewInfo")
        // Centred by default; fixedMarginInfo pins the view to the given edges
        position = Gravity.CENTER
        val context = hostAgent.context
        // sizeInfo is in dip and becomes px here; with no CellModel or sizeInfo the size is 0,
        // which gives a zero-size rectangle at the centre.
        val height = ViewUtils.dip2px(context, (item as? CellModel)?.sizeInfo?.getHeight() ?: 0.0f)
        val width = ViewUtils.dip2px(context, (item as? CellModel)?.sizeInfo?.getWidth() ?: 0.0f)

        val rect = RectF()
        // Centres the rectangle in the cell: with a cell width of 1080 px and a width of 300 px,
        // left is 540 - 150 = 390 and right is 690.
        rect.left = DynamicUtils.getCellWidth(hostAgent).toFloat() / 2 - width.toFloat() / 2
        rect.top = DynamicUtils.getVisibleHeight(hostAgent.context).toFloat() / 2 - height.toFloat() / 2
        rect.right = rect.left + width
        rect.bottom = rect.top + height

        // marginParams is only replaced when fixedMarginInfo exists; otherwise the view stays
        // centred.
        if (viewInfo != null && viewInfo.has("fixedMarginInfo")) {
            marginParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val dictionary = viewInfo.optJSONObject("fixedMarginInfo")
            val dynamicPaddingState = DynamicPaddingState()
            // Integer.MIN_VALUE marks a missing key; a JSON value that is not a number also reads
            // as that default.
            dynamicPaddingState.leftValue = dictionary?.optInt("leftMargin", Integer.MIN_VALUE) ?: Integer.MIN_VALUE
            dynamicPaddingState.topValue = dictionary?.optInt("rightMargin", Integer.MIN_VALUE) ?: Integer.MIN_VALUE
            dynamicPaddingState.rightValue = dictionary?.optInt("topMargin", Integer.MIN_VALUE) ?: Integer.MIN_VALUE
            dynamicPaddingState.bottomValue = dictionary?.optInt("bottomMargin", Integer.MIN_VALUE) ?: Integer.MIN_VALUE

            // Only the first matching branch runs, so leftMargin wins over the value read from
            // rightMargin (kept in topValue), which then pins the view to the end edge.
            when {
                dynamicPaddingState.leftValue != Integer.MIN_VALUE -> {
                    position = position or Gravity.START
                    rect.left = marginParams?.leftMargin?.toFloat() ?: 0.0f
                    marginParams?.leftMargin = ViewUtils.dip2px(context, dynamicPaddingState.leftValue.toFloat())
                }
                dynamicPaddingState.topValue != Integer.MIN_VALUE -> {
                    position = position or Gravity.END
                    rect.left = DynamicUtils.getCellWidth(hostAgent).toFloat() - (marginParams?.rightMargin
                            ?: 0) - width.toFloat()
                    marginParams?.rightMargin = ViewUtils.dip2px(context, dynamicPaddingState.topValue.toFloat())
                }
            }

            when {
                dynamicPaddingState.rightValue != Integer.MIN_VALUE -> {
                    position = position or Gravity.TOP
                    rect.top = marginParams?.topMargin?.toFloat() ?: 0.0f
                    marginParams?.topMargin = ViewUtils.dip2px(context, dynamicPaddingState.rightValue.toFloat())
                }
                dynamicPaddingState.bottomValue != Integer.MIN_VALUE -> {
                    position = position or Gravity.BOTTOM
                    // Puts the rectangle's bottom edge at the agent content height, less the
                    // bottom margin.
                    rect.top = DynamicUtils.getAgentContentHeight(hostAgent).toFloat() - (marginParams?.bottomMargin
                            ?: 0) - height
                    marginParams?.bottomMargin = ViewUtils.dip2px(context, dynamicPaddingState.bottomValue.toFloat())
                }
            }
        }

        // Recomputed because the pinning branches may have moved left or top.
        rect.right = rect.left + width
        rect.bottom = rect.top + height
        // optInt gives 0 for a missing key, which picks the first enum constant; an index outside
        // the enum throws ArrayIndexOutOfBoundsException.
        createShowAnimator(DMConstant.PopAnimationType.values()[hoverViewInfo.optInt("showAnimationType")], rect)
        createDismissAnimator(DMConstant.PopAnimationType.values()[hoverViewInfo.optInt("dismissAnimationType")], rect)
        // A missing needFollowScroll key gives false.
        hovering = hoverViewInfo.optBoolean("needFollowScroll")
    }

    /**
     * Each slide starts the view just past one edge and ends at translation 0. For Right, the cell
     * width is 1080 and rect.left is 390, so it starts at 690 and the view's left edge sits on the
     * cell's right edge.
     */
    private fun createShowAnimator(type: DMConstant.PopAnimationType, rect: RectF) {
        val animator = ObjectAnimator()
        when (type) {
            DMConstant.PopAnimationType.PopAnimationTypeRight -> {
                animator.setFloatValues(DynamicUtils.getCellWidth(hostAgent) - rect.left, 0.0f)
                animator.propertyName = "translationX"
            }

            DMConstant.PopAnimationType.PopAnimationTypeLeft -> {
                // Shifts the view by its own right edge, so it starts fully past the left edge:
                // with right at 690 it starts at -690.
                animator.setFloatValues(-rect.right, 0.0f)
                animator.propertyName = "translationX"
            }

            DMConstant.PopAnimationType.PopAnimationTypeBottom -> {
                // Same as Right, but along y, measured from the agent content height.
                animator.setFloatValues(DynamicUtils.getAgentContentHeight(hostAgent) - rect.top, 0.0f)
                animator.propertyName = "translationY"
            }

            DMConstant.PopAnimationType.PopAnimationTypeTop -> {
                animator.setFloatValues(-rect.bottom, 0.0f)
                animator.propertyName = "translationY"
            }

            DMConstant.PopAnimationType.PopAnimationTypeFade -> {
                animator.setFloatValues(0.0f, 1.0f)
                animator.propertyName = "alpha"
            }

            else -> {
            }
        }
        // Each animator runs for 500 ms.
        animator.duration = 500
        // PopAnimationTypeNone leaves showAnimator null.
        showAnimator = if (type == DMConstant.PopAnimationType.PopAnimationTypeNone) null else animator
    }

    /**
     * Plays the show animation in reverse: from translation 0 or full alpha out to the same
     * off-edge offset or zero alpha that createShowAnimator starts from.
     */
    private fun createDismissAnimator(type: DMConstant.PopAnimationType, rect: RectF) {
        val animator = ObjectAnimator()
        when (type) {
            DMConstant.PopAnimationType.PopAnimationTypeRight -> {
                animator.setFloatValues(0.0f, DynamicUtils.getCellWidth(hostAgent) - rect.left)
                animator.propertyName = "translationX"
            }

            DMConstant.PopAnimationType.PopAnimationTypeLeft -> {
                animator.setFloatValues(0.0f, -rect.right)
                animator.propertyName = "translationX"
            }

            DMConstant.PopAnimationType.PopAnimationTypeBottom -> {
                animator.setFloatValues(0.0f, DynamicUtils.getAgentContentHeight(hostAgent) - rect.top)
                animator.propertyName = "translationY"
            }

            DMConstant.PopAnimationType.PopAnimationTypeTop -> {
                animator.setFloatValues(0.0f, -rect.bottom)
                animator.propertyName = "translationY"
            }

            DMConstant.PopAnimationType.PopAnimationTypeFade -> {
                animator.setFloatValues(1.0f, 0.0f)
                animator.propertyName = "alpha"
            }

            else -> {
            }
        }
        animator.duration = 500
        // PopAnimationTypeNone leaves hideAnimator null.
        hideAnimator = if (type == DMConstant.PopAnimationType.PopAnimationTypeNone)
            null
        else
            animator
    }

    companion object {
        /**
         * Runs once, when the class is first initialized, so the extension is registered before
         * the first instance is used.
         */
        init {
            // Registers the item extension for this item type
            ExtensionRegistry.register(HoverViewItem::class.java, DefaultItemExtension())
        }
    }
}
