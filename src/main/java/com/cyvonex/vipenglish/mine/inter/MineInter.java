/*
 * What MinePresenter reports to the mine screen.
 */
package com.cyvonex.vipenglish.mine.inter;

import com.cyvonex.app.account.supervisor.model.BabysDataInfo;
import com.cyvonex.vipdodo.ucenter.model.MineHomeModel;
import com.cyvonex.vipdodo.ucenter.model.MineItemData;

import java.util.ArrayList;

public interface MineInter {
    /**
     * Each request has a success and a failure callback. The failure callbacks carry only a
     * message string.
     */
    void onGetMineDataSuccess(MineHomeModel model);

    void onGetMineDataFailed(String message);

    /**
     * Each inner list is one group of menu items, and the outer list keeps the groups in order.
     */
    void onGetMineMenuDataSuccess(ArrayList<ArrayList<MineItemData>> menuArray);

    void onGetMineMenuDataFailed(String message);

    /**
     * This pair is for BabysDataInfo, the type that MineService's parent-student list call
     * returns.
     */
    void onGetStudentInfoSuccess(BabysDataInfo info);

    void onGetStudentInfoError(String errorMsg);
}
