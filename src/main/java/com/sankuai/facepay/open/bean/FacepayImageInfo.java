/*
 * Holds one image in two forms, a string field and an Android Bitmap, as a plain bean marked for
 * JSON handling. The no-argument constructor does nothing beyond the PatchProxy check, so a new
 * instance has both fields null until callers use the setters.
 */
package com.sankuai.facepay.open.bean;

import android.graphics.Bitmap;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class FacepayImageInfo implements Serializable {
    /**
     * Hook read by PatchProxy.isSupport; when a patch claims the constructor, accessDispatch runs
     * it instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed so that Java serialization keeps matching stored instances as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -3867027555722278723L;
    private String imgB64;
    private Bitmap bitmap;

    public FacepayImageInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "537d629236e5e0293b4552a25572ef51", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "537d629236e5e0293b4552a25572ef51", new Class[0], Void.TYPE);
        }
    }

    public String getImgB64() {
        return this.imgB64;
    }

    public void setImgB64(String imgB64) {
        this.imgB64 = imgB64;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
