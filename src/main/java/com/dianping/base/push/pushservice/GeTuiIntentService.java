/*
 * Handles callbacks from the push SDK's GTIntentService. An incoming payload is parsed as JSON and
 * classified as expired, duplicate or new. A new message is then broadcast inside the app, opened
 * as a view intent, or saved through PushMessageStore. Every payload outcome, including a parse
 * failure, ends in reportPushResult, which builds a small JSON summary for PushResultReporter. A
 * token callback compares the token with the stored gtClientId and forwards a differing token to
 * PushTokenSender when DpPushManager already has a token. Each method first checks the static
 * changeQuickRedirect and, if a patch accepts the call, returns the patch's result instead.
 */
package com.dianping.base.push.pushservice;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.base.push.pushservice.PushClock;
import com.igexin.sdk.GTIntentService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class GeTuiIntentService extends GTIntentService {

	// hot-patch redirect; when set and supported, calls are dispatched to the patch
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Result codes sent to the reporter: 100 to 103 describe how a payload was handled, while 201
	 * marks a message of passthrough type 0 that was routed to a view intent.
	 */
	private static final int STATUS_MESSAGE_DOWNNSTREAM_CALLBACK_ERROR = 100;
	private static final int STATUS_MESSAGE_DOWNNSTREAM_CALLBACK_SUCCESS = 101;
	private static final int STATUS_MESSAGE_DOWNNSTREAM_CALLBACK_SUCCESS_DUPLICATE = 102;
	private static final int STATUS_MESSAGE_DOWNNSTREAM_CALLBACK_SUCCESS_EXPIRED = 103;
	private static final int STATUS_MESSAGE_DOWNNSTREAM_CALLBACK_DELIVERED_OPEN = 201;

	@Override
	public void a(Context context, int i) {
	}

	/**
	 * Builds the report from msg's groupid and pushmsgid, each defaulting to an empty string, and
	 * a type taken from pushchannel, which defaults to 5.
	 */
	private void reportPushResult(Context context, int reportCode, JSONObject msg) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, reportCode, msg}, this, changeQuickRedirect, false, 10340)) {
			PatchProxy.accessDispatchVoid(new Object[]{context, reportCode, msg}, this, changeQuickRedirect, false, 10340);
			return;
		}

		JSONObject result = new JSONObject();
		try {
			result.put("groupid", msg.optString("groupid", ""));
			result.put("pushmsgid", msg.optString("pushmsgid", ""));
			result.put("type", msg.optInt("pushchannel", 5));
		} catch (Exception e) {
			// A failing put is only logged; the report still goes out with whatever fields were
			// already set.
			PushLog.error("GeTuiIntentService", e.toString());
		}
		String report = PushResultBuilder.build(context, reportCode, result);
		PushResultReporter.get(context).report(report);
	}

	/**
	 * Sends msg as a broadcast restricted to this app's own package and returns false without
	 * sending when msg is null or empty; FLAG_INCLUDE_STOPPED_PACKAGES lets it reach receivers
	 * even while the package is stopped.
	 */
	private boolean broadcastPassThrough(Context context, String msg) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, msg}, this, changeQuickRedirect, false, 10341)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[]{context, msg}, this, changeQuickRedirect, false, 10341);
		}

		if (!TextUtils.isEmpty(msg)) {// 透传消息
			Intent intent = new Intent("com.dianping.dpmtpush.RECEIVE_PASS_THROUGH_MESSAGE");
			intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
			intent.setPackage(context.getPackageName());
			intent.putExtra("message", msg);
			context.sendBroadcast(intent);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void a(Context context, com.igexin.sdk.c.e msg) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, msg}, this, changeQuickRedirect, false, 10339)) {
			PatchProxy.accessDispatchVoid(new Object[]{context, msg}, this, changeQuickRedirect, false, 10339);
			return;
		}

		String downNewstreamMsg = new String(msg.a());
		PushLog.debug("GeTuiIntentService", "onReceiveMessageData called, getContent = " + downNewstreamMsg);
		JSONObject downNewstreamJsonMsg = null;
		// Starts as the error code, so any exception below, such as invalid JSON, is reported as
		// 100.
		int reportCode = STATUS_MESSAGE_DOWNNSTREAM_CALLBACK_ERROR;
		try {
			downNewstreamJsonMsg = new JSONObject(downNewstreamMsg);
			// getString throws when pushmsgid is absent, which sends control to the catch with
			// reportCode still 100.
			String msgid = downNewstreamJsonMsg.getString("pushmsgid");
			// expireTime为0说明没有过期时间
			long expireTime = downNewstreamJsonMsg.optLong("expired", 0);
			// Stamped before branching, so the saved, broadcast and reported copies all carry
			// channel 5.
			downNewstreamJsonMsg.put("pushchannel", 5);
			// Example: expired=1000 with a PushClock time of 2000 gives code 103 and no delivery;
			// expiry is checked before duplicates, so an expired repeat also reports 103.
			if (expireTime != 0 && expireTime <= PushClock.currentTimeMillis(context)) {
				reportCode = STATUS_MESSAGE_DOWNNSTREAM_CALLBACK_SUCCESS_EXPIRED;
			} else if (PushMessageStore.get(context).isReceived(msgid)) {
				reportCode = STATUS_MESSAGE_DOWNNSTREAM_CALLBACK_SUCCESS_DUPLICATE;
			} else { // message needed to be processed
				// passthrough defaults to 2, so a message without the field falls into the save
				// branch: 1 broadcasts, 0 opens url, anything else is saved.
				int delivered = downNewstreamJsonMsg.optInt("passthrough", 2);
				if (delivered == 1) {// 透传消息
					broadcastPassThrough(context, downNewstreamJsonMsg.toString());
					// Recording the id after broadcasting sends any repeat of this msgid down the
					// duplicate branch.
					PushMessageStore.get(context).markReceived(msgid);
				} else if (delivered == 0) {
					String uri = downNewstreamJsonMsg.optString("url");
					if (!TextUtils.isEmpty(uri)) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				} else {
					// neither pass-through nor open, store the message
					PushMessageStore.get(context).save(downNewstreamJsonMsg);
				}
				// Only type 0 reports 201; type 1 and all other values report 101.
				reportCode = delivered == 0 ?
						STATUS_MESSAGE_DOWNNSTREAM_CALLBACK_DELIVERED_OPEN : STATUS_MESSAGE_DOWNNSTREAM_CALLBACK_SUCCESS;
			}
		} catch (Exception e) {
			PushLog.error("GeTuiIntentService", e.toString());
		}
		// Reached on every path, so each payload leads to exactly one report call.
		reportPushResult(context, reportCode, downNewstreamJsonMsg);
	}

	/**
	 * Returns early on an empty token; a token equal to the stored gtClientId is only logged, and
	 * any other token is sent with channel 5.
	 */
	@Override
	public void a(Context context, String token) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, token}, this, changeQuickRedirect, false, 10342)) {
			PatchProxy.accessDispatchVoid(new Object[]{context, token}, this, changeQuickRedirect, false, 10342);
			return;
		}

		if (TextUtils.isEmpty(token)) {
			PushLog.debug("GeTuiIntentService", "GT token is null, return");
			return;
		}

		PushLog.debug("GeTuiIntentService", "GT token received: " + token);
		if (getClientId(context).equals(token)) {
			PushLog.debug("GeTuiIntentService", "GT clientid == local clientid");
		} else {
			// 上报到服务器
			String dppushtoken = DpPushManager.getToken(context);
			// Without a DpPushManager token the GeTui token is not sent; if a listener is set, it
			// gets a pushbind report with code -901 instead.
			if (TextUtils.isEmpty(dppushtoken)) {
				PushLog.debug("GeTuiIntentService", "dppush token is null" );
				if (DpPushManager.listener != null){
					DpPushManager.listener.report(0L, "pushbind", 0, 0, -901, 0, 0, 0, null, null);
				}
			} else {
				try {
					// Exceptions from sending are logged and dropped, so a failed send does not
					// escape this method.
					PushTokenSender.get(context).send(5, token);
				} catch (Exception e) {
					PushLog.error("GeTuiIntentService", String.valueOf(e.getStackTrace()));
				}
			}

		}
	}

	@Override
	public void a(Context context, boolean online) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, online}, this, changeQuickRedirect, false, 10343)) {
			PatchProxy.accessDispatchVoid(new Object[]{context, online}, this, changeQuickRedirect, false, 10343);
			return;
		}

		// Only logs the online flag.
		PushLog.error("GeTuiIntentService", "onReceiveOnlineState：" + online);
	}

	@Override
	public void a(Context context, com.igexin.sdk.c.c_2 consult) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, consult}, this, changeQuickRedirect, false, 10344)) {
			PatchProxy.accessDispatchVoid(new Object[]{context, consult}, this, changeQuickRedirect, false, 10344);
			return;
		}

		// Only logs the value from consult.a().
		PushLog.error("GeTuiIntentService", "onReceiveCommandResult action =" + consult.a());
	}

	public String getClientId(Context context) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 10345)) {
			return (String) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 10345);
		}

		// Returns an empty string when no id is stored, so the token comparison works before any
		// id has been saved.
		return PushPreferences.get(context).getString("gtClientId", "");
	}
}
