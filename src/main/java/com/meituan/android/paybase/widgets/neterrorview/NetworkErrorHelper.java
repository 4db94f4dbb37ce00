/*
 * Shows and hides a network-error screen inside a given container. On the first show call it adds
 * one NetworkErrorView, tagged with a fixed id and filled with the hint, button text, icon and
 * refresh callback. It then shows that view and sets every other direct child of the container to
 * GONE. Later calls find the view again by that id and only swap visibility, so the texts, icon
 * and callback from the first call stay in place. hide swaps the visibility back.
 */
package com.meituan.android.paybase.widgets.neterrorview;

import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.paybase.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 控制错误view的显示和隐藏。
 */
public final class NetworkErrorHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * @param container  无网络的操作容器
     * @param callback   点击回调处理方法
     * @param hint       error text 设置文本
     * @param buttonText error button text
     * @param iconId     error icon
     */
    public static void show(ViewGroup container, NetworkErrorView.RefreshListener callback, String hint, String buttonText, int iconId) {
        // When PatchProxy.isSupport returns true, the call goes to accessDispatch with the same
        // arguments and the rest of this body is skipped; every method below uses the same guard.
        if (PatchProxy.isSupport(new Object[]{container, callback, hint, buttonText, new Integer(iconId)}, null, changeQuickRedirect, true, "bc52974724ea5ce62a55dfad578345b7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{container, callback, hint, buttonText, new Integer(iconId)}, null, changeQuickRedirect, true, "bc52974724ea5ce62a55dfad578345b7");
            return;
        }
        // A null container makes show do nothing.
        if (container != null) {
            //当添加过一个networkerrorview之后设置错误后，就不需要再添加，恢复可见性
            if (container.findViewById(R.id.paybase__error_view) == null) {
                //若果界面中没有添加过networkerrorview，则需要添加一个类最为承载网络错误UI
                NetworkErrorView errorView = new NetworkErrorView(container.getContext());
                // These setters ignore empty text and a zero icon id, so the layout's defaults
                // remain for those values.
                errorView.setHintText(hint);
                errorView.setButtonText(buttonText);
                errorView.setIcon(iconId);
                errorView.setNetworkErrorRefresh(callback);
                errorView.setId(R.id.paybase__error_view);
                // MATCH_PARENT on both axes makes the error view fill the container in place of
                // the hidden content.
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                container.addView(errorView, params);
            }
            // This runs whether the view was just added or already present.
            setErrorViewVisible(container, true);
        }
    }

    //界面恢复正常，取消错误提示
    public static void hide(ViewGroup container) {
        if (PatchProxy.isSupport(new Object[]{container}, null, changeQuickRedirect, true, "a5a23ec15bf254ccefff0ef3fd54b704", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{container}, null, changeQuickRedirect, true, "a5a23ec15bf254ccefff0ef3fd54b704");
            return;
        }
        // If no error view was ever added, this still sets every child to VISIBLE.
        setErrorViewVisible(container, false);
    }

    //显示错误view时主界面不可见，否则可见，操作container的全部子view
    private static void setErrorViewVisible(ViewGroup container, boolean showErrorLayout) {
        if (PatchProxy.isSupport(new Object[]{container, new Byte(showErrorLayout ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "e6e8343d671ff5ad3941533010eb41fd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{container, new Byte(showErrorLayout ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "e6e8343d671ff5ad3941533010eb41fd");
            return;
        }
        if (container != null) {
            // Only direct children are walked. Example: with children A, B and the error view,
            // show gives A and B GONE and the error view VISIBLE, and hide reverses that. A child
            // that was INVISIBLE before show comes back VISIBLE, because earlier states are not
            // kept.
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if (child.getId() == R.id.paybase__error_view) {
                    child.setVisibility(showErrorLayout ? View.VISIBLE : View.GONE);
                } else {
                    child.setVisibility(showErrorLayout ? View.GONE : View.VISIBLE);
                }
            }
        }
    }
}
