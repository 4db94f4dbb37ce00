/*
 * Fetches one page of a user's merged favorites list over HTTP GET, parses it into
 * FavoriteResponse items, and keeps the deal and poi ids on disk in a per-user file. A pager sets
 * offset and limit through Pageable, then createRequest builds the URL from those fields, the
 * constructor's type and the optional location. The convertData, processData and saveData
 * overrides hand the base class's hooks to parseList, assignTypeIds and mergeAndSave. parseList
 * also stores the response's count, blockname and display on the instance. Separately,
 * locationUpdater fills in distance text on already parsed items.
 */
package com.sankuai.android.favorite.rx.request;

import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.favorite.rx.FavoriteDeserializer;
import com.sankuai.android.favorite.rx.config.FavoriteConfig;
import com.sankuai.android.favorite.rx.config.FavoriteServices;
import com.sankuai.android.favorite.rx.config.TimeProvider;
import com.sankuai.android.favorite.rx.model.FavoriteKey;
import com.sankuai.android.favorite.rx.model.FavoriteResponse;
import com.sankuai.android.favorite.rx.util.ApiConfig;
import com.sankuai.android.favorite.rx.util.DensityUtils;
import com.sankuai.android.spawn.task.LocationTask;
import com.sankuai.android.spawn.utils.ListUtils;
import com.sankuai.android.spawn.utils.LocationUtils;
import com.sankuai.model.pager.Pageable;
import com.sankuai.model.userlocked.RxRequest;
import com.sankuai.model.utils.HashUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

public class FavoriteListRequest extends RxRequest implements Pageable<List<FavoriteResponse>> {

    // Fills in the distance text of each deal and poi relative to the given location.
    public static final LocationTask.Processor<List<FavoriteResponse>> locationUpdater = new LocationTask.Processor<List<FavoriteResponse>>() {

        // Checked by the PatchProxy guard at the top of process.
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public List<FavoriteResponse> process(final List<FavoriteResponse> favoriteResponses, final Location location) {
            Object[] objArr = new Object[]{favoriteResponses, location};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            // When PatchProxy.isSupport accepts this call, the result of PatchProxy.accessDispatch
            // is returned and the loop below does not run.
            if (PatchProxy.isSupport(objArr, this, redirect, false, "0af13a325a01514c7fef864dd1f03223", 4611686018427387904L)) {
                return (List) PatchProxy.accessDispatch(objArr, this, redirect, false, "0af13a325a01514c7fef864dd1f03223");
            }
            // Null entries are skipped, and entries named neither "deal" nor "poi" are returned
            // unchanged.
            for (FavoriteResponse favoriteResponse : favoriteResponses) {
                if (favoriteResponse != null) {
                    if (TextUtils.equals("deal", favoriteResponse.name) && favoriteResponse.detail != null) {
                        // A null location writes an empty string, so any distance set earlier is
                        // cleared rather than left stale.
                        favoriteResponse.detail.distance = location != null
                                ? LocationUtils.formatDealDistance(LocationUtils.distance(favoriteResponse.detail.summary, location))
                                : "";
                    } else if (TextUtils.equals("poi", favoriteResponse.name) && favoriteResponse.info != null) {
                        // The poi position is passed to LocationUtils.distance as one comma-joined
                        // string, so an item of "a" and a summary of "b" give "a,b".
                        String latLng = favoriteResponse.info.item + "," + favoriteResponse.info.summary;
                        favoriteResponse.info.distance = location != null
                                ? LocationUtils.formatPoiDistance(LocationUtils.distance(latLng, location))
                                : "";
                    }
                }
            }
            return favoriteResponses;
        }
    };
    /**
     * Shared by every instance, so each FavoriteResponse parsed here goes through
     * FavoriteDeserializer. The saved key lists in the id file are also read and written with it.
     */
    private static final Gson gson = new GsonBuilder().registerTypeAdapter(FavoriteResponse.class, new FavoriteDeserializer()).create();

