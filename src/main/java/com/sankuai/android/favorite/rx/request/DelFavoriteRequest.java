/*
 * Builds and reads a user-locked request that deletes favorites by numeric id. The constructor
 * checks the ids and joins them once into idList. getUrl puts idList in the path with the user id,
 * the token and a method=delete query, and buildRequest hands that URL and an empty parameter list
 * to the inherited createRequest. parseResponse passes the reply to parseDeleteResult, which reads
 * a status string. Each method first returns PatchProxy's dispatch result when it claims the call.
 */
package com.sankuai.android.favorite.rx.request;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.favorite.rx.util.ApiConfig;
import com.sankuai.model.userlocked.UserLockedRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpUriRequest;

public class DelFavoriteRequest extends UserLockedRequest<Boolean> {

    public static ChangeQuickRedirect patchRedirect; 

    /**
     * Comma-joined ids, fixed at construction and read only by getUrl.
     */
    private String idList;
    private long[] ids;
    private Context context;

    public DelFavoriteRequest(Context context, long... ids) {
        if(PatchProxy.isSupport(new Object[]{context,ids},this,patchRedirect,false,"694b9d8c567f176f45c74dfe432740dc",4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{context,ids},this,patchRedirect,false,"694b9d8c567f176f45c74dfe432740dc");
            return;
        }
        // Null or zero ids fail here with IllegalStateException, so later code never joins an
        // empty array.
        if (null == ids || ids.length <= 0)
            throw new IllegalStateException("DelFavorite ids size can not be zero");

        this.ids = ids;
        this.context = context;
        idList = joinIds(ids);
    }

    /**
     * Puts a comma only between ids, so {5, 9} gives "5,9" and a single id gives no comma.
     */
    private String joinIds(long... ids) {
        if(PatchProxy.isSupport(new Object[]{ids},this,patchRedirect,false,"45eba099b2da4c386b5ba07d50b65ac0",4611686018427387904L)){
            return (String)PatchProxy.accessDispatch(new Object[]{ids},this,patchRedirect,false,"45eba099b2da4c386b5ba07d50b65ac0");
        }
        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < ids.length; index++) {
            builder.append(ids[index]);
            if (index != ids.length - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    public String getUrl() {
        if(PatchProxy.isSupport(new Object[0],this,patchRedirect,false,"a9f8bb3a9612aa0f723c2755fc702f2e",4611686018427387904L)){
            return (String)PatchProxy.accessDispatch(new Object[0],this,patchRedirect,false,"a9f8bb3a9612aa0f723c2755fc702f2e");
        }
        // The joined ids form one path segment, for example
        // /collections/5,9?method=delete&token=...
        return String.format(ApiConfig.baseUrl + "/v1/user/%d/collections/%s?method=delete&token=%s", Long.valueOf(UserSession.getUserId()), idList, UserSession.getToken());
    }

    @Override
    public HttpUriRequest buildRequest() {
        if(PatchProxy.isSupport(new Object[0],this,patchRedirect,false,"b11f6e369707692e42346a37b82c220f",4611686018427387904L)){
            return (HttpUriRequest)PatchProxy.accessDispatch(new Object[0],this,patchRedirect,false,"b11f6e369707692e42346a37b82c220f");
        }
        List<NameValuePair> nvps = new ArrayList<>();

        return createRequest(getUrl(), nvps);
    }

    public Boolean parseDeleteResult(JsonElement json) throws IOException {
        if(PatchProxy.isSupport(new Object[]{json},this,patchRedirect,false,"dcc126b0a4c60d831df03a22b327e3b3",4611686018427387904L)){
            return (Boolean)PatchProxy.accessDispatch(new Object[]{json},this,patchRedirect,false,"dcc126b0a4c60d831df03a22b327e3b3");
        }
        if (!json.isJsonObject()) throw new JsonParseException("Root is not JsonObject");

        JsonObject object = json.getAsJsonObject();
        // Success is the exact string "ok"; any other status value returns false.
        if (object.has("status")) {
            String status = object.get("status").getAsString();
            if (!"ok".equals(status)) return false;
            else return true;
        }

        // With no status key, an error element goes to handleError; if that returns, the
        // IOException below ends the call.
        if (object.has("error")) handleError(object.get("error"));

        throw new IOException("Fail to get data");
    }

    @Override
    public Boolean parseResponse(JsonElement response) throws IOException {

        return parseDeleteResult(response);
    }
}
