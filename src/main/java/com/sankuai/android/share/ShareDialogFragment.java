/*
 * Shows a bottom share sheet as a dialog fragment, with a five-column grid of share targets from a
 * supplied adapter, an optional HTML title and an optional image shown either framed or as a
 * full-width banner. The dismissal routes shown here (dialog cancel, background or cancel taps,
 * dismiss and its variants) each only start a 200ms slide-down and fade through animateOut. The
 * fragment is really removed in onExitAnimationEnd, after which onDismiss reports the cancelled
 * flag to the ShareDismissListener. The image, title and adapter may be set before the view
 * exists; they are kept in fields and applied in onViewCreated.
 */
package com.sankuai.android.share;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.util.ScreenUtils;
import com.meituan.android.base.BaseConstants;
import com.meituan.android.sdkmanager.SDKInfoManager;
import com.sankuai.android.share.util.ShareState;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareDialogFragment extends DialogFragment {
	
	/**
	 * Dialog whose cancel (back press or touch outside) is redirected to the given listener, so
	 * the fragment can animate out before the dialog actually closes; with no listener it cancels
	 * normally.
	 */
	public static class ShareDialog extends Dialog {
		
		private DialogInterface.OnDismissListener dismissListener;
		
		public ShareDialog(@NonNull Context context, @StyleRes int themeRes, DialogInterface.OnDismissListener listener) {
			super(context, themeRes);
			dismissListener = listener;
		}

		@Override
		public void cancel() {
			if(dismissListener != null) {
				dismissListener.onDismiss(this);
			} else {
				super.cancel();
			}
		}
	}
	
	/**
	 * Posted to the view's queue after creation; it holds the fragment weakly, so a pending run
	 * does not keep a destroyed fragment alive.
	 */
	public static class FragmentDismissTask implements Runnable {
		
		private WeakReference<DialogFragment> fragmentRef;
		
		private FragmentDismissTask(DialogFragment fragment) {
			fragmentRef = new WeakReference<>(fragment);
		}
		
		@Override
		public void run() {
			DialogFragment fragment = fragmentRef.get();
			// Skips the check when the fragment is gone, detached or has no activity, since the
			// check needs an activity.
			if(fragment != null && !fragment.isDetached() && fragment.getActivity() != null) {
				SDKInfoManager.Callback dismissCallback = new SDKInfoManager.Callback() {
					
					@Override
					public void onResult(String state) {
						DialogFragment fragment = fragmentRef.get();
						if(fragment != null && fragment.getActivity() != null) {
							fragment.dismiss();
						}
					}
					
					@Override
					public String getExtraInfo() {
	                    // Produces the JSON text {"standard":true}; the put cannot really fail for
	                    // a constant key and boolean.
	                    JSONObject premission = new JSONObject();
	                    try {
	                    	premission.put("standard", true);
	                    } catch (JSONException e) {
	                    	e.printStackTrace();
	                    }
	                    return premission.toString();
					}
				};
				SDKInfoManager manager = SDKInfoManager.getInstance("share-sdk");
				manager.check(fragment.getActivity(), "5.4.5", dismissCallback);
			}
		}
	}

	public interface ShareDismissListener {

		void onDismissed(DialogInterface dialog, boolean cancelled);
	}

	public interface ShareClickListener {

		void onClick();

		void onDismissed();
	}

	private ShareDismissListener dismissListener;

	private ShareClickListener clickListener;

	private RecyclerView.Adapter adapter;

	private RecyclerView recyclerView;

	private Bitmap bitmap;

	private ImageView imageView;

	private View bgView;

	private View rootView;

	/**
	 * True when the sheet closes through cancel, background or cancel tap; false for dismiss,
	 * dismissAnimated and dismissAndFinish. Passed to ShareDismissListener.
	 */
	private boolean cancelled;

	/**
	 * Set only by dismissAndFinish; makes onExitAnimationEnd also finish the host activity.
	 */
	private boolean finishOnDismiss;

	private TextView titleView;

	private String title;

	/**
	 * Chooses the full-width cropped banner layout in updateImage instead of the framed, weighted
	 * layout.
	 */
	private boolean largeImage;

	public ShareDialogFragment() {
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return buildDialog(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL, R.style.share_ShareDialogTheme);
	}

	@NonNull
	public ShareDialog buildDialog(Bundle savedInstanceState) {
		// Used as the dialog's cancel hook: marks the close as cancelled and starts the exit
		// animation instead of closing at once.
		DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				cancelled = true;
				animateOut();
			}
		};
		return new ShareDialog(getContext(), getTheme(), dismissListener);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.share_dialog_fragment, container, false);
		// rootView must be assigned first, because animateIn looks the animated views up through
		// it.
		animateIn();
		return rootView;
	}

	public void setImage(Bitmap bitmap, boolean isLarge) {
		this.bitmap = bitmap;
		largeImage = isLarge;
		// Before onViewCreated the views are null, so the bitmap is only stored and applied there.
		if (imageView != null && bgView != null) {
			updateImage(this.bitmap);
		}
	}

	public void setTitle(String title) {
		this.title = title;
		// updateTitle returns early without a view, so a title set earlier is applied again from
		// onViewCreated.
		updateTitle();
	}
	
	private void updateTitle() {
		if(titleView == null) {
			return;
		}
		if(!TextUtils.isEmpty(title)) {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(parseHtml(title));
		} else {
			titleView.setVisibility(View.GONE);
		}
	}
	
	private void updateImage(Bitmap bitmap) {
		// Also guards getResources, which needs the fragment to be attached.
		if(getActivity() == null || !isAdded()) {
			return;
		}
		if (bitmap == null) {
			imageView.setVisibility(View.GONE);
			bgView.setBackground(getResources().getDrawable(R.drawable.share_dialog_bg));
		} else {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
			if (largeImage) {
				// A bitmap that cannot be scaled leaves the image view unchanged.
				bitmap = scaleBitmap(bitmap);
				if(bitmap == null) {
					return;
				}
				if (clickListener != null) {
					clickListener.onDismissed();
				}
				// Banner layout: full width, height equal to the scaled bitmap (at most the 96dp
				// crop), no margins and no weight, with FIT_XY since the bitmap already matches
				// the width.
				params.width = LinearLayout.LayoutParams.MATCH_PARENT;
				params.height = bitmap.getHeight();
				params.weight = 0;
				params.topMargin = 0;
				params.bottomMargin = 0;
				params.leftMargin = 0;
				params.rightMargin = 0;
				imageView.setImageBitmap(bitmap);
				imageView.setLayoutParams(params);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (clickListener != null) {
							clickListener.onClick();
						}
					}
				});
				bgView.setBackground(new ColorDrawable(getResources().getColor(R.color.white)));
			} else {
				params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
				// Zero height with weight 1 makes the image take the leftover space along the
				// parent layout's axis, and FIT_CENTER keeps its aspect ratio inside it.
				params.height = 0;
				params.weight = 1;
				params.topMargin = BaseConstants.dpToPx(8);
				params.bottomMargin = BaseConstants.dpToPx(10);
				params.leftMargin = BaseConstants.dpToPx(8);
				params.rightMargin = BaseConstants.dpToPx(8);
				imageView.setImageBitmap(bitmap);
				imageView.setLayoutParams(params);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				bgView.setBackground(getResources().getDrawable(R.drawable.share_dialog_bg));
			}
			imageView.setVisibility(View.VISIBLE);
		}
	}

	// Scales the bitmap to the screen width and keeps at most the bottom 96dp of it.
	private Bitmap scaleBitmap(Bitmap bitmap) {
		// A zero-size bitmap would make the scale divide by zero, so it is rejected along with a
		// missing context.
		if (getContext() == null || bitmap == null || bitmap.getHeight() <= 0 || bitmap.getWidth() <= 0) {
			return null;
		}
		int maxHeight = BaseConstants.dpToPx(96);
		// For example a 540x400 bitmap on a 1080px-wide screen gives scale 2.0 and a 1080x800
		// result; if dpToPx(96) gives 288, the crop starts at y=512 and is 288 high.
		float scale = ScreenUtils.getScreenWidth(getContext()) / (float) bitmap.getWidth();
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		Bitmap newImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
		if (newImage != null && newImage.getHeight() > maxHeight) {
			Bitmap crop = Bitmap.createBitmap(newImage, 0, newImage.getHeight() - maxHeight, newImage.getWidth(), maxHeight, null, false);
			// createBitmap can return its source unchanged, so the intermediate bitmap is recycled
			// only when the crop is a different object.
			if (newImage != null && newImage != crop) {
				newImage.recycle();
			}
			return crop;
		}
		return newImage;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		recyclerView = (RecyclerView) view.findViewById(R.id.share_recycle);
		// Five share targets per row.
		recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
		if (adapter != null) {
			recyclerView.setAdapter(adapter);
		}
		imageView = (ImageView) view.findViewById(R.id.share_image);
		// A do-nothing listener makes the image clickable, so taps on it are taken here instead of
		// reaching the views behind it.
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		bgView = view.findViewById(R.id.share_bg_view);
		if (bitmap != null) {
			updateImage(bitmap);
		}
		// Taps on the background and on the cancel button both close the sheet as cancelled.
		view.findViewById(R.id.share_bg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissAllowingStateLoss();
			}
		});
		view.findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissAllowingStateLoss();
			}
		});
		titleView = (TextView) view.findViewById(R.id.share_title);
		// setOnClickListener with null still makes the title clickable, so title taps are consumed
		// without any action.
		titleView.setOnClickListener(null);
		updateTitle();
		view.post(new FragmentDismissTask(this));
	}

	public void setDismissListener(ShareDismissListener listener) {
		dismissListener = listener;
	}

	public void setClickListener(ShareClickListener listener) {
		clickListener = listener;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// cancelled reflects the last dismissal route chosen before the exit animation started.
		if (dismissListener != null) {
			dismissListener.onDismissed(dialog, cancelled);
		}
		super.onDismiss(dialog);
	}

	@Override
	public void dismissAllowingStateLoss() {
		cancelled = true;
		// Does not remove the fragment directly; removal waits for the exit animation to end.
		animateOut();
	}

	public void dismissAnimated() {
		cancelled = false;
		animateOut();
	}

	public void onExitAnimationEnd() {
		// The superclass method performs the real removal that the overridden dismiss methods
		// defer.
		super.dismissAllowingStateLoss();
		if (finishOnDismiss && getActivity() != null) {
			getActivity().finish();
		}
	}

	@Override
	public void dismiss() {
		cancelled = false;
		animateOut();
	}

	public void dismissAndFinish() {
		cancelled = false;
		finishOnDismiss = true;
		animateOut();
	}

	public void setAdapter(RecyclerView.Adapter adapter) {
		this.adapter = adapter;
		if (recyclerView != null) {
			recyclerView.setAdapter(adapter);
		}
	}

	public void animateIn() {
		// Without the inflated views nothing is animated, and ShareState.visible is left
		// unchanged.
		if (rootView == null || rootView.findViewById(R.id.share_image) == null) {
			return;
		}
		if (rootView.findViewById(R.id.share_bg) == null) {
			return;
		}
		// Slides share_layout from one full height of its own below into place while share_bg
		// fades in, both over 200ms and held at the end state.
		TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 1f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
		animation.setDuration(200);
		animation.setFillAfter(true);
		animation.setFillEnabled(true);
		animation.setInterpolator(getContext(), android.R.anim.decelerate_interpolator);
		rootView.findViewById(R.id.share_layout).startAnimation(animation);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
		alphaAnimation.setDuration(200);
		alphaAnimation.setFillAfter(true);
		alphaAnimation.setFillEnabled(true);
		rootView.findViewById(R.id.share_bg).startAnimation(alphaAnimation);
		ShareState.visible = true;
	}

	public void animateOut() {
		// If these views are missing, no animation starts and onExitAnimationEnd never runs, so
		// the sheet stays shown.
		if (rootView == null || rootView.findViewById(R.id.share_layout) == null) {
			return;
		}
		if (rootView.findViewById(R.id.share_bg) == null) {
			return;
		}
		// Slides share_layout down by its own height while share_bg fades out; only the slide has
		// a listener, and its end triggers the real dismissal.
		TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 1f);
		animation.setDuration(200);
		animation.setFillAfter(true);
		animation.setFillEnabled(true);
		rootView.findViewById(R.id.share_layout).startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				onExitAnimationEnd();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
		alphaAnimation.setDuration(200);
		alphaAnimation.setFillAfter(true);
		alphaAnimation.setFillEnabled(true);
		rootView.findViewById(R.id.share_bg).startAnimation(alphaAnimation);
		// Set when the exit starts, not when the fragment is finally removed.
		ShareState.visible = false;
	}

	public static void showShareDialogs(Context context) {
		// Contexts that are not a FragmentActivity are ignored, since the manager needs its
		// support fragment manager.
		if (context instanceof FragmentActivity) {
			ShareDialogManager.show(((FragmentActivity) context).getSupportFragmentManager());
		}
	}

	public static void dismissShareDialogs(Context context) {
		if (context instanceof FragmentActivity) {
			ShareDialogManager.dismiss(((FragmentActivity) context).getSupportFragmentManager());
		}
	}

	// Parses the HTML title and keeps only its foreground color spans.
	private Spanned parseHtml(String text) {
		// Callers only pass non-empty text, so the null return is not reached from updateTitle.
		if (TextUtils.isEmpty(text)) {
			return null;
		}
		Spanned spanned;
		// FROM_HTML_MODE_LEGACY on newer platforms matches the parsing of the older
		// single-argument call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			spanned = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
		} else {
			spanned = Html.fromHtml(text);
		}
		// Only a SpannableStringBuilder result can have spans removed in place; other Spanned
		// types are returned as parsed.
		if (spanned instanceof SpannableStringBuilder) {
			Object[] spans = spanned.getSpans(0, text.length(), Object.class);
			if (spans != null) {
				for (Object span : spans) {
					// Bold, links and other styles are dropped, so the title keeps its text colors
					// only.
					if (!(span instanceof ForegroundColorSpan)) {
						((SpannableStringBuilder) spanned).removeSpan(span);
					}
				}
			}
		}
		return spanned;
	}
}