    /**
     * Static hook that every PatchProxy guard in this class reads.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by each parseList call that sees an object under the data key: null when the response
     * has no blockname.
     */
    private String blockName;
    /**
     * Total reported by the server, returned by getCount. It stays 0 until a response carries
     * "count".
     */
    private int count;
    /**
     * Sent as the offset query parameter. A value of 0 marks the first page, which makes
     * mergeAndSave drop saved keys first.
     */
    private int offset;
    private int limit;
    /**
     * Sent as the type query parameter. mergeAndSave gives 0, 1 and 2 different handling of saved
     * keys.
     */
    private int type;
    private boolean display;
    private Location location;
    private String cacheDirPath;
    private File configFile;
    private File idFile;
    private Context context;

    @Override
    public void saveData(Object obj) {
        // Unchecked cast: anything other than a List of FavoriteResponse fails here or in the loop
        // of mergeAndSave.
        mergeAndSave((List<FavoriteResponse>) obj);
    }

    @Override
    public Object convertData(JsonElement jsonElement) throws IOException {
        return parseList(jsonElement);
    }

    @Override
    public void processData(Object obj) {
        assignTypeIds((List<FavoriteResponse>) obj);
    }

    /**
     * The int argument becomes type.
     */
    public FavoriteListRequest(Context context, Location location, int i) {
        Object[] objArr = new Object[]{context, location, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = FavoriteListRequest.changeQuickRedirect;
        // If the call is dispatched, the constructor returns before any field is set, leaving type
        // 0, display false and every reference null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4c990af8ae048e04ac1184770eba8da0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4c990af8ae048e04ac1184770eba8da0");
            return;
        }
        // type is overwritten at once by the argument, and display starts true so it reads true
        // before any parse.
        this.type = 0;
        this.display = true;
        this.context = context;
        this.location = location;
        this.type = i;
        // Directory path under the app's files directory that holds both configFile and idFile.
        // mergeAndSave creates it when missing.
        this.cacheDirPath = context.getFilesDir() + "favorite_id_dir";
        this.configFile = new File(this.cacheDirPath, FavoriteConfig.getConfigFileName());
        // The id file name is fixed here from the user id current at construction, so later user
        // changes do not move this instance to another file.
        this.idFile = new File(this.cacheDirPath, buildIdFileName());
    }

