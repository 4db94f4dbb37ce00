package com.meituan.android.payaccount.bankcardmanager.bankcardlist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.payaccount.bankcardmanager.detail.BankCard;
import com.meituan.android.payaccount.bankcardmanager.detail.BankCardDetailActivity;
import com.meituan.android.payaccount.retrofit.PayAccountRetrofitService;
import com.meituan.android.paybase.retrofit.RetrofitCallback;
import com.meituan.android.paybase.utils.GsonProvider;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The bank card list page: loads the user's bound cards (credit, then debit) from the pay server
 * and shows one row per card, with the campaign title above when there is one; a card row opens
 * its detail page, a server button opens its link.
 */
public class BankCardListFragment extends Fragment implements RetrofitCallback {
    private static final String ARG_CAMPAIGN = "campaign_info";
    private static final String ARG_SCENE = "scene";
    private static final int REQUEST_CARD_LIST = 1;
    private LinearLayout list;

    public static BankCardListFragment newInstance(CampaignInfo campaignInfo, String scene) {
        BankCardListFragment fragment = new BankCardListFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CAMPAIGN, campaignInfo);
        args.putString(ARG_SCENE, scene);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        String scene = getArguments() == null ? null : getArguments().getString(ARG_SCENE);
        RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, REQUEST_CARD_LIST).getBankCardList(scene);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if (requestCode != REQUEST_CARD_LIST || list == null || !isAdded()) {
            return;
        }
        list.removeAllViews();
        CampaignInfo campaign = getArguments() == null ? null : (CampaignInfo) getArguments().getSerializable(ARG_CAMPAIGN);
        if (campaign != null && !TextUtils.isEmpty(campaign.getTitle())) {
            addRow(campaign.getTitle()).setOnClickListener(v -> openLink(campaign.getLink()));
        }
        BankCardList cardList = (BankCardList) data;
        List<BankCard> cards = new ArrayList<>();
        if (cardList.getCredit() != null) {
            cards.addAll(cardList.getCredit());
        }
        if (cardList.getDebit() != null) {
            cards.addAll(cardList.getDebit());
        }
        for (final BankCard card : cards) {
            addRow(card.getBankName() + " " + card.getCardType() + " (" + card.getTailNo() + ")")
                    .setOnClickListener(v -> openDetail(card));
        }
        if (cardList.getButtons() != null) {
            for (final BankCardButton button : cardList.getButtons()) {
                addRow(button.getText()).setOnClickListener(v -> openLink(button.getLink()));
            }
        }
    }

    @Override
    public void onFailure(int requestCode, Exception e) {
        if (list != null && isAdded()) {
            list.removeAllViews();
            addRow(e.getMessage());
        }
    }

    private TextView addRow(String text) {
        TextView row = new TextView(list.getContext());
        row.setText(text);
        row.setPadding(32, 32, 32, 32);
        list.addView(row);
        return row;
    }

    private void openDetail(BankCard card) {
        Intent intent = new Intent(getActivity(), BankCardDetailActivity.class);
        intent.putExtra("bankcard", GsonProvider.getInstance().toJson(card));
        intent.putExtra(BankCardDetailActivity.SCENE_KEY, getArguments() == null ? null : getArguments().getString(ARG_SCENE));
        startActivity(intent);
    }

    private void openLink(String link) {
        if (!TextUtils.isEmpty(link) && getActivity() != null) {
            com.meituan.android.paybase.utils.UrlNavigator.open(getActivity(), link);
        }
    }
}
