/*
 * Hooks layout inflation so every view created from XML is checked for skinnable resource
 * references and registered with SkinManager. install builds one factory per activity and sets it
 * on the activity's LayoutInflater; for an AppCompatActivity it first wraps AppCompat's delegate,
 * so views still come from AppCompat's createView. For each tag, onCreateView tries that delegate,
 * falls back to its own class lookup, then runs applySkin. applySkin reads the tag's XML
 * attributes, expands any style reference through the two resolve methods, and turns reference
 * values of known attributes into SkinEntry objects. It passes the merged set to
 * SkinManager.applyViewAttrs, which applies the entries immediately and stores them for later skin
 * changes.
 */
package com.meituan.retail.app.android.skin;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class SkinLayoutInflater implements LayoutInflater.Factory2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Factory consulted before this class's own createView; install sets it only for
     * AppCompatActivity, otherwise it stays null and createView handles every tag.
     */
    private LayoutInflater.Factory2 delegate;

    public static void install(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, true, "d0561406ed1971912e523f7dd1cadc06", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, true, "d0561406ed1971912e523f7dd1cadc06");
            return;
        }
        // LayoutInflater accepts only one factory, so install has to run before anything else sets
        // a factory on this activity's inflater.
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        SkinLayoutInflater skinLayoutInflater = new SkinLayoutInflater();
        if (activity instanceof AppCompatActivity) {
            final AppCompatDelegate appCompatDelegate = ((AppCompatActivity) activity).getDelegate();
            skinLayoutInflater.setDelegate(new LayoutInflater.Factory2() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public View onCreateView(String str, Context context, AttributeSet attributeSet) {
                    // The three-argument form returns null so the inflater falls back to its
                    // default; LayoutInflater calls the four-argument form on a Factory2, and only
                    // that one delegates.
                    return null;
                }

                @Override
                public View onCreateView(View view, String str, Context context, AttributeSet attributeSet) {
                    Object[] objArr = {view, str, context, attributeSet};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3795978b89a059e183eed9a7b41724a2", 4611686018427387904L)) {
                        return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3795978b89a059e183eed9a7b41724a2");
                    }
                    return appCompatDelegate.createView(view, str, context, attributeSet);
                }
            });
        }
        // From here on every tag this inflater meets passes through onCreateView below.
        layoutInflater.setFactory2(skinLayoutInflater);
    }

    private void applySkin(View view, Context context, AttributeSet attributeSet) {
        // Index into the attribute set; the loop below advances it by one per attribute until
        // getAttributeCount is reached.
        int i = 0;
        Object[] objArr = {view, context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c1eaf5656843b826a877ee5299e9f35c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c1eaf5656843b826a877ee5299e9f35c");
        } else if (view != null) {
            // hashMap collects entries from the tag's own attributes and hashMap2 collects entries
            // expanded from its style; they are kept apart so direct attributes can win at the
            // merge below.
            HashMap hashMap = new HashMap();
            HashMap hashMap2 = new HashMap();
            while (true) {
                int i2 = i;
                if (i2 < attributeSet.getAttributeCount()) {
                    String attributeName = attributeSet.getAttributeName(i2);
                    String attributeValue = attributeSet.getAttributeValue(i2);
                    // Only values beginning with "@" are resource references that a skin can
                    // remap; literal values such as "#ffffff" are skipped.
                    if (attributeValue.startsWith("@")) {
                        // A TextView style can carry text colour and compound drawables, so it is
                        // expanded with the text attribute set; any other view's style only yields
                        // background and src.
                        if (TextUtils.equals(attributeName, "style")) {
                            if (view instanceof TextView) {
                                resolveTextStyle(context, attributeValue, hashMap2);
                            } else {
                                resolveBackgroundStyle(context, attributeValue, hashMap2);
                            }
                        } else if (isSkinAttr(attributeName)) {
                            // createEntry may return null for a value it cannot turn into an
                            // entry; such attributes are dropped.
                            SkinEntry createEntry = SkinResolver.createEntry(attributeName, attributeValue);
                            if (createEntry != null) {
                                hashMap.put(attributeName, createEntry);
                            }
                        }
                    }
                    i = i2 + 1;
                } else {
                    // putAll lets a direct attribute replace the style's value for the same key.
                    // Example: style gives background @drawable/a and the tag says
                    // background=@drawable/b, so only the b entry is applied.
                    hashMap2.putAll(hashMap);
                    SkinManager.getInstance().applyViewAttrs(view, hashMap2.values());
                    return;
                }
            }
        }
    }

    private boolean isSkinAttr(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b5dd130b5ac072d3d74c006c0746a697", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b5dd130b5ac072d3d74c006c0746a697")).booleanValue();
        }
        // Exactly ten attribute names count as skinnable; any other name, such as "textColorHint",
        // is ignored even when it holds a reference.
        return TextUtils.equals(str, "textColor") || TextUtils.equals(str, "src") || TextUtils.equals(str, "background") || TextUtils.equals(str, "button") || TextUtils.equals(str, "drawableTop") || TextUtils.equals(str, "drawableBottom") || TextUtils.equals(str, "drawableLeft") || TextUtils.equals(str, "drawableRight") || TextUtils.equals(str, "drawableStart") || TextUtils.equals(str, "drawableEnd");
    }

    @NonNull
    private void resolveBackgroundStyle(Context context, String str, Map<String, SkinEntry> map) {
        Object[] objArr = {context, str, map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4978e3712a413e427c2d94bd6e6571f8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4978e3712a413e427c2d94bd6e6571f8");
            return;
        }
        // The value is expected to start with "@style/"; the first seven characters are cut, so
        // "@style/Card" looks up the style resource named "Card".
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(SkinResolver.findResourceId(context, str.substring("@style/".length()), "style"), Styleables.backgroundAttrs);
        // -1 marks an index the style does not set; index 0 is stored as background and index 1 as
        // src.
        int resourceId = obtainStyledAttributes.getResourceId(0, -1);
        int resourceId2 = obtainStyledAttributes.getResourceId(1, -1);
        // Both ids are already copied into ints, so the TypedArray can be recycled before the map
        // is filled.
        obtainStyledAttributes.recycle();
        if (resourceId != -1) {
            map.put("background", new SkinEntry("background", resourceId));
        }
        if (resourceId2 != -1) {
            map.put("src", new SkinEntry("src", resourceId2));
        }
    }

    private void resolveTextStyle(Context context, String str, Map<String, SkinEntry> map) {
        Object[] objArr = {context, str, map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d821d4751fe4643c5a1c9b31b280623b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d821d4751fe4643c5a1c9b31b280623b");
            return;
        }
        // Same lookup as resolveBackgroundStyle but with eight indices, mapped in order to
        // textColor, background, drawableLeft, drawableRight, drawableTop, drawableBottom,
        // drawableStart and drawableEnd.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(SkinResolver.findResourceId(context, str.substring("@style/".length()), "style"), Styleables.textAttrs);
        int resourceId = obtainStyledAttributes.getResourceId(0, -1);
        int resourceId2 = obtainStyledAttributes.getResourceId(1, -1);
        int resourceId3 = obtainStyledAttributes.getResourceId(2, -1);
        int resourceId4 = obtainStyledAttributes.getResourceId(3, -1);
        int resourceId5 = obtainStyledAttributes.getResourceId(4, -1);
        int resourceId6 = obtainStyledAttributes.getResourceId(5, -1);
        int resourceId7 = obtainStyledAttributes.getResourceId(6, -1);
        int resourceId8 = obtainStyledAttributes.getResourceId(7, -1);
        obtainStyledAttributes.recycle();
        // Only indices the style actually sets produce entries, so an unset one never overrides
        // anything later.
        if (resourceId != -1) {
            map.put("textColor", new SkinEntry("textColor", resourceId));
        }
        if (resourceId2 != -1) {
            map.put("background", new SkinEntry("background", resourceId2));
        }
        if (resourceId3 != -1) {
            map.put("drawableLeft", new SkinEntry("drawableLeft", resourceId3));
        }
        if (resourceId4 != -1) {
            map.put("drawableRight", new SkinEntry("drawableRight", resourceId4));
        }
        if (resourceId5 != -1) {
            map.put("drawableTop", new SkinEntry("drawableTop", resourceId5));
        }
        if (resourceId6 != -1) {
            map.put("drawableBottom", new SkinEntry("drawableBottom", resourceId6));
        }
        if (resourceId7 != -1) {
            map.put("drawableStart", new SkinEntry("drawableStart", resourceId7));
        }
        if (resourceId8 != -1) {
            map.put("drawableEnd", new SkinEntry("drawableEnd", resourceId8));
        }
    }

    private void setDelegate(LayoutInflater.Factory2 factory2) {
        this.delegate = factory2;
    }

    @Override
    public View onCreateView(String str, Context context, AttributeSet attributeSet) {
        // Returning null here leaves the three-argument path to LayoutInflater's own handling.
        return null;
    }

    @Override
    public View onCreateView(View view, String str, Context context, AttributeSet attributeSet) {
        Object[] objArr = {view, str, context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f001dfcd140b183b22f99510951cf7ef", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f001dfcd140b183b22f99510951cf7ef");
        }
        // The delegate gets first try so AppCompat can supply its own view classes; only if it
        // returns null is the plain class lookup used.
        View view2 = null;
        if (this.delegate != null) {
            view2 = this.delegate.onCreateView(view, str, context, attributeSet);
        }
        if (view2 == null) {
            view2 = createView(context, str, attributeSet);
        }
        // applySkin runs on whichever view was produced; if both attempts gave null, the inflater
        // creates the view itself and that view is not registered for skinning.
        applySkin(view2, context, attributeSet);
        return view2;
    }

    private View createView(Context context, String str, AttributeSet attributeSet) {
        Object[] objArr = {context, str, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "34247e09f0132c2fad8c8d55a0b2b137", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "34247e09f0132c2fad8c8d55a0b2b137");
        }
        View view = null;
        try {
            LayoutInflater from = LayoutInflater.from(context);
            // 46 is the character '.', so a name like "com.example.MyView" is treated as fully
            // qualified and created without a package prefix.
            if (-1 != str.indexOf(46)) {
                view = from.createView(str, (String) null, attributeSet);
            } else {
                // Unqualified tag names are looked up in the framework packages
                if ("View".equals(str) || "ViewStub".equals(str) || "ViewGroup".equals(str)) {
                    // These three names live in android.view rather than android.widget, so they
                    // get that prefix first.
                    view = from.createView(str, "android.view.", attributeSet);
                }
                if (view == null) {
                    // Unqualified names not found above are tried as android.widget classes, then
                    // android.webkit.
                    view = from.createView(str, "android.widget.", attributeSet);
                }
                if (view == null) {
                    view = from.createView(str, "android.webkit.", attributeSet);
                }
            }
        } catch (Exception e) {
        }
        return view;
    }
}
