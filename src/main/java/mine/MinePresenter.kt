/*
 * Presenter for the mine screen: three load methods each enqueue a Retrofit call built from
 * MineService and route the result to the attached view through viewInterface(), which may be
 * null. Each call is kept in a lateinit field so that onDestroy can cancel the ones that were made.
 * A successful student list is first persisted through saveBabys (parent id, session key,
 * per-student info and cookies), and only then is the view notified.
 */
package mine

import store.ContextStore
import store.SessionStore
import android.content.Context
import android.text.TextUtils
import app.common.AvatarImageHelper
import app.preference.AccountIdSuffix
import com.dami.cyvonex.engine.network.response.CommonResponse
import com.cyvonex.app.account.supervisor.model.BabysDataInfo
import com.cyvonex.app.user.model.Cookie
import com.cyvonex.app.user.model.StudentCookie
import com.cyvonex.app.user.model.StudentInfo
import com.cyvonex.vipdodo.ucenter.model.MineHomeModel
import com.cyvonex.vipdodo.ucenter.model.MineItemDataList
import com.cyvonex.vipenglish.mine.inter.MineInter
import com.cyvonex.vipenglish.mine.services.MineService
import mvp.BasePresenter
import network.ResponseCallback
import retrofit2.Call
import retrofit2.Response
import user.UserInfoManager

/**
 * MVP模式中的
 * 代表逻辑的Presenter类
 */
class MinePresenter : BasePresenter<MineInter>() {

    /**
     * Each field holds only the latest call. A second load replaces the reference, so onDestroy
     * cancels only the most recent call of each kind.
     */
    private lateinit var mineInfoCall: Call<CommonResponse<MineHomeModel>>
    private lateinit var mineMenuCall: Call<CommonResponse<MineItemDataList>>
    private lateinit var studentInfoCall: Call<CommonResponse<BabysDataInfo>>

    override fun onDestroy() {
        super.onDestroy()

        if (::mineInfoCall.isInitialized) cancelCall(mineInfoCall)
        if (::mineMenuCall.isInitialized) cancelCall(mineMenuCall)
        if (::studentInfoCall.isInitialized) cancelCall(studentInfoCall)
    }

    fun loadMineInfo(studentId: String) {
        val callback = object : ResponseCallback<CommonResponse<MineHomeModel>>() {
            override fun onResponse(call: Call<CommonResponse<MineHomeModel>>?, response: Response<CommonResponse<MineHomeModel>>?) {
                // Success needs both a 2xx response and exactly code 200, so a 204, for example,
                // goes to onError with its message and code. A null response reports nothing to
                // the view.
                if (response?.isSuccessful == true && response.code() == 200) {
                    viewInterface()?.onGetMineDataSuccess(response.body()?.data)
                } else {
                    if (response != null) {
                        onError(response.message(), response.code())
                    }
                }
            }

            override fun onError(errorMsg: String?, errorCode: Int) {
                viewInterface()?.onGetMineDataFailed(errorMsg)
            }
        }

        // The call is stored before enqueue so that onDestroy can reach it even while the request
        // is still in flight.
        mineInfoCall = retrofit().create(MineService::class.java)
                .getMineInfoData(studentId)
        mineInfoCall.enqueue(callback)
    }

    fun loadMineMenu(studentId: String) {
        val callback = object : ResponseCallback<CommonResponse<MineItemDataList>>() {

            override fun onError(errorMsg: String?, errorCode: Int) {
                viewInterface()?.onGetMineMenuDataFailed(errorMsg)
            }

            override fun onResponse(call: Call<CommonResponse<MineItemDataList>>?, response: Response<CommonResponse<MineItemDataList>>?) {
                if (response?.isSuccessful == true && response.code() == 200) {
                    // Only menuList inside data is passed on. A null body or null data gives the
                    // view null.
                    viewInterface()?.onGetMineMenuDataSuccess(response.body()?.data?.menuList)
                } else {
                    if (response != null) {
                        onError(response.message(), response.code())
                    }
                }
            }

        }

        mineMenuCall = retrofit().create(MineService::class.java)
                .getMineMenuData(studentId)
        mineMenuCall.enqueue(callback)
    }

