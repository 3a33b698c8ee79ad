/*
 * Retrofit service of the study page and the parent centre: study cards, banners, tabs, parents'
 * posts and themes, likes and votes.
 */
package com.cyvonex.vipdodo.study.controler.studing.net;

import com.cyvonex.vipdodo.study.controler.studing.banner.BannerBean;
import com.cyvonex.vipdodo.study.controler.studing.model.ParentCenterModel;
import com.cyvonex.vipdodo.study.controler.studing.model.ParentCenterShareModel;
import com.cyvonex.vipdodo.study.controler.studing.model.ParentCenterTabModel;
import com.cyvonex.vipdodo.study.controler.studing.model.ParentPostNum;
import com.cyvonex.vipdodo.study.controler.studing.model.StudingData;
import com.cyvonex.vipdodo.study.controler.studing.model.SuggestPackageModel;
import com.cyvonex.vipdodo.study.controler.studing.model.ThemeDetial;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

public interface NetService {
    /**
     * Paging here takes pageSize before pageNum, the reverse of getParentShowList; both are ints,
     * so swapped arguments still compile.
     */
    @GET("/api/app/parentShow/listByParentId")
    Observable<List<ParentCenterShareModel>> getAppParentShowListByParentId(@Query("localIds") String localIds,
                                                                            @Query("pageSize") int pageSize,
                                                                            @Query("pageNum") int pageNum);

    @GET("/api/app/study/banner")
    Observable<List<BannerBean>> getBannerData(@Query("studentId") String studentId);

    /**
     * The reply is the server form; its Item names the link and the usable flag link and used,
     * where StudingInfo.Item has action and canBeUsed, so the two types are not interchangeable.
     */
    @GET("/api/app/study/cards")
    Observable<StudingData> getStudyCards(@Query("studentId") String studentId);

    @GET("/api/app/parentShow/postNum")
    Observable<ParentPostNum> getParentPostNum(@Query("parentId") String parentId);

    /**
     * pageNum comes before pageSize here.
     */
    @GET("/api/app/parentShow/list")
    Observable<List<ParentCenterShareModel>> getParentShowList(@Query("parentId") String parentId,
                                                               @Query("locale") String locale,
                                                               @Query("pageNum") int pageNum,
                                                               @Query("pageSize") int pageSize);

    /**
     * Despite its name this returns a single post, and it takes the post id as an int while the
     * other ids here are Strings.
     */
    @GET("/api/app/parentShow/detail")
    Observable<ParentCenterShareModel> getParentShowListById(@Query("id") int id,
                                                             @Query("parentId") String parentId);

    /**
     * Pages by limit and offset instead of page numbers: with limit 10, the third page is offset
     * 20.
     */
    @GET("/api/app/parentShow/listByTheme")
    Observable<List<ParentCenterShareModel>> getParentShowListByThemeId(@Query("parentId") String parentId,
                                                                        @Query("parentShowId") String parentShowId,
                                                                        @Query("limit") int limit,
                                                                        @Query("offset") int offset,
                                                                        @Query("themeId") String themeId,
                                                                        @Query("type") String type);

    @GET("/api/app/parentCenter/postList")
    Observable<List<ParentCenterModel>> getPostList(@Query("parentId") String parentId,
                                                    @Query("tab") String tab,
                                                    @Query("pageNum") int pageNum,
                                                    @Query("pageSize") int pageSize);

    @GET("/api/app/parentCenter/tabs")
    Observable<List<ParentCenterTabModel>> getStudyTab(@Query("packageName") String packageName);

    @GET("/api/app/parentCenter/suggestPackage")
    Observable<ArrayList<SuggestPackageModel>> getSuggestPackage(@Query("vodSourceId") String vodSourceId);

    @GET("/api/app/parentShow/theme")
    Observable<ThemeDetial> getThemeById(@Query("themeId") String themeId);

    /**
     * A POST with no body: all three values travel in the query string, and isPoint is sent as
     * true or false.
     */
    @POST("/api/app/parentShow/thumbUp")
    Observable<String> parentShowThumbUp(@Query("parentId") String parentId,
                                         @Query("id") String id,
                                         @Query("isPoint") boolean isPoint);

    /**
     * The only call with a body; the caller builds the RequestBody, with its media type, and
     * Retrofit sends it as it is.
     */
    @POST("/api/app/parentShow/vote")
    Observable<ParentCenterShareModel.VoteDTO> parentVote(@Body RequestBody body);

    /**
     * Takes no arguments; the same ThemeDetial type as getThemeById, as a list.
     */
    @GET("/api/app/parentShow/suggestTheme")
    Observable<ArrayList<ThemeDetial>> querySuggestTheme();
}
