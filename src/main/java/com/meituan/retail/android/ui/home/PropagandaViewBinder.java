/*
 * Multitype list binder for a footer whose item is a PropagandaProvider. It inflates the footer
 * layout, then shows either a remote panel with a loaded image and up to three tag texts, or a
 * local panel, depending on whether the provider yields an image with a valid URL.
 * onBindViewHolder passes the work to the static bindPropagandaView, which works with any
 * ItemViewHolder that holds the same view ids.
 */
package com.meituan.retail.android.ui.home;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.TextView;

import com.meituan.retail.c.android.adapter.ItemViewHolder;
import com.meituan.retail.c.android.home.HomeResources;
import com.meituan.retail.common.android.image.mt.view.PaintView;
import com.meituan.retail.android.image.utils.ImageLoaderHelper;
import com.meituan.retail.c.android.poi.model.PoiConfigItem;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.retail.common.android.utils.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class PropagandaViewBinder extends ItemViewBinder<PropagandaProvider, ItemViewHolder> {
    public static ChangeQuickRedirect patchRedirect;

    public PropagandaViewBinder() {
    }

    @Override
    @NonNull
    public ItemViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{inflater, parent}, this, patchRedirect, false, "2e06497c1176faffda3eaf894d459e12", 4611686018427387904L)) {
            return (ItemViewHolder) PatchProxy.accessDispatch(new Object[]{inflater, parent}, this, patchRedirect, false, "2e06497c1176faffda3eaf894d459e12");
        }
        // attachToRoot is false so that the inflater does not add the view to parent; the view is
        // then wrapped through ItemViewHolder.initListeners.
        View itemView = inflater.inflate(HomeResources.LayoutRes2.view_common_footer_propaganda, parent, false);
        return ItemViewHolder.initListeners(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, @NonNull PropagandaProvider item) {
        if (PatchProxy.isSupport(new Object[]{holder, item}, this, patchRedirect, false, "513576b7a443d7ed5b216b9460be396b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder, item}, this, patchRedirect, false, "513576b7a443d7ed5b216b9460be396b");
        } else {
            bindPropagandaView(holder, item);
        }
    }

    public static void bindPropagandaView(@NonNull ItemViewHolder holder, @NonNull PropagandaProvider provider) {
        if (PatchProxy.isSupport(new Object[]{holder, provider}, null, patchRedirect, true, "abebaf602e0785680e9e106a0e985634", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder, provider}, null, patchRedirect, true, "abebaf602e0785680e9e106a0e985634");
            return;
        }
        // Both panels are set on every bind, so a reused holder never keeps the other branch's
        // visibility.
        View remotePanel = holder.findViewById(HomeResources.IdRes2.panel_remote_propaganda);
        View localPanel = holder.findViewById(HomeResources.IdRes2.panel_local_propaganda);

        PoiConfigItem.PropagandaImage propagandaImage = provider.getPropagandaImage();
        // Remote mode needs both a non-null image and a URL that URLUtil accepts; otherwise the
        // local panel is shown, even when an image object exists.
        boolean isRemoteEnabled = propagandaImage != null && URLUtil.isValidUrl(propagandaImage.url);

        if (isRemoteEnabled) {
            remotePanel.setVisibility(View.VISIBLE);
            localPanel.setVisibility(View.GONE);

            loadPropagandaImage(holder, propagandaImage.url);

            // bind propaganda tags
            bindPropagandaTags(holder, provider.getPropagandaTags());
        } else {
            remotePanel.setVisibility(View.GONE);
            localPanel.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Checks the URL again because url may be null here; if it is invalid, nothing is loaded and
     * the image view keeps its current content.
     */
    private static void loadPropagandaImage(@NonNull ItemViewHolder holder, @Nullable String url) {
        if (PatchProxy.isSupport(new Object[]{holder, url}, null, patchRedirect, true, "8b0ab46ec600bf35c120b3bdd7f0d480", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder, url}, null, patchRedirect, true, "8b0ab46ec600bf35c120b3bdd7f0d480");
            return;
        }
        if (URLUtil.isValidUrl(url)) {
            PaintView imageView = holder.findViewById(HomeResources.IdRes2.sdv_propaganda_image);
            // Sizes the load from ViewUtils.getMinimumSize, with index 0 passed to loadSized as
            // the width and index 1 as the height.
            int[] size = ViewUtils.getMinimumSize(imageView, 0);
            ImageLoaderHelper.loadSized(imageView, url, size[0], size[1]);
        }
    }

    private static void bindPropagandaTags(@NonNull ItemViewHolder holder, @Nullable List<PoiConfigItem.Tag> tags) {
        if (PatchProxy.isSupport(new Object[]{holder, tags}, null, patchRedirect, true, "6e5411090c40f1ad8114e1ca677892fd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder, tags}, null, patchRedirect, true, "6e5411090c40f1ad8114e1ca677892fd");
            return;
        }
        // Returns before touching any tag view when the list is empty, so the views keep their old
        // text.
        if (CollectionUtils.isEmpty(tags)) {
            return;
        }
        TextView[] tipFields = {
                holder.findViewById(HomeResources.IdRes2.tv_first_tag),
                holder.findViewById(HomeResources.IdRes2.tv_second_tag),
                holder.findViewById(HomeResources.IdRes2.tv_third_tag)
        };
        // N caps the loop at the three fields. For example, five tags fill all three and drop the
        // last two, while two tags set the first two fields and leave the third unchanged.
        for (int i = 0, N = Math.min(tags.size(), tipFields.length); i < N; i++) {
            PoiConfigItem.Tag tag = tags.get(i);
            // A null entry skips its field without shifting later tags, so tags [a, null, c] set
            // only the first and third fields.
            if (tag != null) {
                tipFields[i].setText(tag.text);
            }
        }
    }

}
