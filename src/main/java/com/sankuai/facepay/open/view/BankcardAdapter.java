/*
 * Turns a list of bank cards into rows showing an icon, a description and a check mark. The check
 * mark follows each card's selected flag, not anything stored in the row. setBankcards swaps in
 * the whole list and redraws, while selectItem rewrites the flags so only the tapped card carries
 * 1 and then redraws. getView reads those flags back when binding each row. The same list
 * reference is kept and returned by getBankcards, so flag changes are visible to whoever passed
 * the list in.
 */
package com.sankuai.facepay.open.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.facepay.open.R;
import com.sankuai.facepay.open.bean.FacePayBankcard;
import com.sankuai.facepay.utils.ImageUtils;

import java.util.ArrayList;
import java.util.Collection;

public class BankcardAdapter extends BaseAdapter {

    public static ChangeQuickRedirect patchRedirect;
    private Context context;
    /**
     * Held by reference and replaced only by setBankcards. selectItem changes its cards' flags in
     * place.
     */
    private ArrayList<FacePayBankcard> bankcards;
    /**
     * Index of the checked card. It is recorded while rows are bound and when selectItem runs.
     */
    private int selectedPosition;

    public BankcardAdapter(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "843579bbea0ef8a20d846c1d9242968f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "843579bbea0ef8a20d846c1d9242968f");
            return;
        }
        this.context = context;
    }

    public void setBankcards(ArrayList<FacePayBankcard> bankcards) {
        if (PatchProxy.isSupport(new Object[]{bankcards}, this, patchRedirect, false, "7751f9b2ffa35101109b0db128be36bc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bankcards}, this, patchRedirect, false, "7751f9b2ffa35101109b0db128be36bc");
            return;
        }
        this.bankcards = bankcards;
        // Needed so an attached ListView asks getCount again and rebinds its rows for the new
        // list.
        notifyDataSetChanged();
    }

    public ArrayList<FacePayBankcard> getBankcards() {
        return bankcards;
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0eeb0ec365d5460c671d7a6d51bc03de", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0eeb0ec365d5460c671d7a6d51bc03de");
        }
        // A list that CollectionUtils reports as empty yields no rows, which also lets getItem
        // return null instead of indexing.
        if (CollectionUtils.isEmpty((Collection) bankcards)) {
            return 0;
        }
        return bankcards.size();
    }

    @Override
    public Object getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{ position}, this, patchRedirect, false, "69f0c818ed85cc32edeccc0a3653adc3", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[]{ position}, this, patchRedirect, false, "69f0c818ed85cc32edeccc0a3653adc3");
        }
        if (CollectionUtils.isEmpty((Collection) bankcards)) {
            return null;
        }
        return bankcards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so a row's id refers to whichever card currently sits
        // there after the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{position, convertView, parent}, this, patchRedirect, false, "0bf6293c9f356f8fe5b39afe6515d86c", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{ position, convertView, parent}, this, patchRedirect, false, "0bf6293c9f356f8fe5b39afe6515d86c");
        }
        // A fresh row is inflated and its child views looked up once. Recycled rows reuse the
        // holder stored in their tag, so the lookups are skipped.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.facepayopen__bank_card_list_item_layout, parent, false);
            BankcardViewHolder holder = new BankcardViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.facepay_bankcard_str);
            holder.checkedView = (ImageView) convertView.findViewById(R.id.facepay_bankcard_checked);
            holder.iconView = (ImageView) convertView.findViewById(R.id.facepay_bankcard_icon);
            convertView.setTag(holder);
        }
        BankcardViewHolder holder = (BankcardViewHolder) convertView.getTag();
        // The position must index into bankcards. A null entry is tolerated: its row gets the
        // check mark hidden and no text or icon is set.
        FacePayBankcard bankcard = bankcards.get(position);
        holder.bankcard = bankcard;
        // The icon load is skipped when the card has no icon string.
        if (bankcard != null && !TextUtils.isEmpty(bankcard.getIcon())) {
            ImageUtils.loadImageInto(holder.iconView, bankcard.getIcon());
        }
        if (bankcard != null) {
            holder.titleView.setText(bankcard.getDescription());
        }
        // Only a flag value of exactly 1 counts as selected; 0 or any other value hides the mark.
        if (bankcard != null && bankcard.getSelected() == 1) {
            holder.checkedView.setVisibility(View.VISIBLE);
            // Binding records the selected index of the rows that have been drawn.
            selectedPosition = position;
        } else {
            holder.checkedView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Moves the check mark: the flag is cleared on every card, set on the new one, and the list
     * is redrawn.
     */
    public void selectItem(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, patchRedirect, false, "d3c2c1c784817324036d160f543ee13a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{position}, this, patchRedirect, false, "d3c2c1c784817324036d160f543ee13a");
            return;
        }
        // Precondition: bankcards has been set. The loop clears every non-null card so that, after
        // the next line, only the card at position carries 1.
        for (FacePayBankcard card : bankcards) {
            if (card != null) {
                card.setSelected(0);
            }
        }
        // The position must be a valid index holding a non-null card.
        bankcards.get(position).setSelected(1);

        selectedPosition = position;
        // Redrawing makes getView reread the flags, which moves the visible check mark.
        notifyDataSetChanged();
    }

    /**
     * Per-row cache of the three child views plus the card last bound to the row, stored as the
     * row view's tag.
     */
    public static class BankcardViewHolder {
        public TextView titleView;
        public ImageView checkedView;
        public ImageView iconView;

        public FacePayBankcard bankcard;

    }

}
