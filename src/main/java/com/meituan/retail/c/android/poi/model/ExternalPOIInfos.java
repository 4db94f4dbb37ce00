/*
 * Carries an Intent to launch, a switch-strategy string and a list of poi ids between Android
 * components as a Parcelable. writeToParcel writes the intent, then the string, then the list, and
 * the Parcel constructor that CREATOR calls reads them back in that same order. Any new field must
 * therefore go at the same position in both.
 */
package com.meituan.retail.c.android.poi.model;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ExternalPOIInfos implements Parcelable{
    private Intent targetIntent;
    private String switchStrategy;
    private List<Long> poiIdList;

    public ExternalPOIInfos() {
    }

    public ExternalPOIInfos(Parcel srcParcel) {
        targetIntent = srcParcel.readParcelable(Intent.class.getClassLoader());
        switchStrategy = srcParcel.readString();
        // Reads back what writeList stored in writeToParcel; the ids return as boxed Long values
        // inside an ArrayList.
        poiIdList = srcParcel.readArrayList(List.class.getClassLoader());
    }

    public String getSwitchStrategy() {
        return switchStrategy;
    }

    public void setSwitchStrategy(String switchStrategy) {
        this.switchStrategy = switchStrategy;
    }

    public Intent getTargetIntent() {
        return targetIntent;
    }

    public void setTargetIntent(Intent targetIntent) {
        this.targetIntent = targetIntent;
    }

    public List<Long> getPoiIdList() {
        return poiIdList;
    }

    public void setPoiIdList(List<Long> poiIdList) {
        this.poiIdList = poiIdList;
    }

    /**
     * Empties the list object itself before dropping the reference, so a caller still holding it
     * from getPoiIdList sees it empty. switchStrategy is left as it is.
     */
    public void clear() {
        if (poiIdList != null) {
            poiIdList.clear();
            poiIdList = null;
        }
        targetIntent = null;
    }

    public static final Creator<ExternalPOIInfos> CREATOR = new Creator<ExternalPOIInfos>() {
        @Override
        public ExternalPOIInfos createFromParcel(Parcel source) {
            return new ExternalPOIInfos(source);
        }

        @Override
        public ExternalPOIInfos[] newArray(int size) {
            return new ExternalPOIInfos[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(targetIntent, flags);
        dest.writeString(switchStrategy);
        dest.writeList(poiIdList);
    }
}
