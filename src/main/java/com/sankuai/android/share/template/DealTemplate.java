/*
 * Renders a deal share card into a bitmap. loadImage asks Picasso for the bean's image and hands
 * the result to an ImageLoadTarget, which calls render while the Activity is alive. render checks
 * that at least two of three field groups (names, location, prices) have text. If so, it fills the
 * layout inflated in initViews and captures it with captureView; otherwise it passes the
 * downloaded image through unchanged. Either result goes to the callback's onSuccess.
 */
package com.sankuai.android.share.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.R;
import com.sankuai.android.share.bean.MiniProgramBaseBean;
import com.sankuai.android.share.util.ShareImageUtil;
import com.sankuai.android.share.util.TextViewUtils;
import com.squareup.picasso.Picasso;

public class DealTemplate extends ShareTemplate {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Inflated with no parent, so it is never on screen; captureView measures and lays it out
     * itself.
     */
    private View rootView;
    private ImageView imageBack;
    private TextView poiName;
    private TextView groupName;
    private TextView addressName;
    private TextView landMarkName;
    private TextView marketPrice;
    private TextView groupPrice;
    /**
     * Held in a field because Picasso keeps targets only weakly, so a local target could be
     * collected before the image arrives. Each loadImage call replaces it.
     */
    private ImageLoadTarget imageLoadTarget;

    public DealTemplate(Context context) {
        // initViews runs inside this super call, before the patch check below. The view fields
        // have no initializers, so nothing resets them after initViews sets them; adding one, such
        // as = null, would wipe the views.
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "3a0ca635c5791f86b4ce6aba270b1ca8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "3a0ca635c5791f86b4ce6aba270b1ca8");
            return;
        }
    }

    @Override
    public void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b485a63963f6a223dde5afde28af658b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b485a63963f6a223dde5afde28af658b");
            return;
        }
        // Called from the ShareTemplate constructor, so only context is set at this point.
        rootView = LayoutInflater.from(context).inflate(R.layout.share_deal_template_layout, null);
        imageBack = (ImageView) rootView.findViewById(R.id.img_back);
        poiName = (TextView) rootView.findViewById(R.id.poi_name);
        groupName = (TextView) rootView.findViewById(R.id.group_name);
        addressName = (TextView) rootView.findViewById(R.id.address_name);
        landMarkName = (TextView) rootView.findViewById(R.id.land_market_name);
        groupPrice = (TextView) rootView.findViewById(R.id.group_price);
        marketPrice = (TextView) rootView.findViewById(R.id.market_price);
    }

    @Override
    public void render(MiniProgramBaseBean bean, Bitmap bitmap, TemplateCallback callback) {
        if (PatchProxy.isSupport(new Object[]{bean, bitmap, callback}, this, changeQuickRedirect, false, "a4c852e940c442c8a38cf47abc17d0d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bean, bitmap, callback}, this, changeQuickRedirect, false, "a4c852e940c442c8a38cf47abc17d0d6");
            return;
        }
        // With too little text, the plain image is handed on as the result and no card is drawn.
        if (isInsufficientData(bean)) {
            if (null != callback) {
                callback.onSuccess(bitmap);
            }
            return;
        }
        imageBack.setImageBitmap(bitmap);
        TextViewUtils.setText(poiName, bean.dealPoiName);
        groupName.setText(bean.dealGroupName);
        TextViewUtils.setText(addressName, bean.addressName);
        TextViewUtils.setText(landMarkName, bean.landMarkName);
        TextViewUtils.setText(groupPrice, bean.dealGroupPrice);
        TextViewUtils.setText(marketPrice, bean.dealMarketPrice);
        if (null != callback) {
            // With a null callback the card is filled, but no bitmap is captured or returned.
            callback.onSuccess(captureView(rootView));
        }
    }

    @Override
    public void loadImage(MiniProgramBaseBean bean, TemplateCallback callback) {
        if (PatchProxy.isSupport(new Object[]{bean, callback}, this, changeQuickRedirect, false, "643c04a21498519c828215fdb5e86e02", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bean, callback}, this, changeQuickRedirect, false, "643c04a21498519c828215fdb5e86e02");
            return;
        }
        // bean must not be null, since bean.imageUrl is read here; the same bean and callback
        // later reach render or onError.
        imageLoadTarget = new ImageLoadTarget(bean, callback);
        Picasso.with(context)
                .load(ShareImageUtil.normalizeImageUrl(bean.imageUrl))
                .into(imageLoadTarget);
    }

    private boolean isInsufficientData(MiniProgramBaseBean bean) {
        if (PatchProxy.isSupport(new Object[]{bean}, this, changeQuickRedirect, false, "5a31a8d41a51db44504aec0ce3f1af93", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{bean}, this, changeQuickRedirect, false, "5a31a8d41a51db44504aec0ce3f1af93");
        }
        // Counts groups, not fields: a group with both members set still adds one. Example:
        // dealPoiName and dealGroupPrice set with the location empty gives 2, so the data is
        // enough; only dealGroupName set gives 1, so it is insufficient.
        int validFiledCount = 0;
        if (!TextUtils.isEmpty(bean.dealPoiName) || !TextUtils.isEmpty(bean.dealGroupName)) {
            validFiledCount++;
        }
        if (!TextUtils.isEmpty(bean.addressName) || !TextUtils.isEmpty(bean.landMarkName)) {
            validFiledCount++;
        }
        if (!TextUtils.isEmpty(bean.dealGroupPrice) || !TextUtils.isEmpty(bean.dealMarketPrice)) {
            validFiledCount++;
        }
        if (validFiledCount >= 2) {
            return false;
        } else {
            return true;
        }
    }

}
