// Stands in for the maker's fork of the Picasso image loader (its API, with the fork's short
// names): loads file, content and resource uris with BitmapFactory off the main thread and hands
// the bitmap to the target on the main thread. Network images are not fetched here.
package com.squareup.picasso;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Picasso {

    private static volatile Picasso instance;
    private static final List<c> LISTENERS = new CopyOnWriteArrayList<>();

    final Context context;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final android.util.LruCache<String, Bitmap> memory = new android.util.LruCache<>(32);

    /** the latest load into each view (favorites); a cancelled or replaced one is dropped */
    final java.util.Map<android.widget.ImageView, u> pending = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<android.widget.ImageView, u>());

    /** cancelRequest(view) */
    public void a(android.widget.ImageView view) {
        pending.remove(view);
    }

    private Picasso(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Sets up the loader for the application context. */
    public static Picasso f(Context context) {
        return h(context);
    }

    /** clearMemory(): empties the memory cache; call it on the main thread. */
    public void c() {
        memory.evictAll();
    }

    /** with(context) */
    public static Picasso h(Context context) {
        if (instance == null) {
            synchronized (Picasso.class) {
                if (instance == null) {
                    instance = new Picasso(context);
                }
            }
        }
        return instance;
    }

    static final java.util.Set<y> CANCELLED = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<y, Boolean>());

    /** cancelRequest(target): a load under way no longer reaches the target. */
    public static void b(y target) {
        CANCELLED.add(target);
    }

    public static Picasso with(Context context) {
        return h(context);
    }

    /** Adds a listener told of every load. */
    public static void a(c listener) {
        if (listener != null) {
            LISTENERS.add(listener);
        }
    }

    /** load(uri) */
    public RequestCreator a(Uri uri) {
        return new RequestCreator(this, uri);
    }

    /** load(url) */
    public RequestCreator c(String url) {
        return new RequestCreator(this, url == null ? null : Uri.parse(url));
    }

    /** load(path): a file path or a uri (mini-program toast; templates' url). */
    public RequestCreator load(String path) {
        return a(path == null ? null : path.startsWith("/") ? Uri.fromFile(new java.io.File(path)) : Uri.parse(path));
    }

    public RequestCreator load(Uri uri) {
        return a(uri);
    }

    void run(final u request, final b target) {
        for (c l : LISTENERS) {
            l.a(target);
        }
        target.c(null);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Exception error = null;
                try {
                    bitmap = decode(request);
                } catch (Exception e) {
                    error = e;
                }
                final Bitmap result = bitmap;
                final Exception failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (request.listener != null) {
                            boolean handled = result != null
                                    ? request.listener.a(new i(context.getResources(), result), request.uri, true, false)
                                    : request.listener.a(failure, request.uri, true);
                            if (handled) {
                                return;
                            }
                        }
                        if (result != null) {
                            for (c l : LISTENERS) {
                                l.a(result, request.uri, target, false, true);
                            }
                            target.a(result, LoadedFrom.DISK);
                        } else {
                            for (c l : LISTENERS) {
                                l.a(failure, request.uri, target, false);
                            }
                            target.b(null);
                        }
                    }
                });
            }
        });
    }

    private Bitmap decode(u request) throws Exception {
        Uri uri = request.uri;
        if (uri == null) {
            return null;
        }
        String key = uri + "@" + request.targetWidth + "x" + request.targetHeight;
        Bitmap cached = request.networkPolicy == NetworkPolicy.NO_CACHE ? null : memory.get(key);
        if (cached != null) {
            return cached;
        }
        Bitmap bitmap = load(request, uri);
        if (bitmap != null && request.transformations != null) {
            for (aa t : request.transformations) {
                if (t instanceof d) {
                    ((d) t).setTargetSize(request.targetWidth, request.targetHeight);
                }
                bitmap = t.a(bitmap);
            }
        }
        if (bitmap != null && request.diskCacheStrategy != DiskCacheStrategy.NONE) {
            memory.put(key, bitmap);
        }
        return bitmap;
    }

    private Bitmap load(u request, Uri uri) throws Exception {
        Bitmap bitmap;
        if ("file".equals(uri.getScheme())) {
            bitmap = BitmapFactory.decodeFile(uri.getPath());
        } else {
            InputStream in = context.getContentResolver().openInputStream(uri);
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                if (in != null) {
                    in.close();
                }
            }
        }
        if (bitmap != null && request.targetWidth > 0 && request.targetHeight > 0) {
            bitmap = request.centerInside
                    ? com.squareup.picasso.bitmap.a.c(bitmap, request.targetWidth, request.targetHeight)
                    : Bitmap.createScaledBitmap(bitmap, request.targetWidth, request.targetHeight, true);
        }
        return bitmap;
    }

    public enum LoadedFrom {
        MEMORY, DISK, NETWORK
    }

    public enum Priority {
        LOW, NORMAL, HIGH
    }

    /** Told when a load starts, fails and succeeds. */
    public interface c {
        void a(Object target);

        void a(Exception error, Object source, Object target, boolean isPlaceholderLoad);

        void a(Object resource, Object source, Object target, boolean fromCache, boolean isFirstResource);
    }
}
