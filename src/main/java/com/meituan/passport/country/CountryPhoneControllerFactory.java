/*
 * Chooses a phone number formatter for a region calling code, building a new PhoneController on
 * every call.
 */
package com.meituan.passport.country;

import com.meituan.passport.country.phonecontroler.ChinaPhoneFormatter;
import com.meituan.passport.country.phonecontroler.LongSpacedPhoneFormatter;
import com.meituan.passport.country.phonecontroler.PhoneController;
import com.meituan.passport.country.phonecontroler.SpacedPhoneFormatter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CountryPhoneControllerFactory {
    public static ChangeQuickRedirect patchRedirect;

    public static PhoneController createPhoneController(int regionCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(regionCode)}, null, patchRedirect, true, "163ccf79f95e0e9f7dff98f065c7f1fa", 4611686018427387904L)) {
            return (PhoneController) PatchProxy.accessDispatch(new Object[]{new Integer(regionCode)}, null, patchRedirect, true, "163ccf79f95e0e9f7dff98f065c7f1fa");
        }
        // Only 86 and 886 get their own formatters. Every other value, including 0 or negative
        // numbers, falls back to SpacedPhoneFormatter.
        switch (regionCode) {
            case 86:
                return new ChinaPhoneFormatter();
            case 886:
                return new LongSpacedPhoneFormatter();
            default:
                return new SpacedPhoneFormatter();
        }
    }
}
