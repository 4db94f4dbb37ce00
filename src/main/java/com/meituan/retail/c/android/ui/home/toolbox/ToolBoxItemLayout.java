/*
 * A single tool-box entry view. bind stores a ToolBoxAssistant and fills the icon, title and
 * optional bubble tip, using local resources for three fixed types and server-supplied name,
 * bubble text and image URL for any other entry. onClick reads the stored item again and runs the
 * same type switch to pick a target URL and a report id, reports the id when it is present, then
 * opens the URL. startEntryAnimation drives the topMargin and alpha properties through
 * getTopMargin/setTopMargin so the entry drops into place and fades in. onFinishInflate must run
 * before bind, because bind writes to the child views that it looks up.
 */
package com.meituan.retail.c.android.ui.home.toolbox;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.retail.c.android.home.R;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.android.report.Reporter2;
import com.meituan.retail.c.android.ui.jump.JumpUrls;
import com.meituan.retail.common.android.utils.ChangeEmitter;
import com.meituan.retail.common.android.utils.DebouncedClickListener;
import com.meituan.retail.common.android.utils.NavigationHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ToolBoxItemLayout extends RelativeLayout implements View.OnClickListener {
    /**
     * Static hook read by every guard block below. When PatchProxy.isSupport accepts it, the call
     * goes to accessDispatch and the rest of the method body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "ToolBoxItemLayout";
    private ChangeEmitter helper;
    private SimpleDraweeView iconView;
    private TextView titleView;
    private TextView tipView;
    private ToolBoxResponse.ToolBoxAssistant item;

    public ToolBoxItemLayout(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8d8921b0f5cf0c3c12bdd7eee6aae08e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8d8921b0f5cf0c3c12bdd7eee6aae08e");
            return;
        }
        // helper is assigned only on the normal path, so it stays null whenever the guard
        // dispatches instead.
        this.helper = new ChangeEmitter();
    }

    public ToolBoxItemLayout(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "dddadf6289c620c68703291c015bf0f1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "dddadf6289c620c68703291c015bf0f1");
            return;
        }
        this.helper = new ChangeEmitter();
    }

    public ToolBoxItemLayout(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Object[] objArr = {context, attributeSet, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "46b28f4454bd536eddf52674b0682476", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "46b28f4454bd536eddf52674b0682476");
            return;
        }
        this.helper = new ChangeEmitter();
    }

    @Override
    public void onFinishInflate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e69912ecbb5bd14b01e444a9ad791c8b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e69912ecbb5bd14b01e444a9ad791c8b");
            return;
        }
        super.onFinishInflate();
        this.iconView = (SimpleDraweeView) findViewById(R.id.iv_icon);
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.tipView = (TextView) findViewById(R.id.tv_tip);
        // The view registers a DebouncedClickListener that wraps this instance rather than
        // registering itself, so onClick is reached only through that wrapper.
        setOnClickListener(new DebouncedClickListener(this));
    }

    /**
     * Precondition: toolBoxAssistant is non-null and onFinishInflate has already run. The item
     * kept here is the one onClick reads later, so a click before the first bind has no item to
     * work from.
     */
    public void bind(ToolBoxResponse.ToolBoxAssistant toolBoxAssistant) {
        Object[] objArr = {toolBoxAssistant};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5573e4f6b650da080202d2e1c59484ff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5573e4f6b650da080202d2e1c59484ff");
            return;
        }
        this.item = toolBoxAssistant;
        setVisibility(View.VISIBLE);
        // Hidden items keep their slot (INVISIBLE, not GONE), so the row layout does not shift.
        // The view is made visible first, so rebinding a once-hidden view to a shown item shows it.
        if (this.item.hidden) {
            setVisibility(View.INVISIBLE);
        } else if ("TOOLBOX_SELF_BUY".equals(this.item.type)) {
            this.titleView.setText(getResources().getString(R.string.home_bar_self_purchase));
            this.tipView.setVisibility(View.GONE);
            this.iconView.setImageResource(R.drawable.ic_home_self_purchase);
        } else if ("TOOLBOX_PAY_CODE".equals(this.item.type)) {
            this.titleView.setText(getResources().getString(R.string.home_title_bar_code));
            this.tipView.setVisibility(View.GONE);
            this.iconView.setImageResource(R.drawable.ic_home_bar_code);
        } else if ("TOOLBOX_SCAN".equals(this.item.type)) {
            this.titleView.setText(getResources().getString(R.string.home_scan));
            this.tipView.setVisibility(View.GONE);
            this.iconView.setImageResource(R.drawable.ic_home_scan);
        } else {
            // For a server-driven entry, the tip shows only when bubbleText is neither null nor
            // "". Rebinding to an entry without bubble text hides a tip left over from an earlier
            // bind.
            this.titleView.setText(this.item.name);
            if (TextUtils.isEmpty(this.item.bubbleText)) {
                this.tipView.setVisibility(View.GONE);
            } else {
                this.tipView.setVisibility(View.VISIBLE);
                this.tipView.setText(this.item.bubbleText);
            }
            this.iconView.setImageURI(this.item.imageUrl);
        }
    }

    public void startEntryAnimation(Animator.AnimatorListener animatorListener) {
        Object[] objArr = {animatorListener};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1f0e5093378ec7c7cc6e043b5bc14ac4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1f0e5093378ec7c7cc6e043b5bc14ac4");
            return;
        }
        // The start offset is the negative tool-box height, so the first frame places the item one
        // full height above its slot. For example, a height of 90 px gives -90, and the second
        // keyframe is (-90*2)/3 = -60 with integer division.
        int dimensionPixelSize = -getResources().getDimensionPixelSize(R.dimen.home_toolbox_height);
        // ObjectAnimator resolves the property name "topMargin" to getTopMargin/setTopMargin, so
        // renaming those accessors breaks the animation. The 18 keyframes are spread evenly,
        // giving 17 steps of about 17.6 ms over 300 ms. The margin overshoots to +20 and settles
        // back, ending at 0.
        PropertyValuesHolder ofInt = PropertyValuesHolder.ofInt("topMargin", dimensionPixelSize, ((dimensionPixelSize * 2) / 3), -20, -10, -5, 0, 10, 15, 18, 19, 20, 19, 18, 15, 10, 0, -5, 0);
        // Alpha has 9 keyframes, so 8 steps. It holds at 0.4 for the first five steps (about 187
        // ms) and then rises through 0.6 and 0.8 to 1.0 at the end.
        PropertyValuesHolder ofFloat = PropertyValuesHolder.ofFloat("alpha", 0.4f, 0.4f, 0.4f, 0.4f, 0.4f, 0.4f, 0.6f, 0.8f, 1.0f);
        ObjectAnimator ofPropertyValuesHolder = ObjectAnimator.ofPropertyValuesHolder(this, ofInt, ofFloat);
        ofPropertyValuesHolder.setDuration(300L);
        // The caller's listener gets the animator's start and end callbacks, which lets it
        // sequence work after the drop-in.
        ofPropertyValuesHolder.addListener(animatorListener);
        ofPropertyValuesHolder.start();
    }

    public int getTopMargin() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c7ebb0b9aa427792d241d1e4de5c0fcb", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c7ebb0b9aa427792d241d1e4de5c0fcb")).intValue();
        }
        // Assumes the parent supplied MarginLayoutParams. Any other LayoutParams type makes this
        // cast throw.
        return ((ViewGroup.MarginLayoutParams) getLayoutParams()).topMargin;
    }

    public void setTopMargin(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "579f8a8a12d4294b68a39716771e38b6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "579f8a8a12d4294b68a39716771e38b6");
            return;
        }
        ((ViewGroup.MarginLayoutParams) getLayoutParams()).topMargin = i;
        // Changing the params field alone does not move the view; requestLayout applies it on the
        // next pass. During the entry animation this happens on every frame.
        requestLayout();
    }

    @Override
    public void onClick(View view) {
        String str;
        String str2;
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "abaeb49febf120923464663f412bfa6b", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "abaeb49febf120923464663f412bfa6b");
            return;
        }
        // This switch mirrors the one in bind, so adding a fixed type needs a branch in both
        // places.
        if ("TOOLBOX_SELF_BUY".equals(this.item.type)) {
            str2 = JumpUrls.SELF_BUY_URL + "?need_login=1&permission=android.permission.CAMERA";
            str = "b_jjw5od2y";
        } else if ("TOOLBOX_PAY_CODE".equals(this.item.type)) {
            str2 = JumpUrls.PAY_CODE_URL;
            str = "b_zdvk7vhd";
        } else if ("TOOLBOX_SCAN".equals(this.item.type)) {
            str2 = JumpUrls.SCAN_URL + "?permission=android.permission.CAMERA";
            str = "b_432b1gzs";
        } else {
            str = this.item.bid;
            str2 = this.item.scheme;
            // If any step of the rewrite throws, the exception is printed and str2 keeps the
            // original scheme, so navigation still goes ahead with it.
            try {
                if (this.item.id == 4) {
                    if (!TextUtils.isEmpty(str2)) {
                        // Append the current store's poiId to the url carried in the scheme's "url" parameter
                        String queryParameter = Uri.parse(str2).getQueryParameter("url");
                        String uri = Uri.parse(queryParameter).buildUpon().appendQueryParameter("poiId", "" + PoiManager.getInstance().getPoiId2()).toString();
                        String encode = Uri.encode(uri);
                        // The replace looks for the decoded inner URL, so the whole scheme is
                        // decoded first. Any other encoded parts of the scheme therefore also end
                        // up decoded.
                        String decode = Uri.decode(str2);
                        str2 = decode.replace(queryParameter, encode);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(str)) {
            Reporter2.reportDefault(str);
        }
        // Navigation is attempted whether or not a report was sent.
        NavigationHelper.openUrlDefault(view.getContext(), str2);
    }

    @Override
    public void onAttachedToWindow() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9c89080c4e60829a971901d78d86a1b0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9c89080c4e60829a971901d78d86a1b0");
            return;
        }
        super.onAttachedToWindow();
        // Re-attaching always resets alpha to 1.0, so a view detached partway through the entry
        // fade does not come back at 0.4.
        setAlpha(1.0f);
    }

    @Override
    public void onDetachedFromWindow() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ad85351a2785536647fb1b56ac17ec8e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ad85351a2785536647fb1b56ac17ec8e");
            return;
        }
        super.onDetachedFromWindow();
        clearAnimation();
    }
}
