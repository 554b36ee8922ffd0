// Stands in for NoHttp's DownloadQueue (com.yanzhenjie:nohttp 1.1.x, served by no registry): runs downloads on
// background threads, reporting to the listener on the main thread; cancelAll stops queued and running ones.
package com.yanzhenjie.nohttp.download;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.Headers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;

public class DownloadQueue {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService executor;
    private final List<DownloadRequest> pending = new CopyOnWriteArrayList<>();

    public DownloadQueue(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize, runnable -> {
            Thread thread = new Thread(runnable, "NoHttp-download");
            thread.setDaemon(true);
            return thread;
        });
    }

    public void add(final int what, final DownloadRequest request, final DownloadListener listener) {
        pending.add(request);
        executor.execute(() -> {
            try {
                download(what, request, listener);
            } catch (Exception e) {
                main.post(() -> listener.onDownloadError(what, e));
            } finally {
                pending.remove(request);
            }
        });
    }

    public void cancelAll() {
        for (DownloadRequest request : pending) request.canceled = true;
    }

    private void download(final int what, DownloadRequest request, final DownloadListener listener) throws IOException {
        if (request.canceled) {
            main.post(() -> listener.onCancel(what));
            return;
        }
        String name = request.fileName;
        // This stub takes the name only from the URL's last path segment, while NoHttp also reads
        // a file name from the response's Content-Disposition header.
        if (name == null) {
            List<String> segments = HttpUrl.get(request.url).pathSegments();
            name = segments.get(segments.size() - 1);
            if (name.isEmpty()) name = Integer.toHexString(request.url.hashCode());
        }
        File folder = new File(request.folder);
        folder.mkdirs();
        final File target = new File(folder, name);
        File temp = new File(folder, name + ".nohttp");
        if (target.exists()) {
            if (!request.deleteOld) {
                main.post(() -> listener.onFinish(what, target.getAbsolutePath()));
                return;
            }
            target.delete();
        }
        long rangeSize = request.range && temp.exists() ? temp.length() : 0;
        if (rangeSize > 0) request.setHeader("Range", "bytes=" + rangeSize + "-");
        try (okhttp3.Response response = request.execute()) {
            if (response.code() >= 400) throw new IOException("HTTP " + response.code() + " for " + request.url);
            final boolean resume = response.code() == 206;
            if (!resume) rangeSize = 0;
            long length = response.body().contentLength();
            final long allCount = length < 0 ? 0 : length + rangeSize;
            final long startSize = rangeSize;
            final Headers headers = new Headers(response.headers());
            main.post(() -> listener.onStart(what, resume, startSize, headers, allCount));
            long start = System.currentTimeMillis();
            long count = rangeSize;
            int lastProgress = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp, resume)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    if (request.canceled) {
                        main.post(() -> listener.onCancel(what));
                        return;
                    }
                    out.write(buffer, 0, n);
                    count += n;
                    final int progress = allCount > 0 ? (int) (count * 100 / allCount) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        final long fileCount = count;
                        final long speed = (count - startSize) * 1000 / Math.max(1, System.currentTimeMillis() - start);
                        main.post(() -> listener.onProgress(what, progress, fileCount, speed));
                    }
                }
            }
        }
        if (!temp.renameTo(target)) throw new IOException("cannot move " + temp + " to " + target);
        main.post(() -> listener.onFinish(what, target.getAbsolutePath()));
    }
}
