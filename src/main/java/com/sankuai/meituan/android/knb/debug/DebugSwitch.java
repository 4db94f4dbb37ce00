/*
 * An on/off row with a title and a clickable image whose background shows the state. The state
 * flips only on a tap of the image, which redraws the background and then tells the listener;
 * setChecked changes the state and background without notifying, so callers can show a stored
 * state without echoing it back.
 */
package com.sankuai.meituan.android.knb.debug;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.meituan.android.knb.R;

public class DebugSwitch extends LinearLayout {
    private TextView titleView;
    private ImageView switchImage;
    /**
     * Starts false, matching the off background set in initView.
     */
    private boolean checked;
    private SwitchListener switchListener;

    public DebugSwitch(Context context) {
        this(context, null);
    }

    public DebugSwitch(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DebugSwitch(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        // Inflated with attachToRoot true, so the returned root is this layout and the lookups
        // below search its new children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_debug_switch, this, true);
        titleView = (TextView) rootView.findViewById(R.id.txt_title);
        switchImage = (ImageView) rootView.findViewById(R.id.img_switch);
        switchImage.setBackgroundResource(R.drawable.bg_switch_off);
        switchImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flip first and redraw before calling the listener, so the listener gets the new
                // state and the image already shows it.
                checked = !checked;
                updateBackground();

                if (switchListener != null) {
                    switchListener.onSwitchChanged(checked);
                }
            }
        });
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Does not notify the listener; only a tap does.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        updateBackground();
    }

    public void setSwitchListener(SwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    private void updateBackground() {
        switchImage.setBackgroundResource(checked ? R.drawable.bg_switch_on : R.drawable.bg_switch_off);
    }

    public interface SwitchListener {
        void onSwitchChanged(boolean state);
    }
}
