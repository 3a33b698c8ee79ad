/*
 * Downloads files into an audio folder under the app's external cache, either one URL at a time or
 * as a batch keyed by an int id. Storage permissions are requested first, and only when the
 * context is an Activity. Tasks live in two maps, one keyed by URL and one by batch id, so repeat
 * requests reuse the same task objects and cancel and onDestroy can reach them. Results come back
 * through DownLoadCallback: success for each file, allSuccess once the whole request has
 * completed, and error on failure.
 */
package cn.com.cyvonex.widget.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.cyvonex.study.utils.permisson.VkPermission;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class DownLoadManager {

    private final String filePathName="/audio/";
    /**
     * Batch tasks by caller-chosen id; the first array built for an id is reused on every later
     * call with that id, even if the URL list differs.
     */
    private HashMap<Integer,DownloadTask[]> cacheMid=new HashMap<>();
    /**
     * Single-file tasks keyed by URL, kept until onDestroy clears them.
     */
    private HashMap<String,DownloadTask> urlTask=new HashMap<>();
    private Context context;


    public DownLoadManager(Context context) {
        this.context = context;
    }


 private void dowLoadSigleFile(String url,final DownLoadCallback callback){
        if (!TextUtils.isEmpty(url)){
            DownloadTask task=urlTask.get(url);
            if (task==null){

                task=new DownloadTask.Builder(url,
                        FilePathUtils.getParentFile(context,filePathName))
                        .setMinIntervalMillisCallbackProcess(30)
                        .setPassIfAlreadyCompleted(false)
                        .build();
                urlTask.put(url,task);
            }
            task.enqueue(new OkListener() {
                @Override
                public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception e) {
                    String endCause=cause.name();
                    // Only a COMPLETED end reports success, and allSuccess then gets a one-entry
                    // map holding the same key and path as success; with a null callback nothing
                    // is reported, and end causes other than COMPLETED and ERROR are ignored.
                    if (endCause.equals("COMPLETED")&&callback!=null&&task!=null){
                        HashMap<String,String> map=new HashMap<>();
                        callback.success(task.getUrl(),task.getFile().getAbsolutePath());
                        map.put(task.getUrl(),task.getFile().getAbsolutePath());
                        callback.allSuccess(map);
                    }else if (endCause.equals("ERROR")){
                        if (callback!=null)
                            callback.error(e.getMessage());
                    }
                }
            });
        }else {
            if (callback!=null)
                callback.error("url不能为空");
        }
    }


 private void dowloadMulFile(int id,List<String> urls,final DownLoadCallback callback){
        if (urls!=null&&urls.size()>0){
            int size= urls.size();
            // Empty URLs get no task and repeated URLs share one, and error fires once for each
            // empty entry.
            DownloadTask[] tasks= new DownloadTask[size];
            // Collects key-to-path pairs for this call only; a fresh map is made each call, even
            // when the tasks are reused from the cache.
            final HashMap<String,String> multeMap=new HashMap<>();
            DownloadTask[] cacheTasks= cacheMid.get(id);
            if (cacheTasks==null){
                for (int i = 0; i < size; i++) {
                    String url= urls.get(i);
                    if (!TextUtils.isEmpty(url)){
                        tasks[i]=new DownloadTask.Builder(url,
                                FilePathUtils.getParentFile(context,filePathName))
                                .setPassIfAlreadyCompleted(true)
                                .build();
                    }else {
                        if (callback!=null)
                            callback.error("url不能为空");
                    }
                }
                HashSet<String> seenUrls=new HashSet<>();
                int count=0;
                for (DownloadTask t:tasks){
                    if (t!=null&&seenUrls.add(t.getUrl())) tasks[count++]=t;
                }
                tasks=Arrays.copyOf(tasks,count);
                // Cached, so later calls with this id enqueue this
                // same array.
                cacheMid.put(id,tasks);
            }else {
                tasks=cacheTasks;
            }


            // allSuccess fires when the number of distinct completed keys reaches the array
            // length; e.g. three URLs need three COMPLETED ends, so one failed entry
            // means it never fires.
            final int finalTasksSize = tasks.length;
            DownloadTask.enqueue(tasks, new OkListener() {
                @Override
                public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception e) {
                    String endCause=cause.name();
                    if (endCause.equals("COMPLETED")&&callback!=null&&task!=null){
                        callback.success(task.getUrl(),task.getFile().getAbsolutePath());
                        multeMap.put(task.getUrl(),task.getFile().getAbsolutePath());
                        if (multeMap.size()==finalTasksSize){
                            callback.allSuccess(multeMap);
                        }
                    }else if (endCause.equals("ERROR")){
                        if (callback!=null)
                            callback.error(e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * 取消下载任务
     */
    public void cancel(int id){
        DownloadTask[] tasks= cacheMid.get(id);
        // Reaches only batches started through the id-based down; the id stays cached, so a later
        // down with it enqueues the same tasks again.
        if (tasks!=null&&tasks.length>0)
            DownloadTask.cancel(tasks);
    }

    /**
     * 取消方法
     */
    public void cancel(String url){
        if (urlTask!=null){
            DownloadTask task=urlTask.get(url);
            if (task!=null)
                task.cancel();
        }
    }

    /**
     * 单个下载任务
     */
    public void down(String url, DownLoadCallback callback){
        // With a non-Activity context nothing is downloaded and the callback is never called.
        if (context instanceof Activity){
            VkPermission.with((Activity) context).permisson(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    .onGranted(s -> {
                        // Runs only after both storage permissions are granted.
                        dowLoadSigleFile(url,callback);
                    }).onStart();
        }
    }


    /**
     * 多个任务下载（同时下载）
     */
    public void down(int id,List<String> urls,DownLoadCallback callback){
        // As with the single download, a non-Activity context makes this a silent no-op.
        if (context instanceof Activity){
            VkPermission.with((Activity) context).permisson(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    .onGranted(s -> {
                        dowloadMulFile(id,urls,callback);
                    }).onStart();
        }
    }

    /**
     * 回调接口
     */
    public interface DownLoadCallback{

        void success(String url,String path);

        void error(String msg);

        /**
         * Called with every collected key-to-path pair once the whole request has completed.
         */
        void allSuccess(HashMap<String,String> map);
    }

    /**
     * 释放资源
     */
    public void onDestroy(){
        if (cacheMid!=null){

           Collection<DownloadTask[]>collection= cacheMid.values();
            if (collection!=null&& !collection.isEmpty()){
                for (DownloadTask[] arrs:collection){
                    if (arrs!=null){
                        DownloadTask.cancel(arrs);
                    }
                }
            }
            // Cleared after cancelling, so the next request for any id or URL builds new tasks.
            cacheMid.clear();
        }
        if (urlTask!=null){
            Collection<DownloadTask> collection=urlTask.values();
            if (collection!=null&&!collection.isEmpty()){
                for (DownloadTask task:collection){
                    task.cancel();
                }
            }
            urlTask.clear();
        }


    }
}
