/*
 * Stand-in for the network library's request tracker (me.zeyuan.lib.network), which no registry
 * serves: the figures it reports for one request, its upload and its download
 * (metrics.NetMetric copies them into a metric).
 */
package me.zeyuan.lib.network;

public class Tracker {
    public static class RequestInfo {
        public String url;
        public int statusCode;
        public String method;
        public long rtt;
    }

    public static class UploadInfo {
        public long size;
    }

    public static class DownloadInfo {
        public long size;
        public long requestTime;
        public long responseTime;
    }
}
