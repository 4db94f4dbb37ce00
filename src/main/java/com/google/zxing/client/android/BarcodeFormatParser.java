/*
 * Maps a case-insensitive format name to a BarcodeFormat constant. DecodeHandler uses it to type
 * the format string that the native reader returns. Names are tested one after another in a fixed
 * chain, and null, empty, NONE and any unmatched name all give null.
 */
package com.google.zxing.client.android;

import android.text.TextUtils;

public class BarcodeFormatParser {

    /**
     * Unknown input returns null rather than throwing, so callers must accept a result with no
     * format; e.g. "qrcode" yields QR_CODE, while "QR_CODE", written with an underscore, matches
     * nothing and yields null.
     */
    static BarcodeFormat parse(String st) {
        if (TextUtils.isEmpty(st)){
            return null;
        }
        else if ("NONE".equalsIgnoreCase(st)){
            return null;
        }
        else if ("AZTEC".equalsIgnoreCase(st)){
            return BarcodeFormat.AZTEC;
        }
        else if ("CODABAR".equalsIgnoreCase(st)){
            return BarcodeFormat.CODABAR;
        }
        else if ("CODE39".equalsIgnoreCase(st)){
            return BarcodeFormat.CODE_39;
        }
        else if ("CODE93".equalsIgnoreCase(st)){
            return BarcodeFormat.CODE_93;
        }
        else if ("CODE128".equalsIgnoreCase(st)){
            return BarcodeFormat.CODE_128;
        }
        else if ("DATAMATRIX".equalsIgnoreCase(st)){
            return BarcodeFormat.DATA_MATRIX;
        }
        else if ("EAN8".equalsIgnoreCase(st)){
            return BarcodeFormat.EAN_8;
        }
        else if ("EAN13".equalsIgnoreCase(st)){
            return BarcodeFormat.EAN_13;
        }
        else if ("I25".equalsIgnoreCase(st)){
            return BarcodeFormat.ITF;
        }
        else if ("MAXICODE".equalsIgnoreCase(st)){
            return BarcodeFormat.MAXICODE;
        }
        else if ("PDF417".equalsIgnoreCase(st)){
            return BarcodeFormat.PDF_417;
        }
        else if ("QRCODE".equalsIgnoreCase(st)){
            return BarcodeFormat.QR_CODE;
        }
        else if ("RSS14".equalsIgnoreCase(st)){
            return BarcodeFormat.RSS_14;
        }
        else if ("RSSEXPANDED".equalsIgnoreCase(st)){
            return BarcodeFormat.RSS_EXPANDED;
        }
        else if ("UPCA".equalsIgnoreCase(st)){
            return BarcodeFormat.UPC_A;
        }
        else if ("UPCE".equalsIgnoreCase(st)){
            return BarcodeFormat.UPC_E;
        }
        else if ("UPCEANEXTENSION".equalsIgnoreCase(st)){
            return BarcodeFormat.UPC_EAN_EXTENSION;
        }
        else if ("PARTIAL".equalsIgnoreCase(st)){
            return BarcodeFormat.PARTIAL;
        }
        else if ("EAN2".equalsIgnoreCase(st)){
            return BarcodeFormat.EAN_2;
        }
        else if ("EAN5".equalsIgnoreCase(st)){
            return BarcodeFormat.EAN_5;
        }
        else if ("ISBN10".equalsIgnoreCase(st)){
            return BarcodeFormat.ISBN_10;
        }
        else if ("ISBN13".equalsIgnoreCase(st)){
            return BarcodeFormat.ISBN_13;
        }
        else if ("COMPOSITE".equalsIgnoreCase(st)){
            return BarcodeFormat.COMPOSITE;
        }
        else if ("DATABAR".equalsIgnoreCase(st)){
            return BarcodeFormat.DATABAR;
        }
        else if ("DATABAR_EXP".equalsIgnoreCase(st)){
            // DATABAR_EXP keeps its underscore, unlike the names above, so "DATABAREXP" gives
            // null.
            return BarcodeFormat.DATABAR_EXP;
        }
        // Reached for any non-empty name outside the list above.
        return null;
    }
}
