/*
 * Custom view that draws a filled circle for the voiceprint recording screen in one of four modes
 * picked by setStatus: the circle with a tip line above it, the circle with expanding ripples, a
 * scaled image, or the bare circle. onSizeChanged fixes the centre, and initView builds the paints
 * and bitmap from the radius and background colour. Only ripple mode keeps redrawing, by
 * scheduling another frame after each draw. setTipText must supply text before tip mode is drawn.
 */
package com.meituan.android.paybase.voiceprint.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次识别录音View
 */

public class VoiceRecordingView extends View {
    public static final int STATUS_TIP = 1;
    public static final int STATUS_RIPPLE = 2;
    public static final int STATUS_IMAGE = 3;
    public static final int STATUS_CIRCLE = 4;
    private int backgroundColor;
    private Paint circlePaint;
    private Paint ripplePaint;
    /**
     * Circle radius in pixels; the styled constructor reads it before initView so the bitmap is
     * scaled to match, while the other constructors keep 100.
     */
    private int radius = 100;
    private float centerX;
    private float centerY;
    private int rippleSpeed = 8;
    private int rippleMaxRadius = 60;
    private int frameDelay = 44;
    /**
     * Parallel lists with one entry per ripple, oldest first: the extra radius beyond the circle
     * and the paint alpha share the same index.
     */
    private List<Integer> rippleRadii=new ArrayList<>();
    private List<Integer> rippleAlphas=new ArrayList<>();
    private Bitmap bitmap;
    private int status;
    private String text;
    private Paint textPaint;
    private int textSize;
    private int textColor;

    public VoiceRecordingView(Context context) {
        super(context);
        initView();
    }

    public VoiceRecordingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VoiceRecordingView);
        radius = typedArray.getDimensionPixelSize(R.styleable.VoiceRecordingView_radius, 100);
        // Must be read before initView, which copies this colour into both the circle and ripple
        // paints.
        backgroundColor = typedArray.getColor(R.styleable.VoiceRecordingView_background_color, getResources().getColor(R.color.paybase__voiceprint_voice_green_default));
        typedArray.recycle();
        initView();
    }

    public VoiceRecordingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    public void initView() {
        // Seeds one ripple at radius 0 and full alpha so that onDraw always finds a newest ripple
        // to test.
        rippleAlphas.add(255);
        rippleRadii.add(0);
        circlePaint = new Paint();
        circlePaint.setColor(backgroundColor);
        circlePaint.setAntiAlias(true);
        ripplePaint = new Paint();
        ripplePaint.setAntiAlias(true);
        ripplePaint.setAlpha(255);
        ripplePaint.setColor(backgroundColor);
        textPaint=new Paint();
        status=STATUS_TIP;
        bitmap = BitmapFactory.decodeResource(getContext().getResources(),R.drawable.paybase__voiceprint_img_page_upload_circle);
        // Scaled to a square of 2 × radius so the image, drawn centred, covers the same area as
        // the circle.
        bitmap=Bitmap.createScaledBitmap(bitmap,radius*2,radius*2,false);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = (float) w / 2;
        centerY = (float) h / 2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(status==STATUS_TIP){
            textPaint.setColor(textColor);
            textPaint.setTextSize(textSize);
            textPaint.setAntiAlias(true);
            int selfWidth=(int)textPaint.measureText(text);
            canvas.drawCircle(centerX,centerY,radius,circlePaint);
            // The text is centred horizontally by half its measured width, and its baseline sits
            // 20 dp above the top of the circle.
            canvas.drawText(text,0,text.length(),centerX-(float) selfWidth/2,centerY-radius- DisplayUtils.dpToPx(getContext(),20f),textPaint);
        }else if (status==STATUS_RIPPLE){
            canvas.drawCircle(centerX, centerY, radius,circlePaint);
            for (int i = 0; i < rippleRadii.size(); i++) {
                int alpha = rippleAlphas.get(i);
                ripplePaint.setAlpha(alpha);
                int radiu = rippleRadii.get(i);
                canvas.drawCircle(centerX, centerY, radius + radiu, ripplePaint);
                // Alpha drops by 15 each frame but is floored at 1, so growth stops only once the
                // extra radius reaches 300; for example, after 8 frames a ripple is at 64 px with
                // alpha 135.
                if (alpha > 0 && radiu < 300) {
                    alpha = alpha - 15;
                    alpha = (alpha > 0) ? alpha : 1;
                    rippleAlphas.set(i, alpha);
                    radiu = rippleSpeed + radiu;
                    rippleRadii.set(i, radiu);
                }
            }
            // With 8 px steps the newest ripple passes 60 after 8 frames (64 px), so a new ripple
            // starts about every 8 × 44 ms.
            if (rippleRadii.get(rippleRadii.size() - 1) > rippleMaxRadius) {
                rippleRadii.add(0);
                rippleAlphas.add(255);
            }
            // Drops the oldest ripple at 8 entries; since each frame adds at most one, the lists
            // hold at most 7 entries after any frame.
            if (rippleRadii.size() >= 8) {
                rippleAlphas.remove(0);
                rippleRadii.remove(0);
            }
            // Self-scheduled redraw; it stops once status leaves STATUS_RIPPLE, because no other
            // branch posts a new frame.
            postInvalidateDelayed(frameDelay);
        }else if(status==STATUS_IMAGE){
            canvas.drawBitmap(bitmap, centerX - bitmap.getWidth() / 2.0F, centerY - bitmap.getHeight() / 2.0F, null);
        }else if (status==STATUS_CIRCLE){
            canvas.drawCircle(centerX,centerY,radius,circlePaint);
        }


    }

    /**
     * 设置当前显示的视图
     * @param status 视图状态
     *               1.文案提示视图
     *               2.波纹视图
     *               3.圆圈内带有图片的实例
     *               4.单个绿色背景的圆圈
     */
    public void setStatus(int status){
        this.status=status;
        rippleRadii.clear();
        rippleRadii.add(0);
        rippleAlphas.clear();
        rippleAlphas.add(255);
        invalidate();
    }

    /**
     * 设置文本内容和文本大小和颜色
     * @param text 文本
     * @param size 字体大小
     * @param color 文字颜色
     */
    public void setTipText(String text,int size,int color){
        // Only stores the values; they appear on the next redraw, since no invalidate is issued
        // here.
        this.text=text;
        this.textSize=size;
        this.textColor=color;
    }
}
