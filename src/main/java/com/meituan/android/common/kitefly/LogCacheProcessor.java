/*
 * Handles one log at a time: a log with status 1 is stored in the database cache, and once the
 * cached count reaches REQUEST_THRESHOLD the cached logs are reported. Logs with any other status
 * go to the base LogProcessor.process. The constructor links a LogPickupProcessorNew as mNext, and
 * every failure inside process is routed to reportSelf.
 */
package com.meituan.android.common.kitefly;

import android.content.Context;

import com.meituan.android.common.kitefly.utils.Logw;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LogCacheProcessor extends LogProcessor {
	public static ChangeQuickRedirect changeQuickRedirect;

	public LogCacheProcessor(Context context,LogCacher cacher,LogUploader uploader) {
		super(context,cacher,uploader);
		if(PatchProxy.isSupport(new Object[]{context,cacher,uploader}, this, changeQuickRedirect, false, "476f6a01121e2612711bc4be80217fc6", 4611686018427387904L, new Class[]{Context.class,LogCacher.class,LogUploader.class}, void.class)){
			PatchProxy.accessDispatch(new Object[]{context,cacher,uploader}, this, changeQuickRedirect, false, "476f6a01121e2612711bc4be80217fc6", new Class[]{Context.class,LogCacher.class,LogUploader.class}, void.class);
			// Returning here skips assigning mNext, so a patched constructor has to set it itself.
			return;
		}
		mNext = new LogPickupProcessorNew(context,cacher,uploader);
	}

	@Override
	public boolean process(Log inputlog) {
		boolean status = false;
		if(PatchProxy.isSupport(new Object[]{inputlog}, this, changeQuickRedirect, false, "49d2c9bb535b17f11af65ddb7b5eb9ec", 4611686018427387904L, new Class[]{Log.class}, boolean.class)){
			return (Boolean) PatchProxy.accessDispatch(new Object[]{inputlog}, this, changeQuickRedirect, false, "49d2c9bb535b17f11af65ddb7b5eb9ec", new Class[]{Log.class}, boolean.class);
		}
		try
		{
			// Runs before every log, whatever its status.
			registerApplicationCallback(mContext);
			if(inputlog.status==1) {
				status = justcachingInDB(inputlog);
				if(mCacher.calculateDBCount().get() >= REQUEST_THRESHOLD){
					Logw.i("FLY_DEBUG","LogCacheProcessor over threshold~  "+REQUEST_THRESHOLD);
					// From here on, status reflects the report of the cached logs, not the cache
					// write.
					status = reportCachedLog();
				}
			}else {
				status = super.process(inputlog);
			}

		}catch(Throwable e){
			// Any Throwable is swallowed here, and status keeps its last assigned value, which is
			// false if the failure came before any assignment.
			reportSelf(e);
		}
		return status;
	}

}
