package com.sankuai.conch.discount.map;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The info window over the address marker: the place name and a "navigate" button that tells the
 * listener.
 */
public class MapInfoView extends LinearLayout {
    public interface OnNavClickListener {
        void onNavClick(MapInfoView infoView);
    }

    private final TextView nameView;
    private final TextView navView;
    private OnNavClickListener navClickListener;

    public MapInfoView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        nameView = new TextView(context);
        addView(nameView);
        navView = new TextView(context);
        navView.setText("Navigate");
        navView.setOnClickListener(v -> {
            if (navClickListener != null) {
                navClickListener.onNavClick(MapInfoView.this);
            }
        });
        addView(navView);
    }

    public void setOnNavClickListener(OnNavClickListener listener) {
        navClickListener = listener;
    }

    public void setInfo(String placeName) {
        nameView.setText(placeName);
    }

    public TextView getNavView() {
        return navView;
    }
}
