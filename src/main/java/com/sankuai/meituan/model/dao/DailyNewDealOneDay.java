/*
 * Pairs a java.util.Date with a raw byte array. The values are set through constructors or setters
 * and handed back by getters without any copying. Each constructor defers to PatchProxy when a
 * redirect is present and assigns fields only otherwise.
 */
package com.sankuai.meituan.model.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Date;

/**
 * Entity holding raw data for a date.
 */
public class DailyNewDealOneDay {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Date date;
    /**
     * The array reference itself is stored and returned. A caller that changes the array returned
     * by getData changes this object's contents too.
     */
    private byte[] data;
    public DailyNewDealOneDay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6ec68a853af4a85fc9ac9c44a7481a3c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6ec68a853af4a85fc9ac9c44a7481a3c", new Class[0], Void.TYPE);
        }
    }

    public DailyNewDealOneDay(Date date) {
        if (PatchProxy.isSupport(new Object[]{date}, this, changeQuickRedirect, false, "3979c1f6730618e7d282812949389a87", 4611686018427387904L, new Class[]{Date.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{date}, this, changeQuickRedirect, false, "3979c1f6730618e7d282812949389a87", new Class[]{Date.class}, Void.TYPE);
        } else {
            // Sets only the date; data stays null until setData is called.
            this.date = date;
        }
    }

    public DailyNewDealOneDay(Date date, byte[] data) {
        if (PatchProxy.isSupport(new Object[]{date, data}, this, changeQuickRedirect, false, "26ae542b6b8b9ad4326e765ccab286b3", 4611686018427387904L, new Class[]{Date.class, byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{date, data}, this, changeQuickRedirect, false, "26ae542b6b8b9ad4326e765ccab286b3", new Class[]{Date.class, byte[].class}, Void.TYPE);
        } else {
            this.date = date;
            this.data = data;
        }
    }

    public Date getDate() {
        // Returns the stored Date instance itself. Date is mutable, so changes the caller makes to
        // it show up in this object.
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

}
