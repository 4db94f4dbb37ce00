// Stand-in for the Picasso JS group loader (com.dianping.jsgroup): fetches a group through its
// loader, or answers from the JS cache when no loader is set (an error when nothing is cached).
package com.dianping.jsgroup;

import android.content.Context;

import com.dianping.jscache.CacheParameters;
import com.dianping.jscache.PicassoCacheHelper;
import com.dianping.jsgroup.loader.MApiJSLoader;
import com.dianping.jsgroup.model.JSGroupRequest;
import com.dianping.jsgroup.model.JSGroupResult;

import java.util.HashMap;
import java.util.concurrent.Callable;

import rx.Observable;

public class JSGroupRepository {
    private static final JSGroupRepository INSTANCE = new JSGroupRepository();

    private MApiJSLoader loader;

    public static JSGroupRepository getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        PicassoCacheHelper.helper.init(context);
    }

    public synchronized void setLoader(MApiJSLoader loader) {
        this.loader = loader;
    }

    public synchronized Observable<JSGroupResult> fetch(final JSGroupRequest request) {
        if (loader != null) {
            return loader.load(request);
        }
        return Observable.fromCallable(new Callable<JSGroupResult>() {
            @Override
            public JSGroupResult call() throws Exception {
                CacheParameters parameters = new CacheParameters();
                parameters.setGroup(request.group);
                if (request.names != null) parameters.setJsNames(request.names.toArray(new String[0]));
                HashMap<String, String> js = PicassoCacheHelper.helper.getJS(parameters, null, false);
                if (js.isEmpty()) {
                    throw new Exception("no script cached for " + request.group);
                }
                return new JSGroupResult(js);
            }
        });
    }
}
