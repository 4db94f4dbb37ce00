/*
 * Click listener that SpeedBonusView sets on its switch, sending each click to
 * SpeedBonusView.handleHelpClick together with that view. create and onClick each let PatchProxy
 * dispatch through quickRedirect first when it reports support.
 */
package com.meituan.android.pay.widget.view.commondeduct;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HelpClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    private final SpeedBonusView owner;

    public HelpClickListener(SpeedBonusView owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(SpeedBonusView owner) {
        if (PatchProxy.isSupport(new Object[]{owner}, null, quickRedirect, true, "6d122613d8e7fb05fb04fb77dae9dbb0", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{owner}, null, quickRedirect, true, "6d122613d8e7fb05fb04fb77dae9dbb0");
        }
        return new HelpClickListener(owner);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, "cb5bc70300fa76a60f5ac5f0c8610ffb", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, "cb5bc70300fa76a60f5ac5f0c8610ffb");
            return;
        }
        // On a CheckBox the click listener runs after the toggle, so handleHelpClick logs the
        // switch state that the click has just produced.
        SpeedBonusView.handleHelpClick(owner, v);
    }
}
