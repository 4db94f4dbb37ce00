package com.meituan.retail.c.android.trade.widget;

import android.app.Dialog;
import android.view.View;

import com.meituan.retail.core.android.trade.TradeResources;

/**
 * The states of a list page around its list: a loading dialog, the empty view (empty_view) and
 * the error view (error_view) of a failed load. Subclasses fill the views as they are shown.
 */
public class BaseListView {
    protected final View root;
    private final View emptyView;
    private final View errorView;
    private Dialog progressDialog;
    private int resultCode;

    public BaseListView(View root) {
        this.root = root;
        this.emptyView = root.findViewById(TradeResources.Id.empty_view);
        this.errorView = root.findViewById(TradeResources.Id.error_view);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    /** The result of the last load: 0 for success, else the failure's code, which shows the error view. */
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
        if (resultCode != 0) {
            errorView.setVisibility(View.VISIBLE);
            showErrorView(errorView, resultCode);
        } else {
            errorView.setVisibility(View.GONE);
        }
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setEmptyVisible(boolean visible) {
        if (visible) {
            emptyView.setVisibility(View.VISIBLE);
            showEmptyView(emptyView);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    public void setProgressVisible(boolean visible) {
        if (visible) {
            if (progressDialog == null) {
                progressDialog = new Dialog(root.getContext());
                progressDialog.setContentView(TradeResources.Layout2.trade_dialog_loading);
                progressDialog.setCancelable(false);
            }
            applyDialogVisibility(progressDialog);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** Fills the error view for the failure's code. */
    public void showErrorView(View errorView, int resultCode) {
    }

    /** Fills the empty view. */
    public void showEmptyView(View emptyView) {
    }

    /** Sets up the loading dialog before it shows. */
    public void applyDialogVisibility(Dialog pd) {
    }
}
