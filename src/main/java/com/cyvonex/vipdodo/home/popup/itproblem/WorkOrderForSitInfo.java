/*
 * Holds a workOrderForSit popup's four strings, copied by PopupRepository.toWorkOrderForSitInfo.
 */
package com.cyvonex.vipdodo.home.popup.itproblem;

import androidx.annotation.Keep;

/**
 * @Description 统一工单框
 */
@Keep
public class WorkOrderForSitInfo {

    public String title;
    public String subTitle;
    public String url;
    public String version;
}
