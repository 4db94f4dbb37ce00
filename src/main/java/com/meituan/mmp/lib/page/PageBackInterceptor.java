package com.meituan.mmp.lib.page;

/** A page's native view that takes the back key before the page does. */
public interface PageBackInterceptor {

    /** True when the view used the back key. */
    boolean onBackPressed();
}
