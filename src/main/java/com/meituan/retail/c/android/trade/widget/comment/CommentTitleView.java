/*
 * Shows a product's image and name above a positive and a negative rating button, and reports when
 * the user picks one. bindData sets the starting state from a numeric rating. Taps go through
 * onClick, which cancels any running check animation, sends a local broadcast, switches the
 * checked state through selectPositive or selectNegative and plays the check animation on the
 * shared animatorSet. The two checked flags and animatorSet are shared by these methods. At most
 * one flag is true at a time, because each select call first resets the other side. Every method
 * except the listener setter first asks PatchProxy.isSupport, and when it returns true, hands the
 * call to PatchProxy.accessDispatch instead of running its own body.
 */
package com.meituan.retail.c.android.trade.widget.comment;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.retail.core.android.trade.TradeResources;
import com.meituan.retail.android.trade.order.comments.AnimatorUtils;
import com.meituan.retail.android.trade.order.comments.CommentButtonClickListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommentTitleView extends RelativeLayout implements View.OnClickListener {

    /**
     * Passed to every PatchProxy check in this class; nothing in the class assigns it.
     */
    public static ChangeQuickRedirect patchRedirect;

    public CommentTitleView(Context context) {

        // Delegates to the three-argument constructor, so the views are already inflated by the
        // time the PatchProxy check here runs.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "ef658faa81e84b1a4ce5a5be13d02002", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "ef658faa81e84b1a4ce5a5be13d02002", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public CommentTitleView(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "e34f226e43b1662813c90bed0b94e52d", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "e34f226e43b1662813c90bed0b94e52d", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public CommentTitleView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "29d52c1b45c4c7583b895f85af146a2d", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "29d52c1b45c4c7583b895f85af146a2d", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Field state is set only here, after the patch check. When the check dispatches, the
        // constructor returns before this point, so animatorSet stays null and no views are
        // inflated.
        animatorSet = new AnimatorSet();
        negativeChecked = false;
        positiveChecked = false;
        // initViews must run before bindData or any select or reset call, because those
        // dereference the view fields it fills.
        initViews(context);
    }

    private SimpleDraweeView goodsImage;
    private TextView goodsName;
    private FrameLayout positiveImgBg;
    private FrameLayout negativeImgBg;
    private ImageView positiveImg;
    private ImageView negativeImg;
    /**
     * Optional. onClick checks for null before each callback, so leaving it unset only drops the
     * notifications.
     */
    private CommentButtonClickListener commentButtonClickListener;

    /**
     * Replaced with a fresh AnimatorSet by every select call. onClick and cancelAnimation act on
     * whichever instance is current at the time.
     */
    private AnimatorSet animatorSet;
    /**
     * Checked flags for the two buttons. onClick reads them to ignore a tap on a button that is
     * already checked.
     */
    private boolean negativeChecked;
    private boolean positiveChecked;

    /**
     * Sets the view to a state derived from rating: 10 checks negative, 50 checks positive, and
     * any other value, such as 30 or 0, leaves both unchecked. Unlike a tap, this plays no
     * animation, sends no broadcast and does not call the listener. A null or empty imgUrl or
     * goodsName leaves the image or name that was shown before in place.
     */
    public void bindData(int rating, String goodsName, String imgUrl) {
        if (!PatchProxy.isSupport(new Object[]{new Integer(rating), goodsName, imgUrl}, this, patchRedirect, false, "e8f394118e33b420166d4d2dfa1bbb2d", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE)) {
            if (!TextUtils.isEmpty(imgUrl)) {
                setGoodsImage(imgUrl);
            }
            if (!TextUtils.isEmpty(goodsName)) {
                setName(goodsName);
            }
            // Both resets run before the rating test, so a rating that matches neither value still
            // clears a state left by an earlier bind or tap.
            resetNegative();
            resetPositive();

            if (rating == 10) {
                selectNegative();
            } else if (rating == 50) {
                selectPositive();
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{new Integer(rating), goodsName, imgUrl}, this, patchRedirect, false, "e8f394118e33b420166d4d2dfa1bbb2d", new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE);
        }
    }

    /**
     * Loads the picture into the drawee from a URI string; bindData calls this only with a
     * non-empty url.
     */
    public void setGoodsImage(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, "8cb7cf02dfa394bd690407b2a382513b", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, "8cb7cf02dfa394bd690407b2a382513b", new Class[]{String.class}, Void.TYPE);
        } else {
            goodsImage.setImageURI(url);
        }
    }

    public void setName(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, patchRedirect, false, "95c4001f43ea81d076e71603cc5e1877", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name}, this, patchRedirect, false, "95c4001f43ea81d076e71603cc5e1877", new Class[]{String.class}, Void.TYPE);
        } else {
            goodsName.setText(name);
        }
    }

    private void initViews(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "39e8c108868de8292af7fd663615455c", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "39e8c108868de8292af7fd663615455c", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates with attachToRoot set to true, so the returned view is this layout itself and
        // the lookups below search the newly inflated children.
        View commentTitleView = inflater.inflate(TradeResources.Layout.trade_layout_comment_title, this, true);

        goodsImage = (SimpleDraweeView) commentTitleView.findViewById(TradeResources.Id.comment_goods_img);
        goodsName = (TextView) commentTitleView.findViewById(TradeResources.Id.comment_goods_name);
        positiveImgBg = (FrameLayout) commentTitleView.findViewById(TradeResources.Id.comment_positive_img_bg);
        negativeImgBg = (FrameLayout) commentTitleView.findViewById(TradeResources.Id.comment_negative_img_bg);
        positiveImg = (ImageView) commentTitleView.findViewById(TradeResources.Id.comment_positive_img);
        negativeImg = (ImageView) commentTitleView.findViewById(TradeResources.Id.comment_negative_img);

        // Only the two background frames receive taps; onClick tells them apart by view id.
        positiveImgBg.setOnClickListener(this);
        negativeImgBg.setOnClickListener(this);
    }

    /**
     * Handles taps on either rating frame. The running animation is cancelled and the
     * comment_changed broadcast is sent on every tap, before the id test, so even a tap on the
     * button that is already checked broadcasts. A tap on an unchecked button checks it, unchecks
     * the other one, animates its check image and calls the listener with false for negative or
     * true for positive. Tapping the checked button never unchecks it.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "efabbed4b37b1cd78ba9fc8c091d473e", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "efabbed4b37b1cd78ba9fc8c091d473e", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Cancelling first stops any animation on the old set before selectNegative or
        // selectPositive swaps in a new AnimatorSet and the reference to the old one is lost.
        AnimatorUtils.cancel(animatorSet);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.meituan.retail.c.android.trade.order.comments.comment_changed"));
        if (v.getId() == TradeResources.Id.comment_negative_img_bg) {
            if (!negativeChecked) {
                selectNegative();
                // Runs on the set that selectNegative just created. negativeImg was made visible
                // there, so the animation targets a view that is shown.
                AnimatorUtils.playCheckedAnimation(animatorSet, negativeImg, 1);
                if (commentButtonClickListener != null) {
                    commentButtonClickListener.onClick(false);
                }
            }
        } else if (v.getId() == TradeResources.Id.comment_positive_img_bg) {
            if (!positiveChecked) {
                selectPositive();
                AnimatorUtils.playCheckedAnimation(animatorSet, positiveImg, -1);
                if (commentButtonClickListener != null) {
                    commentButtonClickListener.onClick(true);
                }
            }
        }
    }

    /**
     * Unchecks the positive side: clears the flag, restores the unchecked background and hides the
     * check image.
     */
    private void resetPositive() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "252d803c196afedadf15f5cd04a3d3fc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "252d803c196afedadf15f5cd04a3d3fc", new Class[0], Void.TYPE);
            return;
        }
        positiveChecked = false;
        positiveImgBg.setBackgroundResource(TradeResources.DrawableRes.trade_ic_comment_positive_common);
        positiveImg.setVisibility(View.GONE);
    }

    private void resetNegative() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3c174aa968babf390f7771d0c1086a5b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3c174aa968babf390f7771d0c1086a5b", new Class[0], Void.TYPE);
            return;
        }
        negativeChecked = false;
        negativeImgBg.setBackgroundResource(TradeResources.DrawableRes.trade_ic_comment_negative_common);
        negativeImg.setVisibility(View.GONE);
    }

    /**
     * Clears the negative side first, which keeps the two buttons exclusive, then marks positive
     * as checked and shows its image. The fresh AnimatorSet at the end gives the next
     * playCheckedAnimation an unused set. bindData also comes through here, so a bind discards the
     * previous set as well.
     */
    private void selectPositive() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "09a66972d0e1e7f0384b38c81a2d3ee7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "09a66972d0e1e7f0384b38c81a2d3ee7", new Class[0], Void.TYPE);
            return;
        }
        resetNegative();
        positiveChecked = true;
        positiveImgBg.setBackgroundResource(TradeResources.DrawableRes.skin_bg_comment_positive_checked);
        positiveImg.setVisibility(View.VISIBLE);

        animatorSet = new AnimatorSet();
    }

    /**
     * Mirror of selectPositive for the negative button. It resets the other side first and
     * replaces the AnimatorSet for the same reasons.
     */
    private void selectNegative() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "bbbc3276f78ef63bb2acc5149e5c0a28", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "bbbc3276f78ef63bb2acc5149e5c0a28", new Class[0], Void.TYPE);
            return;
        }
        resetPositive();
        negativeChecked = true;
        negativeImgBg.setBackgroundResource(TradeResources.DrawableRes.skin_bg_comment_negative_checked);
        negativeImg.setVisibility(View.VISIBLE);

        animatorSet = new AnimatorSet();
    }

    /**
     * Lets outside callers stop the current check animation. It leaves the checked flags and
     * backgrounds as they are.
     */
    public void cancelAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "401bebe23247ba9283de0dc58f863659", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "401bebe23247ba9283de0dc58f863659", new Class[0], Void.TYPE);
        } else {
            AnimatorUtils.cancel(animatorSet);
        }
    }

    /**
     * Has no PatchProxy check. Passing null stops the callbacks, since onClick tests for null
     * before calling.
     */
    public void setOnCommentButtonClickListener(CommentButtonClickListener listener) {
        commentButtonClickListener = listener;
    }
}
