package com.meituan.android.common.dfingerprint.collection.utils;

import android.util.Base64;

import com.meituan.android.common.dfingerprint.DfpConfig;

import java.nio.charset.Charset;

/**
 * Inherit from  PrefStore,
 * encrypt  dfp_id  and  expire time
 */
public class DfpIdCache extends PrefStore {
    /**
     * Stores the dfp id and its expiry in the "mtdfp" preference file.
     */
    private static DfpIdCache instance;
    private DfpConfig config = null;
    private static final String CACHE_ID = "dfp_id";
    private static final String CACHE_EXPIRED_TIME_STAMP = "dfp_exp_time";
    private static final String CACHE_LAST_REPORT_TIME_STAMP = "dfp_lastB";

    public DfpIdCache(DfpConfig config) {
        super(config.getContext(), "mtdfp");
        this.config = config;
    }

    public static DfpIdCache getInstance(DfpConfig manager) {
        if (instance == null) {
            synchronized (PrefStore.class) {
                if (instance == null) {
                    instance = new DfpIdCache(manager);
                }
            }
        }
        return instance;
    }

    //Clear cached data
    private void clearStoredId() {
        remove(CACHE_ID);
        remove(CACHE_EXPIRED_TIME_STAMP);
    }

    //Check if the cached data has expired
    public boolean isExpired() {
        // Expired when there is no expiry time, it has passed, or the stored id fails to read
        // back.
        long expire = getExpireTime();
        if (expire <= 0) {
            return true;
        }
        //check time
        if (expire <= System.currentTimeMillis()) {
            return true;
        }
        //check dfp
        if (getId() == null) {
            return true;
        }
        return false;
    }

    /**
     * Save the id together with its expire time
     *
     * @param id Dfp id
     * @param timeStamp expire timeStamp(ms)
     * @return true if the id was saved
     */
    public boolean saveId(String id, long timeStamp) {
        //illegal input
        if (preferences == null || id == null || id.isEmpty() || timeStamp <= 0) {
            return false;
        }
        // The stored data always holds an "@"-separated checksum, which getId expects.
        // Stored form is "checksum@id", encrypted when an encryptor is set, then Base64; getId
        // reverses these steps in the opposite order.
        String verify = EncodeUtil.checksum(id);
        if (verify.isEmpty()) {
            return false;
        }
        //Store the validation code in the Data
        StringBuilder builder = new StringBuilder();
        builder.append(verify);
        builder.append("@");
        builder.append(id);
        byte[] data = builder.toString().getBytes();
        //Add a layer of protection
        if (config.getEncryptor() != null) {
            // An encryptor that returns an empty array makes the save fail below.
            data = config.getEncryptor().encrypt(data);

        }
        if (data.length == 0) {
            return false;
        }
        put(CACHE_ID, Base64.encodeToString(data, Base64.DEFAULT));
        // Both keys are written separately, so a failure between them can leave an id with an old
        // expiry.
        put(CACHE_EXPIRED_TIME_STAMP, Long.valueOf(timeStamp));
        return true;
    }

    /**
     * Get Dfp id stored in the mtdfp store
     *
     * @return Cache dfp id, or null
     */
    public String getId() {
        if (preferences == null) {
            return null;
        }
        String temp = getString(CACHE_ID);
        if (temp == null) {
            return null;
        }
        byte[] result = Base64.decode(temp, Base64.DEFAULT);
        if (result == null) {
            return null;
        }
        if (config.getEncryptor() != null) {
            // The encryptor must be the same one used at save time, or the checksum check below
            // clears the entry.
            result = config.getEncryptor().decrypt(result);
        }
        if (result == null || result.length == 0) {
            return null;
        }
        //Second check to make sure the data is correct
        StringBuilder str = new StringBuilder(new String(result, Charset.forName("UTF-8")));
        //Checksum data and dfpId is not correct, or empty file
        if (!str.toString().contains("@")) {
            //If Dfp id is invalid, clear the stored id
            clearStoredId();
            return null;
        }
        // Only the first two parts are used; an id containing "@" fails the checksum and is
        // cleared.
        String[] v = str.toString().split("@");
        String verify = v[0];
        String id = v[1];
        //The correctness is compared for the first time
        if (!EncodeUtil.matches(verify, "[0-9a-fA-F]{32}")) {
            clearStoredId();
            return null;
        }
        //Second correctness comparison
        String result_id = EncodeUtil.checksum(id);
        if (result_id.isEmpty()) {
            clearStoredId();
            return null;
        }
        if (!result_id.equals(verify)) {
            clearStoredId();
            return null;
        }
        //Returns the result of the comparison
        return id;
    }
    //Obtain cached dfp data expiration time

    public long getExpireTime() {
        if (preferences == null) {
            return -1;
        }
        // -1 is treated as the absent value and reported as such.
        long value = getLong(CACHE_EXPIRED_TIME_STAMP);

        if (value == -1) {
            return -1;
        } else {
            return value;
        }
    }

    //Get last report time
    public long getLastReportTime() {
        return getLong(CACHE_LAST_REPORT_TIME_STAMP);
    }

    /**
     * Non-positive times are ignored so the stored value is never reset to 0 or less.
     */
    public void setLastReportTime(long value) {
        if (value <= 0) {
            return;
        }
        put(CACHE_LAST_REPORT_TIME_STAMP, Long.valueOf(value));
    }
}
