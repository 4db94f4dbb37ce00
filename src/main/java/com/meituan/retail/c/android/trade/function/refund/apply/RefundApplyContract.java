package com.meituan.retail.c.android.trade.function.refund.apply;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.trade.model.refund.RefundApplyInfo;
import com.meituan.retail.c.android.trade.model.refund.RefundResult;

import java.util.List;

/** What the refund page shows as its presenter tells it. */
public interface RefundApplyContract {
    void showLoading();

    void showError(@NonNull ApiError e);

    void showContent();

    void showRefundInfo(@NonNull RefundApplyInfo info);

    void showPhotos(@NonNull List<Uri> photos, boolean hasAddPhotos);

    void showUploadFailed(@NonNull List<Uri> failedUris);

    void showDescProgress(@NonNull String progress);

    void showSelectReasonHint();

    void clearProblemDesc();

    void showAddPhotosHint();

    void showSubmitLoading();

    void showSubmitError(@NonNull String message);

    void onRefundSuccess(@NonNull RefundResult result);

    void showRefundReason(@Nullable String reason);

    void showDescInput();

    void confirmQuit();
}
