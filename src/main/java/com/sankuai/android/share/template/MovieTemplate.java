/*
 * Builds a movie share bitmap from film and cinema data and a downloaded poster. initViews
 * inflates the layout and caches its views, and loadImage starts a Picasso fetch of the normalized
 * image URL into an ImageLoadTarget. render shows the poster sharp in one view and as a
 * downscaled, blurred copy behind it. It then fills the text fields and passes a capture of the
 * root view to the callback. initViews must run before render, and if either the film or the
 * cinema fields are too sparse, the source bitmap is returned as is.
 */
package com.sankuai.android.share.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.renderscript.RSRuntimeException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.android.share.R;
import com.sankuai.android.share.bean.MiniProgramBaseBean;
import com.sankuai.android.share.util.BitmapBlur;
import com.sankuai.android.share.util.ShareImageUtil;
import com.sankuai.android.share.util.TextViewUtils;
import com.squareup.picasso.Picasso;

public class MovieTemplate extends ShareTemplate {
    private View rootView;
    private ImageView movieImage, backImage;
    private TextView filmNameText, scoreHeatText, playerText, durationText, filmTypeText,
            movieNameText, playTimeText, languageText, addressText;
    // Picasso keeps targets only weakly, so the pending target is held here.
    private ImageLoadTarget imageLoadTarget;

    public MovieTemplate(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.share_movie_template_layout, null);
        movieImage = (ImageView) rootView.findViewById(R.id.movie_image);
        backImage =  ((ImageView) rootView.findViewById(R.id.movie_back));
        filmNameText = (TextView) rootView.findViewById(R.id.film_name);
        scoreHeatText = (TextView) rootView.findViewById(R.id.movie_score_heat);
        playerText = (TextView) rootView.findViewById(R.id.movie_player);
        durationText = (TextView) rootView.findViewById(R.id.movie_duration);
        filmTypeText = (TextView) rootView.findViewById(R.id.film_type);
        movieNameText = (TextView) rootView.findViewById(R.id.movie_name);
        playTimeText = (TextView) rootView.findViewById(R.id.movie_play_time);
        languageText = (TextView) rootView.findViewById(R.id.movie_language_type);
        addressText = (TextView) rootView.findViewById(R.id.movie_address);
    }

    @Override
    public void render(MiniProgramBaseBean data, Bitmap sourceBitmap, TemplateCallback callback) {
        // Sparse data short-circuits here: the source bitmap goes back unchanged and the blur is
        // never computed.
        if (isInfoLacking(data)) {
            if (callback != null) {
                callback.onSuccess(sourceBitmap);
            }

            return;
        }

        movieImage.setImageBitmap(sourceBitmap);
        // The background gets a separate blurred bitmap built from the same source, while the
        // source itself stays sharp in movieImage.
        backImage.setImageBitmap(blurBitmap(sourceBitmap));

        TextViewUtils.setTextOrHide(filmNameText, data.filmName);
        TextViewUtils.setTextOrHide(scoreHeatText, data.movieScoreOrHeat);
        TextViewUtils.setTextOrHide(playTimeText, data.moviePlayTime);
        TextViewUtils.setTextOrHide(playerText, data.moviePlayer);
        TextViewUtils.setTextOrHide(durationText, data.movieDuration);
        TextViewUtils.setTextOrHide(filmTypeText, data.filmType);
        TextViewUtils.setTextOrHide(movieNameText, data.movieName);
        TextViewUtils.setTextOrHide(languageText, data.movieLanguageType);
        TextViewUtils.setTextOrHide(addressText, data.addressName);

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
     * Two checks must both pass. The first counts four film groups (name, score or heat, player,
     * duration or type) and needs at least two. The counter is then reset, and three cinema groups
     * (movie name, play time or language, address) also need two. For example, filmName and
     * movieScoreOrHeat set but only addressName on the cinema side gives 1 in the second pass, so
     * the result is true.
     */
    private boolean isInfoLacking(MiniProgramBaseBean data) {
        int lackCount = 0;

        if (!TextUtils.isEmpty(data.filmName)) {
            ++lackCount;
        }

        if (!TextUtils.isEmpty(data.movieScoreOrHeat)) {
            ++lackCount;
        }

        if (!TextUtils.isEmpty(data.moviePlayer)) {
            ++lackCount;
        }

        if (!TextUtils.isEmpty(data.movieDuration)
                || !TextUtils.isEmpty(data.filmType)) {
            ++lackCount;
        }

        if (lackCount < 2) {
            return true;
        }

        lackCount = 0;
        if (!TextUtils.isEmpty(data.movieName)) {
            ++lackCount;
        }

        if (!TextUtils.isEmpty(data.moviePlayTime)
                || !TextUtils.isEmpty(data.movieLanguageType)) {
            ++lackCount;
        }

        if (!TextUtils.isEmpty(data.addressName)) {
            ++lackCount;
        }

        return lackCount < 2;
    }

    private Bitmap blurBitmap(Bitmap originBitmap) {
        // Shrinks the image to one eighth in each dimension, e.g. 800×600 becomes 100×75, which
        // makes the blur cheaper. A source under 8 px wide or high gives a zero dimension, which
        // Bitmap.createBitmap rejects.
        Bitmap bitmap = Bitmap.createBitmap(originBitmap.getWidth() / 8, originBitmap.getHeight() / 8, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // Scaling the canvas by 1/8 lets the full-size original, drawn at 0,0, fill the small
        // bitmap exactly; the filter flag smooths the downsampling.
        canvas.scale(1.0f / 8, 1.0f / 8);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(originBitmap, 0, 0, paint);

        //处理Bitmap为出错处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // On API 18 and up, a RenderScript blur with radius 20 is tried first. If the runtime
            // throws RSRuntimeException, BitmapBlur.blurBitmap is used with the same radius.
            try {
                return BitmapBlur.blurBitmapRenderScript(context, bitmap, 20);
            } catch (RSRuntimeException e) {
                return BitmapBlur.blurBitmap(bitmap, 20, true);
            }
        }
        return BitmapBlur.blurBitmap(bitmap, 20, true);
    }
}
