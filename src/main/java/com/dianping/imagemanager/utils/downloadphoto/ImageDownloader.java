/*
 * Routes image download, preload and query requests to a backing service chosen by request type.
 * PhotoDownloadRequest goes to LocalPhotoDownloadService and every other request goes to
 * DefaultImageService. Each entry point first rejects a null request; download and preload also
 * reject a null listener. Each then refuses to go on until DPImageEnvironment reports it is
 * initialized, and logs an error if it is not. Download and preload hand the request and listener
 * to the service, while query returns the service's result synchronously.
 */
package com.dianping.imagemanager.utils.downloadphoto;

import com.dianping.imagemanager.base.DPImageEnvironment;
import com.dianping.imagemanager.utils.LogUtils2;

/**
 * 下载图片入口。
 * <p>
 * 在调用下载或者查询命令前，确保已通过ImageManagerInitHelper或者DPImageEnvironment.ensureInit(context)初始化下载环境。
 * <p>
 * 下载请求通过{@link #download(DownloadRequest, DownloadListener)}和{@link #preload(DownloadRequest, DownloadListener)}提交，
 * 可以通过提供一个实现{@link DownloadListener}的监听器来了解请求处理的状态。
 * <p>
 * 查询请求通过{@link #query(DownloadRequest)}直接返回。
 *
 */
public class ImageDownloader {


    /**
     * The holder class is loaded on the first getInstance call, so the JVM's class initialization
     * creates the single instance lazily and only once.
     */
    public static class SingletonHolder {
        public static final ImageDownloader INSTANCE = new ImageDownloader();
    }

    /**
     * 获取类实例
     */
    public static ImageDownloader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private BaseImageDownloadService getDefaultService() {
        return DefaultImageService.getInstance();
    }

    private ImageDownloader() {
    }

    /**
     * The check uses instanceof, so subclasses of PhotoDownloadRequest also go to the local
     * service.
     */
    private BaseImageDownloadService getService(DownloadRequest request) {
        if (request instanceof PhotoDownloadRequest) {
            return LocalPhotoDownloadService.getInstance();
        }
        return getDefaultService();
    }

    /**
     * 提交一个下载请求。
     *
     * @param request  下载请求
     * @param listener 请求监听器
     * @return 是否提交成功
     */
    public boolean download(DownloadRequest request, DownloadListener listener) {
        if (request == null || listener == null)
            return false;
        if (!DPImageEnvironment.getInstance().inited) {
            LogUtils2.error("DPImageDownloader", "Download environment is not inited yet. Please init download environment with ImageManagerInitHelper or DPImageEnvironment.ensureInit(context) first.");
            return false;
        }
        // A true result only means the service accepted the request; progress and outcome reach
        // the caller later through the listener.
        getService(request).download(request, listener);
        return true;
    }

    /**
     * 提交一个预下载请求
     *
     * @param request  预下载请求
     * @param listener 请求监听器
     * @return 是否提交成功
     */
    public boolean preload(DownloadRequest request, DownloadListener listener) {
        // Uses the same null and initialization checks as download, so both fail in the same way
        // before any service is touched.
        if (request == null || listener == null)
            return false;
        if (!DPImageEnvironment.getInstance().inited) {
            LogUtils2.error("DPImageDownloader", "Download environment is not inited yet. Please init download environment with ImageManagerInitHelper or DPImageEnvironment.ensureInit(context) first.");
            return false;
        }
        getService(request).preload(request, listener);
        return true;
    }

    /**
     * 同步查询request对应的下载结果。
     * request为空或下载环境未初始化时返回null。
     *
     * @param request 下载请求
     * @return 下载结果
     */
    public DownloadResult query(DownloadRequest request) {
        if (request == null)
            return null;
        if (!DPImageEnvironment.getInstance().inited) {
            LogUtils2.error("DPImageDownloader", "Download environment is not inited yet. Please init download environment with ImageManagerInitHelper or DPImageEnvironment.ensureInit(context) first.");
            return null;
        }
        // No listener is needed here because the service answers directly. Whatever the service
        // returns, including null, is passed back unchanged.
        return getService(request).query(request);
    }
}
