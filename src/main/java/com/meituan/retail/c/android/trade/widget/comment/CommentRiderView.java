/*
 * Shows a delivery rider's name and finish time above a positive and a negative rating button, a
 * tag grid and a text box, and writes the user's choices back into a bound CommentInfo. bindData
 * fills the texts, links text edits to commitInfo.reviewBody and registers a listener that runs
 * updateRating on each button change. onClick keeps the two checked flags exclusive, restyles both
 * buttons, animates the chosen icon and calls that listener with true for positive. CommentInfo
 * keeps separate positive and negative code sets, so switching sides rebuilds the submitted label
 * list from the chosen side's saved picks.
 */
package com.meituan.retail.c.android.trade.widget.comment;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.retail.core.android.trade.TradeResources;
import com.meituan.retail.c.android.trade.model.CommentModel;
import com.meituan.retail.android.trade.order.comments.AnimatorUtils;
import com.meituan.retail.android.trade.order.comments.CommentButtonClickListener;
import com.meituan.retail.android.trade.order.comments.CommentInfo;
import com.meituan.retail.android.trade.order.comments.CommentTagAdapter;

public class CommentRiderView extends RelativeLayout implements View.OnClickListener {

    private TextView timeView;
    private TextView nameView;
    private FrameLayout positiveLayout;
    private FrameLayout negativeLayout;

    private TextView positiveText;
    private TextView negativeText;
    private ImageView positiveImage;
    private ImageView negativeImage;
    private CommentEditView editView;
    private CommentTagView tagView;
    private View rootView;
    private AnimatorSet positiveAnimator;
    private AnimatorSet negativeAnimator;

    private CommentButtonClickListener clickListener;
    /**
     * Both flags start false, so until the first click neither button is checked and either click
     * goes through.
     */
    private boolean negativeChecked;
    private boolean positiveChecked;

    public CommentRiderView(Context context) {
        this(context, null);
    }

