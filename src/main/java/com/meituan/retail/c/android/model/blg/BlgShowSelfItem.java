/*
 * Carries one flag saying whether the self-pickup option is shown.
 */
package com.meituan.retail.c.android.model.blg;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class BlgShowSelfItem implements Serializable{
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean show;
}
