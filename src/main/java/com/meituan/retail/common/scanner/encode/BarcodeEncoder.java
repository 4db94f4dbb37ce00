/*
 * Implements the ZXing Writer interface as a dispatcher: each encode call builds a fresh
 * format-specific ZXing writer and passes it the contents, size and hints unchanged. The
 * four-argument overload forwards to the five-argument one, so all writer selection lives in one
 * switch. The only instance state is a flag fixed at construction that chooses between
 * HybridQrEncoder and ZXing's QRCodeWriter for QR codes; every other format ignores it.
 */
package com.meituan.retail.common.scanner.encode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.aztec.AztecWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.DataMatrixWriter;
import com.google.zxing.oned.CodaBarWriter;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.oned.Code39Writer;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.oned.EAN8Writer;
import com.google.zxing.oned.ITFWriter;
import com.google.zxing.oned.UPCAWriter;
import com.google.zxing.pdf417.PDF417Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * This class handles generating barcodes via the ZXing library,
 * picking the writer that matches the requested format.
 */
public final class BarcodeEncoder implements Writer {

    /**
     * Patch hook checked at the start of the constructor and the five-argument encode; when it
     * reports support, the dispatched call replaces the method body.
     */
    public static ChangeQuickRedirect patchRedirect;

    private boolean useCustomQrEncoder;

    public BarcodeEncoder(boolean useCustomQrEncoder) {
        Object[] args = {new Byte(useCustomQrEncoder ? (byte) 1 : (byte) 0)};
        // If the patch proxy takes over construction, the assignment below is skipped and the flag
        // stays at its default false.
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "5ab16cb54d9955a0d1122e310ad9e2a3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patchRedirect, false, "5ab16cb54d9955a0d1122e310ad9e2a3");
            return;
        }
        this.useCustomQrEncoder = useCustomQrEncoder;
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        // Null hints let each ZXing writer use its own defaults.
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height,
            Map<EncodeHintType, ?> hints) throws WriterException {
        if (PatchProxy.isSupport(new Object[] {contents, format, width, height, hints}, this, patchRedirect, false, "232ef9d1ab9526cd884dc073ae6448fa", 4611686018427387904L)) {
            return (BitMatrix) PatchProxy.accessDispatch(new Object[] {contents, format, width, height, hints}, this, patchRedirect, false, "232ef9d1ab9526cd884dc073ae6448fa");
        }
        Writer writer;
        // A null format throws NullPointerException at this switch before any writer is built.
        switch (format) {
            case EAN_8:
                writer = new EAN8Writer(); break;
            case EAN_13:
                writer = new EAN13Writer(); break;
            case UPC_A:
                writer = new UPCAWriter(); break;
            case QR_CODE:
                // For example, new BarcodeEncoder(true).encode(text, QR_CODE, 300, 300) uses
                // HybridQrEncoder, while a false flag sends the same arguments to QRCodeWriter.
                writer = useCustomQrEncoder ? new HybridQrEncoder() : new QRCodeWriter(); break;
            case CODE_39:
                writer = new Code39Writer(); break;
            case CODE_128:
                writer = new Code128Writer(); break;
            case ITF:
                writer = new ITFWriter(); break;
            case PDF_417:
                writer = new PDF417Writer(); break;
            case CODABAR:
                writer = new CodaBarWriter(); break;
            case DATA_MATRIX:
                writer = new DataMatrixWriter(); break;
            case AZTEC:
                writer = new AztecWriter(); break;

            default:
                // Any BarcodeFormat not listed above, for example UPC_E, fails fast here instead
                // of returning a matrix.
                throw new IllegalArgumentException("No encoder available for format " + format);
        }
        // Checks on contents and size happen inside the chosen writer, and their WriterException
        // or IllegalArgumentException reaches the caller unchanged.
        return writer.encode(contents, format, width, height, hints);
    }

}