    public CommentRiderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentRiderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        positiveAnimator = new AnimatorSet();
        negativeAnimator = new AnimatorSet();
        negativeChecked = false;
        positiveChecked = false;
        initViews(context);
    }

    public void bindData(CommentInfo commentInfo) {
        // A null CommentInfo or a null deliveryInfo leaves the view untouched, including any
        // earlier listener.
        if (commentInfo == null) {
            return;
        }
        CommentModel.DeliveryInfo deliveryInfo = commentInfo.deliveryInfo;
        if (deliveryInfo == null){
            return;
        }
        if (!TextUtils.isEmpty(deliveryInfo.deliveryer)) {
            setName(commentInfo.deliveryInfo.deliveryer);
        }
        if (!TextUtils.isEmpty(deliveryInfo.finishTime)) {
            setTime(commentInfo.deliveryInfo.finishTime);
        }

        // The tags and text box stay hidden for an uncommented item until a rating button is
        // clicked, because updateRating shows them.
        setTagsVisible(commentInfo.hasCommented());
        editView.setTextAndListener(
                commentInfo.commitInfo.reviewBody,
                editable -> updateReviewBody(commentInfo, editable));

        // Replaces any earlier listener, so after rebinding, clicks update only the newly bound
        // CommentInfo.
        setOnCommentButtonClickListener(
                isPositiveChecked -> updateRating(commentInfo, isPositiveChecked));
    }

    private static void updateReviewBody(CommentInfo commentInfo, Editable editable) {
        commentInfo.commitInfo.reviewBody = editable.toString();
    }

    private void updateRating(CommentInfo commentInfo, boolean isPositiveChecked) {
        // Tags are shown before the null check, so they appear even when commitInfo is null and
        // nothing else is updated.
        this.setTagsVisible(true);
        CommentModel.CommentCommitInfo.ReviewBody model = commentInfo.commitInfo;
        if (model == null) {
            return;
        }
        // A positive click stores 50 and a negative click stores 10; for example, choosing
        // negative sets star to 10.
        commentInfo.commitInfo.star = isPositiveChecked ? 50 : 10;
        // This runs before the tags are loaded, so the submitted label list already holds exactly
        // this side's saved codes when the grid shows them as selected.
        this.refreshCheckedLabels(commentInfo, isPositiveChecked);
        CommentTagAdapter.CommentLabelState labelState =
                (position, isSelected) -> applyLabelCheck(isPositiveChecked, commentInfo, model, position, isSelected);
        if (isPositiveChecked) {
            tagView.setTags(commentInfo.positiveTags, commentInfo.positiveCheckedCodes, labelState);
        } else {
            tagView.setTags(commentInfo.negativeTags, commentInfo.negativeCheckedCodes, labelState);
        }
    }

    /**
     * Maps a grid position to a tag code and applies the toggle to both the submitted list and the
     * side's own set, keeping them in step. For example, with rating true and position 2 selected,
     * the code of positiveTags[2] goes into both; deselecting drops it from both.
     */
    private static void applyLabelCheck(boolean rating, CommentInfo commentInfo, CommentModel.CommentCommitInfo.ReviewBody model, int position, boolean isSelectd) {
        int code;
        if (rating) {
            code = commentInfo.positiveTags.get(position).code;
        } else {
            code = commentInfo.negativeTags.get(position).code;
        }
        if (isSelectd) {
            model.labelsCodeOfUserChecks.add(code);
        } else {
            model.labelsCodeOfUserChecks.remove(code);
        }
        if (rating) {
            if (isSelectd) {
                commentInfo.positiveCheckedCodes.add(code);
            } else {
                commentInfo.positiveCheckedCodes.remove(code);
            }
        } else {
            if (isSelectd) {
                commentInfo.negativeCheckedCodes.add(code);
            } else {
                commentInfo.negativeCheckedCodes.remove(code);
            }
        }
    }

    private void refreshCheckedLabels(CommentInfo commentInfo, boolean isPositiveChecked) {
        // Clearing first drops codes from the other side, so the submitted list never mixes
        // positive and negative labels.
        commentInfo.commitInfo.labelsCodeOfUserChecks.clear();
        if (isPositiveChecked) {
            commentInfo.commitInfo.labelsCodeOfUserChecks.addAll(commentInfo.positiveCheckedCodes);
        } else {
            commentInfo.commitInfo.labelsCodeOfUserChecks.addAll(commentInfo.negativeCheckedCodes);
        }
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setTime(String time) {
        timeView.setText(time);
    }

    private void initViews(Context context) {
        // attachToRoot is true, so rootView is this view, and the later findViewById calls search
        // the same tree.
        rootView = LayoutInflater.from(context).inflate(TradeResources.Layout2.trade_layout_comment_rider, this, true);
        nameView = (TextView) rootView.findViewById(TradeResources.Id.comment_rider_name);
        timeView = (TextView) rootView.findViewById(TradeResources.Id.comment_rider_time);
        positiveLayout = (FrameLayout) findViewById(TradeResources.Id.comment_rider_positive_layout);
        positiveText = (TextView) findViewById(TradeResources.Id.comment_rider_positive_text);
        positiveImage = (ImageView) findViewById(TradeResources.Id.comment_rider_positive_image);
        negativeLayout = (FrameLayout) findViewById(TradeResources.Id.comment_rider_negative_layout);
        negativeText = (TextView) findViewById(TradeResources.Id.comment_rider_negative_text);
        negativeImage = (ImageView) findViewById(TradeResources.Id.comment_rider_negative_image);
        editView = (CommentEditView) findViewById(TradeResources.Id.comment_rider_edit);
        tagView = (CommentTagView) findViewById(TradeResources.Id.comment_rider_tag);
        // Both buttons share this click handler, which tells them apart by view id.
        positiveLayout.setOnClickListener(this);
        negativeLayout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Both animators are cancelled before either side may start one, so an animation left over
        // from an earlier click does not keep running alongside a new one.
        resetAnimators();
        LocalBroadcastManager.getInstance(getContext()).a(new Intent("com.meituan.retail.c.android.trade.order.comments.comment_changed"));

        //negative
        if (v.getId() == TradeResources.Id.comment_rider_negative_layout) {
            // Clicking the side that is already checked changes no flags or styles and does not
            // call the listener.
            if (!negativeChecked) {
                negativeChecked = true;
                positiveChecked = false;
                positiveImage.setImageResource(TradeResources.DrawableRes.trade_ic_comment_positive_gray);
                positiveText.setTextColor(getContext().getResources().getColor(TradeResources.TradeColors.trade_comment_rider_text_common));
                // The positive button is greyed out because the two choices are exclusive.
                positiveLayout.setBackgroundResource(TradeResources.DrawableRes.trade_bg_comment_rider_unchecked);
                negativeImage.setImageResource(TradeResources.DrawableRes.skin_ic_comment_negative_checked);
                negativeText.setTextColor(getContext().getResources().getColor(TradeResources.TradeColors.skin_comment_rider_negative_text_checked_color));
                negativeLayout.setBackgroundResource(TradeResources.DrawableRes.trade_bg_comment_rider_negative_checked);

                AnimatorUtils.startAnimator(negativeAnimator, negativeImage, 1);
                if (clickListener != null) {
                    // The listener runs only after the flags and styles are updated; false means
                    // negative.
                    clickListener.onClick(false);
                }
            }
        } else if (v.getId() == TradeResources.Id.comment_rider_positive_layout) {
            if (!positiveChecked) {
                positiveChecked = true;
                negativeChecked = false;
                negativeImage.setImageResource(TradeResources.DrawableRes.trade_ic_comment_negative_gray);
                negativeText.setTextColor(getContext().getResources().getColor(TradeResources.TradeColors.trade_comment_rider_text_common));
                negativeLayout.setBackgroundResource(TradeResources.DrawableRes.trade_bg_comment_rider_unchecked);
                positiveImage.setImageResource(TradeResources.DrawableRes.skin_ic_comment_positive_checked);
                positiveText.setTextColor(getContext().getResources().getColor(TradeResources.TradeColors.skin_comment_rider_positive_text_checked_color));
                positiveLayout.setBackgroundResource(TradeResources.DrawableRes.trade_bg_comment_rider_positive_checked);
                // The two sides pass opposite direction arguments, 1 and -1, to the same animation
                // helper.
                AnimatorUtils.startAnimator(positiveAnimator, positiveImage, -1);
                if (clickListener != null) {
                    clickListener.onClick(true);
                }
            }
        }
    }

    /**
     * 取消正面和负面评价图标上的动画
     */
    public void resetAnimators() {
        AnimatorUtils.cancelAnimator(positiveAnimator);
        AnimatorUtils.cancelAnimator(negativeAnimator);
    }

    /**
     * Holds one listener at a time; null is allowed because onClick checks before calling it.
     */
    public void setOnCommentButtonClickListener(CommentButtonClickListener mOnCommentButtonClickListener) {
        clickListener = mOnCommentButtonClickListener;
    }

    private void setTagsVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden tag grid and text box also stop taking space
        // in the layout.
        int visibility = visible ? VISIBLE : GONE;
        tagView.setVisibility(visibility);
        editView.setVisibility(visibility);
    }
}
