/*
 * Presenter of the Assessment tab: loadAssessments asks the server for the assessment entries and
 * reports them to the attached view, or reports a failure for a failed request or an answer
 * without data. The code names no path for the request: it follows the sibling services'
 * pattern (/adult-gw/adult-app/api/dodo-app/<module>/...).
 */
package presenter;

import com.cyvonex.vipdodo.evaluation.bean.EvaluationBean;
import com.cyvonex.vipdodo.evaluation.inter.EvaluationInter;
import com.dami.cyvonex.engine.network.response.CommonListResponse;

import mvp.BasePresenter;
import network.ResponseCallback;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;

public class EvaluationPresenter extends BasePresenter<EvaluationInter> {

    public interface EvaluationService {
        @GET("/adult-gw/adult-app/api/dodo-app/evaluation/getAssessments")
        Call<CommonListResponse<EvaluationBean>> getAssessments();
    }

    private Call<CommonListResponse<EvaluationBean>> assessmentsCall;

    public void loadAssessments() {
        assessmentsCall = retrofit().create(EvaluationService.class).getAssessments();
        assessmentsCall.enqueue(new ResponseCallback<CommonListResponse<EvaluationBean>>() {
            @Override
            public void onResponse(Call<CommonListResponse<EvaluationBean>> call, Response<CommonListResponse<EvaluationBean>> response) {
                EvaluationInter view = viewInterface();
                if (view == null) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    view.getAssessmentsSuccess(response.body().getData());
                } else {
                    view.getAssessmentsFiled();
                }
            }

            @Override
            public void onError(String errorMsg, int errorCode) {
                if (viewInterface() != null) {
                    viewInterface().getAssessmentsFiled();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelCall(assessmentsCall);
    }
}
