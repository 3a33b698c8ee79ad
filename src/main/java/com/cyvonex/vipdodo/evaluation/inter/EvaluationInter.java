/*
 * What EvaluationPresenter reports to the Assessment tab.
 */
package com.cyvonex.vipdodo.evaluation.inter;

import com.cyvonex.vipdodo.evaluation.bean.EvaluationBean;

import java.util.List;

public interface EvaluationInter {
    void getAssessmentsSuccess(List<EvaluationBean> result);

    void getAssessmentsFiled();
}
