/*
 * Abstract base for share actions that keeps the Context given at construction for subclasses to
 * use.
 */
package com.sankuai.android.share.action;

import android.content.Context;

import com.sankuai.android.share.interfaces.IShareBase;

public abstract class BaseShareAction implements IShareBase {

    public Context context;

    public BaseShareAction(Context context) {
        this.context = context;
    }
}
