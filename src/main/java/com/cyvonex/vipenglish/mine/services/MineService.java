/*
 * Requests of the mine screen (MinePresenter). The code names no paths for them: these follow the
 * sibling mine route getAppPopupList (/adult-gw/adult-app/api/dodo-app/mine/...).
 */
package com.cyvonex.vipenglish.mine.services;

import com.cyvonex.app.account.supervisor.model.BabysDataInfo;
import com.cyvonex.vipdodo.ucenter.model.MineHomeModel;
import com.cyvonex.vipdodo.ucenter.model.MineItemDataList;
import com.dami.cyvonex.engine.network.response.CommonResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MineService {
    @GET("/adult-gw/adult-app/api/dodo-app/mine/getMineInfo")
    Call<CommonResponse<MineHomeModel>> getMineInfoData(@Query("studentId") String studentId);

    @GET("/adult-gw/adult-app/api/dodo-app/mine/getMineMenu")
    Call<CommonResponse<MineItemDataList>> getMineMenuData(@Query("studentId") String studentId);

    @GET("/adult-gw/adult-app/api/dodo-app/mine/getParentStudentList")
    Call<CommonResponse<BabysDataInfo>> getParentStudentList(@Query("mobile") String mobile);
}
