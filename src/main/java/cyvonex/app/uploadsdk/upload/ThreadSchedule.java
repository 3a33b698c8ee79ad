/*
 * Queues upload files and starts up to five of them at once through an UploadListener. The
 * constructor builds the queue from paired path and key lists and sets ready. startUploads then
 * either hands the first batch to doUpload or calls cancelUpload, and each later uploadNext call
 * takes one more file from the queue. The listener must be non-null at construction because
 * initUploads may call it.
 */
package cyvonex.app.uploadsdk.upload;

import android.text.TextUtils;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import cyvonex.app.uploadsdk.model.UploadFile;

import v7.Logger;

/**
 * 调度多个文件并发上传
 *
 */
public class ThreadSchedule {

    public final String tag = "ThreadSchedule";
    public Queue<UploadFile> fileQueue;
    /**
     * 标识是否可用
     */
    public boolean ready;
    public UploadListener listener;

    /**
     * @param pathList 所有上传文件的本地路径
     * @param keyList  所有上传文件的key
     */
    public ThreadSchedule(List<String> pathList, List<String> keyList, UploadListener listener) {
        this.listener = listener;
        // Construction reports uploadTotalSize to the listener synchronously when the lists are
        // valid.
        initUploads(pathList, keyList);
    }

    /**
     * 初始化上传数据
     */
    public final void initUploads(List<String> pathList, List<String> keyList) {
        //最基本验证，两个list不能为空，并且长度相等
        if (pathList == null || keyList == null || pathList.size() != keyList.size()) {
            ready = false;
            return;
        }
        //构造 队列 如果此时因为某个文件的本地路径或key值为空，导致添加文件失败，返回false
        boolean buildResult = buildQueue(pathList, keyList);
        // A pair of empty lists also ends here, with ready false.
        if (!buildResult || fileQueue == null || fileQueue.size() <= 0) {
            ready = false;
            return;
        }
        //上传的总数量
        listener.uploadTotalSize(fileQueue.size());
        ready = true;
    }

    /**
     * 构造上传队列
     *
     * @param pathList 上传文件的本地路径
     * @param keyList  上传文件的key值
     * @return 如果有的文件key为空或路径为空，返回false, 否则返回 true.
     */
    public final boolean buildQueue(List<String> pathList, List<String> keyList) {
        fileQueue = new LinkedBlockingQueue<>();
        boolean result = true;
        for (int i = 0; i < pathList.size(); i++) {
            String key = keyList.get(i);
            String localPath = pathList.get(i);
            // The first blank path or key stops the build; files already queued stay in fileQueue,
            // but initUploads then marks the schedule not ready.
            if (TextUtils.isEmpty(localPath) || TextUtils.isEmpty(key)) {
                result = false;
                break;
            }
            result = true;
            UploadFile uploadFile = new UploadFile();
            uploadFile.setFileName(key);
            uploadFile.setUploadLocalPath(localPath);
            fileQueue.add(uploadFile);
        }
        return result;
    }

    /**
     * 上传下一个
     */
    public void uploadNext() {
        // One file per call, so the number in flight stays the same only with one call per
        // finished upload; an empty queue does nothing.
        if (fileQueue.size() > 0) {
            UploadFile uploadFile = fileQueue.poll();
            if (listener != null && uploadFile != null) {
                listener.doUpload(uploadFile.getUploadLocalPath(), uploadFile.getFileName());
            }
        }
    }

    /**
     * 开始上传
     */
    public void startUploads() {
        if (ready) {
            // 根据需要修改
            int threadSize = 5;
            // E.g. 3 queued files start 3 uploads; 8 start 5 and leave 3 for uploadNext.
            int clientMax = fileQueue.size();
            //最多上传5个
            if (clientMax < threadSize) {
                threadSize = fileQueue.size();
            }

            Logger.debug(tag, "允许并发上传个数为:" + threadSize);

            for (int i = 0; i < threadSize; i++) {
                UploadFile uploadFile = fileQueue.poll();
                listener.doUpload(uploadFile.getUploadLocalPath(), uploadFile.getFileName());
            }
        } else {
            // Any invalid input reaches here, not only a length mismatch as the log says.
            listener.cancelUpload();
            Logger.debug(tag, "pathList和keyList的长度不匹配");
        }
    }

    public interface UploadListener {
        /**
         * 开启上传
         */
        void doUpload(String path, String key);

        /**
         * 取消上传
         */
        void cancelUpload();

        /**
         * 上传总量
         */
        void uploadTotalSize(int size);
    }
}
