/*
 * Builds an HTTP DELETE that removes poi collections by numeric id and parses the reply as a list.
 * getUrl joins the ids into a path segment alongside the session's user id and token, and
 * buildRequest wraps that URL with no body. parseResponse routes through parseList to the parent's
 * parsing. Each method first returns PatchProxy's dispatch result when it claims the call.
 */
package com.sankuai.android.favorite.rx.request;

import com.google.gson.JsonElement;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.favorite.rx.util.ApiConfig;
import com.sankuai.model.userlocked.UserLockedRequest;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpUriRequest;

public class DelPoiCollectionsRequest  extends UserLockedRequest<List<Object>> {

    public static ChangeQuickRedirect patchRedirect; 

    /**
     * Ids as passed in, with no null or size check here.
     */
    private long[] ids;

    public DelPoiCollectionsRequest(long... ids){
        if(PatchProxy.isSupport(new Object[]{ids},this,patchRedirect,false,"4a82430b3cce25104bd4cacce9572ac3",4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{ids},this,patchRedirect,false,"4a82430b3cce25104bd4cacce9572ac3");
            return;
        }
        this.ids = ids;
    }

    /**
     * Appends a comma after each id, then cuts the final character: {4, 8} becomes "4,8," and then
     * "4,8". It expects at least one id, since the cut assumes a trailing comma exists.
     */
    private String joinIds(){
        if(PatchProxy.isSupport(new Object[0],this,patchRedirect,false,"29970c9684bdeea0ac9252114e331bbe",4611686018427387904L)){
            return (String)PatchProxy.accessDispatch(new Object[0],this,patchRedirect,false,"29970c9684bdeea0ac9252114e331bbe");
        }
        StringBuilder idsBuilder = new StringBuilder();
        for (long id : ids) {
            idsBuilder.append(id);
            idsBuilder.append(",");
        }
        return idsBuilder.substring(0, idsBuilder.length() - 1);
    }

    public List<Object> parseList(JsonElement element) throws IOException {
        if(PatchProxy.isSupport(new Object[]{element},this,patchRedirect,false,"70cd12d0369de6a1a0da77ba2bd41d1e",4611686018427387904L)){
            return (List<Object>)PatchProxy.accessDispatch(new Object[]{element},this,patchRedirect,false,"70cd12d0369de6a1a0da77ba2bd41d1e");
        }
        // Calls super.parseResponse, not this class's override, so the override below that
        // delegates here does not loop back into itself.
        return super.parseResponse(element);
    }

    public String getUrl() {
        if(PatchProxy.isSupport(new Object[0],this,patchRedirect,false,"a27f942ae7e75e7e1c7fdc2bf2f6ff0c",4611686018427387904L)){
            return (String)PatchProxy.accessDispatch(new Object[0],this,patchRedirect,false,"a27f942ae7e75e7e1c7fdc2bf2f6ff0c");
        }
        return String.format(ApiConfig.baseUrl + "/v1/user/%1$d/poi/collections/delete/%2$s?token=%3$s", Long.valueOf(UserSession.getUserId()), joinIds(),UserSession.getToken());
    }

    @Override
    public HttpUriRequest buildRequest() {
        if(PatchProxy.isSupport(new Object[0],this,patchRedirect,false,"0eb523f191c93086eb399d7267c9da33",4611686018427387904L)){
            return (HttpUriRequest)PatchProxy.accessDispatch(new Object[0],this,patchRedirect,false,"0eb523f191c93086eb399d7267c9da33");
        }
        // The ids travel only in the URL, so the DELETE carries no entity.
        return new HttpDelete(getUrl());
    }

    @Override
    public List<Object> parseResponse(JsonElement response) throws IOException {
        return this.parseList(response);
    }
}
