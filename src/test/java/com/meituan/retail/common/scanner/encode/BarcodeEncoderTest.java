package com.meituan.retail.common.scanner.encode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;

/**
 * BarcodeEncoder picks the writer of the format asked: the app's own QR writer when asked for it,
 * ZXing's writers otherwise; what it draws reads back as what was encoded.
 */
public class BarcodeEncoderTest {

    private static String read(BitMatrix matrix) throws Exception {
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    @Test
    public void barcodeEncoderDrawsQrCodesWithTheAppsWriterAndZxingsThatReadBack() throws Exception {
        BitMatrix own = new BarcodeEncoder(true).encode("iretail://www.retail.com/main", BarcodeFormat.QR_CODE, 200, 200, null);
        assertEquals(200, own.getWidth());
        assertEquals("iretail://www.retail.com/main", read(own));
        BitMatrix zxing = new BarcodeEncoder(false).encode("iretail://www.retail.com/main", BarcodeFormat.QR_CODE, 200, 200);
        assertEquals("iretail://www.retail.com/main", read(zxing));
        assertEquals("6901234567892", read(new BarcodeEncoder(false).encode("6901234567892", BarcodeFormat.EAN_13, 300, 120)));
    }

    @Test
    public void barcodeEncoderRejectsAFormatItHasNoWriterFor() throws Exception {
        try {
            new BarcodeEncoder(false).encode("01234565", BarcodeFormat.UPC_E, 200, 100);
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals("No encoder available for format UPC_E", expected.getMessage());
        }
    }
}
