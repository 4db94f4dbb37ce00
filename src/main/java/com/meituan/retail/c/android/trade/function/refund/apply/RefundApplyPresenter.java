package com.meituan.retail.c.android.trade.function.refund.apply;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.retail.android.network.core.RequestBodies;
import com.meituan.retail.android.network.core.request.FilePart;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.RequestCallback;
import com.meituan.retail.c.android.trade.model.refund.RefundApplyInfo;
import com.meituan.retail.c.android.trade.model.refund.RefundApplyRequest;
import com.meituan.retail.c.android.trade.model.refund.RefundResult;
import com.meituan.retail.c.android.trade.model.refund.SelectedRefundGoodsListInfo;
import com.meituan.retail.c.android.trade.net.IRefundService;
import com.meituan.retail.c.android.trade.net.ServiceLocator;
import com.meituan.retail.core.android.trade.TradeResources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The refund page's rules: loads the price of the chosen goods' refund, keeps the reason, the
 * description and the photos the user gives, uploads the photos and applies for the refund.
 */
public class RefundApplyPresenter {
    private static final int MAX_PHOTO_COUNT = 3;

    private final RefundApplyContract view;
    private final SelectedRefundGoodsListInfo goodsListInfo;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    private RefundApplyInfo info;
    private String reason;
    private String desc = "";
    private final ArrayList<Uri> photos = new ArrayList<>();
    /** the photos uploaded already, with their links */
    private final Map<Uri, String> uploaded = new LinkedHashMap<>();
    private boolean reasonPanelShown;
    private boolean submitting;

    public RefundApplyPresenter(RefundApplyContract view, SelectedRefundGoodsListInfo goodsListInfo) {
        this.view = view;
        this.goodsListInfo = goodsListInfo;
    }

    public static int getMaxPhotoCount() {
        return MAX_PHOTO_COUNT;
    }

    private static IRefundService service() {
        return ServiceLocator.getInstance().getService(IRefundService.class);
    }

    public void loadData() {
        view.showLoading();
        subscriptions.add(service().getRefundApplyInfo(goodsListInfo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestCallback<RefundApplyInfo, ResponseError>() {
                    @Override
                    public void onSuccess(@Nullable RefundApplyInfo data) {
                        info = data == null ? new RefundApplyInfo() : data;
                        view.showRefundInfo(info);
                        view.showPhotos(photos, photos.size() < MAX_PHOTO_COUNT);
                    }

                    @Override
                    public void onFailure(@NonNull ApiError<ResponseError> apiError) {
                        view.showError(apiError);
                    }
                }));
    }

    public void onDescChanged(String text) {
        desc = text == null ? "" : text;
        view.showDescProgress(desc);
    }

    public void onReasonBarClick() {
        reasonPanelShown = true;
        view.showDescInput();
    }

    public void onReasonSelected(int position) {
        reasonPanelShown = false;
        reason = info.getReasons().get(position);
        view.showRefundReason(reason);
    }

    /** Closes the reasons, keeping the one chosen before. */
    public void onReasonPanelCancel() {
        reasonPanelShown = false;
        view.showRefundReason(reason);
    }

    public ArrayList<Uri> getSelectedPhotos() {
        return new ArrayList<>(photos);
    }

    /** The picker's answer is the whole selection: it replaces the photos, at most the maximum. */
    public void onPhotosPicked(@Nullable List<Uri> picked) {
        photos.clear();
        if (picked != null) {
            for (Uri uri : picked) {
                if (photos.size() < MAX_PHOTO_COUNT && !photos.contains(uri)) {
                    photos.add(uri);
                }
            }
        }
        view.showPhotos(photos, photos.size() < MAX_PHOTO_COUNT);
    }

    public void onPhotoRemove(Uri photo) {
        photos.remove(photo);
        uploaded.remove(photo);
        view.showPhotos(photos, photos.size() < MAX_PHOTO_COUNT);
    }

    /** A reason and a description are asked for; without photos the user is asked once to add some. */
    public void submit() {
        if (submitting || info == null) {
            return;
        }
        if (TextUtils.isEmpty(reason)) {
            view.showSelectReasonHint();
            return;
        }
        if (TextUtils.isEmpty(desc.trim())) {
            view.clearProblemDesc();
            return;
        }
        if (photos.isEmpty()) {
            view.showAddPhotosHint();
            return;
        }
        uploadAndSubmit();
    }

    /** The user goes on without photos. */
    public void onContinueSubmit() {
        uploadAndSubmit();
    }

    public void onRetryUpload() {
        uploadAndSubmit();
    }

    /** The photos that failed stay marked; the user may remove them or try again. */
    public void onCancelUpload() {
        submitting = false;
        view.showSubmitError(AppDelegate.getAppContext().getString(TradeResources.StringRes.trade_apply_refund_upload_canceled));
    }

    private void uploadAndSubmit() {
        submitting = true;
        view.showSubmitLoading();
        final List<Uri> pending = new ArrayList<>();
        for (Uri photo : photos) {
            if (!uploaded.containsKey(photo)) {
                pending.add(photo);
            }
        }
        subscriptions.add(Observable.from(pending)
                .concatMap(photo -> upload(photo).map(link -> new Object[]{photo, link}))
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(results -> {
                    List<Uri> failed = new ArrayList<>();
                    for (Object[] result : results) {
                        if (result[1] == null) {
                            failed.add((Uri) result[0]);
                        } else {
                            uploaded.put((Uri) result[0], (String) result[1]);
                        }
                    }
                    if (failed.isEmpty()) {
                        apply();
                    } else {
                        view.showUploadFailed(failed);
                    }
                }));
    }

    /** The photo's link once uploaded, null when it could not be read or the upload failed. */
    private Observable<String> upload(Uri photo) {
        byte[] bytes;
        try (InputStream in = AppDelegate.getAppContext().getContentResolver().openInputStream(photo)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            bytes = out.toByteArray();
        } catch (IOException | RuntimeException e) {
            return Observable.just(null);
        }
        FilePart part = FilePart.create("file", "refund_" + System.currentTimeMillis() + ".jpg",
                RequestBodies.create(bytes, "image/jpeg"));
        return service().uploadPhoto(part)
                .map((ResponseEntity<String, ResponseError> entity) -> entity != null && entity.code == 0 ? entity.data : null)
                .onErrorReturn(t -> null);
    }

    private void apply() {
        RefundApplyRequest request = new RefundApplyRequest();
        request.orderId = goodsListInfo.getOrderId();
        request.items = goodsListInfo.getGoodsList();
        request.reason = reason;
        request.description = desc.trim();
        request.photos = new ArrayList<>();
        for (Uri photo : photos) {
            request.photos.add(uploaded.get(photo));
        }
        subscriptions.add(service().submitRefundApply(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestCallback<RefundResult, ResponseError>() {
                    @Override
                    public void onSuccess(@Nullable RefundResult data) {
                        submitting = false;
                        view.onRefundSuccess(data == null ? new RefundResult() : data);
                    }

                    @Override
                    public void onFailure(@NonNull ApiError<ResponseError> apiError) {
                        submitting = false;
                        view.showSubmitError(apiError.getErrorMessage());
                    }
                }));
    }

    /** Back closes the reasons first; with anything given it asks before leaving. */
    public boolean handleBack() {
        if (reasonPanelShown) {
            onReasonPanelCancel();
            return true;
        }
        if (!TextUtils.isEmpty(reason) || !TextUtils.isEmpty(desc.trim()) || !photos.isEmpty()) {
            view.confirmQuit();
            return true;
        }
        return false;
    }

    public void release() {
        subscriptions.unsubscribe();
    }
}
