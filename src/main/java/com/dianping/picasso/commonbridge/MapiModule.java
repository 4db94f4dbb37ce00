/*
 * Bridges script calls named fetch and post (module mapi) to the app's MApi networking. Each call
 * builds a request URL from a base url plus a params object, creates a GET or POST request and
 * hands it to exec. exec lazily creates a shared static MApiService unless setMapiService supplied
 * one first, adds a picasso header and runs the request. Its handler turns the response into JSON
 * for callback.success, or into an error object with errMsg and, when known, errCode. stringFor64
 * reassembles response text that may arrive either as one data string or as an array of chunks.
 */
package com.dianping.picasso.commonbridge;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.dianping.apache.http.NameValuePair;
import com.dianping.apache.http.message.BasicNameValuePair;
import com.dianping.archive.DPObject;
import com.dianping.dataservice.RequestHandler;
import com.dianping.dataservice.mapi.CacheType;
import com.dianping.dataservice.mapi.MApiRequest;
import com.dianping.dataservice.mapi.MApiRequestFactory;
import com.dianping.dataservice.mapi.MApiResponse;
import com.dianping.dataservice.mapi.MApiService;
import com.dianping.dataservice.mapi.impl.DefaultMApiService;
import com.dianping.dataservice.mapi.impl.MApiDecoder;
import com.dianping.jscore.model.JSONBuilder;
import com.dianping.picassocontroller.annotation.PCSBMethod;
import com.dianping.picassocontroller.annotation.PCSBModule;
import com.dianping.picassocontroller.callback.ErrorCallback;
import com.dianping.picassocontroller.vc.PicassoViewController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@PCSBModule(name = "mapi", stringify = true)
@Keep
public class MapiModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all instances, it is either set through setMapiService or created on the first
     * exec from the caller's application context, and it is kept afterwards since nothing here
     * clears it.
     */
    private static MApiService mapiService;

    public MapiModule() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "146d1bbcc7e3737f5576ed97ca387ac4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "146d1bbcc7e3737f5576ed97ca387ac4", new Class[0], Void.TYPE);
        }
    }

    @PCSBMethod(
            name = "fetch"
    )
    @Keep
    public void fetch(PicassoViewController ppc, JSONObject jsonObject, ErrorCallback callback) {
        if (PatchProxy.isSupport(new Object[]{ppc, jsonObject, callback}, this, changeQuickRedirect, false, "36b9c626987bef469ffd686d038dfee8", 4611686018427387904L, new Class[]{PicassoViewController.class, JSONObject.class, ErrorCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ppc, jsonObject, callback}, this, changeQuickRedirect, false, "36b9c626987bef469ffd686d038dfee8", new Class[]{PicassoViewController.class, JSONObject.class, ErrorCallback.class}, Void.TYPE);
        } else {
            String url = jsonObject.optString("url");
            // optString and optInt fall back to an empty string and 0 when a key is missing, so a
            // request without mapi_cacheType is sent with caching disabled.
            int cacheType = jsonObject.optInt("mapi_cacheType");
            JSONObject params = jsonObject.optJSONObject("params");
            Uri.Builder builder = Uri.parse(url).buildUpon();
            if (params != null) {
                Iterator it = params.keys();

                // Each params entry is appended as a query parameter with its value converted by
                // optString, so params {"id": 5} on url /shop adds id=5. Query parameters already
                // in url are kept by buildUpon.
                while(it.hasNext()) {
                    String key = (String)it.next();
                    builder.appendQueryParameter(key, params.optString(key));
                }
            }

            // Only 0 maps to DISABLED; any other number, including a negative one, selects NORMAL
            // caching.
            MApiRequest request = MApiRequestFactory.mapiGet(builder.toString(), cacheType == 0 ? CacheType.DISABLED : CacheType.NORMAL);
            // Passing the application context means that the static service, if created here,
            // holds the app-wide context rather than the controller's own.
            this.exec(ppc.getContext().getApplicationContext(), request, callback);
        }
    }

    @PCSBMethod(
            name = "post"
    )
    @Keep
    public void post(PicassoViewController ppc, JSONObject jsonObject, ErrorCallback callback) {
        if (PatchProxy.isSupport(new Object[]{ppc, jsonObject, callback}, this, changeQuickRedirect, false, "b72e50220d89a0643c23840482b5b558", 4611686018427387904L, new Class[]{PicassoViewController.class, JSONObject.class, ErrorCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ppc, jsonObject, callback}, this, changeQuickRedirect, false, "b72e50220d89a0643c23840482b5b558", new Class[]{PicassoViewController.class, JSONObject.class, ErrorCallback.class}, Void.TYPE);
        } else {
            // Unlike fetch, post has no cache option. params still go into the URL query, while
            // body goes into the form fields.
            String paramList = jsonObject.optString("url");
            JSONObject params = jsonObject.optJSONObject("params");
            JSONObject bodyjson = jsonObject.optJSONObject("body");
            Uri.Builder builder = Uri.parse(paramList).buildUpon();
            if (params != null) {
                Iterator it = params.keys();

                while(it.hasNext()) {
                    String key = (String)it.next();
                    builder.appendQueryParameter(key, params.optString(key));
                }
            }

            // Body fields are passed as alternating key/value entries
            List<String> list = new ArrayList();
            if (bodyjson != null) {
                try {
                    Iterator it = bodyjson.keys();

                    while(it.hasNext()) {
                        String key = it.next().toString();
                        // Each body value is turned into a string with toString, so a nested
                        // object or array is sent as its JSON text; for example, {"tags":[1,2]}
                        // becomes the pair tags and [1,2].
                        String value = bodyjson.get(key).toString();
                        list.add(key);
                        list.add(value);
                    }
                } catch (JSONException e) {
                    // A JSONException stops reading further body fields but keeps the pairs
                    // already collected, and the request is still sent.
                    e.printStackTrace();
                }
            }

            MApiRequest request = MApiRequestFactory.mapiPost(builder.toString(), list.toArray(new String[list.size()]));
            this.exec(ppc.getContext().getApplicationContext(), request, callback);
        }

    }

    private void exec(Context contex, MApiRequest request, final ErrorCallback callback) {
        if (PatchProxy.isSupport(new Object[]{contex, request, callback}, this, changeQuickRedirect, false, "8bd44a13b470dc3fa81905472f7558ef", 4611686018427387904L, new Class[]{Context.class, MApiRequest.class, ErrorCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{contex, request, callback}, this, changeQuickRedirect, false, "8bd44a13b470dc3fa81905472f7558ef", new Class[]{Context.class, MApiRequest.class, ErrorCallback.class}, Void.TYPE);
        } else {
            // The service is created only once, and later calls reuse it even when they come from
            // another controller.
            if (mapiService == null) {
                mapiService = new DefaultMApiService(contex);
            }

            List<NameValuePair> pairlist = new ArrayList();
            // Every request carries the header picasso: no-js before it is executed.
            pairlist.add(new BasicNameValuePair("picasso", "no-js"));
            request.addHeaders(pairlist);
            mapiService.exec(request, new RequestHandler<MApiRequest, MApiResponse>() {
                public ChangeQuickRedirect changeQuickRedirect;

                public void onRequestFinish(MApiRequest mapiRequest, MApiResponse mapiResponse) {
                    if (PatchProxy.isSupport(new Object[]{mapiRequest, mapiResponse}, this, changeQuickRedirect, false, "9f4b87d2d3119cbdef402be0246fcbbd", 4611686018427387904L, new Class[]{MApiRequest.class, MApiResponse.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{mapiRequest, mapiResponse}, this, changeQuickRedirect, false, "9f4b87d2d3119cbdef402be0246fcbbd", new Class[]{MApiRequest.class, MApiResponse.class}, Void.TYPE);
                    } else if (mapiResponse != null && mapiResponse.result() != null && mapiResponse.result() instanceof DPObject) {
                        DPObject dpo = (DPObject)mapiResponse.result();
                        String jsonStr = MapiModule.stringFor64(dpo.getString("data"), dpo.getStringArray("fuck64kdatalist"));

                        try {
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            callback.success(jsonObject);
                        } catch (JSONException e) {
                            callback.error(new JSONBuilder().put("errMsg", e.getMessage()).toJSONObject());
                        }
                    } else if (mapiResponse == null) {
                        callback.error(new JSONBuilder().put("errMsg", "no response").toJSONObject());
                    } else {
                        callback.error(new JSONBuilder().put("errMsg", mapiResponse.message().content()).put("errCode", mapiResponse.message().code()).toJSONObject());
                    }

                }

                public void onRequestFailed(MApiRequest mapiRequest, MApiResponse mapiResponse) {
                    if (PatchProxy.isSupport(new Object[]{mapiRequest, mapiResponse}, this, changeQuickRedirect, false, "14985d1bec0d721c10e70b9fd193bcc5", 4611686018427387904L, new Class[]{MApiRequest.class, MApiResponse.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{mapiRequest, mapiResponse}, this, changeQuickRedirect, false, "14985d1bec0d721c10e70b9fd193bcc5", new Class[]{MApiRequest.class, MApiResponse.class}, Void.TYPE);
                    } else if (mapiResponse != null && mapiResponse.rawData() != null) {
                        try {
                            DPObject errorObject = (DPObject)MApiDecoder.unarchive(MApiDecoder.decode(mapiResponse.rawData()));
                            String jsonStr = MapiModule.stringFor64(errorObject.getString("data"), errorObject.getStringArray("fuck64kdatalist"));
                            JSONObject errorjson = new JSONObject(jsonStr);
                            callback.error(new JSONBuilder().put("errMsg", errorjson.optString("content")).put("errCode", errorjson.optInt("code")).put("info", errorjson).toJSONObject());
                        } catch (Exception e) {
                            callback.error(new JSONBuilder().put("errMsg", e.getMessage()).toJSONObject());
                        }
                    } else if (mapiResponse == null) {
                        callback.error(new JSONBuilder().put("errMsg", "no response").toJSONObject());
                    } else {
                        callback.error(new JSONBuilder().put("errMsg", mapiResponse.message().content()).put("errCode", mapiResponse.message().code()).toJSONObject());
                    }

                }
            });
        }

    }

    // Large payloads come split into chunks; join them when the single string is empty
    private static String stringFor64(String str, String[] datalist) {
        // A non-empty data string always wins over the chunk array, and chunks are concatenated in
        // array order, so chunks ab and cd yield abcd. With neither, the empty string returned
        // makes the JSONObject constructor in the handler throw, which is then reported as an
        // error.
        if (PatchProxy.isSupport(new Object[]{str, datalist}, null, changeQuickRedirect, true, "0b77ded4afcf32b607d3c3988ee93b1b", 4611686018427387904L, new Class[]{String.class, String[].class}, String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[]{str, datalist}, null, changeQuickRedirect, true, "0b77ded4afcf32b607d3c3988ee93b1b", new Class[]{String.class, String[].class}, String.class);
        } else if (!TextUtils.isEmpty(str)) {
            return str;
        } else if (datalist != null && datalist.length > 0) {
            StringBuilder sb = new StringBuilder();
            String[] parts = datalist;
            int length = datalist.length;

            for(int i = 0; i < length; ++i) {
                String s = parts[i];
                sb.append(s);
            }

            return sb.toString();
        } else {
            return "";
        }
    }

    /**
     * Replaces the shared service for every later request, including one that exec created
     * earlier. Calling this before the first request keeps exec from building its own default
     * service.
     */
    public static void setMapiService(MApiService mapiService) {
        if (PatchProxy.isSupport(new Object[]{mapiService}, null, changeQuickRedirect, true, "389776386acbec7172a11c1d35741ef4", 4611686018427387904L, new Class[]{MApiService.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mapiService}, null, changeQuickRedirect, true, "389776386acbec7172a11c1d35741ef4", new Class[]{MApiService.class}, Void.TYPE);
        } else {
            MapiModule.mapiService = mapiService;
        }

    }
}
