/*
 * Sends a list of logs grouped by LogConvertor.populateLog, one reportInputLog call per map key.
 * When a group's send fails, every log in that group is written to the local cache through
 * justcachingInDB so it is not lost. The context, cacher and uploader come from the LogProcessor
 * base class.
 */
package com.meituan.android.common.kitefly;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Map;

public class LogBatchProcessor extends LogProcessor {
	public static ChangeQuickRedirect changeQuickRedirect;

	public LogBatchProcessor(Context context,LogCacher cacher,LogUploader uploader) {
		super(context,cacher,uploader);
		if(PatchProxy.isSupport(new Object[]{context,cacher,uploader}, this, changeQuickRedirect, false, "21db5d84cc31bec7fde2c0ec2db2f2aa", 4611686018427387904L, new Class[]{Context.class,LogCacher.class,LogUploader.class}, void.class)){
			PatchProxy.accessDispatch(new Object[]{context,cacher,uploader}, this, changeQuickRedirect, false, "21db5d84cc31bec7fde2c0ec2db2f2aa", new Class[]{Context.class,LogCacher.class,LogUploader.class}, void.class);
		}
	}

	
	@Override
	public boolean process(List<Log> inputLogs) {
		boolean result=true;
		if(PatchProxy.isSupport(new Object[]{inputLogs}, this, changeQuickRedirect, false, "0945ed6b183a71acd8afa50f8dfbecb8", 4611686018427387904L, new Class[]{List.class}, boolean.class)){
			return (Boolean) PatchProxy.accessDispatch(new Object[]{inputLogs}, this, changeQuickRedirect, false, "0945ed6b183a71acd8afa50f8dfbecb8", new Class[]{List.class}, boolean.class);
		}
		// Each key is what reportInputLog sends and its value lists the logs that key covers, so a
		// failure can re-cache exactly those logs.
		Map<String,List<Log>> apiList=LogConvertor.populateLog(mContext,inputLogs);
		for(Map.Entry<String,List<Log>> entry:apiList.entrySet())
		{
			boolean sendSucc=reportInputLog(entry.getKey());
			// Any failed group turns result false, but later groups are still sent; with three
			// groups and only the second failing, the method returns false and only the second
			// group's logs are cached. An empty map returns true.
			result &=sendSucc;
			if(!sendSucc)
			{
				List<Log> failedLogs=entry.getValue();
				for(Log log:failedLogs)
				{
					justcachingInDB(log);
				}
			}
		}
		return result;
	}
}
