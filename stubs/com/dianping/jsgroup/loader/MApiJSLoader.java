// Stand-in for the Picasso JS group loader (com.dianping.jsgroup): asks the MAPI executor for a
// group's scripts at url (a setting, localhost by default), and stores what comes back in the cache.
package com.dianping.jsgroup.loader;

import com.dianping.archive.DPObject;
import com.dianping.dataservice.RequestHandler;
import com.dianping.dataservice.mapi.BasicMApiRequest;
import com.dianping.dataservice.mapi.CacheType;
import com.dianping.dataservice.mapi.MApiRequest;
import com.dianping.dataservice.mapi.MApiResponse;
import com.dianping.dataservice.mapi.NetworkExecutor;
import com.dianping.apache.http.NameValuePair;
import com.dianping.apache.http.message.BasicNameValuePair;
import com.dianping.jscache.CacheParameters;
import com.dianping.jscache.JSCacheItem;
import com.dianping.jscache.PicassoCacheHelper;
import com.dianping.jsgroup.model.JSGroupRequest;
import com.dianping.jsgroup.model.JSGroupResult;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class MApiJSLoader {
    public static String url = "http://localhost:8080/mapi/picassojs.bin";

    private final NetworkExecutor executor;

    public MApiJSLoader(NetworkExecutor executor) {
        this.executor = executor;
    }

    public Observable<JSGroupResult> load(final JSGroupRequest request) {
        return Observable.create(new Observable.OnSubscribe<JSGroupResult>() {
            @Override
            public void call(final Subscriber<? super JSGroupResult> subscriber) {
                List<NameValuePair> headers = new ArrayList<>();
                if (request.group != null) headers.add(new BasicNameValuePair("group", request.group));
                if (request.names != null) headers.add(new BasicNameValuePair("names", String.join(",", request.names)));
                executor.exec(new BasicMApiRequest(url, "GET", null, CacheType.DISABLED, false, headers),
                        new RequestHandler<MApiRequest, MApiResponse>() {
                            @Override
                            public void onRequestFinish(MApiRequest r, MApiResponse response) {
                                CacheParameters parameters = new CacheParameters();
                                parameters.setGroup(request.group);
                                if (request.names != null) parameters.setJsNames(request.names.toArray(new String[0]));
                                List<JSCacheItem> items = new ArrayList<>();
                                DPObject[] js = response.result() instanceof DPObject ? ((DPObject) response.result()).getArray("js") : null;
                                for (int i = 0; js != null && i < js.length; i++) {
                                    JSCacheItem item = new JSCacheItem();
                                    item.setName(js[i].getString("name"));
                                    item.setHashCode(js[i].getString("hashcode"));
                                    item.setContent(js[i].getString("content"));
                                    item.setContentList(js[i].getStringArray("contentList"));
                                    items.add(item);
                                }
                                subscriber.onNext(new JSGroupResult(PicassoCacheHelper.helper.getJS(parameters,
                                        items.toArray(new JSCacheItem[0]), true)));
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onRequestFailed(MApiRequest r, MApiResponse response) {
                                subscriber.onError(new Exception(response == null || response.message() == null
                                        ? "request failed" : response.message().content()));
                            }
                        });
            }
        });
    }
}
