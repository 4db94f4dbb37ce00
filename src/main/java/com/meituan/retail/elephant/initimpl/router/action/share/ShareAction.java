/*
 * Handles a routed URI that carries a share request as JSON in its data query parameter. Gson,
 * with ShareContentDeserializer registered for ShareContent, turns that JSON into a ShareRequest
 * whose entries each pair a channel type with a payload of the subclass named by the payload's own
 * type. Each entry becomes a ShareBaseBean in a SparseArray keyed by the channel's numeric value.
 * Optional extra data is copied onto the first bean, and the array is sent in a Bundle to the
 * share activity inside this app.
 */
package com.meituan.retail.elephant.initimpl.router.action.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.webkit.URLUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.meituan.retail.elephant.initimpl.router.action.BaseBundleAction;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.util.TextViewUtils;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信好友、朋友圈分享（含小程序）的接入模式
 */
public class ShareAction extends BaseBundleAction {

    @Override
    public void execute(Context context, Uri uri) {
        String data = uri.getQueryParameter("data");
        if (data == null) {
            return;
        }
        String decodeData = Uri.decode(data);
        // A new Gson is built on each call, and the registered adapter applies only where the
        // declared type is exactly ShareContent, as in ShareModel.content.
        ShareRequest request =
                new GsonBuilder()
                        .registerTypeAdapter(ShareContent.class, new ShareContentDeserializer())
                        .create()
                        .fromJson(decodeData, ShareRequest.class);
        SparseArray<ShareBaseBean> shareData = new SparseArray<>();
        for (ShareModel shareModel : request.shareModels) {
            final Integer type;
            // 分享渠道对应的类型值
            switch (shareModel.type) {
                case "WE_CHAT_FRIENDS":
                    type = 128;
                    break;
                case "WE_CHAT_MOMENTS":
                    type = 256;
                    break;
                default:
                    return;
            }

            ShareContent shareContent = shareModel.content;
            if (shareContent == null) {
                return;
            }
            String contentType = shareModel.content.type;
            ShareBaseBean shareBaseBean = new ShareBaseBean(null, null);

            // The cast always matches, because the deserializer picked the subclass from this same
            // type string and Gson stores the parsed value back into type.
            switch (contentType) {
                case "MINI_PROGRAM": {
                    MiniProgramShareContent content = (MiniProgramShareContent) shareContent;
                    shareBaseBean.setTitle(content.title);
                    shareBaseBean.setMiniProgramId(content.miniProgramId);
                    shareBaseBean.setMiniProgramPath(content.path);
                    shareBaseBean.setImageUrl(content.image);
                    shareBaseBean.setLocalImage(!URLUtil.isValidUrl(content.image));
                    break;
                }
                case "IMAGE": {
                    ImageShareContent content = (ImageShareContent) shareContent;
                    shareBaseBean.setImageUrl(content.image);
                    break;
                }
                case "URL": {
                    UrlShareContent content = (UrlShareContent) shareContent;
                    shareBaseBean.setTitle(content.title);
                    shareBaseBean.setContent(content.content);
                    shareBaseBean.setUrl(content.url);
                    shareBaseBean.setImageUrl(content.image);
                    shareBaseBean.setLocalImage(!URLUtil.isValidUrl(content.image));
                    break;
                }
            }
            // Keys come from the channel switch, so a later entry for the same channel replaces
            // the earlier bean.
            shareData.put(type, shareBaseBean);
        }

        if (request.extraData != null) {
            // SparseArray keeps its keys in ascending order, so keyAt(0) is the smallest channel
            // key. With both 128 and 256 present, the extra data goes only to the 128 bean.
            ShareBaseBean shareBaseBean = shareData.get(shareData.keyAt(0));
            shareBaseBean.setBg(request.extraData.background);
            shareBaseBean.setBu(request.extraData.bizUnit);
            shareBaseBean.setCid(request.extraData.channelId);
            shareBaseBean.setJumpImage(request.extraData.jumpImage);
            shareBaseBean.setJumpUrl(request.extraData.jumpUrl);
        }

        Intent intent = TextViewUtils.buildIntent(Uri.parse("iapp://www.retail.example/shareActivity"));
        // Restricting the intent to this app's package means the share activity is resolved only
        // within this app.
        intent.setPackage(context.getPackageName());
        Bundle bundle = new Bundle();
        // The SparseArray is placed in a Bundle, and that Bundle is stored as an extra under the
        // same key, so the receiver must read the Bundle first.
        bundle.putSparseParcelableArray("extra_share_data", shareData);
        intent.putExtra("extra_share_data", bundle);
        context.startActivity(intent);
    }

    /**
     * 用于解析具体的 content 类型
     */
    public static class ShareContentDeserializer implements JsonDeserializer {
        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return parseContent(json, typeOfT, context);
        }

        /**
         * Reads type with org.json from the element's JSON text. A missing type logs the
         * JSONException and yields null, and so does an unknown type. A separate plain Gson then
         * builds the matching subclass, so {"type":"IMAGE","image":"a.png"} becomes an
         * ImageShareContent.
         */
        public ShareContent parseContent(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            Gson gson = new Gson();
            String content = json.toString();
            String type = null;
            try {
                JSONObject jsonContent = new JSONObject(content);
                type = jsonContent.getString("type");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (type == null) {
                return null;
            }
            switch (type) {
                case "MINI_PROGRAM":
                    return gson.fromJson(content, MiniProgramShareContent.class);
                case "IMAGE":
                    return gson.fromJson(content, ImageShareContent.class);
                case "URL":
                    return gson.fromJson(content, UrlShareContent.class);
                default:
                    return null;
            }
        }
    }
}
