package com.meituan.retail.elephant.web;

import com.meituan.retail.core.android.permissions.Permission;

import java.io.File;

import rx.functions.Func1;

/**
 * Once storage may be written, saves the page's base64 image to a file.
 */
public final class UrlPermissionFunc implements Func1<Permission, File> {

    private final String image;

    private UrlPermissionFunc(String image) {
        this.image = image;
    }

    public static UrlPermissionFunc of(String image) {
        return new UrlPermissionFunc(image);
    }

    @Override
    public File call(Permission permission) {
        return JsbPerformer.getImageFile(image, permission);
    }
}
