package com.meituan.passport.pojo.request;

import com.meituan.passport.params.Params;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The address form as a request: each field is read from the page when the request is sent; an id
 * of an existing address updates it, none (or -1) adds a new one.
 */
public class AddressParams extends BaseRequest {

    public Params id;
    public Params name;
    public Params phone;
    public Params province;
    public Params city;
    public Params district;
    public Params address;
    public Params zipCode;
    public Params isDefault;

    @Override
    public Map<String, String> toFields() {
        Map<String, String> fields = new LinkedHashMap<>(super.toFields());
        put(fields, "id", id);
        put(fields, "name", name);
        put(fields, "phoneNumber", phone);
        put(fields, "province", province);
        put(fields, "city", city);
        put(fields, "district", district);
        put(fields, "address", address);
        put(fields, "zipCode", zipCode);
        put(fields, "isDefault", isDefault);
        return fields;
    }

    private static void put(Map<String, String> fields, String key, Params value) {
        Object param = value == null ? null : value.getParam();
        if (param != null) {
            fields.put(key, String.valueOf(param).trim());
        }
    }
}
