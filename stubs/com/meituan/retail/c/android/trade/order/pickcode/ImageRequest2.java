// Stands in for the trade module's pick-code image request (package not in the tree): asks the
// backend for the order's state and, while the order still has a pick code, draws the code (the
// text given, else the order id) as a QR image of the asked size.
package com.meituan.retail.c.android.trade.order.pickcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.meituan.retail.c.android.trade.api.ApiError;
import com.meituan.retail.c.android.trade.api.OrderApi2;
import com.meituan.retail.c.android.trade.api.ServiceLocator;
import com.meituan.retail.c.android.trade.function.RequestExecutor;
import com.meituan.retail.c.android.trade.model.order.OrderListStatus;
import com.meituan.retail.client.android.utils.OrderEventBus;

public class ImageRequest2 {
    private final long orderId;
    private final ImageCallback callback;
    private final OrderEventBus bus = new OrderEventBus();
    private Context context;
    private String code;
    private int width;
    private int height;

    public ImageRequest2(long orderId, ImageCallback callback) {
        this.orderId = orderId;
        this.callback = callback;
    }

    public void load(Context context, String code, int width, int height) {
        this.context = context;
        this.code = TextUtils.isEmpty(code) ? String.valueOf(orderId) : code;
        this.width = Math.max(width, 1);
        this.height = Math.max(height, 1);
    }

    public void start() {
        if (context == null) {
            return;
        }
        bus.unregister();
        RequestExecutor.execute(ServiceLocator.getInstance().getService(OrderApi2.class).getOrderListStatus(orderId),
                new RequestExecutor.RequestCallback<OrderListStatus>() {
                    @Override
                    public void onSuccess(OrderListStatus status) {
                        if (!callback.isStatusValid(status)) {
                            callback.onImageFailed();
                            return;
                        }
                        try {
                            BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, width, height);
                            Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
                            for (int y = 0; y < matrix.getHeight(); y++) {
                                for (int x = 0; x < matrix.getWidth(); x++) {
                                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                                }
                            }
                            callback.onImageProgress(100);
                            callback.onImageReady(new BitmapDrawable(context.getResources(), bitmap));
                        } catch (WriterException e) {
                            callback.onImageFailed();
                        }
                    }

                    @Override
                    public void onError(ApiError error) {
                        callback.onImageFailed();
                    }
                }, bus);
    }

    public void stop() {
        bus.unregister();
    }
}
