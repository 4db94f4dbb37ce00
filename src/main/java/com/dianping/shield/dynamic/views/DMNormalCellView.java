/*
 * A list-cell view that shows dynamic content with an optional arrow and a long-press menu of
 * action buttons laid over the content. setCellItem must run first: it stores the
 * ActionDynamicItem, applies margins and arrow placement from its JSON, and then binds listeners.
 * A long press calls showActions, which dims the content, closes any other open menu in the same
 * DynamicAgent and fills the overlay with buttons from createActionButton. Tapping the overlay or
 * any button calls hideActions. A button tap can also send row data to the agent as a native
 * method call and remove the item.
 */
package com.dianping.shield.dynamic.views;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.agentsdk.framework.DisplayUtils;
import com.dianping.shield.component.utils.TintUtils;
import com.dianping.shield.dynamic.R;
import com.dianping.shield.dynamic.agent.DynamicAgent;
import com.dianping.shield.dynamic.items.ActionDynamicItem;
import com.dianping.shield.dynamic.objects.CellModel;
import com.dianping.shield.dynamic.objects.DynamicActionInfo;
import com.dianping.shield.dynamic.protocols.NativeMethodCaller;
import com.dianping.shield.dynamic.utils.CellTypeHelper;
import com.dianping.shield.dynamic.utils.DMConstant;
import com.dianping.shield.dynamic.utils.DynamicUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class DMNormalCellView extends DMBaseMarginView {
    /**
     * Passed to every PatchProxy.isSupport check below; when a method reports support, the call is
     * dispatched there and the rest of the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until setCellItem runs; bindActionListeners, showActions and button clicks all read its
     * actions, item and container, so they depend on that call happening first.
     */
    private ActionDynamicItem cellItem;
    private DMWrapperView wrapperView;
    private LinearLayout actionContainer;
    private LinearLayout normalCellView;


    /**
     * Delegates to the two-argument constructor, so the layout is already inflated before the
     * redirect check here runs.
     */
    public DMNormalCellView(Context context) {
        this(context, null);
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "d3f69853318eeb76b68fe1cf5e0d9033", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "d3f69853318eeb76b68fe1cf5e0d9033");
            return;
        }
    }

    public DMNormalCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] args = {context, attrs};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "fe0c5b4a20e4f71a37d45a1edb5448d3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "fe0c5b4a20e4f71a37d45a1edb5448d3");
            return;
        }
        // Inflating with this as root attaches the layout's children directly to this view; the
        // three lookups below depend on those ids being present in that layout.
        inflate(context, R.layout.pm_picasso_normal_view, this);
        wrapperView = (DMWrapperView) findViewById(R.id.wrapper_picasso_view);
        actionContainer = (LinearLayout) findViewById(R.id.action_container);

        normalCellView = (LinearLayout) findViewById(R.id.normal_cell_view);
    }

    public void setCellItem(ActionDynamicItem item) {
        Object[] args = {item};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "fb2f4569232dfb8ecdfe8b761496fb92", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "fb2f4569232dfb8ecdfe8b761496fb92");
            return;
        }
        this.cellItem = item;
        super.setCellItem(item);
        // The wrapper renders the inner CellModel for the agent held in holoAgent, while this
        // class handles the arrow and the action menu.
        wrapperView.setCellItem(holoAgent, item.getItem());

        FrameLayout arrowViewWrapper = (FrameLayout) findViewById(R.id.arrow_wrapper);
        // The arrow shows only when showArrow is true; a null payload or a missing key hides it.
        if (item.getJsonData() != null && item.getJsonData().optBoolean("showArrow")) {
            arrowViewWrapper.setVisibility(View.VISIBLE);
        } else {
            arrowViewWrapper.setVisibility(View.GONE);
        }

        // A null JSON payload is read as an empty object. Missing keys read as 0.
        JSONObject jsonData = item.getJsonData() != null ? item.getJsonData() : new JSONObject();
        // Both values are compared against enum ordinals, so the JSON integer must follow the
        // declaration order of ArrowPositionType; a missing arrowOffset gives 0 and no shift.
        int arrowPosition = jsonData.optInt("arrowPositionType");
        int arrowOffset = jsonData.optInt("arrowOffset");
        // Centered arrows use a doubled offset
        if (arrowPosition == DMConstant.ArrowPositionType.CellCenter.ordinal()) {
            // In the CellCenter case the vertical margins go on the wrapper's layout params rather
            // than this view's padding, so the arrow wrapper is not inset by them; only left and
            // right stay as padding.
            this.setPadding(DisplayUtils.dp2px(getContext(), item.getLeftMargin()), 0,
                    DisplayUtils.dp2px(getContext(), item.getRightMargin()), 0);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) wrapperView.getLayoutParams();
            layoutParams.topMargin = CellTypeHelper.toPx(getContext(), item.getTopMargin());
            layoutParams.bottomMargin = CellTypeHelper.toPx(getContext(), item.getBottomMargin());
            // For example, an arrowOffset of 5 becomes 10 here and is applied below as a 10dp top
            // margin.
            arrowOffset = arrowOffset * 2;
        } else {
            // Here all four margins are padding; horizontal ones are converted with dp2px and
            // vertical ones with CellTypeHelper.toPx.
            this.setPadding(DisplayUtils.dp2px(getContext(), item.getLeftMargin()), CellTypeHelper.toPx(getContext(), item.getTopMargin()),
                    DisplayUtils.dp2px(getContext(), item.getRightMargin()), CellTypeHelper.toPx(getContext(), item.getBottomMargin()));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) arrowViewWrapper.getLayoutParams();
            // A position value matching none of the three content cases leaves the arrow wrapper's
            // existing gravity unchanged.
            if (arrowPosition == DMConstant.ArrowPositionType.ContentCenter.ordinal()) {
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                arrowOffset = arrowOffset * 2;
            } else if (arrowPosition == DMConstant.ArrowPositionType.ContentTop.ordinal()) {
                layoutParams.gravity = Gravity.TOP;
            } else if (arrowPosition == DMConstant.ArrowPositionType.ContentBottom.ordinal()) {
                layoutParams.gravity = Gravity.BOTTOM;
            }
        }


        ImageView arrowView = (ImageView) findViewById(R.id.arrow);
        // The tint is applied only when the key exists, so the drawable's own colour is kept
        // otherwise.
        if (jsonData.has("arrowTintColor")) {
            TintUtils.setTint(arrowView, CellTypeHelper.parseColor(jsonData.optString("arrowTintColor")));
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) arrowView.getLayoutParams();
        // The sign picks the edge: an offset of 6 sets a 6dp top margin, and -4 sets a 4dp bottom
        // margin.
        if (arrowOffset >= 0) {
            layoutParams.topMargin = DisplayUtils.dp2px(getContext(), arrowOffset);
        } else {
            layoutParams.bottomMargin = DisplayUtils.dp2px(getContext(), -arrowOffset);
        }
        arrowView.setLayoutParams(layoutParams);
        // When the helper reports true, the arrow image is swapped for the pm_dp_arrow drawable;
        // otherwise the layout's image stays.
        boolean isEnable = CellTypeHelper.useDpArrow();
        if (isEnable) {
            arrowView.setImageResource(R.drawable.pm_dp_arrow);
        }

        // Listeners are rebound on every setCellItem, so a recycled view picks up or drops the
        // menu to match the new item's actions.
        bindActionListeners();

        DynamicUtils.updateView(wrapperView);
    }

    private void bindActionListeners() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "2939d84c8d4f4a413d3803b2116d63a8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "2939d84c8d4f4a413d3803b2116d63a8");
            return;
        }
        // Listeners are bound only when there are actions. Otherwise any listeners from an earlier
        // bind are cleared.
        if (cellItem.actions != null && cellItem.actions.size() > 0) {
            // Tapping anywhere on the open overlay closes it without running an action.
            OnClickListener listener = new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    Object[] args = {v};
                    if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "02d8acfd167889f641c414c485d59544", 4611686018427387906L)) {
                        PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "02d8acfd167889f641c414c485d59544");
                        return;
                    }
                    hideActions();
                }
            };
            actionContainer.setOnClickListener(listener);
            OnLongClickListener longClickListener = new View.OnLongClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onLongClick(View v) {
                    Object[] args = {v};
                    if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "8bd44d44605186903c657bda911686b4", 4611686018427387904L)) {
                        return ((Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "8bd44d44605186903c657bda911686b4")).booleanValue();
                    }
                    showActions();
                    // Returning true consumes the long press, so Android does not also deliver a
                    // click for the same gesture.
                    return true;
                }
            };
            this.setOnLongClickListener(longClickListener);
        } else {
            actionContainer.setOnClickListener(null);
            this.setOnLongClickListener(null);
        }
    }

    /**
     * Undoes showActions: restores full opacity and removes the overlay from layout. The overlay's
     * buttons stay attached until the next showActions clears them.
     */
    public void hideActions() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "8ee117c1321b50ad7e9f6b45ec95e888", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "8ee117c1321b50ad7e9f6b45ec95e888");
            return;
        }
        normalCellView.setAlpha(1F);
        actionContainer.setVisibility(GONE);
    }

    /**
     * Opens the action overlay over this cell. It is called from the long-press listener, which is
     * bound only when actions is non-empty.
     */
    public void showActions() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "fc803b683ed7ea2578e66696274cc5f0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "fc803b683ed7ea2578e66696274cc5f0");
            return;
        }
        // Only one cell per agent shows its context menu at a time
        if (holoAgent instanceof DynamicAgent) {
            // The agent keeps one reference to the cell whose menu is open; the previous holder is
            // closed before this view takes its place.
            DMNormalCellView oldView = ((DynamicAgent) holoAgent).normalViewWithContextMenu;
            if (oldView != null) {
                oldView.hideActions();
            }
            ((DynamicAgent) holoAgent).normalViewWithContextMenu = this;
        }

        normalCellView.setAlpha(0.5F);
        actionContainer.setVisibility(VISIBLE);
        // The overlay copies the content's current pixel size, which is 0 before the content has
        // been laid out.
        ViewGroup.LayoutParams params = actionContainer.getLayoutParams();
        params.width = normalCellView.getWidth();
        params.height = normalCellView.getHeight();
        actionContainer.setLayoutParams(params);
        // Clearing first keeps repeated long presses from stacking duplicate buttons.
        actionContainer.removeAllViews();

        // The button side is 70dp, but no larger than the content height; for example, a 50dp-high
        // cell gets 50dp-square buttons.
        int size = DisplayUtils.dp2px(getContext(), 70f);
        if (normalCellView.getHeight() < size) {
            size = normalCellView.getHeight();
        }
        // Spread the buttons evenly across the cell width
        int leftMargin = (params.width - cellItem.actions.size() * size) / (2 * (cellItem.actions.size() + 1));
        for (DynamicActionInfo actionInfo : cellItem.actions) {
            createActionButton(actionInfo, size, leftMargin);
        }
    }

    /**
     * Builds one square button of side width with the action's background colour and an optional
     * icon and title, adds it to the overlay and returns it.
     */
    public View createActionButton(final DynamicActionInfo actionInfo, int width, int leftMargin) {
        Object[] args = {actionInfo, new Integer(width), new Integer(leftMargin)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "03a19bfe6e9650233c82a48cddbc1c76", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "03a19bfe6e9650233c82a48cddbc1c76");
        }
        LinearLayout buttonContainer = new LinearLayout(getContext());
        buttonContainer.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(CellTypeHelper.parseColor(actionInfo.color));
        // A 35dp radius is half the 70dp maximum side, so a full-size button is drawn as a circle.
        drawable.setCornerRadius(DisplayUtils.dp2px(getContext(), 35f));
        buttonContainer.setBackground(drawable);
        buttonContainer.setGravity(Gravity.CENTER);

        // The icon is expected as a base64 data URI; an empty string means no icon view is added.
        if (!TextUtils.isEmpty(actionInfo.icon)) {
            ImageView buttonIcon = new ImageView(getContext());
            loadBase64Image(buttonIcon, actionInfo.icon);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dp2px(getContext(), 21f),
                    DisplayUtils.dp2px(getContext(), 21f));
            params.bottomMargin = DisplayUtils.dp2px(getContext(), 3.5f);
            buttonContainer.addView(buttonIcon, params);
        }
        if (!TextUtils.isEmpty(actionInfo.title)) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView buttonTextView = new TextView(getContext());
            buttonTextView.setText(actionInfo.title);
            buttonTextView.setTextColor(Color.WHITE);
            buttonTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            buttonContainer.addView(buttonTextView, params);
        }
        // The layout params set here are the same object fetched again below, so the margins
        // written to it later still apply when the button is added.
        buttonContainer.setLayoutParams(new LinearLayout.LayoutParams(width, width));
        buttonContainer.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                Object[] args = {v};
                if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "be0127267d0ddf7527f4c10f655c5396", 4611686018427387906L)) {
                    PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "be0127267d0ddf7527f4c10f655c5396");
                    return;
                }
                // The menu closes before any action runs, including the destructive removal below.
                hideActions();
                // The method call gets a JSON object with row, section, the row's data (or an
                // empty object if absent) and the item context (or an empty object if null). If a
                // put throws, the keys after it are left out.
                if (!TextUtils.isEmpty(actionInfo.methodName)) {
                    CellModel item = cellItem.getItem();
                    JSONObject rowData = item.rawData;
                    JSONObject contextData = new JSONObject();
                    try {
                        contextData.put("row", rowIndex);
                        contextData.put("section", sectionIndex);
                        contextData.put("data", rowData.has("data") ? rowData.opt("data") : new JSONObject());
                        contextData.put("context", item.context != null ? item.context : new JSONObject());
                    } catch (JSONException exception) {
                    }

                    // Only agents implementing NativeMethodCaller receive the call; for any other
                    // agent the data is built and dropped.
                    if (holoAgent instanceof NativeMethodCaller) {
                        ((NativeMethodCaller) holoAgent).callMethod(actionInfo.methodName, contextData);
                    }
                }
                // Destructive actions remove the item from its container even when no methodName
                // is set. When both apply, removal happens after the method call.
                if (DMConstant.ContextActionStyle.Destructive == actionInfo.style) {
                    cellItem.container.removeItem(cellItem, sectionIndex, rowIndex);
                }
            }
        });
        LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) buttonContainer.getLayoutParams();
        layout.leftMargin = leftMargin;
        layout.rightMargin = leftMargin;
        actionContainer.addView(buttonContainer);
        return buttonContainer;
    }

    /**
     * Matches data:image/<type>;base64,<payload> anywhere in the text; \S+ stops the payload at
     * the first whitespace. Text that does not match leaves the ImageView unchanged.
     */
    private void loadBase64Image(ImageView imageView, String text) {
        Object[] args = {imageView, text};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "8668228a072f8ec8393f6317cab55e58", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "8668228a072f8ec8393f6317cab55e58");
            return;
        }
        final String BASE64_IMAGE_PATTERN = "data:image/(\\S+?);base64,(\\S+)";
        Matcher m = Pattern.compile(BASE64_IMAGE_PATTERN).matcher(text);
        if (m.find()) {
            String type = m.group(1);
            String base64 = m.group(2);
            if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(base64)) {
                try {
                    // Invalid base64 throws and is caught and printed. Bytes that BitmapFactory
                    // cannot decode give a null bitmap, which clears the image.
                    byte[] bitmapArray = Base64.decode(base64, Base64.DEFAULT);
                    imageView.setImageBitmap(BitmapFactory.decodeByteArray(bitmapArray, 0,
                            bitmapArray.length));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
