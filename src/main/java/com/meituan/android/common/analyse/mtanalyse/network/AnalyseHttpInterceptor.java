/*
 * Request and response interceptors that fill the timing map AnalyseHttpClient stores under
 * MT_NETWORK_ANA, and send it to MtAnalyzer as a "network" event for JSON responses. The request
 * side adds requestTime, method and URL. The response side adds responseTime, then stops unless
 * the entity's content type lists application/json. For JSON it buffers the body, adds endTime,
 * statusCode and length, lets attachOtherAnalyseInfo extend the map, and logs it. A context with
 * no HashMap under that key is left untouched and produces no event.
 */
package com.meituan.android.common.analyse.mtanalyse.network;

import com.meituan.android.common.analyse.MtAnalyzer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.protocol.HttpContext;

public class AnalyseHttpInterceptor implements HttpRequestInterceptor, HttpResponseInterceptor {
    /**
     * Auto Generated
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public AnalyseHttpInterceptor() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "070b27cc89d080047dfd55c9ab1cdac9", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "070b27cc89d080047dfd55c9ab1cdac9", new Class[0], Void.TYPE);
		}
	}

	@Override
    public void process(HttpRequest request, HttpContext context) throws HttpException,
            IOException {
		if (PatchProxy.isSupport(new Object[]{request, context}, this, changeQuickRedirect, false, "f4bd13e2ba804700cabe7167fa337bdf", 4611686018427387904L, new Class[]{HttpRequest.class, HttpContext.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{request, context}, this, changeQuickRedirect, false, "f4bd13e2ba804700cabe7167fa337bdf", new Class[]{HttpRequest.class, HttpContext.class}, Void.TYPE);
			return;
		}
		// A null context, or an attribute that is missing or not a HashMap, makes this method do
		// nothing.
		Object mapObj = (context==null ? null : context.getAttribute(AnalyseHttpClient.MT_NETWORK_ANA));
        if (mapObj instanceof HashMap<?,?>) {
        	HashMap<String,Object> map = (HashMap<String,Object>)mapObj;
        	// Wall-clock milliseconds, directly comparable with the startTime set by
        	// AnalyseHttpClient.
        	map.put("requestTime", System.currentTimeMillis());
        	map.put("method", request.getRequestLine().getMethod());
        	map.put("URL", request.getRequestLine().getUri());
        }
    }

    @Override
    public void process(HttpResponse response, HttpContext context) throws HttpException,
            IOException {
		if (PatchProxy.isSupport(new Object[]{response, context}, this, changeQuickRedirect, false, "a36d77efafa9efc3976d1d5166fabc8e", 4611686018427387904L, new Class[]{HttpResponse.class, HttpContext.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{response, context}, this, changeQuickRedirect, false, "a36d77efafa9efc3976d1d5166fabc8e", new Class[]{HttpResponse.class, HttpContext.class}, Void.TYPE);
			return;
		}
		Object mapObj = (context==null ? null : context.getAttribute(AnalyseHttpClient.MT_NETWORK_ANA));
        if (mapObj instanceof HashMap<?,?>) {
        	//不是mt暂时只记录json
        	HashMap<String,Object> map = (HashMap<String,Object>)mapObj;
        	// responseTime is recorded even for responses that turn out not to be JSON, but those
        	// maps are never logged.
        	map.put("responseTime", System.currentTimeMillis());
        	HttpEntity entity = response.getEntity();
        	// With no entity or no Content-Type header, the method returns here: the map keeps
        	// responseTime and no event is sent.
        	if (entity == null || entity.getContentType() == null) return;
        	HeaderElement[] elements = entity.getContentType().getElements();
        	boolean isJSONContent = false;
        	// Only the media-type name of each element is compared, ignoring case, so
        	// "application/json; charset=utf-8" still matches because its charset is a parameter
        	// and not part of the name.
        	for (HeaderElement element : elements) {
        		if (element.getName().equalsIgnoreCase("application/json")) {
        			isJSONContent = true;
        			break;
        		}
        	}
        	if (!isJSONContent) return;
        	// If the original entity is not repeatable or its length is unknown, the whole body is
        	// read into memory, and getContentLength below then reports the buffered byte count.
        	BufferedHttpEntity bufferedEntity = new BufferedHttpEntity(entity);
    		response.setEntity(bufferedEntity);//防止内容还没有读取出来就被close
        	// Taken after buffering, so endTime minus responseTime includes the time spent reading
        	// the body.
        	map.put("endTime", System.currentTimeMillis());
        	map.put("statusCode", response.getStatusLine().getStatusCode());
        	map.put("length", bufferedEntity.getContentLength());
        	// Runs just before logging, so anything an override adds to the map is part of the
        	// event.
        	attachOtherAnalyseInfo(map);
            MtAnalyzer.getInstance().logEvent("network", map);
        }
    }
    /**
     * Empty here; a subclass can override it to put extra entries into the map before it is
     * logged.
     */
    public void attachOtherAnalyseInfo(Map<String,Object> map) {
	}
}
