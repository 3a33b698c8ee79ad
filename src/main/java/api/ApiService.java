/*
 * The pad home's backend calls (course cards, the kid's header info, medal dot and top-right
 * entries, the home skin, the course list, the extension videos, the review books' audios, the
 * podcast albums, a lesson's task progress card, the other and preferred courses, the open
 * classes, the server-driven popup routes not suppressed by the keys given, signed with
 * SecurityUtils.getVipToken, the kid profile, the account's kid list, a kid's medal details in
 * one dimension and the report of a pre-class video's recording: its uploaded file and score), on
 * the app's base URL;
 * getInstance gives the one Retrofit service.
 */
package api;

import com.lorsanex.bobbyclass.home.func.allcourse.bean.PlanetsForJJBean;
import com.lorsanex.bobbyclass.home.func.course.bean.OtherCourseBean;
import com.lorsanex.bobbyclass.home.func.course.bean.OtherCoursePathEntity;
import com.lorsanex.bobbyclass.home.func.course.bean.PreferredCourseEntity;
import com.lorsanex.bobbyclass.home.func.expand.bean.AudioManualBean;
import com.lorsanex.bobbyclass.home.func.expand.bean.ExpandBean;
import com.lorsanex.bobbyclass.home.func.expand.bean.McCourseBean;
import com.lorsanex.bobbyclass.home.func.newHome.bean.HomeCardBean;
import com.lorsanex.bobbyclass.home.func.newHome.bean.MedalPointBean;
import com.lorsanex.bobbyclass.home.func.newHome.bean.SkinBean;
import com.lorsanex.bobbyclass.home.func.newHome.bean.StudentBean;
import com.lorsanex.bobbyclass.home.func.newHome.bean.TopRightEntryNew;
import com.lorsanex.bobbyclass.home.func.openclass.bean.OpenClassData;
import com.lorsanex.bobbyclass.home.func.openclass.bean.OpenClassTypes;
import com.lorsanex.bobbyclass.home.func.person.bean.MedalBean;
import com.lorsanex.bobbyclass.home.func.taskdialog.bean.TaskLineBean;
import com.lorsanex.bobbyclass.home.newpage.bean.ExtHomeInfo;
import com.lorsanex.bobbyclass.home.newpage.bean.UstProductBean;
import com.lorsanex.bobbyclass.home.newpage.bean.UstThirdBean;
import com.cyvonex.study.database.bean.BabyInfo;
import com.cyvonex.study.network.BaseModle;
import com.cyvonex.study.network.BaseModleNoinfo;
import cn.com.cyvonex.baseappfk.account.AccountLoginInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import config.NetworkConfigHolder;
import io.reactivex.Observable;
import network.RetrofitManager;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiService {

    /**
     * Calling this first loads Holder, which builds the service once; the JVM's class
     * initialisation makes that build thread-safe, and later calls return the same object.
     */
    static ApiService getInstance() {
        return Holder.SERVICE;
    }

    /**
     * Each path starts with "/", so Retrofit resolves it against the host of the base URL and
     * replaces any path the base URL has. Every method returns an RxJava Observable, so no request
     * is sent until a caller subscribes.
     */
    @GET("/api/android/pad/home/getCourseCards")
    Observable<BaseModle<HomeCardBean>> getCourseCards(@Query("studentId") String studentId, @Query("source") int source);

    /**
     * Each entry of the map becomes one query parameter; Retrofit rejects a null key or value in a
     * QueryMap with an IllegalArgumentException.
     */
    @GET("/api/android/pad/home/getStudentBaseInfo")
    Observable<BaseModle<StudentBean>> getStudentBaseInfo(@QueryMap Map<String, Object> params);

    @GET("/api/android/pad/home/getMedalPoint")
    Observable<BaseModle<MedalPointBean>> getMedalPoint(@Query("studentId") String studentId);

    /**
     * The studentId and the source number are sent as they are given; source is an int here, as
     * for the course cards, the home skin's sibling calls and the second and third home sections.
     */
    @GET("/api/android/pad/home/getRightTopList")
    Observable<BaseModle<List<TopRightEntryNew>>> getRightTopList(@Query("studentId") String studentId, @Query("source") int source);

    @GET("/api/android/pad/home/getSkinConfig")
    Observable<BaseModle<SkinBean>> getSkinConfig(@Query("studentId") String studentId);

    @GET("/api/android/pad/home/getPlanetsForJJ")
    Observable<BaseModle<PlanetsForJJBean>> getPlanetsForJJ(@QueryMap Map<String, Object> params);

    /**
     * The extension list, like the other map-based calls, takes all of its query parameters from
     * the caller's map.
     */
    @GET("/api/android/pad/home/getExpandList")
    Observable<BaseModle<List<ExpandBean>>> getExpandList(@QueryMap Map<String, Object> params);

    @GET("/api/android/pad/home/getManualAudioList")
    Observable<BaseModle<AudioManualBean>> getManualAudioList(@QueryMap Map<String, Object> params);

    @GET("/api/android/pad/home/getFMList")
    Observable<BaseModle<List<McCourseBean>>> getFMList(@QueryMap Map<String, Object> params);

    @GET("/api/android/pad/home/getTaskDrainage")
    Observable<BaseModle<TaskLineBean>> getTaskDrainage(@QueryMap Map<String, Object> params);

    @GET("/api/android/pad/home/getHomeSecond")
    Observable<BaseModle<ExtHomeInfo>> getHomeSecond(@Query("studentId") String studentId, @Query("source") int source);

    @GET("/api/android/pad/home/getHomeThird")
    Observable<BaseModle<UstThirdBean>> getHomeThird(@Query("studentId") String studentId, @Query("source") int source);

    /**
     * pageSize limits how many products the right column returns; the answer is an ArrayList
     * rather than a List.
     */
    @GET("/api/android/pad/home/getHomeThirdRight")
    Observable<BaseModle<ArrayList<UstProductBean>>> getHomeThirdRight(@Query("studentId") String studentId, @Query("source") int source,
                                                                       @Query("pageSize") int pageSize);

    @GET("/api/android/pad/home/getOtherCourseTabs")
    Observable<BaseModle<OtherCourseBean>> getOtherCourseTabs(@QueryMap Map<String, Object> params);

    @GET("/api/android/pad/home/getOtherCoursePath")
    Observable<BaseModle<OtherCoursePathEntity>> getOtherCoursePath(@QueryMap Map<String, Object> params);

    @GET("/api/android/pad/home/getPreferredCourse")
    Observable<BaseModle<PreferredCourseEntity>> getPreferredCourse(@QueryMap Map<String, Object> params);

    @GET("/api/android/pad/home/getOpenClassTypes")
    Observable<BaseModle<List<OpenClassTypes>>> getOpenClassTypes(@QueryMap Map<String, Object> params);

    @GET("/api/android/pad/home/getOpenClassList")
    Observable<BaseModle<OpenClassData>> getOpenClassList(@QueryMap Map<String, Object> params);

    /**
     * Unlike the other home calls, source is a String here, so a caller passes its text form.
     */
    @GET("/api/android/pad/home/queryHomeGuideClass")
    Observable<BaseModle<Boolean>> queryHomeGuideClass(@Query("studentId") String studentId, @Query("source") String source);

    /**
     * Retrofit adds one popupTypes parameter for each element of the list, so an empty list sends
     * none. The token goes in the query next to them.
     */
    @GET("/api/android/pad/home/getEasyFloat")
    Observable<BaseModle<List<String>>> queryEasyFloat(@Query("studentId") String studentId, @Query("source") int source,
                                                        @Query("popupTypes") List<String> popupTypes, @Query("token") String token);

    @GET("/api/android/pad/student/getBabyInfo")
    Observable<BaseModle<BabyInfo>> getBabyInfo(@QueryMap Map<String, Object> params);

    /**
     * Takes no parameters: the server works out the account from the request itself.
     */
    @GET("/api/ipad/px/login/getStudentsInfo")
    Observable<BaseModle<AccountLoginInfo>> queryStudentInfo();

    /**
     * Sent as a POST with every value in the query string and no body. studentId is a boxed Long,
     * and Retrofit leaves out a query parameter whose value is null, so a null id sends no
     * studentId at all. The other numbers are primitives and are always sent.
     */
    @POST("/api/android/pad/material/audio/preRecordUploadCallBack")
    Observable<BaseModleNoinfo> preRecordUploadCallBack(@Query("studentId") Long studentId, @Query("lessonId") long lessonId,
                                                        @Query("curriculumVersion") int curriculumVersion, @Query("materialId") long materialId,
                                                        @Query("startTime") long startTime, @Query("score") int score, @Query("url") String url);

    /**
     * studentId is a primitive long here, unlike the String ids of the home calls; dimension picks
     * which medal group the server returns.
     */
    @GET("/api/android/pad/student/getMedalDetailList")
    Observable<BaseModle<MedalBean>> getMedalDetailList(@Query("studentId") long studentId, @Query("dimension") String dimension);

    /**
     * Holder is loaded only when SERVICE is first read, so the Retrofit instance is created on the
     * first getInstance call and not when ApiService is loaded.
     */
    final class Holder {
        /**
         * The "common" key selects which base URL NetworkConfigHolder returns.
         */
        static final ApiService SERVICE = RetrofitManager.getInstance(NetworkConfigHolder.getBaseUrl("common"))
                .create(ApiService.class);
    }
}