    fun loadStudentInfo(context: Context, mobile: String?) {
        val callback = object : ResponseCallback<CommonResponse<BabysDataInfo>>() {
            override fun onError(errorMsg: String, errorCode: Int) {
                viewInterface()?.onGetStudentInfoError(errorMsg)
            }

            override fun onResponse(call: Call<CommonResponse<BabysDataInfo>>?,
                                    response: Response<CommonResponse<BabysDataInfo>>) {
                val storeInterface = viewInterface()
                // Failure covers an unsuccessful response, a detached view, or a missing body or
                // data. In each of these cases onError receives the HTTP message and code.
                if (!response.isSuccessful || storeInterface == null || response.body() == null || response.body()!!.data == null) {
                    onError(response.message(), response.code())
                } else {
                    // Storage is written before the view callback, so the view is notified only
                    // after saveBabys has returned.
                    saveBabys(context, response.body()!!.data, storeInterface)
                    storeInterface.onGetStudentInfoSuccess(response.body()!!.data)
                }
            }

        }

        val mineService = retrofit().create(MineService::class.java)
        studentInfoCall = mineService.getParentStudentList(mobile)
        studentInfoCall.enqueue(callback)
    }

    private fun saveBabys(context: Context, babysDataInfo: BabysDataInfo, mineInter: MineInter) {
        val babysList = ArrayList<String>()

        // The parent id is stored, and the session key is replaced by AccountIdSuffix.appendSuffix
        // of the current key and that parent id.
        val parentId = babysDataInfo.parent.id
        ContextStore.setParentId(context, parentId)
        SessionStore.setAccountKey(AccountIdSuffix.appendSuffix(SessionStore.getAccountKey(), parentId))

        val babys = babysDataInfo.babys
        // With no students, the stored student id is set to empty and the cached menu, student and
        // mine data are cleared with an empty key.
        if (babys == null || babys.size == 0) {
            ContextStore.setStudentId(context, "")
            // 缓存清空
            SessionStore.clearMineMenu(context, "")
            SessionStore.clearStudentInfo(context, "")
            SessionStore.clearMineInfo(context, "")

            // status sent when the parent has no students
            UserInfoManager.from(context).setAccountStatus(21)
        } else {
            // An entry is skipped when it, its baby, or the baby's id is missing, or when
            // adultIdentify is "0". Skipped entries get neither student info nor cookies.
            for (studentMap in babys) {
                if (studentMap == null) {
                    continue
                }

                val data = studentMap.baby
                if (data == null) {
                    continue
                }

                val studentId = data.id
                if (TextUtils.isEmpty(studentId)) {
                    continue
                }

                if (("0" == data.adultIdentify)) continue


                babysList.add(studentId)

                val vipdodoStudent = StudentInfo()
                vipdodoStudent.id = studentId
                // A URL that AvatarImageHelper treats as the default is replaced by a fixed static
                // image. Any other URL is kept as given.
                if (AvatarImageHelper.isDefaultAvatar(data.avatarUrl)) {
                    vipdodoStudent.avatar = "https://static.example/assets/avatar/default.png"
                } else {
                    vipdodoStudent.avatar = data.avatarUrl
                }
                vipdodoStudent.englishName = data.englishName
                vipdodoStudent.courseTypeName = data.courseTypeName
                vipdodoStudent.adultIdentify = data.adultIdentify
                UserInfoManager.from(context).saveStudentInfo(studentId, vipdodoStudent)


                val vipStudent = StudentCookie()
                vipStudent.id = studentId
                val cookieList = ArrayList<Cookie>()

                // Each non-null cookie entry becomes a Cookie holding its url and setCookie
                // string. If the list is missing, the student is still saved with an empty cookie
                // list.
                val setCookies = studentMap.setCookies
                if (setCookies != null) {
                    for (cookieMap in setCookies) {
                        if (cookieMap == null) {
                            continue
                        }
                        val targetCookie = Cookie()
                        targetCookie.url = cookieMap.url
                        targetCookie.cookieString = cookieMap.setCookie
                        cookieList.add(targetCookie)
                    }
                }
                vipStudent.cookieList = cookieList
                UserInfoManager.from(context).saveStudentCookie(studentId, vipStudent)
            }
        }
    }
}
