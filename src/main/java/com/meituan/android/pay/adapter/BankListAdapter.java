/*
 * Supplies the rows of a pinned-header bank list from a mixed item list. String items become title
 * rows, ChooseTypeItem items become a credit/debit toggle row, and every other item is cast to
 * BankCard and shown as a card row. Card rows compare the amount passed to setAmount against each
 * card's own amount to choose the description text, its colour and the enabled state. The toggle
 * row stores the current page type in fields that onClick later reads, so it can tell the
 * PageTypeListener when the other side is tapped. Several methods first ask PatchProxy whether to
 * dispatch the call, and if so they return its result instead of running their own body.
 */
package com.meituan.android.pay.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.pay.PayResources;
import com.meituan.android.pay.model.bean.BankCard;
import com.meituan.android.pay.widget.view.PinnedHeaderListView;
import com.meituan.android.paycommon.lib.adapter.BaseListAdapter;
import com.meituan.android.paycommon.lib.utils.ImageLoadUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BankListAdapter extends BaseListAdapter<Object> implements View.OnClickListener, PinnedHeaderListView.PinnedHeaderAdapter {
    /**
     * Shared by every instance. While it is null, each guarded method skips the PatchProxy check
     * and runs its own body.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Taken from the most recent choose-type row bound in getView.
     */
    private PageType pageType;
    /**
     * True when that row's page type is CREDIT. Because onClick reads it, it reflects whichever
     * toggle row getView bound last, and it stays false until one has been bound.
     */
    private boolean creditSelected;
    /**
     * Compared with each card's getAmount(). At the default 0.0, a card counts as over its limit
     * only when its own amount is below zero.
     */
    private double amount;
    /**
     * May be null; onClick checks for that before reporting a selection.
     */
    private PageTypeListener listener;

    public BankListAdapter(Context context, PageTypeListener l) {
        super(context);
        listener = l;
    }

    /**
     * Does not refresh any rows itself, so the new amount only takes effect when rows are bound
     * again.
     */
    public void setAmount(double amount) {
        this.amount = amount;
    }

    @Override
    public int getItemViewType(int position) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(position)}, this, quickRedirect, false, 7940)) {
            return (int) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, quickRedirect, false, 7940);
        }
        // Type 0 is a title String, type 2 is a ChooseTypeItem and type 1 is everything else,
        // which getView casts to BankCard. The values must stay within 0..2 to match
        // getViewTypeCount.
        if (getItem(position) instanceof String) {
            return 0;
        } else if (getItem(position) instanceof com.meituan.android.pay.model.ChooseTypeItem) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        // One count per value from getItemViewType, so the list recycles each row only into a view
        // of the same layout. That is what keeps the holder casts in getView valid.
        return 3;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(position), view, parent}, this, quickRedirect, false, 7941)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), view, parent}, this, quickRedirect, false, 7941);
        }
        // The type decides the layout, the holder class and the binding code. A recycled view
        // always arrives with a holder of the matching class already in its tag.
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case 1:
                BankItemViewHolder holder = null;
                if (view == null) {
                    holder = new BankItemViewHolder();
                    view = getInflater().inflate(PayResources.layout.mpay__bank_list_item, parent, false);
                    holder.icon = (ImageView) view.findViewById(PayResources.id.bank_icon);
                    holder.name = (TextView) view.findViewById(PayResources.id.name);
                    holder.tips = (TextView) view.findViewById(PayResources.id.tips);
                    view.setTag(holder);
                } else {
                    holder = (BankItemViewHolder) view.getTag();
                }
                BankCard bankCard = (BankCard) getItem(position);
                holder.name.setText(bankCard.getName());
                String desc = getDescription(bankCard);
                if (!TextUtils.isEmpty(desc)) {
                    holder.tips.setVisibility(View.VISIBLE);
                    holder.tips.setText(desc);
                    holder.tips.setTextColor(getDescColor(bankCard, getContext()));
                } else {
                    holder.tips.setVisibility(View.GONE);
                }
                // The same over-limit test is used by getDescription and getDescColor, so text,
                // colour and enabled state stay in step. For example, with amount 100.0 and a card
                // limit of 50.0 the exceed description is shown in the beyond-amount colour and
                // both labels are disabled.
                if (bankCard.isErrorStatus() || amount > bankCard.getAmount()) {
                    holder.name.setEnabled(false);
                    holder.tips.setEnabled(false);
                } else {
                    holder.name.setEnabled(true);
                    holder.tips.setEnabled(true);
                }
                // When the card has no icon, or its enabled URL is empty, no load is started and
                // the ImageView is left as it is.
                String bankIcon = null;
                if (bankCard.getIcon() != null) {
                    bankIcon = bankCard.getIcon().getEnable();
                }
                if (!TextUtils.isEmpty(bankIcon)) {
                    ImageLoadUtils.loadImage(bankIcon, holder.icon, PayResources.drawable.mpay__bank_default_pic, PayResources.drawable.mpay__bank_default_pic);
                }

                //set divider
                View divider = view.findViewById(PayResources.id.banklist_divider);
                View dividerBottom = view.findViewById(PayResources.id.banklist_divider__bottom);

                // A divider appears only between two consecutive rows of the same type and never
                // after the last row. For items [title, cardA, cardB, title, cardC]: position 1
                // shows it because position 2 is also type 1, position 2 hides it because position
                // 3 is a title, and position 4 hides it because it is last.
                if (position != getCount() - 1 &&
                        (position >= getCount() - 1 || (getItemViewType(position) == getItemViewType(position + 1)))) {
                    divider.setVisibility(View.VISIBLE);
                } else {
                    divider.setVisibility(View.GONE);
                }

                // Only the final row in the whole list gets the bottom divider.
                if (position == getCount() - 1) {
                    dividerBottom.setVisibility(View.VISIBLE);
                } else {
                    dividerBottom.setVisibility(View.GONE);
                }
                break;
            case 0:
                TitleViewHolder titleHolder = null;
                if (view == null) {
                    titleHolder = new TitleViewHolder();
                    view = getInflater().inflate(PayResources.layout.mpay__bank_list_title_item, parent, false);
                    titleHolder.title = (TextView) view.findViewById(PayResources.id.name);
                    view.setTag(titleHolder);
                } else {
                    titleHolder = (TitleViewHolder) view.getTag();
                }
                titleHolder.title.setText((String) getItem(position));
                break;
            case 2:
                ChooseTypeViewHolder typeViewHolder = null;
                if (view == null) {
                    typeViewHolder = new ChooseTypeViewHolder();
                    view = getInflater().inflate(PayResources.layout.mpay__bank_list_choose_type_item, parent, false);
                    typeViewHolder.creditContainer = (ViewGroup) view.findViewById(PayResources.id.banklist_credit_container);
                    typeViewHolder.debitContainer = (ViewGroup) view.findViewById(PayResources.id.banklist_debit_container);
                    typeViewHolder.creditDesc = (TextView) view.findViewById(PayResources.id.banklist_credit_desc);
                    typeViewHolder.debitDesc = (TextView) view.findViewById(PayResources.id.banklist_debit_desc);
                    typeViewHolder.creditDisableDesc = (TextView) view.findViewById(PayResources.id.credit_disable_desc);
                    typeViewHolder.midDivider = view.findViewById(PayResources.id.banklist_mid_divider);
                    typeViewHolder.creditCheckBox = (CheckBox) view.findViewById(PayResources.id.banklist_credit_checkbox);
                    typeViewHolder.debitCheckBox = (CheckBox) view.findViewById(PayResources.id.banklist_debit_checkbox);
                    view.setTag(typeViewHolder);
                } else {
                    typeViewHolder = (ChooseTypeViewHolder) view.getTag();
                }
                com.meituan.android.pay.model.ChooseTypeItem chooseTypeObject = (com.meituan.android.pay.model.ChooseTypeItem) getItem(position);
                // These fields are shared with onClick, so binding this row also decides how later
                // taps are interpreted. Any page type other than CREDIT counts as debit.
                this.pageType = chooseTypeObject.getPageType();
                creditSelected = pageType.equals(PageType.CREDIT);

                // Both halves route their taps to this adapter's onClick, which tells them apart
                // by view id.
                typeViewHolder.creditContainer.setOnClickListener(this);
                typeViewHolder.debitContainer.setOnClickListener(this);

                typeViewHolder.creditDesc.setText(chooseTypeObject.getCreditDesc());
                typeViewHolder.debitDesc.setText(chooseTypeObject.getDebitDesc());

                typeViewHolder.creditCheckBox.setChecked(creditSelected);
                typeViewHolder.debitCheckBox.setChecked(!creditSelected);

                //ux，信用卡支付置灰显示
                if (chooseTypeObject.isCreditDisabled()) {
                    typeViewHolder.creditDesc.setTextColor(getContext().getResources().getColor(PayResources.color.paycommon_text_color_4));
                    if (!TextUtils.isEmpty(chooseTypeObject.getCreditDisableDesc())) {
                        typeViewHolder.creditDisableDesc.setText(chooseTypeObject.getCreditDisableDesc());
                    }
                    typeViewHolder.creditDisableDesc.setVisibility(View.VISIBLE);
                    typeViewHolder.creditContainer.setEnabled(false);
                }

                //ux need hide one layout when only one list available
                if (!chooseTypeObject.isBothAvailable()) {
                    typeViewHolder.midDivider.setVisibility(View.GONE);
                    if (creditSelected) {
                        typeViewHolder.debitContainer.setVisibility(View.GONE);
                    } else {
                        typeViewHolder.creditContainer.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }

        return view;
    }

    /**
     * The over-limit text takes priority over the card's status info. Either one may be empty, and
     * in that case getView hides the tips line.
     */
    private String getDescription(BankCard bankCard) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{bankCard}, this, quickRedirect, false, 7942)) {
            return (String) PatchProxy.accessDispatch(new Object[]{bankCard}, this, quickRedirect, false, 7942);
        } else if (amount > bankCard.getAmount()) {
            return bankCard.getExceedDesc();
        } else {
            return bankCard.getStatusInfo();
        }
    }

    /**
     * Checked in order: an error status or an over-limit card gives the beyond-amount colour, then
     * an event status gives the event colour, and otherwise the normal colour is used.
     */
    private int getDescColor(BankCard bankCard, Context context) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{bankCard, context}, this, quickRedirect, false, 7943)) {
            return (int) PatchProxy.accessDispatch(new Object[]{bankCard, context}, this, quickRedirect, false, 7943);
        }
        Resources res = context.getResources();
        if (bankCard.isErrorStatus() || amount > bankCard.getAmount()) {
            return res.getColor(PayResources.color.mpay__payment_desc_beyond_amount);
        } else if (bankCard.isEventStatus()) {
            return res.getColor(PayResources.color.mpay__payment_desc_event);
        } else {
            return res.getColor(PayResources.color.mpay__payment_desc_normal);
        }
    }

    @Override
    public boolean isHeader(int position) {
        // No position is reported as a header by this method itself; header lookup relies on
        // getHeaderPosition.
        return false;
    }

    @Override
    public int getHeaderPosition(int position) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(position)}, this, quickRedirect, false, 7944)) {
            return (int) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, quickRedirect, false, 7944);
        } else {
            // Walks back to the nearest title row. For [title, cardA, title, cardB], position 3
            // returns 2. Position 0 skips the loop and returns 0, and so does any position with no
            // title above it other than index 0.
            for (int pos = position; pos > 0; pos--) {
                if (getItemViewType(pos) == 0) {
                    return pos;
                }
            }
            return 0;
        }

    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parentContainer) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parentContainer}, this, quickRedirect, false, 7945)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parentContainer}, this, quickRedirect, false, 7945);
        }
        // An empty title hands back convertView unchanged. Otherwise a new title view is inflated
        // on every call and convertView is not reused.
        if (TextUtils.isEmpty((String) getItem(position))) {
            return convertView;
        }

        View view;
        view = getInflater().inflate(PayResources.layout.mpay__bank_list_title_item, parentContainer, false);
        ((TextView) view.findViewById(PayResources.id.name)).setText((String) getItem(position));
        return view;
    }

    @Override
    public int getHeaderViewType(int position) {
        // Matches type 0 in getItemViewType, the title row type.
        return 0;
    }

    @Override
    public void onClick(View v) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 7946)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, quickRedirect, false, 7946);
            return;
        }
        // A tap is reported only when it switches sides. With credit selected, tapping the debit
        // container sends DEBIT. Tapping the side that is already selected does nothing.
        int id = v.getId();
        if (listener != null) {
            if (creditSelected && id == PayResources.id.banklist_debit_container) {
                listener.onPageTypeSelected(PageType.DEBIT);
            } else if (!creditSelected && id == PayResources.id.banklist_credit_container) {
                listener.onPageTypeSelected(PageType.CREDIT);
            }
        }
    }

    //title item
    private static class TitleViewHolder {
        /**
         * Filled once per inflated title view and stored in its tag.
         */
        TextView title;
    }

    //content item
    private static class BankItemViewHolder {
        /**
         * Looked up once when a card row is inflated, then reused for each card bound into that
         * view.
         */
        ImageView icon;
        TextView name;
        TextView tips;
    }

    //page choose item
    private static class ChooseTypeViewHolder {
        /**
         * Holds both halves of the toggle row so that recycling avoids repeated findViewById
         * calls.
         */
        ViewGroup creditContainer;
        ViewGroup debitContainer;
        TextView creditDesc;
        TextView debitDesc;
        TextView creditDisableDesc;
        View midDivider;
        CheckBox creditCheckBox;
        CheckBox debitCheckBox;
    }

    //page type
    public enum PageType {
        /**
         * Only CREDIT is tested directly; getView and onClick treat anything else as the debit
         * side.
         */
        CREDIT, DEBIT;
        public static ChangeQuickRedirect quickRedirect;
    }

    public interface PageTypeListener {
        /**
         * Called from onClick with the side the user switched to, never with the side already
         * selected.
         */
        void onPageTypeSelected(PageType type);
    }
}
