/*
 * Serializes a JSON array of collected location records into one compact binary payload, one
 * length-prefixed, little-endian record after another, each followed by its CRC32. encode walks
 * every record and writes its fields in a fixed order into a per-record scratch buffer. The order
 * runs through device identity, cell info, Wi-Fi scans, GPS fix, device and sensor details, then
 * Bluetooth devices and two values from the CollectorDataBuilder. The write helpers and encode
 * share the instance fields buffer and offset, so each helper appends at the cursor and advances
 * it. Optional sections start with a flag or count byte, so a reader must follow the same order to
 * parse the stream.
 */
package com.sankuai.meituan.location.collector.provider;

import android.text.TextUtils;

import com.meituan.android.common.locate.util.LogUtils;

import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollectorDataEncoder {

    /**
     * Prefix prepended to several debug log messages in encode.
     */
    private static String tag = "CollectorDataTran ";

    /**
     * Write cursor into buffer for the record being built. encode resets it to 0 for each record,
     * and every write helper advances it by the number of bytes it stored.
     */
    private int offset;
    /**
     * Scratch buffer for a single record, reallocated per record with maxRecordSize bytes and
     * dropped once the record is copied out. Any write past its end throws
     * ArrayIndexOutOfBoundsException, which encode does not catch.
     */
    private byte[] buffer;

    /**
     * Upper bound in bytes for one record's scratch buffer, and also the per-record allowance used
     * to size encode's staging array. It is public, so callers may change it before calling
     * encode.
     */
    public int maxRecordSize;
    /**
     * Cell-info layouts that encode knows how to write. Any other "cgitype" value collapses the
     * cell section to a single zero byte.
     */
    private static final int[] cgiTypes = {1, 2};

    public CollectorDataEncoder() {
        // 5 * 1024 = 5120 bytes per record; with the 400-record cap this gives a staging array of
        // at most 2,048,000 bytes.
        maxRecordSize = 5 * 1024;// 5k
    }

    /**
     * Little-endian: byte j holds bits 8j..8j+7, so 0x0102 becomes 02 01 00 00 00 00 00 00. The
     * arithmetic shift is harmless because each byte is masked with 0xFF.
     */
    private static byte[] longToBytes(long i) {
        byte[] bytes = new byte[8];
        for (int j = 0; j < bytes.length; j++) {
            bytes[j] = (byte) ((i >> (j * 8)) & 0xFF);
        }
        return bytes;
    }

    /**
     * Turns a colon-separated hex MAC into 6 raw bytes, e.g. "aa:bb:cc:dd:ee:ff" gives 0xAA..0xFF.
     * Input without exactly six parts becomes six zero bytes.
     */
    private static byte[] macToBytes(String mac) {
        String[] macArray = mac.split(":");
        // String.split never returns null, so only the part count matters here. "aa:bb" has 2
        // parts and is replaced by six "0" parts.
        if (macArray == null || macArray.length != 6) {
            macArray = new String[6];
            for (int i = 0; i < macArray.length; i++) {
                macArray[i] = "0";
            }
        }
        byte[] bytes = new byte[6];
        for (int i = 0; i < macArray.length; i++) {
            // Keeps only the first two characters of an overlong part, so "abc" is parsed as "ab".
            if (macArray[i].length() > 2) {
                macArray[i] = macArray[i].substring(0, 2);
            }
            // Integer.parseInt with radix 16 throws NumberFormatException for non-hex text such as
            // "zz". Nothing in this method catches it, so it propagates to the caller of encode.
            bytes[i] = (byte) Integer.parseInt(macArray[i], 16);
        }
        return bytes;
    }

    /**
     * Little-endian 2-byte form; the short is widened to int before shifting, so -1 becomes FF FF
     * and 0x1234 becomes 34 12.
     */
    private static byte[] shortToBytes(short i) {
        byte[] bytes = new byte[2];
        for (int j = 0; j < bytes.length; j++) {
            bytes[j] = (byte) ((i >> (j * 8)) & 0xFF);
        }
        return bytes;
    }

    /**
     * Little-endian 4-byte form, e.g. 0x12345678 is stored as 78 56 34 12.
     */
    private static byte[] intToBytes(int i) {
        byte[] bytes = new byte[4];
        for (int j = 0; j < bytes.length; j++) {
            bytes[j] = (byte) ((i >> (j * 8)) & 0xFF);
        }
        return bytes;
    }

    /**
     * Builds each record in a fresh buffer, appends the CRC32 of its bytes, packs the records back
     * to back in a staging array, and returns a copy trimmed to the bytes actually written. The
     * collector supplies the Bluetooth list, gpsModelValue and isCharge, and these same values are
     * appended to every record. Several unchecked steps throw instead of skipping, such as byte
     * parses out of range, missing "cgi"/"wifi" arrays and a non-object element. Such an exception
     * propagates, so one bad record aborts the whole call.
     */
    public byte[] encode(JSONArray jaRecords, CollectorDataBuilder collector) {
        // A null or empty input yields null rather than an empty array, so callers must handle
        // null.
        if (jaRecords == null || jaRecords.length() == 0) {
            return null;
        }

        int iLen = jaRecords.length();
        // Only the first 400 records are encoded; any further elements are ignored, not reported.
        if (iLen > 400) {
            iLen = 400;
        }

        // Worst-case space for iLen records; iTotalOffset tracks how much is really used so the
        // result can be trimmed at the end.
        byte[] baUploadArray = new byte[maxRecordSize * iLen];
        int iTotalOffset = 0;

        for (int i = 0; i < iLen; i++) {
            // Each element must be a JSON object, because the result is dereferenced on the next
            // lines without a null check.
            JSONObject jaRecord = jaRecords.optJSONObject(i);
            // A new zeroed buffer per record means bytes from the previous record never leak into
            // this one.
            buffer = new byte[maxRecordSize];
            offset = 0;
            int iVersion = jaRecord.optInt("ver");
            // Byte.parseByte accepts only -128..127; a "ver" of 200 throws NumberFormatException.
            // A missing key gives 0.
            buffer[offset] = Byte.parseByte(String.valueOf(iVersion));
            offset += 1;

            // GPS time and system time are each written as 8 little-endian bytes; optLong returns
            // 0 for a missing key.
            long iGpsTime = jaRecord.optLong("gpstime");
            byte[] baGpsTime = longToBytes(iGpsTime);
            System.arraycopy(baGpsTime, 0, buffer, offset, baGpsTime.length);
            offset += baGpsTime.length;

            long iSysTime = jaRecord.optLong("systime");

            byte[] baSysTime = longToBytes(iSysTime);
            System.arraycopy(baSysTime, 0, buffer, offset, baSysTime.length);
            offset += baSysTime.length;

            String strImei = jaRecord.optString("imeimeid");
            // The limit counts chars, not bytes. 30 chars encode to at most 90 UTF-8 bytes, which
            // still fits the one-byte length prefix.
            if (strImei.length() > 30) {
                strImei = strImei.substring(0, 30);
            }

            // Each string field is written as a one-byte length followed by its UTF-8 bytes.
            // getBytes with a charset name declares a checked exception, which is why this block
            // sits in try/catch.
            try {
                byte[] baImei = strImei.getBytes("UTF-8");
                buffer[offset] = Byte.parseByte(String.valueOf(baImei.length));
                offset += 1;

                System.arraycopy(baImei, 0, buffer, offset, baImei.length);
                offset += baImei.length;
            } catch (Exception ex) {
                buffer[offset] = 0;
                offset += 1;
                LogUtils.log(getClass(), ex);
            }

            String strImsi = jaRecord.optString("imsi");
            if (strImsi.length() > 30) {
                strImsi = strImsi.substring(0, 30);
            }

            try {
                byte[] baImsi = strImsi.getBytes("UTF-8");
                buffer[offset] = Byte.parseByte(String.valueOf(baImsi.length));
                offset += 1;

                System.arraycopy(baImsi, 0, buffer, offset, baImsi.length);
                offset += baImsi.length;
            } catch (Exception ex) {
                buffer[offset] = 0;
                offset += 1;
                LogUtils.log(getClass(), ex);
            }

            // A presence flag byte: 0 alone for an empty value, or 1 followed by the 6 MAC bytes
            // from macToBytes.
            String strSsid = jaRecord.optString("smacbssid");
            if (TextUtils.isEmpty(strSsid)) {
                buffer[offset] = 0;
                offset += 1;
            } else {
                buffer[offset] = 1;
                offset += 1;
                byte[] baSsid = macToBytes(strSsid);
                System.arraycopy(baSsid, 0, buffer, offset, baSsid.length);
                offset += baSsid.length;
            }

            String strUuid = jaRecord.optString("uuid");
            // 100 ASCII chars give a length byte of 100. 50 three-byte UTF-8 chars give 150 bytes,
            // which fails parseByte and is written as an empty field by the catch.
            if (strUuid.length() > 100) {
                strUuid = strUuid.substring(0, 100);
            }
            try {
                byte[] baUuid = strUuid.getBytes("UTF-8");
                buffer[offset] = Byte.parseByte(String.valueOf(baUuid.length));
                offset += 1;

                System.arraycopy(baUuid, 0, buffer, offset, baUuid.length);
                offset += baUuid.length;
            } catch (Exception ex) {
                buffer[offset] = 0;
                offset += 1;
                LogUtils.log(getClass(), ex);
            }

            int iApiLevel = jaRecord.optInt("apilevel");

            // Only the low 16 bits of "apilevel" survive the short cast; 2 bytes are written.
            byte[] baApiLevel = shortToBytes((short) iApiLevel);
            System.arraycopy(baApiLevel, 0, buffer, offset, baApiLevel.length);
            offset += baApiLevel.length;

            String strModel = jaRecord.optString("model");
            if (strModel.length() > 30) {
                strModel = strModel.substring(0, 30);
            }

            try {
                byte[] baModel = strModel.getBytes("UTF-8");
                buffer[offset] = Byte.parseByte(String.valueOf(baModel.length));
                offset += 1;

                System.arraycopy(baModel, 0, buffer, offset, baModel.length);
                offset += baModel.length;
            } catch (Exception ex) {
                buffer[offset] = 0;
                offset += 1;
                LogUtils.log(getClass(), ex);
            }

            String strAppName = jaRecord.optString("appname");
            if (strAppName.length() > 100) {
                strAppName = strAppName.substring(0, 100);
            }
            try {
                byte[] baAppName = strAppName.getBytes("UTF-8");
                buffer[offset] = Byte.parseByte(String.valueOf(baAppName.length));
                offset += 1;

                System.arraycopy(baAppName, 0, buffer, offset, baAppName.length);
                offset += baAppName.length;
            } catch (Exception ex) {
                buffer[offset] = 0;
                offset += 1;
                LogUtils.log(getClass(), ex);
            }

            String strAppUid = jaRecord.optString("appuid");
            if (strAppUid.length() > 100) {
                strAppUid = strAppUid.substring(0, 100);
            }
            try {
                byte[] baAppUid = strAppUid.getBytes("UTF-8");
                buffer[offset] = Byte.parseByte(String.valueOf(baAppUid.length));
                offset += 1;

                System.arraycopy(baAppUid, 0, buffer, offset, baAppUid.length);
                offset += baAppUid.length;
            } catch (Exception ex) {
                buffer[offset] = 0;
                offset += 1;
                LogUtils.log(getClass(), ex);
            }

            // cgi
            JSONArray jaCgi = jaRecord.optJSONArray("cgi");
            // optJSONArray returns null when "cgi" is absent or not an array, and length() is then
            // called on null. So each record must carry a "cgi" array.
            int iCgiNum = jaCgi.length();
            // Any array whose JSON text is under 10 characters is treated as having no cells, e.g.
            // "[]" (2 chars) or "[{}]" (4 chars).
            if (jaCgi.toString().length() < 10) {
                iCgiNum = 0;
            }
            if (iCgiNum > 0) {
                int iCgiRoaming = jaRecord.optInt("cgiroaming");
                int iCgiAge = jaRecord.optInt("cgiage");
                int iCgiNetType = jaRecord.optInt("cginettype");

                // The cell layout is chosen by "cgitype"; the roaming, age and network-type values
                // are only written when that type is recognised.
                int iCgitype = jaRecord.optInt("cgitype");
                boolean containCgiType = false;
                // Linear scan of cgiTypes; with two entries only 1 and 2 set containCgiType.
                for (int type : cgiTypes) {
                    if (type == iCgitype) {
                        containCgiType = true;
                        break;
                    }
                }
                if (containCgiType) {
                    // Five header bytes follow: count, roaming, age, type and network type. Count,
                    // roaming and network type must each fit in -128..127, or parseByte throws
                    // uncaught.
                    buffer[offset] = Byte.parseByte(String.valueOf(iCgiNum));
                    offset += 1;
                    buffer[offset] = Byte.parseByte(String.valueOf(iCgiRoaming));
                    offset += 1;
                    // Age is clamped so it always parses as a byte; -5 or 300 become 127.
                    if (iCgiAge < 0 || iCgiAge > 127) {
                        iCgiAge = 127;
                    }
                    buffer[offset] = Byte.parseByte(String.valueOf(iCgiAge));
                    offset += 1;
                    buffer[offset] = Byte.parseByte(String.valueOf(iCgitype));
                    offset += 1;
                    buffer[offset] = Byte.parseByte(String.valueOf(iCgiNetType));
                    offset += 1;
                } else {
                    // An unknown type writes only a count of 0, so a reader sees an empty cell
                    // section.
                    buffer[offset] = (byte) 0;
                    offset += 1;
                    LogUtils.d("cgitype error");
                    // Forcing 9 sends the switch to default, so no cell entries follow the zero
                    // count.
                    iCgitype = 9;
                }

                switch (iCgitype) {
                    case 1:
                        // Each type-1 cell is 11 bytes: mcc, mnc and lac as 2 bytes each, cid as 4
                        // bytes, then a one-byte signal.
                        for (int j = 0; j < iCgiNum; j++) {
                            JSONObject joCgi = jaCgi.optJSONObject(j);
                            LogUtils.d(tag + " joCgi : " + (joCgi == null ? null:joCgi.toString()));
                            // optJSONObject returns null for a non-object entry, and optInt is
                            // then called on it; entries are expected to be objects.
                            int iCdmaMcc = joCgi.optInt("mcc");

                            byte[] baCdmaMcc = shortToBytes((short) iCdmaMcc);
                            System.arraycopy(baCdmaMcc, 0, buffer, offset, baCdmaMcc.length);
                            offset += baCdmaMcc.length;


                            int iCdmaMnc = joCgi.optInt("mnc");
                            byte[] baCdmaMnc = shortToBytes((short) iCdmaMnc);
                            System.arraycopy(baCdmaMnc, 0, buffer, offset, baCdmaMnc.length);
                            offset += baCdmaMnc.length;

                            int iCdmaLac = joCgi.optInt("lac");

                            byte[] baCdmaLac = shortToBytes((short) iCdmaLac);
                            System.arraycopy(baCdmaLac, 0, buffer, offset, baCdmaLac.length);
                            offset += baCdmaLac.length;

                            int iCdmaCellId = joCgi.optInt("cid");
                            byte[] baCellId = intToBytes(iCdmaCellId);
                            System.arraycopy(baCellId, 0, buffer, offset, baCellId.length);
                            offset += baCellId.length;

                            int iCdmaCgiSig = joCgi.optInt("cgisig");
                            // Integer.MAX_VALUE marks an unknown signal and is replaced by -99 so
                            // it fits in one byte. Any other value outside -128..127 throws in
                            // parseByte.
                            if (iCdmaCgiSig == Integer.MAX_VALUE) {
                                LogUtils.d(tag + " iCgiSig = Int.MAX_VALUE ");
                                iCdmaCgiSig = -99;
                            }
                            LogUtils.d(tag + " iCgiSig = " + iCdmaCgiSig);
                            buffer[offset] = Byte.parseByte(String.valueOf(iCdmaCgiSig));
                            offset += 1;
                        }
                        break;
                    case 2:
                        // Each type-2 cell is 19 bytes: mcc, mnc, sid, nid and bid as 2 bytes
                        // each, "cdmalon" and "cdmalat" as 4 bytes each, then a one-byte signal.
                        for (int j = 0; j < iCgiNum; j++) {
                            JSONObject joCgi = jaCgi.optJSONObject(j);


                            int iGsmMcc = joCgi.optInt("mcc");
                            byte[] baGsmMcc = shortToBytes((short) iGsmMcc);
                            System.arraycopy(baGsmMcc, 0, buffer, offset, baGsmMcc.length);
                            offset += baGsmMcc.length;

                            int iGsmMnc = joCgi.optInt("mnc");
                            byte[] baGsmMnc = shortToBytes((short) iGsmMnc);
                            System.arraycopy(baGsmMnc, 0, buffer, offset, baGsmMnc.length);
                            offset += baGsmMnc.length;

                            int iGsmSid = joCgi.optInt("sid");
                            byte[] baGsmSid = shortToBytes((short) iGsmSid);
                            System.arraycopy(baGsmSid, 0, buffer, offset, baGsmSid.length);
                            offset += baGsmSid.length;

                            int iGsmNid = joCgi.optInt("nid");
                            byte[] baGsmNid = shortToBytes((short) iGsmNid);
                            System.arraycopy(baGsmNid, 0, buffer, offset, baGsmNid.length);
                            offset += baGsmNid.length;

                            int iGsmBid = joCgi.optInt("bid");
                            byte[] baGsmBid = shortToBytes((short) iGsmBid);
                            System.arraycopy(baGsmBid, 0, buffer, offset, baGsmBid.length);
                            offset += baGsmBid.length;

                            int iGsmLon = joCgi.optInt("cdmalon");
                            byte[] baGsmLon = intToBytes(iGsmLon);
                            System.arraycopy(baGsmLon, 0, buffer, offset, baGsmLon.length);
                            offset += baGsmLon.length;

                            int iGsmLat = joCgi.optInt("cdmalat");
                            byte[] baGsmLat = intToBytes(iGsmLat);
                            System.arraycopy(baGsmLat, 0, buffer, offset, baGsmLat.length);
                            offset += baGsmLat.length;

                            int iGsmCgiSig = joCgi.optInt("cgisig");
                            // Same sentinel rule as the type-1 branch: MAX_VALUE becomes -99, and
                            // other out-of-range values throw.
                            if (iGsmCgiSig == Integer.MAX_VALUE) {
                                iGsmCgiSig = -99;
                            }
                            buffer[offset] = Byte.parseByte(String.valueOf(iGsmCgiSig));
                            offset += 1;
                        }
                        break;
                    default:
                        break;
                }
            } else {
                // No usable cells: a single zero count byte stands for the whole section.
                buffer[offset] = 0;
                offset += 1;
            }

            // An empty "mmacbssid" gives a lone 0 byte. Otherwise a 1 flag, the 6 MAC bytes and a
            // length-prefixed "mmacssid" are written, and the SSID is present only in that case.
            String strMmacBssid = jaRecord.optString("mmacbssid");
            if (TextUtils.isEmpty(strMmacBssid)) {
                buffer[offset] = 0;
                offset += 1;
            } else {
                buffer[offset] = 1;
                offset += 1;
                byte[] baMmacBssid = macToBytes(strMmacBssid);
                System.arraycopy(baMmacBssid, 0, buffer, offset, baMmacBssid.length);
                offset += baMmacBssid.length;

                String strMmacSsid = jaRecord.optString("mmacssid");
                if (strMmacSsid.length() > 30) {
                    strMmacSsid = strMmacSsid.substring(0, 30);
                }

                try {
                    // An empty SSID is written as a single zero length byte without calling
                    // getBytes.
                    if (TextUtils.isEmpty(strMmacSsid)) {
                        buffer[offset] = (byte) 0;
                        offset += 1;
                    } else {
                        byte[] baMmacSsid = strMmacSsid.getBytes("UTF-8");
                        buffer[offset] = Byte.parseByte(String.valueOf(baMmacSsid.length));
                        offset += 1;

                        System.arraycopy(baMmacSsid, 0, buffer, offset, baMmacSsid.length);
                        offset += baMmacSsid.length;
                    }
                } catch (Exception ex) {
                    buffer[offset] = 0;
                    offset += 1;
                    LogUtils.log(getClass(), ex);
                }

            }

            // As with "cgi", the record must contain a "wifi" array, since length() is called on
            // the optJSONArray result directly.
            JSONArray jaWifi = jaRecord.optJSONArray("wifi");
            int iWifiNum = jaWifi.length();
            // Uses the same under-10-characters rule as the cell list to treat short arrays as
            // empty.
            if (jaWifi.toString().length() < 10) {
                iWifiNum = 0;
            }

            // The count byte is always written. More than 127 entries makes parseByte throw
            // NumberFormatException, which is outside any try.
            buffer[offset] = Byte.parseByte(String.valueOf(iWifiNum));
            ;
            offset += 1;

            // "wifinum" is only compared and logged; the written count always comes from the array
            // itself.
            int iTempWifiNum = jaRecord.optInt("wifinum");
            if (iWifiNum != iTempWifiNum) {
                LogUtils.d("wifinum error");
            }

            /*Wifi*/
            if (iWifiNum > 0) {
                // A missing "wifiage" defaults to 127. The age byte exists only when at least one
                // entry follows.
                int iWifiAge = jaRecord.optInt("wifiage", 127);
                buffer[offset] = Byte.parseByte(String.valueOf(iWifiAge));
                offset += 1;

                for (int k = 0; k < iWifiNum; k++) {
                    JSONObject joWifi = jaWifi.optJSONObject(k);

                    String strWifiBssid = joWifi.optString("bssid");
                    // Every entry's BSSID takes exactly 6 bytes; a malformed one becomes zeros
                    // through macToBytes.
                    byte[] baWifiBssid = macToBytes(strWifiBssid);
                    System.arraycopy(baWifiBssid, 0, buffer, offset, baWifiBssid.length);
                    offset += baWifiBssid.length;

                    String strWifiSsid = joWifi.optString("ssid");
                    if (strWifiSsid.length() > 30) {
                        strWifiSsid = strWifiSsid.substring(0, 30);
                    }

                    try {
                        byte[] baWifiSsid = strWifiSsid.getBytes("UTF-8");
                        buffer[offset] = Byte.parseByte(String.valueOf(baWifiSsid.length));
                        offset += 1;

                        System.arraycopy(baWifiSsid, 0, buffer, offset, baWifiSsid.length);
                        offset += baWifiSsid.length;
                    } catch (Exception ex) {
                        buffer[offset] = 0;
                        offset += 1;
                        LogUtils.log(getClass(), ex);
                    }

                    int iWifiSig = joWifi.optInt("wifisig");
                    // Signal values that cannot fit a byte are replaced by 0 rather than clamped,
                    // so 200 becomes 0.
                    if (iWifiSig > 127 || iWifiSig < -128) {
                        iWifiSig = 0;
                    }
                    buffer[offset] = Byte.parseByte(String.valueOf(iWifiSig));
                    offset += 1;

                    int iWifiFrequency = joWifi.optInt("wififrequency");
                    if (iWifiFrequency > Integer.MAX_VALUE) {
                        iWifiFrequency = Integer.MAX_VALUE;
                    }
                    if (iWifiFrequency < Integer.MIN_VALUE) {
                        iWifiFrequency = Integer.MIN_VALUE;
                    }
                    // The frequency is written as 4 little-endian bytes; a missing key gives 0.
                    byte[] baFrequency = intToBytes(iWifiFrequency);
                    System.arraycopy(baFrequency, 0, buffer, offset, baFrequency.length);
                    offset += baFrequency.length;

                    // Boolean flags are written as 1 or 0; a missing "wifiencrypt" counts as
                    // false.
                    int iWifiEncrypt = (joWifi.optBoolean("wifiencrypt") == true ? 1 : 0);
                    buffer[offset] = Byte.parseByte(String.valueOf(iWifiEncrypt));
                    offset += 1;


                    int iWifiSubAge = joWifi.optInt("wifisubage");
                    // A plain cast keeps the low 8 bits without range checks, so 300 is stored as
                    // 44 and 128 as -128.
                    buffer[offset] = (byte) iWifiSubAge;
                    offset += 1;

                    String strWifiEncryptType = joWifi.optString("wifiencrypttype");
                    // Up to 100 chars are kept; UTF-8 output over 127 bytes falls back to a zero
                    // length byte in the catch below.
                    if (strWifiEncryptType.length() > 100) {
                        strWifiEncryptType = strWifiEncryptType.substring(0, 100);
                    }

                    try {
                        byte[] baWifiEncryptType = strWifiEncryptType.getBytes("UTF-8");
                        buffer[offset] = Byte.parseByte(String.valueOf(baWifiEncryptType.length));
                        offset += 1;

                        System.arraycopy(baWifiEncryptType, 0, buffer, offset, baWifiEncryptType.length);
                        offset += baWifiEncryptType.length;
                    } catch (Exception ex) {
                        buffer[offset] = 0;
                        offset += 1;
                        LogUtils.log(getClass(), ex);
                    }
                }
            }
            // 0 alone when there is no fix. Otherwise a 1 flag and a 33-byte block: mock 1, age 1,
            // lon 4, lat 4, altitude 2, accuracy 2, speed 1, bearing 2, hdop 4, pdop 4, vdop 4,
            // status 1, satellite count 1, used-in-fix count 1.
            boolean bHasGps = jaRecord.optBoolean("hasgps", false);
            if (bHasGps) {
                buffer[offset] = 1;
                offset += 1;

                // A missing "ismock" is treated as mock (default true), unlike the other flags,
                // which default to false.
                boolean isMock = jaRecord.optBoolean("ismock", true);
                int iMock = (isMock == true ? 1 : 0);
                buffer[offset] = Byte.parseByte(String.valueOf(iMock));
                offset += 1;

                // Defaults to 127 when absent; a present value outside byte range makes parseByte
                // throw.
                int iGpsAge = jaRecord.optInt("gpsage", 127);
                buffer[offset] = Byte.parseByte(String.valueOf(iGpsAge));
                offset += 1;

                int iGpsLon = jaRecord.optInt("gpslon");
                byte[] baGpsLon = intToBytes(iGpsLon);
                System.arraycopy(baGpsLon, 0, buffer, offset, baGpsLon.length);
                offset += baGpsLon.length;

                int iGpsLat = jaRecord.optInt("gpslat");
                byte[] baGpsLat = intToBytes(iGpsLat);
                System.arraycopy(baGpsLat, 0, buffer, offset, baGpsLat.length);
                offset += baGpsLat.length;

                int iGpsAltitude = jaRecord.optInt("altitude");
                byte[] baAltitude = shortToBytes((short) iGpsAltitude);
                System.arraycopy(baAltitude, 0, buffer, offset, baAltitude.length);
                offset += baAltitude.length;

                // The int is cut to a short first, and any negative result becomes 127; 40000
                // wraps to -25536 and is written as 127.
                short iGpsAccu = (short) jaRecord.optInt("accu");
                if (iGpsAccu < 0) {
                    iGpsAccu = 127;
                }

                byte[] baAccu = shortToBytes(iGpsAccu);
                System.arraycopy(baAccu, 0, buffer, offset, baAccu.length);
                offset += baAccu.length;

                int iGpsSpeed = jaRecord.optInt("speed");
                // Speed is clamped to 127 when negative or above 127, so it always fits one byte.
                if (iGpsSpeed < 0 || iGpsSpeed > 127) {
                    iGpsSpeed = 127;
                }
                buffer[offset] = Byte.parseByte(String.valueOf(iGpsSpeed));
                offset += 1;

                int iBearing = jaRecord.optInt("bearing");
                byte[] baBearing = shortToBytes((short) iBearing);
                System.arraycopy(baBearing, 0, buffer, offset, baBearing.length);
                offset += baBearing.length;

                // hdop, pdop and vdop are each stored as 4 bytes; the hdop variables are reused
                // for pdop.
                int hdop = jaRecord.optInt("hdop");
                byte[] baHdop = intToBytes(hdop);
                System.arraycopy(baHdop, 0, buffer, offset, baHdop.length);
                offset += baHdop.length;

                hdop = jaRecord.optInt("pdop");
                baHdop = intToBytes(hdop);
                System.arraycopy(baHdop, 0, buffer, offset, baHdop.length);
                offset += baHdop.length;

                int vdop = jaRecord.optInt("vdop");
                baHdop = intToBytes(vdop);
                System.arraycopy(baHdop, 0, buffer, offset, baHdop.length);
                offset += baHdop.length;

                int iGpsStatus = jaRecord.optInt("gpsstatus");
                // Status and both satellite counts are replaced by 0 when they cannot fit a signed
                // byte.
                if (iGpsStatus > 127 || iGpsStatus < -128) {
                    iGpsStatus = 0;
                }
                buffer[offset] = Byte.parseByte(String.valueOf(iGpsStatus));
                offset += 1;

                int iGpsSateNum = jaRecord.optInt("satenum");
                if (iGpsSateNum > 127 || iGpsSateNum < -128) {
                    iGpsSateNum = 0;
                }
                buffer[offset] = Byte.parseByte(String.valueOf(iGpsSateNum));
                offset += 1;


                int iGpsSatenumUsed = jaRecord.optInt("usedinfixnum");
                if (iGpsSatenumUsed > 127 || iGpsSatenumUsed < -128) {
                    iGpsSatenumUsed = 0;
                }
                buffer[offset] = Byte.parseByte(String.valueOf(iGpsSatenumUsed));
                offset += 1;

            } else {
                buffer[offset] = 0;
                offset += 1;
            }

            boolean bIsVpn = jaRecord.optBoolean("isvpn", false);
            int iVpn = (bIsVpn == true ? 1 : 0);
            buffer[offset] = Byte.parseByte(String.valueOf(iVpn));
            offset += 1;

            // "nettype" has no range check, so a value outside -128..127 throws here.
            int iNetType = jaRecord.optInt("nettype");
            buffer[offset] = Byte.parseByte(String.valueOf(iNetType));
            offset += 1;

            String strBrand = jaRecord.optString("brand");
            if (strBrand.length() > 30) {
                strBrand = strBrand.substring(0, 30);
            }

            try {
                byte[] baBrand = strBrand.getBytes("UTF-8");
                buffer[offset] = Byte.parseByte(String.valueOf(baBrand.length));
                offset += 1;

                System.arraycopy(baBrand, 0, buffer, offset, baBrand.length);
                offset += baBrand.length;
            } catch (Exception ex) {
                buffer[offset] = 0;
                offset += 1;
                LogUtils.log(getClass(), ex);
            }


            boolean bIsRooted = jaRecord.optBoolean("isrooted", false);
            int iIsRooted = (bIsRooted == true ? 1 : 0);
            buffer[offset] = Byte.parseByte(String.valueOf(iIsRooted));
            offset += 1;

            String strScreenParam = jaRecord.optString("screenparam");
            if (strScreenParam.length() > 30) {
                strScreenParam = strScreenParam.substring(0, 30);
            }

            try {
                byte[] baScreenParam = strScreenParam.getBytes("UTF-8");
                buffer[offset] = Byte.parseByte(String.valueOf(baScreenParam.length));
                offset += 1;

                System.arraycopy(baScreenParam, 0, buffer, offset, baScreenParam.length);
                offset += baScreenParam.length;
            } catch (Exception ex) {
                buffer[offset] = 0;
                offset += 1;
                LogUtils.log(getClass(), ex);
            }


            String strOSLanguage = jaRecord.optString("os_language");
            if (strOSLanguage.length() > 30) {
                strOSLanguage = strOSLanguage.substring(0, 30);
            }
            try {
                byte[] baOSLanagueg = strOSLanguage.getBytes("UTF-8");
                buffer[offset] = Byte.parseByte(String.valueOf(baOSLanagueg.length));
                offset += 1;

                System.arraycopy(baOSLanagueg, 0, buffer, offset, baOSLanagueg.length);
                offset += baOSLanagueg.length;
            } catch (Exception ex) {
                buffer[offset] = 0;
                offset += 1;
                LogUtils.log(getClass(), ex);
            }

            String strDeviceName = jaRecord.optString("devicename");
            if (strDeviceName.length() > 30) {
                strDeviceName = strDeviceName.substring(0, 30);
            }
            try {
                byte[] baDeviceName = strDeviceName.getBytes("UTF-8");
                buffer[offset] = Byte.parseByte(String.valueOf(baDeviceName.length));
                offset += 1;

                System.arraycopy(baDeviceName, 0, buffer, offset, baDeviceName.length);
                offset += baDeviceName.length;
            } catch (Exception ex) {
                buffer[offset] = 0;
                offset += 1;
                LogUtils.log(getClass(), ex);
            }

            // Written as 8 little-endian bytes regardless of value; 0 when absent.
            long lDeviceTime = jaRecord.optLong("devicestartedtime");
            byte[] baDeviceTime = longToBytes(lDeviceTime);
            System.arraycopy(baDeviceTime, 0, buffer, offset, baDeviceTime.length);
            offset += baDeviceTime.length;

            // The flag byte is always written. Only a value of exactly 1 adds the sensor block, so
            // 2 is written but followed by nothing.
            int hasSensorData = jaRecord.optInt("hassensordata");
            buffer[offset] = Byte.parseByte(String.valueOf(hasSensorData));
            offset += 1;
            if (hasSensorData == 1) {
                ///传感器信息
                int iSensorGpsX = jaRecord.optInt("sensor_gpsx");
                byte[] baSensorGpsX = intToBytes(iSensorGpsX);
                System.arraycopy(baSensorGpsX, 0, buffer, offset, baSensorGpsX.length);
                offset += baSensorGpsX.length;

                //sensor_gpsy
                int iSensorGpsY = jaRecord.optInt("sensor_gpsy");
                byte[] baSensorGpsY = intToBytes(iSensorGpsY);
                System.arraycopy(baSensorGpsY, 0, buffer, offset, baSensorGpsY.length);
                offset += baSensorGpsY.length;

                //sensor_gpstime
                long iSensorGpsTime = jaRecord.optLong("sensor_gpstime");
                byte[] baSensorGpsTime = longToBytes(iSensorGpsTime);
                System.arraycopy(baSensorGpsTime, 0, buffer, offset, baSensorGpsTime.length);
                offset += baSensorGpsTime.length;

                int iSensorGpsAltitude = jaRecord.optInt("sensor_gpsaltitude");
                byte[] baSensorGpsAltitude = shortToBytes((short) iSensorGpsAltitude);
                System.arraycopy(baSensorGpsAltitude, 0, buffer, offset, baSensorGpsAltitude.length);
                offset += baSensorGpsAltitude.length;
                //sensor_magnetic_accu
                int iSensor_magnetic_accu = jaRecord.optInt("sensor_magnetic_accu");
                buffer[offset] = Byte.parseByte(String.valueOf(iSensor_magnetic_accu));
                offset += 1;
                //sensor_magnetic_x
                int iSensor_magnetic_x = jaRecord.optInt("sensor_magnetic_x");
                byte[] baSensor_magnetic_x = intToBytes(iSensor_magnetic_x);
                System.arraycopy(baSensor_magnetic_x, 0, buffer, offset, baSensor_magnetic_x.length);
                offset += baSensor_magnetic_x.length;

                int iSensor_magnetic_y = jaRecord.optInt("sensor_magnetic_y");
                byte[] baSensor_magnetic_y = intToBytes(iSensor_magnetic_y);
                System.arraycopy(baSensor_magnetic_y, 0, buffer, offset, baSensor_magnetic_y.length);
                offset += baSensor_magnetic_y.length;

                int iSensor_magnetic_z = jaRecord.optInt("sensor_magnetic_z");
                byte[] baSensor_magnetic_z = intToBytes(iSensor_magnetic_z);
                System.arraycopy(baSensor_magnetic_z, 0, buffer, offset, baSensor_magnetic_z.length);
                offset += baSensor_magnetic_z.length;
                //sensor_screen_on
                int iSensor_screen_on = jaRecord.optInt("sensor_screen_on");
                buffer[offset] = Byte.parseByte(String.valueOf(iSensor_screen_on));
                offset += 1;
                //sensor_pos
                int iSensor_pos = jaRecord.optInt("sensor_pos");
                buffer[offset] = Byte.parseByte(String.valueOf(iSensor_pos));
                offset += 1;
                //sensor_step_count
                int iSensor_step_count = jaRecord.optInt("sensor_step_count");
                byte[] baSensor_step_count = intToBytes(iSensor_step_count);
                System.arraycopy(baSensor_step_count, 0, buffer, offset, baSensor_step_count.length);
                offset += baSensor_step_count.length;
            }
            //蓝牙信息
            LogUtils.d("before appendBluetooths" + offset);
            // Appends the collector's Bluetooth devices to this record. The gpsModelValue int (4
            // bytes) and the isCharge flag (1 byte) that follow are the last fields before the
            // checksum.
            appendBluetooths(collector);
            LogUtils.d("after appendBluetooths" + offset);

            // gps model type
            writeInt(collector.gpsModelValue);
            // charge flag
            writeByte((byte) (collector.isCharge ? 1 : 0));

            // Copies only the bytes written so far; the unused tail of the 5120-byte buffer is
            // dropped.
            byte[] baContentWithoutCrc32 = new byte[offset];
            System.arraycopy(buffer, 0, baContentWithoutCrc32, 0, offset);
            // Releases the scratch buffer; the next iteration allocates a new one before writing.
            buffer = null;
            // The checksum covers every record byte from the version onwards, but not the checksum
            // itself.
            CRC32 crc32 = new CRC32();
            crc32.update(baContentWithoutCrc32);
            // CRC32.getValue lies in 0..2^32-1, so in these 8 little-endian bytes the top four are
            // always zero.
            byte[] baContent = longToBytes(crc32.getValue());
            byte[] baFinalCollector = new byte[offset + baContent.length];

            System.arraycopy(baContentWithoutCrc32, 0, baFinalCollector, 0, offset);
            System.arraycopy(baContent, 0, baFinalCollector, offset, baContent.length);

            LogUtils.d(tag + "after baContentWithoutCrc32" + baContentWithoutCrc32.length);
            LogUtils.d(tag + "after baCrc32" + baContent.length);

            // offset now equals the full record length including the 8 checksum bytes, which is
            // what iTotalOffset must advance by.
            offset += baContent.length;

            // Records are packed back to back with no separator, so a reader depends on the field
            // flags and lengths to find where each record ends.
            System.arraycopy(baFinalCollector, 0, baUploadArray, iTotalOffset, baFinalCollector.length);
            iTotalOffset += offset;
        }

        // Trims the staging array to the bytes used; e.g. two records of 200 and 180 bytes give a
        // 380-byte result.
        byte[] baUploadReal = new byte[iTotalOffset];
        LogUtils.d("after baUploadReal" + baUploadReal.length);
        System.arraycopy(baUploadArray, 0, baUploadReal, 0, iTotalOffset);
        return baUploadReal;
    }

    /**
     * Writes a device count and then one entry per recognised device. A beacon (type 0) takes a
     * long form; classic (subtype 1) and BLE or dual (subtypes 2 and 3) take type plus MAC.
     * Devices matching none of these are skipped.
     */
    private void appendBluetooths(CollectorDataBuilder record) {
        LogUtils.d("appendBluetooths");
        int len = 0;
        if (record.bles != null) {
            len = record.bles.size();
        }
        // Remembers where the count byte goes so it can be corrected after the loop.
        int lenPos = offset;
        // Placeholder count taken from the list size; the cast keeps only the low 8 bits, e.g. 300
        // becomes 44. It is overwritten below whenever the list is non-empty.
        writeByte((byte) len);
        // An empty or null list leaves just the zero count byte.
        if (len == 0) {
            return;
        }
        int written = 0;
        for (BleDevice bleDevice : record.bles) {
            // Both the type code and the runtime class must agree; a type-0 object that is not a
            // BeaconDevice is skipped.
            if (bleDevice.bletype == 0 && bleDevice instanceof BleDevice.BeaconDevice) {
                appendBeacon((BleDevice.BeaconDevice) bleDevice);
                written++;
            } else if (bleDevice.bletype == 1 && bleDevice instanceof BleDevice.ClassicDevice) {
                BleDevice.ClassicDevice classicDevice = (BleDevice.ClassicDevice) bleDevice;
                // subtype 1 is classic, 2 and 3 are BLE or dual mode
                if (classicDevice.blesubtype == 1) {
                    appendClassicBluetooth(classicDevice);
                    written++;
                } else if (classicDevice.blesubtype == 2 || classicDevice.blesubtype == 3) {
                    // The object was checked only as a ClassicDevice; this cast throws
                    // ClassCastException unless it is also a BleDevice.BleDualDevice.
                    appendBleOrDual((BleDevice.BleDualDevice) bleDevice);
                    written++;
                }
            }
        }
        // Stores the number actually written, so skipped devices do not leave the count out of
        // step with the entries. For example, 3 devices with one of unknown type give a count of
        // 2.
        buffer[lenPos] = (byte) written;
    }


    /**
     * Beacon entry: type byte, UUID string, major and minor as 4 bytes each, RSSI and TX power as
     * 1 byte each, age as 4 bytes, then the MAC.
     */
    private void appendBeacon(BleDevice.BeaconDevice bleDevice) {
        LogUtils.d("parseBeacon");


        writeByte(bleDevice.bletype);
        // 127 chars is the most the one-byte length allows when every char is a single UTF-8 byte.
        // Longer byte output falls back to a zero length in writeString.
        writeTruncatedString(bleDevice.uuid, 127);
        writeInt(bleDevice.major);
        writeInt(bleDevice.minor);
        writeByte(bleDevice.rssi);
        writeByte(bleDevice.txpower);
        writeInt(bleDevice.age);

        writeMac(bleDevice.mac);
    }

    /**
     * Classic entry: type byte plus the 6-byte MAC through writeMac.
     */
    private void appendClassicBluetooth(BleDevice.ClassicDevice bleDevice) {
        LogUtils.d("parseClassicBluetooth");

        writeByte(bleDevice.bletype);

        writeMac(bleDevice.mac);
    }

    /**
     * BLE or dual-mode entry: same 7-byte shape as the classic entry.
     */
    private void appendBleOrDual(BleDevice.BleDualDevice bleDevice) {
        LogUtils.d("parseBLE OR DUAL");


        writeByte(bleDevice.bletype);

        writeMac(bleDevice.mac);
    }

    /**
     * Appends 4 little-endian bytes at offset and moves the cursor past them.
     */
    private void writeInt(int iU64) {
        byte[] baU64 = intToBytes(iU64);
        System.arraycopy(baU64, 0, buffer, offset, baU64.length);
        offset += baU64.length;
    }

    /**
     * Appends 2 little-endian bytes at offset and moves the cursor past them.
     */
    private void writeShort(short iU64) {
        byte[] baU64 = shortToBytes(iU64);
        System.arraycopy(baU64, 0, buffer, offset, baU64.length);
        offset += baU64.length;
    }

    /**
     * Appends one raw byte without any range conversion.
     */
    private void writeByte(byte b) {
        buffer[offset] = b;
        offset += 1;
    }

    /**
     * A null MAC becomes six zero bytes. A wrong length is only logged and written as given, so
     * the entry then takes more or fewer than 6 bytes.
     */
    private void writeMac(byte[] baMac) {

        if (baMac == null) {
            baMac = new byte[6];
        }
        if (baMac.length != 6) {
            LogUtils.d("exception,the length of bytes not 6");
        }
        writeBytes(baMac);
    }

    /**
     * Copies the whole array at the cursor and advances by its length; writeMac never passes null.
     */
    private void writeBytes(byte[] ba) {
        if (ba == null) {
            LogUtils.d("writeBytes null obj");
        }
        System.arraycopy(ba, 0, buffer, offset, ba.length);
        offset += ba.length;
    }

    /**
     * Treats null as empty and keeps at most length chars before writing the length-prefixed form.
     */
    private void writeTruncatedString(String str, int length) {
        if (TextUtils.isEmpty(str)) {
            str = "";
        }

        if (str.length() > length) {
            str = str.substring(0, length);
        }
        writeString(str);
    }

    /**
     * Same encoding as the inline string fields: a one-byte UTF-8 length, then the bytes.
     */
    private void writeString(String str) {
        try {
            if (TextUtils.isEmpty(str)) {
                str = "";
            }
            byte[] baWifiEncryptType = str.getBytes("UTF-8");
            buffer[offset] = Byte.parseByte(String.valueOf(baWifiEncryptType.length));
            offset += 1;

            System.arraycopy(baWifiEncryptType, 0, buffer, offset, baWifiEncryptType.length);
            offset += baWifiEncryptType.length;
        } catch (Exception ex) {
            // A length over 127 makes parseByte throw before offset moves, so this overwrites the
            // length slot with 0 and the string reads as empty.
            buffer[offset] = 0;
            offset += 1;
            LogUtils.log(getClass(), ex);
        }
    }


}
