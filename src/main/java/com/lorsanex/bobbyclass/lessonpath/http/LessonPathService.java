/*
 * Declares the Retrofit endpoints the lesson-path screens call: course trees, learning-path maps,
 * courseware, lesson detail, the path switch, project demos, extended reading, listening and
 * learning, and the world map with its islands and reward claims. Every method takes its
 * parameters as a map. Retrofit expands the map into the query string, except for the one
 * form-encoded POST, which puts the map in the request body. Each call returns an ApiCall wrapping
 * a BaseModle of the typed entity. Because ApiCall is not Retrofit's own Call type, the Retrofit
 * instance that builds this interface needs a call adapter that produces it.
 */
package com.lorsanex.bobbyclass.lessonpath.http;

import com.lorsanex.bobbyclass.lessonpath.entity.BindPdVosBean;
import com.lorsanex.bobbyclass.lessonpath.entity.CourseWareEntity;
import com.lorsanex.bobbyclass.lessonpath.entity.LearningSupportEntity;
import com.lorsanex.bobbyclass.lessonpath.entity.LessonDetailEntity;
import com.lorsanex.bobbyclass.lessonpath.entity.LessonPathEntity;
import com.lorsanex.bobbyclass.lessonpath.entity.MEListenEntity;
import com.lorsanex.bobbyclass.lessonpath.entity.NewPathEntity;
import com.lorsanex.bobbyclass.lessonpath.entity.PathSwitchEntity;
import com.lorsanex.bobbyclass.lessonpath.entity.PathTreeEntity;
import com.lorsanex.bobbyclass.lessonpath.entity.ProjectDemoEntity;
import com.lorsanex.bobbyclass.lessonpath.entity.TwoLaunageBean;
import com.lorsanex.bobbyclass.lessonpath.path.entity.LandPathBean;
import com.lorsanex.bobbyclass.lessonpath.path.entity.MapBean;
import com.lorsanex.bobbyclass.lessonpath.path.entity.RewardBean;
import com.cyvonex.study.network.BaseModle;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import io.reactivex.Observable;

/**
 * Retrofit turns this interface into a proxy. Paths with no leading slash resolve against the full
 * base URL, including its path segments. The getPathSwitch path starts with a slash, so it
 * resolves from the host root instead. Retrofit rejects a null map, a null key or a null value in
 * a QueryMap or FieldMap with an exception before any request is sent, so callers must leave
 * absent parameters out rather than map them to null. Only bindVosProjectDemoPic sends its map as
 * a form-encoded POST body. Every other method sends it as GET query parameters.
 */
public interface LessonPathService {
    //课程树(Major)
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET("api/android/pad/path/majorCourse/getPadMajorCourseTree")
    Observable<BaseModle<List<PathTreeEntity>>> getMajorLessonTree(@QueryMap Map<String, Object> params);

    //课程树(MinorCourse)
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET("api/android/pad/path/minorCourse/getPadMinorCourseTree")
    Observable<BaseModle<List<PathTreeEntity>>> getMinorLessonTree(@QueryMap Map<String, Object> params);

    //学习路径
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET("api/android/pad/path/getPadMajorCourseMap")
    Observable<BaseModle<LessonPathEntity>> getMajorLessonPath(@QueryMap Map<String, Object> params);

    //学习路径
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET("api/android/pad/path/getPadMinorCourseMap")
    Observable<BaseModle<LessonPathEntity>> getMinorLessonPath(@QueryMap Map<String, Object> params);


    //课件材料
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET("api/android/pad/material/getCourseware")
    Observable<BaseModle<CourseWareEntity>> getCourseWare(@QueryMap Map<String, Object> params);

    //获取课程详情
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET("api/pad/v3/homepage/detail/getClassDetailForJJ")
    Observable<BaseModle<LessonDetailEntity>> getLessonDetail(@QueryMap Map<String, Object> params);

    //获取路径开关
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET("/api/ipad/path/getPathSwitch")
    Observable<BaseModle<PathSwitchEntity>> getPathSwitch(@QueryMap Map<String, Object> params);

    //新路径sy
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET("api/ipad/path/getCommonPathForJJ")
    Observable<BaseModle<NewPathEntity>> getNewSyPath(@QueryMap Map<String, Object> params);

    //获取project demo展示数据
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET("api/android/pad/material/projectDemo/getProjectDemoDetail")
    Observable<BaseModle<ProjectDemoEntity>> getProjectDemo(@QueryMap Map<String, Object> params);

    //上传vos图片回传数据
    @FormUrlEncoded
    @POST("api/android/pad/material/projectDemo/setProjectDemoBindInfo")
    Observable<BaseModle<BindPdVosBean>> bindVosProjectDemoPic(@FieldMap Map<String, Object> params);


    //获取显示判断结果
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET("api/android/pad/homepage/detail/getButtonDetail")
    Observable<BaseModle<TwoLaunageBean>> getBackVideoAlert(@QueryMap Map<String, Object> params);

    //获取显示判断结果
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET("api/android/pad/material/getPreMaterialButtonList")
    Observable<BaseModle<TwoLaunageBean>> getTwoLanguageMsg(@QueryMap Map<String, Object> params);

    //课外拓展 准备课文本
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET("api/android/pad/material/reading/getUnlockedReader")
    Observable<BaseModle<MEListenEntity>> getMajorExtendRead(@QueryMap Map<String, Object> params);

    //课外拓展 准备课环节介绍
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET("api/android/pad/material/listing/getUnlockMaterial")
    Observable<BaseModle<MEListenEntity>> getMajorExtendListen(@QueryMap Map<String, Object> params);

    //课外拓展 拓展学习环节
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET("api/android/pad/material/learning/getExtLearning")
    Observable<BaseModle<LearningSupportEntity>> getMajorExtendLearn(@QueryMap Map<String, Object> params);

    /**
     * Claims an island reward and returns RewardBean with the received and allReceived flags. This
     * is the only method whose map is typed String to String. The other methods accept Object
     * values, which Retrofit converts to text with toString.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET("api/android/pad/path/world/island/receive")
    Observable<BaseModle<RewardBean>> queryReward(@QueryMap Map<String, String> params);

    /**
     * Loads one island of the world map as a LandPathBean: its nodes, background layers, previous
     * and next buttons, top-right entries and bottom buttons.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET("api/android/pad/path/world/island")
    Observable<BaseModle<LandPathBean>> queryLandPath(@QueryMap Map<String, Object> params);

    /**
     * Loads the whole world map as a MapBean: background colour, image, music and actions, plus
     * its landmarks and levels.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET("api/android/pad/path/world/map")
    Observable<BaseModle<MapBean>> queryMap(@QueryMap Map<String, Object> params);
}
