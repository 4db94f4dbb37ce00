/*
 * Supplies the rows of a single sign-on account list: each row shows an account's user name,
 * mobile number and an icon. The adapter keeps its own list of SSOInfo, replaced only through
 * setSsoInfos, which also tells observers the data changed. getView takes the icon from one of two
 * sources, chosen once at construction. In remote mode it downloads the icon from the account's
 * iconUrl through the plugin bitmap loader, and falls back to a plain grey square when there is no
 * URL or the download fails. In local mode it looks up the installed app icon by package name, but
 * only on Android O and later.
 */
package com.meituan.passport.sso;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.passport.R;
import com.meituan.passport.plugins.BitmapLoader;
import com.meituan.passport.plugins.PluginManager;
import com.meituan.passport.utils.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class SsoAccountAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, resolve the theme colour and size the placeholder icon.
     */
    private Context context;

    /**
     * Created empty in the constructor and never reassigned, so getCount and getSsoInfo never see
     * null; only setSsoInfos changes its contents.
     */
    private List<SSOInfo> ssoInfos;

    /**
     * Fixed at construction: true means icons come from iconUrl downloads, false means they come
     * from installed app icons.
     */
    private boolean useRemoteIcons;

    /**
     * Every method here checks this first: when PatchProxy.isSupport returns true, the call goes
     * to PatchProxy.accessDispatch and the body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public SsoAccountAdapter(Context context, boolean useRemoteIcons) {
        if (PatchProxy.isSupport(new Object[]{context, new Byte(useRemoteIcons ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "70e28277c288d71c7b2f31a2225a33e6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, new Byte(useRemoteIcons ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "70e28277c288d71c7b2f31a2225a33e6");
            return;
        }
        this.useRemoteIcons = false;
        this.context = context;
        ssoInfos = new ArrayList<>();
        this.useRemoteIcons = useRemoteIcons;
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1bc910596af19804589147684e6ad332", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1bc910596af19804589147684e6ad332");
        }
        return ssoInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return getSsoInfo(position);
    }

    /**
     * Unlike getView, this checks bounds: for a list of 3, positions -1 and 3 both return null
     * rather than throwing.
     */
    public SSOInfo getSsoInfo(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "5accdd7eb0c9852c1c3d4e0565c33d63", 4611686018427387904L)) {
            return (SSOInfo) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "5accdd7eb0c9852c1c3d4e0565c33d63");
        }
        if (position < 0 || position >= ssoInfos.size()) {
            return null;
        }
        return ssoInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow an account once setSsoInfos reorders
        // or replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "133d49b817a950dea6346d669b4144ab", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "133d49b817a950dea6346d669b4144ab");
        }
        // Only a freshly inflated row gets the theme tint on its selection marker; a reused row
        // already carries the tint from when it was inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.passport_dialog_sso,
                    parent, false);
            ViewCompat.setBackgroundTintList(convertView.findViewById(R.id.passport_sso_selected),
                    ColorStateList.valueOf(CollectionUtils.getThemeColor(context)));
        }
        // The position is not bounds-checked here, so it must be below getCount(). Name and mobile
        // are written only when the name is non-empty; otherwise the text views keep whatever they
        // held.
        String name = ssoInfos.get(position).getSSOUserName(context);
        if (!TextUtils.isEmpty(name)) {
            ((TextView) convertView.findViewById(R.id.passport_sso_name)).setText(name);
            ((TextView) convertView.findViewById(R.id.passport_sso_phonenumber))
                    .setText(ssoInfos.get(position).mobile);
        }

        if (useRemoteIcons) {
            // Plain grey placeholder shown when no remote icon can be used
            final Bitmap oriIcon = Bitmap.createBitmap(CollectionUtils.dp2px(context,
                    58.0F), CollectionUtils.dp2px(context,
                    58.0F), Bitmap.Config.RGB_565);
            // The placeholder is a square 58 dp on each side, in RGB_565 (no alpha), painted
            // solid; it is used when the URL is empty or the download fails.
            oriIcon.eraseColor(Color.parseColor("#f4f4f4"));
            if (!TextUtils.isEmpty(ssoInfos.get(position).iconUrl)) {
                // The row is captured in a final local so the callback can still reach it after
                // getView has returned; the callback may run later.
                final View rowView = convertView;
                PluginManager.getInstance().getBitmapLoader().downloadBitmap(ssoInfos.get(position).iconUrl,
                        new BitmapLoader.BitmapCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, "710fa4baddb054ada9b6464aa00a2365", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, "710fa4baddb054ada9b6464aa00a2365");
                            return;
                        }
                        // A null bitmap reported as success leaves the icon view as it is. The
                        // second argument to transformIcon is a fifth of the width, e.g. 40 for a
                        // 200-pixel-wide bitmap.
                        if (bitmap != null) {
                            ((ImageView) rowView.findViewById(R.id.passport_sso_icon))
                                    .setImageBitmap(CollectionUtils.transformIcon(bitmap,
                                            bitmap.getWidth() / 5, 0));
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9fbfb5ea470c740a2add417c910bfa52", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9fbfb5ea470c740a2add417c910bfa52");
                            return;
                        }
                        ((ImageView) rowView.findViewById(R.id.passport_sso_icon))
                                .setImageBitmap(CollectionUtils.transformIcon(oriIcon,
                                        oriIcon.getWidth() / 5, 0));
                    }
                });
            } else {
                ((ImageView) convertView.findViewById(R.id.passport_sso_icon))
                        .setImageBitmap(CollectionUtils.transformIcon(oriIcon, oriIcon.getWidth() / 5, 0));
            }
        } else {
            Bitmap ssoIcon = null;
            // The app icon is looked up only on API 26 and above. On older versions, or when the
            // lookup yields null, the icon view keeps its previous image.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ssoIcon = CollectionUtils.getAppIcon(context, ssoInfos.get(position).packagename);
            }
            if (ssoIcon != null) {
                ((ImageView) convertView.findViewById(R.id.passport_sso_icon))
                        .setImageBitmap(CollectionUtils.transformIcon(ssoIcon,
                                ssoIcon.getWidth() / 5, 0));
            }
        }
        return convertView;
    }

    /**
     * A null or empty argument just empties the adapter. Otherwise the elements are copied, so
     * later changes to the caller's list do not reach the rows. Observers are notified in every
     * case.
     */
    public void setSsoInfos(List<SSOInfo> ssoInfos) {
        if (PatchProxy.isSupport(new Object[]{ssoInfos}, this, changeQuickRedirect, false, "c590e15c1a77b26801d984d00f91cd6c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{ssoInfos}, this, changeQuickRedirect, false, "c590e15c1a77b26801d984d00f91cd6c");
            return;
        }
        this.ssoInfos.clear();
        if (ssoInfos != null && ssoInfos.size() > 0) {
            this.ssoInfos.addAll(ssoInfos);
        }
        this.notifyDataSetChanged();
    }
}
