package com.meituan.android.base.share;

/**
 * The page a share starts from, which the share reports name.
 */
public class SharePageInfo {

    private static String currentPage = "";

    public static String getCurrentPage() {
        return currentPage;
    }

    public static void setCurrentPage(String page) {
        currentPage = page == null ? "" : page;
    }
}
