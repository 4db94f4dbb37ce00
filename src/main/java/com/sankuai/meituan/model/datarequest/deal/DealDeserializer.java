/*
 * A Gson deserializer for Deal that copes with keys whose JSON may be a string, number, object or
 * array. It takes each such key out of the incoming object, keeping a primitive as its plain
 * string value and anything else as its JSON text, and removes it so that the shared
 * DataRequestGson.gson binds the rest of the object. It then sets the saved strings on the
 * resulting Deal through its setters. menu, mealcount, terms and pricecalendar are always set,
 * with "" when absent. The other values are set only when found. endtime and starttime are set
 * only when they are non-zero.
 */
package com.sankuai.meituan.model.datarequest.deal;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.model.dao.Deal;
import com.sankuai.meituan.model.datarequest.DataRequestGson;

import java.lang.reflect.Type;

public class DealDeserializer implements JsonDeserializer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Gson calls this entry point; it passes everything on to deserializeDeal, which holds the
     * work.
     */
    @Override
    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
      return deserializeDeal(jsonElement, type, jsonDeserializationContext);
    }

    /**
     * Works in two phases. First it collects values and removes their keys from the object. Then
     * it binds the remaining object with DataRequestGson.gson and applies the collected values.
     * The removals must finish before fromJson, or those keys would be bound by the default rules
     * too.
     */
    public Deal deserializeDeal(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        if (PatchProxy.isSupport(new Object[]{jsonElement, type, jsonDeserializationContext}, this, changeQuickRedirect, false, "9ad6852fac0e06f951076252345e739c", 4611686018427387904L)) {
            return (Deal) PatchProxy.accessDispatch(new Object[]{jsonElement, type, jsonDeserializationContext}, this, changeQuickRedirect, false, "9ad6852fac0e06f951076252345e739c");
        }

        // Needs a JSON object: Gson's getAsJsonObject throws for arrays and primitives. This is
        // the same object that was passed in, not a copy, so every removal below changes the
        // caller's tree.
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        String attrJson = null;
        boolean useAttrJson = false;

        String newRating = null;

        // 拼装newRating
        boolean newRatingUsed = false;

        // 拼装howuse
        String howuse = null;
        boolean howuseUsed = false;

        String tag = null;
        boolean tagUsed = false;

        boolean pois_used = false;
        String pois = null;

        String packages = null;
        boolean packages_used = false;

        // 拼装ktvplan
        String ktvPlan = null;
        boolean ktvPlanUsed = false;

        String hotelExt = null;
        boolean hotelExtUsed = false;

        // 拼装campaigns
        String campaigns = null;
        boolean campaignsUsed = false;

        // 拼装rdploc
        String rdploc = null;
        boolean rdplocUsed = false;

        // 拼装securityinfo
        String securityinfo = null;
        boolean securityinfoUsed = false;

        // 拼装optionalattrs
        String optionalattrs = null;
        boolean optionalattrsUsed = false;

        String salestag = null;
        boolean salestagUsed = false;

        String recommendation = null;
        boolean recommendationUsed = false;

        // 拼装pricecalendar
        String price_calendar = "";
        if (jsonObject.has("pricecalendar")) {
            JsonElement priceCalendarElement = jsonObject.get("pricecalendar");
            if(priceCalendarElement.isJsonPrimitive()) {
                price_calendar = priceCalendarElement.getAsString();
            } else {
                price_calendar = priceCalendarElement.toString();
            }
            // Removed whether it was a string or a structure, so the default binding never sees
            // it; the collected text is written back after fromJson.
            jsonObject.remove("pricecalendar");

        }
        Deal deal;
        // 菜单数据
        String menu = "";
        // These three and price_calendar default to "" and are always set on the Deal, so a
        // missing key gives an empty string, not null.
        String terms = "";
        String mealcount = "";
        if (jsonObject.has("menu")) {
            JsonElement menuJsonObj = jsonObject.get("menu");
            if(menuJsonObj.isJsonPrimitive()) {
                menu = menuJsonObj.getAsString();
            } else {
                menu = menuJsonObj.toString();
            }
            jsonObject.remove("menu");
        }
        if (jsonObject.has("mealcount")) {
            JsonElement mealcountObject = jsonObject.get("mealcount");
            if(mealcountObject.isJsonPrimitive()) {
                mealcount = mealcountObject.getAsString();
            } else {
                mealcount = mealcountObject.toString();
            }
            jsonObject.remove("mealcount");
        }
        if (jsonObject.has("terms")) {
            JsonElement termsObject = jsonObject.get("terms");
            if(termsObject.isJsonPrimitive()) {
                terms = termsObject.getAsString();
            } else {
                terms = termsObject.toString();
            }
            jsonObject.remove("terms");
        }

        // endtime is taken out only when it gives a non-zero value. A zero value leaves the key in
        // place, so fromJson binds it and the setter is not called.
        boolean endTimeUsed = false;
        Long endTime = 0L ;
        if (jsonObject.has("endtime")) {

            JsonElement endTimeElement = jsonObject.get("endtime");
            if(endTimeElement.isJsonPrimitive()) {
                endTime = endTimeElement.getAsLong();
            } else {
                // A non-primitive goes through its JSON text, so a JSON null gives the text
                // "null", which fails to parse and becomes 0, and the key is then kept.
                endTime = parseLongOrDefault(endTimeElement.toString(), 0);
            }
            if(endTime.longValue() != 0) {
                endTimeUsed = true;
                jsonObject.remove("endtime");
            }
        }
        boolean startTimeUsed = false;
        Long startTime = 0L ;
        if (jsonObject.has("starttime")) {
            JsonElement startTimeElement = jsonObject.get("starttime");
            if(startTimeElement.isJsonPrimitive()) {
                startTime = startTimeElement.getAsLong();
            } else {
                startTime = parseLongOrDefault(startTimeElement.toString(), 0);
            }
            if(startTime.longValue() != 0) {
                startTimeUsed = true;
                jsonObject.remove("starttime");
            }
        }


        // Shows the pattern used for most keys below: a primitive keeps its string value, so "5"
        // stays 5, and anything else keeps its JSON text, so {"a":1} becomes the string {"a":1}.
        // The flag records that the key was present, so the setter runs even if the value was
        // null.
        if (jsonObject.has("attrJson")) {

            JsonElement attrJsonElement = jsonObject.get("attrJson");
            if(attrJsonElement.isJsonPrimitive()) {
                attrJson = attrJsonElement.getAsString();
            } else {
                attrJson = attrJsonElement.toString();
            }
            useAttrJson = true;
            jsonObject.remove("attrJson");
        }

        if (jsonObject.has("newrating")) {
            // 拼装newRating的数据
            JsonElement newRatingEle = jsonObject.get("newrating");
            if(newRatingEle.isJsonPrimitive()) {
                newRating = newRatingEle.getAsString();
            } else {
                newRating = newRatingEle.toString();
            }
            newRatingUsed = true;
            jsonObject.remove("newrating");
        }

        if (jsonObject.has("howuse")) {
            JsonElement howuseElement = jsonObject.get("howuse");
            if(howuseElement.isJsonPrimitive()) {
                howuse = howuseElement.getAsString();
            } else {
                howuse = howuseElement.toString();
            }
            howuseUsed = true;
            jsonObject.remove("howuse");
        }

        if (jsonObject.has("tag")) {
            JsonElement tagElemt = jsonObject.get("tag");
            if(tagElemt.isJsonPrimitive()) {
                tag = tagElemt.getAsString();
            } else {
                tag = tagElemt.toString();
            }
            tagUsed = true;
            jsonObject.remove("tag");
        }
        if (jsonObject.has("ktvplan")) {
            JsonElement ktvPlannElement = jsonObject.get("ktvplan");
            if(ktvPlannElement.isJsonPrimitive()) {
                ktvPlan = ktvPlannElement.getAsString();
            } else {
                ktvPlan = ktvPlannElement.toString();
            }
            ktvPlanUsed = true;
            jsonObject.remove("ktvplan");
        }

        // 取出hotelExt中的nearestPoi，并把其中的poiId改名为id
        if (jsonObject.has("hotelExt")) {
            // Only a hotelExt object holding a nearestPoi object with a poiId produces a value. In
            // every other case the key is still removed and setHotelExt is not called.
            JsonElement hotelExtJsonElement = jsonObject.get("hotelExt");
            if(hotelExtJsonElement.isJsonObject()) {
                JsonObject poiObj = hotelExtJsonElement.getAsJsonObject();
                if(poiObj.has("nearestPoi")) {
                    JsonElement nearestPoiEle = poiObj.get("nearestPoi");
                    if(nearestPoiEle.isJsonObject()) {
                        JsonObject nearestPoiObj = nearestPoiEle.getAsJsonObject();
                        if(nearestPoiObj.has("poiId")) {
                            JsonElement poiIdE = nearestPoiObj.get("poiId");
                            // Gson's JsonObject keeps insertion order, so the renamed key goes
                            // last. For example, {"poiId":5,"name":"a"} becomes
                            // {"name":"a","id":5}, and that text is what setHotelExt receives.
                            nearestPoiObj.remove("poiId");
                            nearestPoiObj.add("id", poiIdE);

                            if(nearestPoiEle.isJsonPrimitive()) {
                                hotelExt = nearestPoiEle.getAsString();
                            } else {
                                hotelExt = nearestPoiEle.toString();
                            }
                            hotelExtUsed = true;
                        }
                    }
                }
            }
            // Removed even when nothing was extracted, so fromJson never binds hotelExt directly.
            jsonObject.remove("hotelExt");
        }

        if (jsonObject.has("campaigns")) {

            JsonElement campaignsElement = jsonObject.get("campaigns");
            if(campaignsElement.isJsonPrimitive()) {
                campaigns = campaignsElement.getAsString();
            } else {
                campaigns = campaignsElement.toString();
            }
            campaignsUsed = true;
            jsonObject.remove("campaigns");
        }

        if (jsonObject.has("rdploc")) {

            JsonElement rdplocElement = jsonObject.get("rdploc");
            if(rdplocElement.isJsonPrimitive()) {
                rdploc = rdplocElement.getAsString();
            } else {
                rdploc = rdplocElement.toString();
            }
            rdplocUsed = true;
            jsonObject.remove("rdploc");
        }

        if (jsonObject.has("securityinfo")) {

            JsonElement securityinfoElement = jsonObject.get("securityinfo");
            if(securityinfoElement.isJsonPrimitive()) {
                securityinfo = securityinfoElement.getAsString();
            } else {
                securityinfo = securityinfoElement.toString();
            }
            securityinfoUsed = true;
            jsonObject.remove("securityinfo");
        }

        if (jsonObject.has("optionalattrs")) {

            JsonElement optionalattrsElement = jsonObject.get("optionalattrs");
            if(optionalattrsElement.isJsonPrimitive()) {
                optionalattrs = optionalattrsElement.getAsString();
            } else {
                optionalattrs = optionalattrsElement.toString();
            }
            optionalattrsUsed = true;
            jsonObject.remove("optionalattrs");
        }

        if (jsonObject.has("salestag")) {
            JsonElement salestagElm = jsonObject.get("salestag");
            // Unlike the keys above, a JSON null here is only removed; the flag stays false and
            // the setter is not called, so the Deal keeps whatever fromJson gave it. packages,
            // pois and recommendation work the same way.
            if(!salestagElm.isJsonNull()) {
                if(salestagElm.isJsonPrimitive()) {
                    salestag = salestagElm.getAsString();
                } else {
                    salestag = salestagElm.toString();
                }
                salestagUsed = true;
            }
            jsonObject.remove("salestag");
        }

        if (jsonObject.has("recommendation")) {
            JsonElement recommendationElm = jsonObject.get("recommendation");
            if(!recommendationElm.isJsonNull()) {
                if(recommendationElm.isJsonPrimitive()) {
                    recommendation = recommendationElm.getAsString();
                } else {
                    recommendation = recommendationElm.toString();
                }
                recommendationUsed = true;
            }
            jsonObject.remove("recommendation");
        }

        //整理Package和Pois数据
        if (jsonObject.has("packages")) {
            JsonElement packagesElm = jsonObject.get("packages");
            if(!packagesElm.isJsonNull()) {
                if(packagesElm.isJsonPrimitive()) {
                    packages = packagesElm.getAsString();
                } else {
                    packages = packagesElm.toString();
                }
                packages_used = true;
            }
            jsonObject.remove("packages");
        }

        if (jsonObject.has("pois")) {
            JsonElement poisElm = jsonObject.get("pois");
            if(!poisElm.isJsonNull()) {
                if(poisElm.isJsonPrimitive()) {
                    pois = poisElm.getAsString();
                } else {
                    pois = poisElm.toString();
                }
                pois_used = true;
            }
            jsonObject.remove("pois");
        }

        String shike = null;
        boolean hasShike = false;
        if(jsonObject.has("shike")) {
            JsonElement shikeEle = jsonObject.get("shike");
            if(shikeEle.isJsonPrimitive()) {
                shike = shikeEle.getAsString();
            } else {
                shike = shikeEle.toString();
            }
            hasShike = true;
            jsonObject.remove("shike");
        }

        // Binds the element after all the removals above. The given type is passed through, so the
        // result is whatever that type names, cast to Deal.
        deal = DataRequestGson.gson.fromJson(jsonElement, type);
        // These four setters always run, which overwrites any value fromJson set, even when the
        // key was absent.
        deal.setMenu(menu);
        deal.setMealcount(mealcount);
        deal.setTerms(terms);
        deal.setPricecalendar(price_calendar);
        // Each value below is applied only if its flag was set while collecting, so an absent key
        // leaves the field as fromJson left it.
        if (endTimeUsed) {
            deal.setEndtime(endTime);
        }
        if (startTimeUsed) {
            deal.setStarttime(startTime);
        }

        if (useAttrJson) {
            deal.setAttrJson(attrJson);
        }

        if (newRatingUsed) {
            deal.setNewrating(newRating);
        }

        if (howuseUsed) {
            deal.setHowuse(howuse);
        }
        if (tagUsed) {
            deal.setTag(tag);
        }
        if (ktvPlanUsed) {
            deal.setKtvplan(ktvPlan);
        }
        if (hotelExtUsed) {
            deal.setHotelExt(hotelExt);
        }
        if (campaignsUsed) {
            deal.setCampaigns(campaigns);
        }

        if (securityinfoUsed) {
            deal.setSecurityinfo(securityinfo);
        }
        if (optionalattrsUsed) {
            deal.setOptionalattrs(optionalattrs);
        }
        if (salestagUsed) {
            deal.setSalestag(salestag);
        }
        if(rdplocUsed) {
            deal.setRdploc(rdploc);
        }
        if(recommendationUsed) {
            deal.setRecommendation(recommendation);
        }
        if(pois_used) {
            deal.setPois(pois);
        }
        if(packages_used) {
            deal.setPackages(packages);
        }
        if(hasShike) {
            deal.setShike(shike);
        }

        return deal;
    }

    /**
     * Returns the default for null or empty text, or text that is empty after trimming, and also
     * when parsing throws. For example, " 42 " gives 42, while "abc" or "{}" gives defaultValue.
     */
    private static long parseLongOrDefault(String numberStr, long defaultValue) {
        if (PatchProxy.isSupport(new Object[]{numberStr, new Long(defaultValue)}, null, changeQuickRedirect, true, "fa85673c05a751d330b2d4d08a4fcb2c", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{numberStr, new Long(defaultValue)}, (Object) null, changeQuickRedirect, true, "fa85673c05a751d330b2d4d08a4fcb2c");
        }
        if (TextUtils.isEmpty(numberStr)) {
            return defaultValue;
        }
        // Trimming first lets text padded with spaces parse; all-space input becomes empty and
        // returns the default.
        numberStr = numberStr.trim();
        try {
            return !TextUtils.isEmpty(numberStr) ? Long.parseLong(numberStr) : defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
