/*
 * Shows comment images full-screen in a PicPreviewView, starting at a given position. start packs
 * the image URL list and index into an Intent, and onCreate reads them back and shows the viewer.
 * The activity finishes itself when there is no Intent, when the list is empty or absent, or when
 * the viewer reports a close.
 */
package com.meituan.retail.c.android.goodsdetail.ui.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.retail.client.android.utils.RouterUtils;
import com.meituan.retail.c.android.widget.PicPreviewHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class GoodsCommentPreviewPicActivity extends AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Extra keys are assigned in the static initializer, so they are set before start or onCreate
     * can use them.
     */
    private static String EXTRA_IMAGE_INDEX;
    private static String EXTRA_IMAGE_LIST;
    private int currentIndex;
    private List<String> imageUrls;
    private PicPreviewView previewView;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8e78bcfdd7ea88f2881ba1e2b640daa6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8e78bcfdd7ea88f2881ba1e2b640daa6", new Class[0], Void.TYPE);
        } else {
            EXTRA_IMAGE_LIST = "goods_detail_comment_images_data";
            EXTRA_IMAGE_INDEX = "goods_detail_comment_images_index";
        }
    }

    public GoodsCommentPreviewPicActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ecd9e4ff35cbb939cee4ab768883106b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ecd9e4ff35cbb939cee4ab768883106b", new Class[0], Void.TYPE);
            return;
        }
        // Defaults in case the body of onCreate never replaces them.
        this.currentIndex = 0;
        this.imageUrls = new ArrayList<>();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "72b3c874fcb6bfa8725db7cf10b7a702", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "72b3c874fcb6bfa8725db7cf10b7a702", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // PicPreviewHelper is set up before the view is created and attached.
        PicPreviewHelper.setup(this);
        this.previewView = new PicPreviewView(this);
        this.previewView.setOnCloseListener(new PicPreviewView.OnCloseListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClose() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "35057670adc9a42c0ef7f9c8463451b2", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "35057670adc9a42c0ef7f9c8463451b2", new Class[0], Void.TYPE);
                } else {
                    GoodsCommentPreviewPicActivity.this.finish();
                }
            }
        });
        // The view is attached before the Intent checks, so the activity has content even when it
        // finishes right away.
        setContentView(this.previewView);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // Replaces the empty default list; the result is null when the extra is missing, and
        // CollectionUtils.isEmpty then finishes the activity.
        this.imageUrls = intent.getStringArrayListExtra(EXTRA_IMAGE_LIST);
        // The index is not range-checked here, and 0 is used when the extra is missing.
        this.currentIndex = intent.getIntExtra(EXTRA_IMAGE_INDEX, 0);
        if (CollectionUtils.isEmpty(this.imageUrls)) {
            finish();
        } else {
            // The third argument is true only for two or more images, so a single image gets
            // false.
            this.previewView.show(this.imageUrls, this.currentIndex, this.imageUrls.size() > 1);
        }
    }

    /**
     * arrayList is stored as a String ArrayList extra so getStringArrayListExtra can read it back;
     * i becomes the starting index.
     */
    public static void start(@NonNull Context context, ArrayList<String> arrayList, int i) {
        if (PatchProxy.isSupport(new Object[]{context, arrayList, new Integer(i)}, null, changeQuickRedirect, true, "28e0fc16b3f72e06bdf69649dc24f02e", 4611686018427387904L, new Class[]{Context.class, ArrayList.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, arrayList, new Integer(i)}, null, changeQuickRedirect, true, "28e0fc16b3f72e06bdf69649dc24f02e", new Class[]{Context.class, ArrayList.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(context, GoodsCommentPreviewPicActivity.class);
        intent.putExtra(EXTRA_IMAGE_LIST, arrayList);
        intent.putExtra(EXTRA_IMAGE_INDEX, i);
        RouterUtils.open(context, intent);
    }
}
