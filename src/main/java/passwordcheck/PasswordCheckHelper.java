/*
 * Checks the signed-in parent's adult password with the server (AdultService.checkPassword): the
 * parent id and the typed password go as form fields; code 0 is a match, any other code is refused
 * with the server's message. The request runs on the io scheduler and answers on the main thread,
 * tied to the activity's lifecycle.
 */
package passwordcheck;

import com.cyvonex.study.network.ApiObserver;
import com.cyvonex.study.network.BaseHttpServer;
import com.lorsanex.bobbyclass.adult.dialog.AdultDialog;
import com.lorsanex.bobbyclass.adult.net.bean.AdultCheckBean;
import com.lorsanex.bobbyclass.adult.net.service.AdultService;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kids.KidsManager;

public class PasswordCheckHelper {

    public void checkPassword(RxAppCompatActivity activity, String password, final AdultDialog.CheckPwdListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("parentId", KidsManager.INSTANCE.getParentId());
        params.put("password", password);
        BaseHttpServer.createBaseService(AdultService.class).checkPassword(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .subscribe(new ApiObserver<AdultCheckBean>() {
                    @Override
                    public void onSuccess(AdultCheckBean data) {
                        if (data.code == 0) {
                            listener.onCheckSuccess();
                        } else {
                            listener.onCheckError(data.msg);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) {
                        listener.onCheckError(e.getMessage());
                    }
                });
    }
}
