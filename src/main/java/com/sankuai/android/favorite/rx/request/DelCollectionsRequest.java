/*
 * Builds and reads a user-locked POST that deletes collections by their string ids. The
 * constructor only stores the ids. buildRequest then calls getUrl, which puts the session's user
 * id and token into the query, and joinIds, whose result becomes the deleteIds form field. The
 * reply goes through parseResponse to parseDeleteResult, which maps the JSON code field to true or
 * false. Every method first asks PatchProxy whether it handles the call and, if so, returns its
 * dispatch result without running the body.
 */
package com.sankuai.android.favorite.rx.request;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.favorite.rx.util.ApiConfig;
import com.sankuai.model.userlocked.UserLockedRequest;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class DelCollectionsRequest extends UserLockedRequest<Boolean> {

    public static ChangeQuickRedirect patchRedirect; 

    /**
     * Ids as passed in; null or empty leaves the deleteIds field out of the request.
     */
    private String[] ids;

    public DelCollectionsRequest(String[] ids){
        if(PatchProxy.isSupport(new Object[]{ids},this,patchRedirect,false,"d7e94b64aa9d42fa6bb520d44699c999",4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{ids},this,patchRedirect,false,"d7e94b64aa9d42fa6bb520d44699c999");
            return;
        }
        this.ids = ids;
    }

    /**
     * Appends a comma after every id and cuts the last character: {"3","7"} gives "3,7," then
     * "3,7". It is only reached from buildRequest after the non-empty check.
     */
    private String joinIds(){
        if(PatchProxy.isSupport(new Object[0],this,patchRedirect,false,"bdf550b1cc60246862e8084599b1f0d3",4611686018427387904L)){
            return (String)PatchProxy.accessDispatch(new Object[0],this,patchRedirect,false,"bdf550b1cc60246862e8084599b1f0d3");
        }
        StringBuilder idsBuilder = new StringBuilder();
        for (String id : ids) {
            idsBuilder.append(id);
            idsBuilder.append(",");
        }
        return idsBuilder.substring(0, idsBuilder.length() - 1);
    }

    public Boolean parseDeleteResult(JsonElement json) throws IOException {
        if(PatchProxy.isSupport(new Object[]{json},this,patchRedirect,false,"124a7014afe0c82dae1b1fc4047ce982",4611686018427387904L)){
            return (Boolean)PatchProxy.accessDispatch(new Object[]{json},this,patchRedirect,false,"124a7014afe0c82dae1b1fc4047ce982");
        }
        if (!json.isJsonObject()) throw new JsonParseException("Root is not JsonObject");

        JsonObject object = json.getAsJsonObject();
        // A code of 1 means success; any other integer gives false, not an exception.
        if (object.has("code")) {
            int status = object.get("code").getAsInt();
            if (1 != status) {
                return false;
            } else {
                return true;
            }
        }

        // With no code key, an error element is passed to handleError; if that call returns,
        // control reaches the IOException below.
        if (object.has("error"))
            handleError(object.get("error"));

        throw new IOException("Fail to get data");
    }

    public String getUrl() {
        if(PatchProxy.isSupport(new Object[0],this,patchRedirect,false,"64850baef39ac100cb42eaeddeae5517",4611686018427387904L)){
            return (String)PatchProxy.accessDispatch(new Object[0],this,patchRedirect,false,"64850baef39ac100cb42eaeddeae5517");
        }
        // Positional %1$d and %2$s place the user id and token; baseUrl is joined into the format
        // string itself.
        return String.format(ApiConfig.baseUrl + "/v1/user/%1$d/delCollections?token=%2$s", Long.valueOf(UserSession.getUserId()),UserSession.getToken());
    }

    @Override
    public HttpUriRequest buildRequest() {
        if(PatchProxy.isSupport(new Object[0],this,patchRedirect,false,"d516f30bede35c08aaadd5ee98619a48",4611686018427387904L)){
            return (HttpUriRequest)PatchProxy.accessDispatch(new Object[0],this,patchRedirect,false,"d516f30bede35c08aaadd5ee98619a48");
        }
        HttpPost method = new HttpPost(getUrl());
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        if (ids != null && ids.length > 0) {
            nvps.add(new BasicNameValuePair("deleteIds", joinIds()));
        }
        // If UTF-8 is refused, the trace is printed and the POST is returned with no body.
        try {
            method.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return method;
    }

    @Override
    public Boolean parseResponse(JsonElement response) throws IOException {
        return this.parseDeleteResult(response);
    }
}
