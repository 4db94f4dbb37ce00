/*
 * Maps each OAuthRender.ItemDisplayStyle ordinal to a case number: LESS_TWO gives 1, THREE_OR_FOUR
 * 2 and MORE_FOUR 3, while any other ordinal keeps the array default 0.
 */
package com.meituan.passport.mtui.oauth;

import com.meituan.robust.ChangeQuickRedirect;

public class ItemDisplayStyleSwitchMap {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int[] $SwitchMap$com$meituan$passport$mtui$oauth$OAuthRender$ItemDisplayStyle = new int[OAuthRender.ItemDisplayStyle.values().length];

    static {
        // Each entry has its own try, so a constant missing at run time (NoSuchFieldError) leaves
        // only its slot at 0 instead of failing class initialization.
        try {
            $SwitchMap$com$meituan$passport$mtui$oauth$OAuthRender$ItemDisplayStyle[OAuthRender.ItemDisplayStyle.LESS_TWO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meituan$passport$mtui$oauth$OAuthRender$ItemDisplayStyle[OAuthRender.ItemDisplayStyle.THREE_OR_FOUR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meituan$passport$mtui$oauth$OAuthRender$ItemDisplayStyle[OAuthRender.ItemDisplayStyle.MORE_FOUR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
