/*
 * Uploads a recorded preview audio file, then reports the result to the server in two chained
 * steps. vosUpload posts the local files through the given UploadManager. When the upload
 * succeeds, it passes the first returned URL, the clip start time and the score to
 * preRecordUploadCallBack, which sends them to the API on the IO scheduler. A failure in either
 * step is logged and sent as the same analytics event, told apart only by state_msg, with the
 * current network state attached.
 */
package com.lorsanex.bobbyclass.home.model

import kids.KidsManager
import cn.com.cyvonex.baseappfk.sensor.SensorHelper
import cn.com.cyvonex.media.net.bean.RecordInfo
import cn.com.cyvonex.widget.func.photo.UploadManager
import cn.com.cyvonex.widget.func.photo.bean.FileUploadParams
import com.lorsanex.bobbyclass.home.func.recode.bean.PreCallbackBean
import com.lorsanex.bobbyclass.home.func.recode.bean.RecodeParam
import com.google.gson.Gson
import com.cyvonex.study.baseelement.BaseActivity
import com.cyvonex.study.baseelement.basemvp.BaseModule
import com.cyvonex.study.network.ApiObserver
import com.cyvonex.study.network.BaseModleNoinfo
import com.cyvonex.study.utils.NetWorkUtils
import com.cyvonex.study.utils.Vklogger
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable
import okhttp3.MediaType
import okhttp3.RequestBody
import api.ApiService

class RecodeModule : BaseModule() {

    private var upload: UploadManager? = null

    /**
     * Wraps the analytics trigger and swallows any exception, so a reporting failure never escapes
     * into the upload or API callbacks that call it.
     */
    private fun sensorData(eventId: String, eventName: String, map: HashMap<String, String>) {
        try {
            SensorHelper.sensorsTrigger(eventId, eventName, map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Nothing is posted when manager is null, because postFile is reached through a safe call;
     * score is not used here but forwarded to the server callback.
     */
    fun vosUpload(
        activity: BaseActivity, manager: UploadManager?, uploadList: ArrayList<String>,
        mdata: RecordInfo.RecordVideosBean?, param: RecodeParam?, score: Int
    ) {
        // Catches exceptions thrown while building the parameters and posting, and only logs them;
        // no analytics event is sent for this case.
        try {
            val fileUploadParams = FileUploadParams()
            fileUploadParams.setFilePaths(uploadList)
            fileUploadParams.setStudentId(KidsManager.getStudentId().toString())
            manager?.postFile(activity, fileUploadParams, object : UploadManager.UploadListener {
                override fun uploadingProgress(progress: Int) {
                    Vklogger.e("预习视频录音上传prohress" + progress)
                }

                // Only the first URL is forwarded even when several files were uploaded; a null
                // list means no server callback is made.
                override fun onSuccess(urls: List<String?>?) {
                    Vklogger.e("预习视频录音上传成功" + urls?.firstOrNull())
                    if (urls != null && urls.isNotEmpty()) {
                        // A null mdata gives a null start time, which makes
                        // preRecordUploadCallBack return without a request.
                        preRecordUploadCallBack(
                            param,
                            mdata?.startTime?.toLong(),
                            score,
                            urls[0]
                        )
                    }
                }

                override fun onFail(message: String?) {
                    Vklogger.e("预习视频录音上传error")
                    val map = HashMap<String, String>()
                    map["state_msg"] = "预习视频录音上传error"
                    // Concatenation turns the connectivity flag into "true" or "false", since the
                    // analytics map only holds strings.
                    map["net_state"] = "" + NetWorkUtils.hasNetWorkConection()
                    sensorData(
                        "study_center_prepare_audioupload",
                        "预习视频录音回调上传",
                        map
                    )
                }

                override fun uploadFinish() {
                    Vklogger.e("预习视频录音上传finish")
                }
            })
        } catch (e: Exception) {
            Vklogger.e("预习视频录音上传error-Exception")
        }
    }

    /**
     * Every argument is nullable so callers can pass upstream values directly; the guard below
     * turns any missing value into a silent no-op.
     */
    fun preRecordUploadCallBack(
        param: RecodeParam?, startTime: Long?,
        score: Int?, url: String?
    ) {
        try {
            // Returns without logging or reporting when the student id or any argument is null, so
            // no partial record is sent.
            if (KidsManager.getStudentId() == null || param == null
                ||
                startTime == null || score == null || url == null
            ) {
                return
            }
            val bean = PreCallbackBean(
                KidsManager.getStudentId()!!, param.lessonId,
                param.curriculumVersion, param.materialId, startTime, score, url
            )
            val gson = Gson()
            val jsonStr = gson.toJson(bean)
            val body =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr)
            ApiService.getInstance().preRecordUploadCallBack(
                KidsManager.getStudentId(),
                param.lessonId, param.curriculumVersion, param.materialId, startTime, score, url
            )
                .subscribeOn(Schedulers.io())?.subscribe(object :
                    ApiObserver<BaseModleNoinfo>() {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onSuccess(baseModule: BaseModleNoinfo) {
                        Vklogger.e("预习视频录音回调上传成功module")
                    }

                    override fun onFailure(e: Throwable, isNetError: Boolean) {
                        Vklogger.e("预习视频录音回调上传失败module")
                        val map = HashMap<String, String>()
                        map["state_msg"] = "预习视频录音回调上传失败module"
                        map["net_state"] = "" + NetWorkUtils.hasNetWorkConection()

                        sensorData(
                            "study_center_prepare_audioupload",
                            "预习视频录音回调上传",
                            map
                        )
                    }

                    override fun onComplete() {}
                })
        } catch (e: Exception) {
            Vklogger.e("预习视频录音回调上传失败module-Exception")
        }
    }


}
