package com.meituan.retail.common.scanner.encode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;

import java.util.Map;

/**
 * The app's own QR writer: the code's modules scaled to fill the asked size as far as whole
 * modules go, centred, with a quiet zone of one module unless the hints give another margin.
 */
public final class HybridQrEncoder implements Writer {

    private static final int DEFAULT_MARGIN = 1;

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height,
                            Map<EncodeHintType, ?> hints) throws WriterException {
        if (contents == null || contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }
        if (format != BarcodeFormat.QR_CODE) {
            throw new IllegalArgumentException("Can only encode QR_CODE, but got " + format);
        }
        ErrorCorrectionLevel level = ErrorCorrectionLevel.L;
        int margin = DEFAULT_MARGIN;
        if (hints != null) {
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                level = ErrorCorrectionLevel.valueOf(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(EncodeHintType.MARGIN)) {
                margin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
            }
        }
        QRCode code = Encoder.encode(contents, level, hints);
        ByteMatrix modules = code.getMatrix();
        int side = modules.getWidth() + 2 * margin;
        int outWidth = Math.max(width, side);
        int outHeight = Math.max(height, side);
        int scale = Math.min(outWidth / side, outHeight / side);
        int left = (outWidth - modules.getWidth() * scale) / 2;
        int top = (outHeight - modules.getHeight() * scale) / 2;
        BitMatrix out = new BitMatrix(outWidth, outHeight);
        for (int y = 0; y < modules.getHeight(); y++) {
            for (int x = 0; x < modules.getWidth(); x++) {
                if (modules.get(x, y) == 1) {
                    out.setRegion(left + x * scale, top + y * scale, scale, scale);
                }
            }
        }
        return out;
    }
}
