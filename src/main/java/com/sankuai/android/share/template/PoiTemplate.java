/*
 * Renders a point-of-interest share card: rating, price, category, address, landmark and phone
 * over the downloaded image. initViews caches the layout's views, and loadImage fetches the
 * normalized image URL through Picasso into an ImageLoadTarget held in a field. render fills the
 * views and sends a capture of the root view to the callback through notifyCallback. When fewer
 * than two data groups are present, render returns the source bitmap instead.
 */
package com.sankuai.android.share.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sankuai.android.share.R;
import com.sankuai.android.share.bean.MiniProgramBaseBean;
import com.sankuai.android.share.util.ShareImageUtil;
import com.sankuai.android.share.util.TextViewUtils;
import com.squareup.picasso.Picasso;

public class PoiTemplate extends ShareTemplate {
    private View rootView;
    private ImageView backImage;
    private RatingBar ratingBar;
    private TextView scoreText, perPriceText, categoryText, addressText, landmarkText, telText;
    /**
     * Keeps the Picasso target strongly reachable while the download is pending, since Picasso
     * holds targets only weakly.
     */
    private ImageLoadTarget imageLoadTarget;

    public PoiTemplate(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.share_poi_template_layout, null);
        backImage = (ImageView) rootView.findViewById(R.id.img_back);
        ratingBar = ((RatingBar) rootView.findViewById(R.id.score_bar));
        scoreText = ((TextView) rootView.findViewById(R.id.score_text));
        perPriceText = (TextView) rootView.findViewById(R.id.per_price);
        categoryText = (TextView) rootView.findViewById(R.id.poi_category);
        addressText = (TextView) rootView.findViewById(R.id.poi_address);
        telText = (TextView) rootView.findViewById(R.id.poi_tel);
        landmarkText = (TextView) rootView.findViewById(R.id.poi_land_market);
    }

    @Override
    public void render(MiniProgramBaseBean data, Bitmap sourceBitmap, TemplateCallback callback) {
        if (isInfoLacking(data)) {
            notifyCallback(callback, sourceBitmap);
            return;
        }

        // Only stars in (0, 5] are shown; for example, 4.5 sets the bar and formats the score
        // string. Zero, negatives or values over 5 hide both the bar and the score text.
        if (data.poiStar > 0.0f && data.poiStar <= 5.0f) {
            ratingBar.setRating(data.poiStar);
            scoreText.setText(context.getResources().getString(R.string.share_mini_program_poi_template_score, data.poiStar));
        } else {
            ratingBar.setVisibility(View.GONE);
            scoreText.setVisibility(View.GONE);
        }

        // Set without the hide helper, so the price view keeps its layout visibility even when
        // poiPerPrice is empty.
        perPriceText.setText(data.poiPerPrice);
        TextViewUtils.setTextOrHide(categoryText, data.poiCategory);
        TextViewUtils.setTextOrHide(addressText, data.addressName);
        TextViewUtils.setTextOrHide(landmarkText, data.landMarkName);
        TextViewUtils.setTextOrHide(telText, data.poiPhone);
        backImage.setImageBitmap(sourceBitmap);

        notifyCallback(callback, captureView(rootView));
    }

    @Override
    public void loadImage(MiniProgramBaseBean data, TemplateCallback callback) {
        imageLoadTarget = new ImageLoadTarget(data, callback);
        Picasso.with(context).load(ShareImageUtil.normalizeImageUrl(data.imageUrl))
                .into(imageLoadTarget);
    }

    /**
     * A single null check, so both the fallback bitmap and the captured bitmap reach the callback
     * the same way.
     */
    private void notifyCallback(TemplateCallback callback, Bitmap bitmap) {
        if (callback != null) {
            callback.onSuccess(bitmap);
        }
    }

    /**
     * Counts filled groups, not missing ones: a valid star or a price; a category or an address; a
     * phone. The star test uses the same (0, 5] range as render. For example, poiStar 4.5 with
     * poiPhone set gives 2, so the card is drawn, while a phone alone gives 1 and the source image
     * is returned.
     */
    private boolean isInfoLacking(MiniProgramBaseBean data) {
        int lackCount = 0;

        if (!(data.poiStar <= 0.0f) && !(data.poiStar > 5.0f)
                || !TextUtils.isEmpty(data.poiPerPrice)) {
            ++lackCount;
        }

        if (!TextUtils.isEmpty(data.poiCategory)
                || !TextUtils.isEmpty(data.addressName)) {
            ++lackCount;
        }

        if (!TextUtils.isEmpty(data.poiPhone)) {
            ++lackCount;
        }

        return lackCount < 2;
    }
}
