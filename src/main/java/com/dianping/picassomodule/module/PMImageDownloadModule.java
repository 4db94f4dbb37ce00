/*
 * Downloads an image whose URL the script side sends and replies with the image's pixel size. The
 * caller's JSON argument supplies "imageUrl". The shared download manager fetches it and reports
 * back to an anonymous listener, which answers through the ErrorCallback with either a size object
 * or an error. Every method first asks PatchProxy whether a replacement is registered for it; if
 * so, it dispatches there instead of running its own body.
 */
package com.dianping.picassomodule.module;

import android.support.annotation.Keep;

import com.dianping.imagemanager.utils.downloadphoto.PhotoDownloadListener;
import com.dianping.imagemanager.utils.downloadphoto.PhotoDownloadManager;
import com.dianping.imagemanager.utils.downloadphoto.PhotoDownloadRequest;
import com.dianping.imagemanager.utils.downloadphoto.PhotoDownloadResult;
import com.dianping.picassocontroller.annotation.PCSBMethod;
import com.dianping.picassocontroller.annotation.PCSBModule;
import com.dianping.picassocontroller.callback.ErrorCallback;
import com.dianping.picassocontroller.vc.PicassoViewController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
@PCSBModule(name = "moduleImageDownload", stringify = true)
public class PMImageDownloadModule {
    /**
     * This static slot is shared by every instance and is passed to PatchProxy.isSupport before
     * each method body of the outer class runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @PCSBMethod
    @Keep
    public void preDownload(PicassoViewController vc, JSONObject dataArg, final ErrorCallback callback) {
        // When isSupport returns true, the arguments go to accessDispatch and the method returns
        // without starting any download.
        if (PatchProxy.isSupport(new Object[]{vc, dataArg, callback}, this, changeQuickRedirect, false, "c6af28f027ab22fb86af2b7117d95d8a", 4611686018427387904L, new Class[]{PicassoViewController.class, JSONObject.class, ErrorCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{vc, dataArg, callback}, this, changeQuickRedirect, false, "c6af28f027ab22fb86af2b7117d95d8a", new Class[]{PicassoViewController.class, JSONObject.class, ErrorCallback.class}, Void.TYPE);
            return;
        }
        // optString does not throw when the key is missing, so download is still called for a
        // malformed argument.
        final String imageUrl = dataArg.optString("imageUrl");
        // The URL is captured as a final local so the finish handler can echo it back; the
        // listener is the only path by which a result reaches the callback.
        PhotoDownloadManager.getInstance().download(imageUrl, -1, new PhotoDownloadListener() {
            public ChangeQuickRedirect patchRedirect;

            // Start, progress and cancel are ignored, so a cancelled download sends neither
            // success nor error to the callback.
            public void onDownloadStarted(PhotoDownloadRequest request) {
            }

            public void onDownloadProgress(PhotoDownloadRequest request, int i, int i2) {
            }

            public void onDownloadCanceled(PhotoDownloadRequest request) {
            }

            public void onDownloadFailed(PhotoDownloadRequest request, PhotoDownloadResult result) {
                if (PatchProxy.isSupport(new Object[]{request, result}, this, patchRedirect, false, "835fb4ddcedfd7088a23ea005b6844b9", 4611686018427387904L, new Class[]{PhotoDownloadRequest.class, PhotoDownloadResult.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{request, result}, this, patchRedirect, false, "835fb4ddcedfd7088a23ea005b6844b9", new Class[]{PhotoDownloadRequest.class, PhotoDownloadResult.class}, Void.TYPE);
                } else {
                    // The error carries null, so the caller learns only that the download failed,
                    // not why.
                    callback.sendError(null);
                }
            }

            public void onDownloadFinished(PhotoDownloadRequest request, PhotoDownloadResult result) {
                if (PatchProxy.isSupport(new Object[]{request, result}, this, patchRedirect, false, "ae79c2a5a7310f3bad7d9e55057e601a", 4611686018427387904L, new Class[]{PhotoDownloadRequest.class, PhotoDownloadResult.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{request, result}, this, patchRedirect, false, "ae79c2a5a7310f3bad7d9e55057e601a", new Class[]{PhotoDownloadRequest.class, PhotoDownloadResult.class}, Void.TYPE);
                    return;
                }
                // For a 640x480 image the reply is {"width":640,"height":480,"imageUrl":<requested
                // url>}; echoing the URL lets the caller match replies to requests.
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("width", result.width);
                    jSONObject.put("height", result.height);
                    jSONObject.put("imageUrl", imageUrl);
                } catch (JSONException e) {
                    // The stack trace is only printed here, and whatever fields were already added
                    // are still sent as a success below.
                    e.printStackTrace();
                }
                callback.sendSuccess(jSONObject);
            }
        });
    }

    public PMImageDownloadModule() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ba9a1a9eb6676959590a5218ad94eec3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ba9a1a9eb6676959590a5218ad94eec3", new Class[0], Void.TYPE);
        }
    }
}
