// Stands in for NoHttp's DownloadRequest (com.yanzhenjie:nohttp 1.1.x, served by no registry): a file download
// into folder/fileName (the url's last path segment when no name is given).
package com.yanzhenjie.nohttp.download;

import com.yanzhenjie.nohttp.BasicRequest;
import com.yanzhenjie.nohttp.RequestMethod;

public class DownloadRequest extends BasicRequest {
    final String url;
    final String folder;
    final String fileName;
    /** Resume a partial download left by an earlier try. */
    final boolean range;
    /** Replace a finished file of the same name instead of reporting it as done. */
    final boolean deleteOld;
    volatile boolean canceled;

    public DownloadRequest(String url, RequestMethod method, String folder, boolean isRange, boolean isDeleteOld) {
        this(url, method, folder, null, isRange, isDeleteOld);
    }

    public DownloadRequest(String url, RequestMethod method, String folder, String fileName, boolean isRange, boolean isDeleteOld) {
        super(url, method);
        this.url = url;
        this.folder = folder;
        this.fileName = fileName;
        this.range = isRange;
        this.deleteOld = isDeleteOld;
    }
}
