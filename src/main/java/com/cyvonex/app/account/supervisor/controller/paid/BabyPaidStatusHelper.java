/*
 * Asks the server whether a kid has paid (UserService.queryStudentPayStatus) and stores the answer
 * as the kid's pay status in UserInfoManager: "paid" or "unpaid". A failed request stores nothing.
 */
package com.cyvonex.app.account.supervisor.controller.paid;

import android.content.Context;

import com.cyvonex.app.account.supervisor.net.services.UserService;
import com.cyvonex.app.net.api.NetClientFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import user.UserInfoManager;

public class BabyPaidStatusHelper {

    public static void requestPaidStatus(Context context, final String studentId) {
        final Context appContext = context.getApplicationContext();
        NetClientFactory.getClient().create(UserService.class)
                .queryStudentPayStatus(studentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(paid -> UserInfoManager.getInstance(appContext)
                                .setPayStatus(studentId, Boolean.TRUE.equals(paid) ? "paid" : "unpaid"),
                        error -> { });
    }
}
