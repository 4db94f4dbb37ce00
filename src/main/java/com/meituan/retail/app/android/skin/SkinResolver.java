/*
 * Builds skin entries from encoded resource references and looks up resource ids by name; both
 * methods are static and keep no state.
 */
package com.meituan.retail.app.android.skin;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 皮肤属性解析器
 */
public class SkinResolver {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * 根据皮肤编码生成皮肤条目
     *
     * @param typeName  皮肤属性名
     * @param encodedId 资源引用字符串，首字符之后为资源ID
     * @return 皮肤条目
     */
    public static SkinEntry createEntry(String typeName, String encodedId) {
        if (PatchProxy.isSupport(new Object[]{typeName, encodedId}, null, patchRedirect, true, "7ef9738a6d95fccccca01e406c20ee30", 4611686018427387904L)) {
            return (SkinEntry) PatchProxy.accessDispatch(new Object[]{typeName, encodedId}, null, patchRedirect, true, "7ef9738a6d95fccccca01e406c20ee30");
        } else {
            // The first character is dropped and the rest is parsed as a decimal id, so @123 gives
            // 123. A tail that is not a number makes parseInt throw NumberFormatException, and a
            // null encodedId throws before that.
            int resourceId = Integer.parseInt(encodedId.substring(1));

            // 资源 ID 为 0，代表该节点无法被识别
            if (resourceId == 0) {
                return null;
            }

            return new SkinEntry(typeName, resourceId);
        }
    }

    /**
     * 根据名称查找资源ID
     *
     * @param context  上下文
     * @param name     资源名称
     * @param typeName 资源类型
     * @return 资源ID
     */
    public static int findResourceId(Context context, String name, String typeName) {
        if (PatchProxy.isSupport(new Object[]{context, name, typeName}, null, patchRedirect, true, "4e9ec45ad7a7360993929536e1c679bc", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{context, name, typeName}, null, patchRedirect, true, "4e9ec45ad7a7360993929536e1c679bc");
        }
        // Looks the name up within the app's own package. Resources.getIdentifier returns 0 when
        // no resource of that name and type exists, so callers should treat 0 as not found.
        return context.getResources()
                .getIdentifier(name, typeName, context.getPackageName());
    }
}
