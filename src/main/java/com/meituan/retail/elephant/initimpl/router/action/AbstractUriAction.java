/*
 * Base for router actions that need only a Context and a Uri: it accepts every request, passes
 * request.e() and request.f() to the subclass's execute, and calls callback.a(200) only if execute
 * returns without throwing.
 */
package com.meituan.retail.elephant.initimpl.router.action;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.sankuai.waimai.router.core.g;
import com.sankuai.waimai.router.core.h;
import com.sankuai.waimai.router.core.j;

/**
 * uri跳转action：重写execute，处理具体的跳转逻辑。
 */
public abstract class AbstractUriAction extends h {

    @Override
    public boolean a(@NonNull j request) {
        return true;
    }

    @Override
    public void a(@NonNull j request, @NonNull g callback) {
        Uri uri = request.f();
        execute(request.e(), uri);
        callback.a(200);
    }

    public abstract void execute(Context context, Uri uri);

}