    public void assignTypeIds(List<FavoriteResponse> list) {
        final Object[] objArr = new Object[]{list};
        final ChangeQuickRedirect changeQuickRedirect = FavoriteListRequest.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2480b42b7d815c865007840946d52f6b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2480b42b7d815c865007840946d52f6b");
            return;
        }
        // A null or empty list is left alone. Items named "article" or anything else get no
        // typeId.
        if (!ListUtils.isNullOrEmpty(list)) {
            for (FavoriteResponse favoriteResponse : list) {
                if (TextUtils.equals("deal", favoriteResponse.name) && favoriteResponse.detail != null) {
                    favoriteResponse.detail.typeId = "288350754743932672";
                } else if (TextUtils.equals("poi", favoriteResponse.name) && favoriteResponse.info != null) {
                    favoriteResponse.info.typeId = "72177972636621824";
                } else if (TextUtils.equals("article", favoriteResponse.name)) {
                }
            }
        }
    }

    // Stores the ids of the loaded favorites, merged with the ids already saved for the other type.
    public void mergeAndSave(List<FavoriteResponse> list) {
        final Object[] objArr = new Object[]{list};
        final ChangeQuickRedirect changeQuickRedirect = FavoriteListRequest.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3364e2046863fb43f5977d2a6ae54b64", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3364e2046863fb43f5977d2a6ae54b64");
            return;
        }
        // The directory is created even for an empty page, before the early return below.
        File file = new File(this.cacheDirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // An empty page leaves the config file and the saved ids untouched.
        if (ListUtils.isNullOrEmpty(list)) {
            return;
        }
        // Any non-empty page deletes the config file.
        if (this.configFile.exists()) {
            this.configFile.delete();
        }
        // A failure to create the file is only printed. The exists check further down then skips
        // the whole merge and write.
        if (!this.idFile.exists()) {
            try {
                this.idFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Keys are made only for deal items with a detail and poi items with an info. Others
        // contribute nothing.
        List keys = new ArrayList(list.size());
        for (FavoriteResponse favoriteResponse : list) {
            FavoriteKey favoriteKey = null;
            if (TextUtils.equals(favoriteResponse.name, "deal") && favoriteResponse.detail != null) {
                favoriteKey = new FavoriteKey(favoriteResponse.detail.id, favoriteResponse.name);
            } else if (TextUtils.equals(favoriteResponse.name, "poi") && favoriteResponse.info != null) {
                favoriteKey = new FavoriteKey(favoriteResponse.info.id, favoriteResponse.name);
            }
            if (favoriteKey != null) {
                keys.add(favoriteKey);
            }
        }
        if (this.idFile.exists() && !ListUtils.isNullOrEmpty(keys)) {
            // A file just created is empty, and Gson returns null for empty input, so the fresh
            // keys are written without merging.
            String json = DensityUtils.readString(this.idFile);
            List savedKeys = (List) gson.fromJson(json, FavoriteConfig.FAVORITE_KEY_LIST_TYPE);
            if (!ListUtils.isNullOrEmpty(savedKeys)) {
                // Type 0 loads every kind of favorite, so on the first page the fresh keys replace
                // all saved keys instead of being merged.
                if (this.offset == 0 && this.type == 0) {
                    savedKeys.clear();
                } else if (this.offset == 0 && (1 == this.type || 2 == this.type)) {
                    Iterator iterator = savedKeys.iterator();
                    while (iterator.hasNext()) {
                        // type cannot change inside the loop, so this gives the same value on
                        // every pass.
                        String removedType = (1 == this.type) ? "poi" : "deal";
                        FavoriteKey savedKey = (FavoriteKey) iterator.next();
                        if (savedKey != null && TextUtils.equals(removedType, savedKey.type)) {
                            iterator.remove();
                        }
                    }
                }
                // Saved keys come first and the fresh keys second in the call to
                // ListUtils.mergeLists.
                keys = ListUtils.mergeLists(savedKeys, keys);
            }
            try {
                if (!ListUtils.isNullOrEmpty(keys)) {
                    // The file is rewritten only with a non-empty list, and a write exception is
                    // ignored, which leaves the earlier contents in place.
                    DensityUtils.writeString(this.idFile, gson.toJson(keys, FavoriteConfig.FAVORITE_KEY_LIST_TYPE));
                }
            } catch (Exception e) {
            }
        }
    }

    public String buildUrl() {
        final Object[] objArr = new Object[0];
        final ChangeQuickRedirect changeQuickRedirect = FavoriteListRequest.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "804b3522b9ee416f7367e0b0eea899e2", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "804b3522b9ee416f7367e0b0eea899e2");
        }
        TimeProvider timeProvider = FavoriteServices.timeProvider;
        // The user id is placed in the path through %1$d, and the token goes in as a query
        // parameter.
        Uri.Builder buildUpon = Uri.parse(String.format(ApiConfig.baseUrl + "/v1/user/%1$d/mergeCollections", Long.valueOf(UserSession.getUserId()))).buildUpon();
        buildUpon.appendQueryParameter("token", UserSession.getToken());
        buildUpon.appendQueryParameter("showFields", "bookingphone,channel,id,slug,cate,subcate,dtype,ctype,mlls,solds,status,range,start,end,imgurl,squareimgurl,title,hotelroomname,price,value,mname,brandname,rating,rate-count,satisfaction,mealcount,nobooking,attrJson,hotelExt,campaigns,terms,recreason,showtype,deposit,securityinfo,optionalattrs,bookinginfo,pricecalendar,isappointonline,couponbegintime,couponendtime,rdploc,rdcount,digestion,isAvailableToday,salestag,coupontitle,fakerefund,refund,expireautorefund,voice");
        // Example: offset 20, limit 10 and type 1 add offset=20&limit=10&type=1 after the fixed
        // showFields list.
        buildUpon.appendQueryParameter("offset", String.valueOf(this.offset));
        buildUpon.appendQueryParameter("limit", String.valueOf(this.limit));
        buildUpon.appendQueryParameter("type", String.valueOf(this.type));
        // lat and lng are sent only when a location was given to the constructor.
        if (this.location != null) {
            buildUpon.appendQueryParameter("lat", String.valueOf(this.location.getLatitude()));
            buildUpon.appendQueryParameter("lng", String.valueOf(this.location.getLongitude()));
        }
        // ci is sent only when FavoriteServices.timeProvider has been set.
        if (timeProvider != null) {
            buildUpon.appendQueryParameter("ci", String.valueOf(timeProvider.getTime()));
        }
        return buildUpon.toString();
    }

    public List<FavoriteResponse> parseList(JsonElement jsonElement) throws IOException {
        Object[] objArr = {jsonElement};
        ChangeQuickRedirect changeQuickRedirect = FavoriteListRequest.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "15e168d545a3ab887d280e182cc03b8c", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "15e168d545a3ab887d280e182cc03b8c");
        }
        // A JSON root that is not an object makes getAsJsonObject throw instead of returning null.
        JsonObject root = jsonElement.getAsJsonObject();
        String dataKey = getDataKey();
        // With no data key, handleError gets any "error" element, then an IOException is thrown
        // whether or not an error was present.
        if (!root.has(dataKey)) {
            if (root.has("error")) {
                handleError(root.get("error"));
            }
            throw new IOException("Fail to get data");
        }
        JsonElement dataElement = root.get(dataKey);
        // Data that is not an object yields null and leaves blockName, display and count as they
        // were.
        if (dataElement instanceof JsonObject) {
            JsonObject dataObject = dataElement.getAsJsonObject();
            if (dataObject.has("blockname")) {
                this.blockName = dataObject.get("blockname").getAsString();
            } else {
                this.blockName = null;
            }
            if (dataObject.has("display")) {
                // display falls back to true when absent, so every response sets it afresh.
                this.display = dataObject.get("display").getAsBoolean();
            } else {
                this.display = true;
            }
            // count changes only when present, so a response without it keeps the earlier total.
            if (dataObject.has("count")) {
                this.count = dataObject.get("count").getAsInt();
            }
            if (dataObject.has("list")) {
                // The anonymous TypeToken carries the generic List type, so Gson builds
                // FavoriteResponse elements through the registered deserializer.
                return (List) gson.fromJson(dataObject.get("list"), (new TypeToken<List<FavoriteResponse>>() {
                }).getType());
            }
            // Metadata has already been updated even though no list is returned.
            return null;
        }
        return null;
    }

    @Override
    public HttpUriRequest createRequest() {
        final Object[] objArr = new Object[0];
        final ChangeQuickRedirect changeQuickRedirect = FavoriteListRequest.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a4d73022984738c70f88bf5ee82ffc60", 4611686018427387904L)) {
            return (HttpUriRequest) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a4d73022984738c70f88bf5ee82ffc60");
        }
        // setOffset and setLimit must be called before this, because buildUrl reads both fields as
        // they stand.
        return new HttpGet(buildUrl());
    }

    @Override
    public void setOffset(int i) {
        // Also decides whether mergeAndSave treats the next page as the first one.
        this.offset = i;
    }

    @Override
    public void setLimit(int i) {
        this.limit = i;
    }

    @Override
    public int getCount() {
        return this.count;
    }

    private String buildIdFileName() {
        final Object[] objArr = new Object[0];
        final ChangeQuickRedirect changeQuickRedirect = FavoriteListRequest.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "194d66a80961aeaa0e4a076c96a65ef0", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "194d66a80961aeaa0e4a076c96a65ef0");
        }
        // Hashing the user id with a fixed suffix gives each user a separate id file name.
        return HashUtils.hash(UserSession.getUserId() + "-favorite-id");
    }
}
