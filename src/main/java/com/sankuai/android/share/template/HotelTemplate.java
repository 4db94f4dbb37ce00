/*
 * Turns hotel data plus a downloaded image into a share bitmap. initViews inflates the hotel
 * layout and caches its views. loadImage asks Picasso for the normalized image URL and hands it an
 * ImageLoadTarget kept in a field. render puts the bitmap behind the text fields and passes a
 * capture of the root view to the callback. render writes into the views initViews looks up, so
 * initViews has to run first; with too few hotel fields filled in, render returns the source
 * bitmap untouched.
 */
package com.sankuai.android.share.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.android.share.R;
import com.sankuai.android.share.bean.MiniProgramBaseBean;
import com.sankuai.android.share.util.ShareImageUtil;
import com.sankuai.android.share.util.TextViewUtils;
import com.squareup.picasso.Picasso;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HotelTemplate extends ShareTemplate {
    private View rootView;
    private ImageView backgroundImage;
    private TextView scoreText, descText, levelText, areaText, addressText, landmarkText;
    /**
     * Holds a strong reference to the pending Picasso target, since Picasso itself keeps targets
     * only weakly.
     */
    private ImageLoadTarget imageLoadTarget;

    public HotelTemplate(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.share_hotel_template_layout, null);
        backgroundImage = (ImageView) rootView.findViewById(R.id.img_back);
        scoreText = (TextView) rootView.findViewById(R.id.hotel_score);
        descText = (TextView) rootView.findViewById(R.id.hotel_desc);
        levelText = (TextView) rootView.findViewById(R.id.hotel_level);
        //是否有必要
        areaText = (TextView) rootView.findViewById(R.id.hotel_area);
        addressText = (TextView) rootView.findViewById(R.id.hotel_address);
        landmarkText = (TextView) rootView.findViewById(R.id.hotel_land_market);
    }

    @Override
    public void render(MiniProgramBaseBean data, Bitmap sourceBitmap, TemplateCallback callback) {
        // Too little data: the caller still gets a bitmap, the plain source image, and no view is
        // touched.
        if (isInfoLacking(data)) {
            if (callback != null) {
                callback.onSuccess(sourceBitmap);
            }
            return;
        }

        backgroundImage.setImageBitmap(sourceBitmap);
        if (!TextUtils.isEmpty(data.hotelScore)) {
            SpannableString spannableString = new SpannableString(data.hotelScore);
            // Anchored at the start and requiring a dot, so "4.8 points" gets "4.8" enlarged,
            // while a score with no dot, such as "5 points", gets no span at all.
            Pattern pattern = Pattern.compile("^[0-9]+(\\.[0-9]*)");
            Matcher matcher = pattern.matcher(data.hotelScore);
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(15, true);
            // Because of the ^ anchor, find can succeed at most once, so the single span object is
            // applied at most once.
            while (matcher.find()) {
                spannableString.setSpan(absoluteSizeSpan, matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            scoreText.setText(spannableString);
        } else {
            scoreText.setVisibility(View.GONE);
        }

        TextViewUtils.setTextOrHide(descText, data.hotelDescription);
        // Set directly rather than through the hide helper, so an empty level leaves the view's
        // visibility as the layout defines it.
        levelText.setText(data.hotelLevel);
        //是否有必要
        TextViewUtils.setTextOrHide(addressText, data.addressName);
        TextViewUtils.setTextOrHide(landmarkText, data.landMarkName);
        TextViewUtils.setTextOrHide(areaText, data.hotelArea);

        if (callback != null) {
            callback.onSuccess(captureView(rootView));
        }
    }

    @Override
    public void loadImage(MiniProgramBaseBean data, TemplateCallback callback) {
        imageLoadTarget = new ImageLoadTarget(data, callback);
        Picasso.with(context).load(ShareImageUtil.normalizeImageUrl(data.imageUrl))
                .into(imageLoadTarget);
    }

    /**
     * Despite the counter's name, it counts how many of three groups carry data: score,
     * description or level; area; address or landmark. It returns true when fewer than two groups
     * have any data. For example, setting only hotelArea gives 1, so the template is skipped.
     */
    private boolean isInfoLacking(MiniProgramBaseBean data) {
        int lackCount = 0;
        if (!TextUtils.isEmpty(data.hotelScore) || !TextUtils.isEmpty(data.hotelDescription)
                || !TextUtils.isEmpty(data.hotelLevel)) {
            lackCount++;
        }

        if (!TextUtils.isEmpty(data.hotelArea)) {
            lackCount++;
        }

        if (!TextUtils.isEmpty(data.addressName) || !TextUtils.isEmpty(data.landMarkName)) {
            lackCount++;
        }

        return lackCount < 2;
    }

}
