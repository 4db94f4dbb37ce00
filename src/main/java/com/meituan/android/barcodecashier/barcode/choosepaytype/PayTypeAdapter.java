/*
 * Binds a list of PaySubType entries to the rows of a pay-type picker list. setSubTypes replaces
 * the backing list and refreshes the list view, and getCount and getItem treat a null list as
 * empty. getView inflates a row only once, caches its child views in a PayTypeHolder stored under
 * a keyed tag, and resets every row field from the item at that position on each bind. Those
 * fields are the message, name, selection mark, status line, icon placement, colors and icon
 * image. applyItemState sets the colors and the enabled flag from the item's status, and
 * setRightMarkColor gives every row the same tick color.
 */
package com.meituan.android.barcodecashier.barcode.choosepaytype;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.barcodecashier.ResourceIds;
import com.meituan.android.barcodecashier.barcode.entity.PaySubType;
import com.meituan.android.barcodecashier.widget.rightmark.RightMarkView;
import com.meituan.android.paycommon.lib.utils.ImageLoadUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class PayTypeAdapter extends BaseAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Backing list, stored exactly as passed. It is null until setSubTypes is called, and null
     * counts as an empty list.
     */
    private ArrayList<PaySubType> subTypes;
    private Context context;
    /**
     * Zero means no color was set, and rows then keep the mark view's own color.
     */
    private int rightMarkColor = 0;

    public PayTypeAdapter(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "460b80c9fb948c4d188af5f68771ac2d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "460b80c9fb948c4d188af5f68771ac2d");
            return;
        }
        this.context = context;
    }

    public void setSubTypes(ArrayList<PaySubType> subTypes) {
        if (PatchProxy.isSupport(new Object[]{subTypes}, this, changeQuickRedirect, false, "1226fe2ad492f30cafd451ec874f45f2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{subTypes}, this, changeQuickRedirect, false, "1226fe2ad492f30cafd451ec874f45f2");
            return;
        }
        this.subTypes = subTypes;
        // Changes made to the list in place after this call need another notifyDataSetChanged
        // before they appear.
        notifyDataSetChanged();
    }

    public ArrayList<PaySubType> getSubTypes() {
        return this.subTypes;
    }

    public void setRightMarkColor(int rightMarkColor) {
        this.rightMarkColor = rightMarkColor;
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ea3198b2ff655642a62840044b3529c5", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ea3198b2ff655642a62840044b3529c5");
        }
        if (subTypes == null) {
            return 0;
        }
        return subTypes.size();
    }

    @Override
    public Object getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "61e68d2cd8eff4f43b347a59e57101a6", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "61e68d2cd8eff4f43b347a59e57101a6");
        }
        if (subTypes == null) {
            return null;
        }
        return subTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list contents change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "55363a8fe24b95a3d882cf69d9a67f22", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "55363a8fe24b95a3d882cf69d9a67f22");
        }
        // Only fresh rows are inflated and searched for child views. Recycled rows reuse the
        // holder saved in their tag.
        if (convertView == null) {
            // Inflating with the parent and false sizes the row from the list's layout params
            // without attaching it; the list attaches the returned view itself.
            convertView = LayoutInflater.from(context).inflate(ResourceIds.LayoutRes2.barcode__item_choose_pay_type, parent, false);
            PayTypeHolder payTypeHolder = new PayTypeHolder();
            payTypeHolder.setIcon((ImageView) convertView.findViewById(ResourceIds.IdRes2.item_icon));
            payTypeHolder.setType((TextView) convertView.findViewById(ResourceIds.IdRes2.item_type));
            payTypeHolder.setMsg((TextView) convertView.findViewById(ResourceIds.IdRes2.item_msg));
            payTypeHolder.setSelectMark((RightMarkView) convertView.findViewById(ResourceIds.IdRes2.item_select));
            payTypeHolder.setStatusInfo((TextView) convertView.findViewById(ResourceIds.IdRes2.item_status_info));
            payTypeHolder.setMsgContainer((RelativeLayout) convertView.findViewById(ResourceIds.IdRes2.item_msg_container));
            // View.setTag with a key requires a resource id, so a string resource id serves as the
            // key. The same key reads the holder back below.
            convertView.setTag(ResourceIds.StringRes2.barcode__holder_tag_k, payTypeHolder);
        }
        PayTypeHolder tag = (PayTypeHolder) convertView.getTag(ResourceIds.StringRes2.barcode__holder_tag_k);
        // There is no null check on subTypes here, but getCount returns 0 for a null list, so no
        // rows are requested in that case.
        final PaySubType subType = subTypes.get(position);
        tag.setSubType(subType);
        // Only a quickbank item that has card info shows the card name extension. Every other item
        // clears the text, which matters because a recycled row would otherwise keep the previous
        // item's message.
        if (TextUtils.equals("quickbank", subType.getPayType()) && subType.getCardInfo() != null) {
            String msg = subType.getCardInfo().getNameExt();
            tag.getMsg().setText(msg);
        } else {
            tag.getMsg().setText("");
        }
        tag.getType().setText(subType.getName());

        // The color is applied only when one has been set on the adapter.
        if (rightMarkColor != 0) {
            tag.getSelectMark().setRightMarkColor(rightMarkColor);
        }
        // INVISIBLE rather than GONE keeps the mark's space, so the row layout does not shift when
        // the selection changes.
        tag.getSelectMark().setVisibility(subType.isSelected() ? View.VISIBLE : View.INVISIBLE);

        // The status text decides both whether the status line shows and where the icon sits.
        String statusInfo = subType.getStatusInfo();
        int iconWith =
                context.getResources().getDimensionPixelSize(ResourceIds.DimenRes.barcode__item_choose_paytype_icon_width);
        // Without a status line, the icon is square and centered vertically. With one, the icon is
        // pinned to the top with a fixed margin. Fresh layout params on each bind replace whatever
        // a recycled row had.
        if (TextUtils.isEmpty(statusInfo)) {
            tag.getStatusInfo().setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(iconWith, iconWith);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            tag.getIcon().setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(iconWith, iconWith);
            int iconMarginTop =
                    context.getResources().getDimensionPixelSize(ResourceIds.DimenRes.barcode__item_choose_paytype_icon_margin_top);
            layoutParams.topMargin = iconMarginTop;
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            tag.getIcon().setLayoutParams(layoutParams);

            tag.getStatusInfo().setVisibility(View.VISIBLE);
            tag.getStatusInfo().setText(statusInfo);
        }

        // Status "0" means enabled. Any other value renders the row disabled, including null,
        // because equalsIgnoreCase returns false for null. For example, status "1" gives the
        // paybase__black4 color on all three texts, a disabled container and the icon's disable
        // image.
        if ("0".equalsIgnoreCase(subType.getStatus())) {
            applyItemState(tag, true);
            // A null icon skips loading, leaving whatever image the view already shows.
            if (subType.getIcon() != null) {
                ImageLoadUtils.loadImage(subType.getIcon().getEnable(), tag.getIcon());
            }
        } else {
            applyItemState(tag, false);
            if (subType.getIcon() != null) {
                ImageLoadUtils.loadImage(subType.getIcon().getDisable(), tag.getIcon());
            }
        }
        return convertView;
    }

    /**
     * Enabled rows use the barcode text colors, with a separate color for the status line.
     * Disabled rows use paybase__black4 for all three texts. The enabled flag of msgContainer
     * follows the same state.
     */
    private void applyItemState(PayTypeHolder tag, boolean itemEnable) {
        if (PatchProxy.isSupport(new Object[]{tag, new Byte(itemEnable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "268b43d2e9036563ae561a43a459ca6d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tag, new Byte(itemEnable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "268b43d2e9036563ae561a43a459ca6d");
            return;
        }
        if (itemEnable) {
            tag.getStatusInfo().setTextColor(context.getResources().getColor(ResourceIds.BarcodeColor.barcode_text_color2));
            tag.getType().setTextColor(context.getResources().getColor(ResourceIds.BarcodeColor.barcode_text_color));
            tag.getMsg().setTextColor(context.getResources().getColor(ResourceIds.BarcodeColor.barcode_text_color));
            tag.getMsgContainer().setEnabled(true);
        } else {
            tag.getStatusInfo().setTextColor(context.getResources().getColor(ResourceIds.BarcodeColor.paybase__black4));
            tag.getType().setTextColor(context.getResources().getColor(ResourceIds.BarcodeColor.paybase__black4));
            tag.getMsg().setTextColor(context.getResources().getColor(ResourceIds.BarcodeColor.paybase__black4));
            tag.getMsgContainer().setEnabled(false);
        }
    }

    /**
     * Per-row cache of child views plus the item most recently bound. It is stored on the row view
     * so findViewById runs only once per inflation.
     */
    public static final class PayTypeHolder {
        public PaySubType subType;
        public ImageView icon;
        public RightMarkView selectMark;
        public TextView type;
        public TextView msg;
        public RelativeLayout msgContainer;
        public TextView statusInfo;

        public PaySubType getSubType() {
            return subType;
        }

        public void setSubType(PaySubType subType) {
            this.subType = subType;
        }

        public ImageView getIcon() {
            return icon;
        }

        public void setIcon(ImageView icon) {
            this.icon = icon;
        }

        public RightMarkView getSelectMark() {
            return selectMark;
        }

        public void setSelectMark(RightMarkView selectMark) {
            this.selectMark = selectMark;
        }

        public TextView getType() {
            return type;
        }

        public void setType(TextView type) {
            this.type = type;
        }

        public TextView getMsg() {
            return msg;
        }

        public void setMsg(TextView msg) {
            this.msg = msg;
        }

        public TextView getStatusInfo() {
            return statusInfo;
        }

        public void setStatusInfo(TextView statusInfo) {
            this.statusInfo = statusInfo;
        }

        public RelativeLayout getMsgContainer() {
            return msgContainer;
        }

        public void setMsgContainer(RelativeLayout msgContainer) {
            this.msgContainer = msgContainer;
        }
    }
}
