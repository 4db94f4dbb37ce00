/*
 * Shows a remote image described by a skeleton item. The constructor stores the item and at once
 * calls loadImage. loadImage applies the item's layout to this view, then asks Picasso to fetch
 * the item's "content" URL into it.
 */
package com.sankuai.ehcore.skeleton.view;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehcore.skeleton.view.SkeletonViewRenderer.SkeletonItem;
import com.sankuai.ehcore.util.JsonUtils;
import com.squareup.picasso.Picasso;

/** 图像视图，从配置的 content 地址加载图片 */
public class RemoteImageView extends AppCompatImageView {

  public static ChangeQuickRedirect quickRedirect;
  private SkeletonItem config;

  public RemoteImageView(Context context, SkeletonItem config) {

    super(context);

    // When PatchProxy.isSupport reports a replacement for this constructor, accessDispatch runs it
    // and the body is skipped, so config stays unset and no load starts.
    if (PatchProxy.isSupport(
            new Object[]{context, config},
            this,
            quickRedirect,
            false,
            "9fcf9fcd7f9be1e27a9044b88c10f6e2",
            4611686018427387904L)) {
      PatchProxy.accessDispatch(
          new Object[]{context, config},
          this,
          quickRedirect,
          false,
          "9fcf9fcd7f9be1e27a9044b88c10f6e2");
      return;
    }

    // config must be stored before loadImage, which reads both its layout and its props.
    this.config = config;
    loadImage();
  }

  private void loadImage() {

    if (PatchProxy.isSupport(
            new Object[]{},
            this,
            quickRedirect,
            false,
            "4ea0b697d5985b55ffc1cd7dd8746459",
            4611686018427387904L)) {
      PatchProxy.accessDispatch(
          new Object[]{}, this, quickRedirect, false, "4ea0b697d5985b55ffc1cd7dd8746459");
      return;
    }

    config.applyLayout(this);
    // A missing "content" prop yields the "" fallback, which the check below treats as nothing to
    // load.
    String url = JsonUtils.getString(config.props.get("content"), "");
    // Only non-empty hierarchical URIs are loaded; an empty or opaque URI is skipped, leaving the
    // view without an image.
    if (!url.isEmpty() && Uri.parse(url).isHierarchical()) {
      // Picasso loads the image asynchronously and sets it on this view when it arrives, using the
      // view's own context.
      Picasso.with(getContext()).load(url).into(this);
    }
  }
}
