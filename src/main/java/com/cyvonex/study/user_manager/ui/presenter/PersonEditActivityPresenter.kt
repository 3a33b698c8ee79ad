/*
 * Loads and edits the current student's profile: getUserInfo fetches a UserInfo through the model
 * and hands it to the view, while six edit methods each send one changed field. Every edit method
 * runs the same steps. It stops with a toast when offline, checks that the request targets
 * KidsManager.currentStudentId() and carries a value, shows progress, calls the matching model
 * method with an ApiObserver, and reports to the optional EditUserInfoListener with an
 * InfoTypeEnum tag. A confirmed edit reloads the profile through getUserInfo and then closes the
 * edit window, so the screen shows what the server returns rather than the local input.
 */
package com.cyvonex.study.user_manager.ui.presenter

import kids.KidsManager

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.cyvonex.study.baseelement.basemvp.BasePresenter
import com.cyvonex.study.network.ApiObserver
import com.cyvonex.study.network.BaseModle
import com.cyvonex.study.user_manager.R
import com.cyvonex.study.user_manager.bean.EditBirthday
import com.cyvonex.study.user_manager.bean.EditCharacter
import com.cyvonex.study.user_manager.bean.EditChineseName
import com.cyvonex.study.user_manager.bean.EditEngName
import com.cyvonex.study.user_manager.bean.EditGender
import com.cyvonex.study.user_manager.bean.EditHobby
import com.cyvonex.study.user_manager.bean.UserInfo
import com.cyvonex.study.user_manager.enmu.InfoTypeEnum
import com.cyvonex.study.user_manager.interfaceclass.EditUserInfoListener
import com.cyvonex.study.user_manager.ui.model.PersonEditActivityModel
import com.cyvonex.study.user_manager.ui.view.PersonEditActivityView
import com.cyvonex.study.utils.NetWorkUtils
import com.cyvonex.study.utils.ToastHelper

import io.reactivex.disposables.Disposable

/**
 * Holds no fields of its own; the model and view come from BasePresenter and are read fresh on
 * each call, so callbacks see whatever view is attached when they fire.
 */
class PersonEditActivityPresenter:BasePresenter<PersonEditActivityModel, PersonEditActivityView>() {
    /**
     * Fetches the profile and hides progress on every exit it reaches: the offline return,
     * onFailure, onSuccess and onComplete. The edit methods also call it after a confirmed change
     * to refresh the screen.
     */
    fun getUserInfo(activity: RxAppCompatActivity?) {
        // The offline short-circuit needs both a selected student and a non-null activity. For
        // example, when offline with no current student, the code falls through and still calls
        // the model.
        if (!NetWorkUtils.hasNetWorkConection()&& KidsManager.currentStudentId()!=null) {
            if (activity != null) {
                view.noNetwork()
                view.hideProgress()
                return
            }
        }
        // With no model attached nothing is requested and no view method is called.
        if (model!=null){
            model!!.getUserInfo(activity!!,object : ApiObserver<BaseModle<UserInfo>>(){
                override fun onComplete() {
                    view.hideProgress()
                }

                // The Disposable is dropped, so this presenter keeps no handle for cancelling the
                // request.
                override fun onSubscribe(d: Disposable) {

                }

                // isNetworkError chooses between the view's no-network state and its generic error
                // state. Either way, progress is hidden afterwards.
                override fun onFailure(e: Throwable, isNetworkError: Boolean) {
                    if (isNetworkError) {
                        view.noNetwork()
                    } else {
                        view.error()
                    }
                    view.hideProgress()
                }

                // A response that arrives with null data is shown as an error even though the call
                // itself succeeded.
                override fun onSuccess(baseModule: BaseModle<UserInfo>) {
                    if (baseModule.data!=null) {
                        view.showData(baseModule.data!!)
                    }else{
                        view.error()
                    }
                    view.hideProgress()
                }

            })
        }
    }

    /**
     * Sends a new English name. The offline check runs before validation and returns without
     * calling the listener, so the listener hears only about rejected or failed requests that
     * happen while online.
     */
    fun editEnglishName(engName: EditEngName?, listener: EditUserInfoListener?) {
        if (!NetWorkUtils.hasNetWorkConection()) {
            ToastHelper.showLong("请连接网络")
            return
        }
        // Rejects a request for another student or with no name. For example, studentId 42 while
        // the current student is 7 goes to the else branch: editFailed(englishName) and a toast,
        // with no request sent.
        if (engName!=null && engName.studentId==KidsManager.currentStudentId() && engName.englishName!=null){
            view?.showProgress()
            // view and model are null-checked here, but the callbacks below dereference view
            // directly when they fire.
            model?.editEngName(engName,view?.rxActivity,object : ApiObserver<BaseModle<Boolean>>(){
                // A transport or server failure reports editFailed with a toast and hides
                // progress. The edit window stays open, so the user can retry.
                override fun onFailure(e: Throwable, isNetworkError: Boolean) {
                    listener?.editFailed(InfoTypeEnum.englishName)
                    ToastHelper.showLong(view.rxActivity.getString(R.string.user_infoedit_fail))
                    view.hideProgress()
                }

                override fun onSuccess(baseModule: BaseModle<Boolean>) {
                    // Only an explicit true counts as success; false or a null payload both take
                    // the failure branch.
                    if (baseModule.data!=null && baseModule.data==true) {
                        listener?.editSuccess(InfoTypeEnum.englishName)
                        // Order matters: the listener is told first, then the profile reload
                        // starts, then the edit window is removed. hideProgress below runs right
                        // after, while the reload is still in flight.
                        getUserInfo(view?.rxActivity)
                        view?.removeUser_edit_window()
                    }else{
                        listener?.editFailed(InfoTypeEnum.englishName)
                        ToastHelper.showLong(view.rxActivity.getString(R.string.user_infoedit_fail))
                    }
                    view.hideProgress()
                }

                // Completion is ignored; progress is already hidden in onSuccess or onFailure.
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {

                }
            })
        }else{
            // Validation failure gives the same listener call and toast as a server-side failure,
            // so callers cannot tell them apart.
            listener?.editFailed(InfoTypeEnum.englishName)
            ToastHelper.showLong(view.rxActivity.getString(R.string.user_infoedit_fail))
        }

    }

    /**
     * Sends a new Chinese name. It follows the same steps as editEnglishName, with failures and
     * successes tagged InfoTypeEnum.chineseName.
     */
    fun editChineseName(chineseName: EditChineseName?, listener: EditUserInfoListener?) {
        if (!NetWorkUtils.hasNetWorkConection()) {
            ToastHelper.showLong("请连接网络")
            return
        }
        // Requires a matching studentId and a non-null chineseName; anything else is rejected
        // locally without a request.
        if (chineseName!=null && chineseName.studentId==KidsManager.currentStudentId() && chineseName.chineseName!=null){
            view?.showProgress()
            model?.editChineseName(chineseName,view?.rxActivity,object : ApiObserver<BaseModle<Boolean>>(){
                override fun onFailure(e: Throwable, isNetworkError: Boolean) {
                    listener?.editFailed(InfoTypeEnum.chineseName)
                    ToastHelper.showLong(view.rxActivity.getString(R.string.user_infoedit_fail))
                    view.hideProgress()
                }

                override fun onSuccess(baseModule: BaseModle<Boolean>) {
                    // Only a true payload confirms the change and triggers the reload and window
                    // removal.
                    if (baseModule.data!=null && baseModule.data==true) {
                        listener?.editSuccess(InfoTypeEnum.chineseName)
                        getUserInfo(view?.rxActivity)
                        view?.removeUser_edit_window()
                    }else{
                        listener?.editFailed(InfoTypeEnum.chineseName)
                        ToastHelper.showLong(view.rxActivity.getString(R.string.user_infoedit_fail))
                    }
                    view.hideProgress()
                }

                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {

                }
            })
        }else{
            listener?.editFailed(InfoTypeEnum.chineseName)
            ToastHelper.showLong(view.rxActivity.getString(R.string.user_infoedit_fail))
        }
    }

    /**
     * Sends the selected character ids. Results are reported under InfoTypeEnum.character.
     */
    fun editCharacter(character: EditCharacter?, listener: EditUserInfoListener?) {
        if (!NetWorkUtils.hasNetWorkConection()) {
            ToastHelper.showLong("请连接网络")
            return
        }
        // Only null characterIds is rejected here. An empty collection still passes and is sent to
        // the model.
        if (character!=null && character.studentId==KidsManager.currentStudentId() && character.characterIds!=null){
            view?.showProgress()
            model?.editCharacter(character,view?.rxActivity,object : ApiObserver<BaseModle<Boolean>>(){
                override fun onFailure(e: Throwable, isNetworkError: Boolean) {
                    listener?.editFailed(InfoTypeEnum.character)
                    ToastHelper.showLong(view.rxActivity.getString(R.string.user_infoedit_fail))
                    view.hideProgress()
                }

                override fun onSuccess(baseModule: BaseModle<Boolean>) {
                    // On a true payload the listener is told before the reload starts, so the
                    // listener runs before the refreshed data arrives.
                    if (baseModule.data!=null && baseModule.data==true) {
                        listener?.editSuccess(InfoTypeEnum.character)
                        getUserInfo(view?.rxActivity)
                        view?.removeUser_edit_window()
                    }else{
                        listener?.editFailed(InfoTypeEnum.character)
                        ToastHelper.showLong(view.rxActivity.getString(R.string.user_infoedit_fail))
                    }
                    view.hideProgress()
                }

                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {

                }
            })
        }else{
            listener?.editFailed(InfoTypeEnum.character)
            ToastHelper.showLong(view.rxActivity.getString(R.string.user_infoedit_fail))
        }
    }

    /**
     * Sends the selected hobby ids. It uses the same validation, progress and listener steps as
     * the other edit methods, tagged InfoTypeEnum.hobby.
     */
    fun edithobby(hobby: EditHobby?, listener: EditUserInfoListener?) {
        if (!NetWorkUtils.hasNetWorkConection()) {
            ToastHelper.showLong("请连接网络")
            return
        }
        // Like editCharacter, this checks only that hobbyIds is non-null, not its contents.
        if (hobby!=null && hobby.studentId==KidsManager.currentStudentId() && hobby.hobbyIds!=null){
            view?.showProgress()
            model?.editHobby(hobby,view?.rxActivity,object : ApiObserver<BaseModle<Boolean>>(){
                override fun onFailure(e: Throwable, isNetworkError: Boolean) {
                    listener?.editFailed(InfoTypeEnum.hobby)
                    ToastHelper.showLong(view.rxActivity.getString(R.string.user_infoedit_fail))
                    view.hideProgress()
                }

                override fun onSuccess(baseModule: BaseModle<Boolean>) {
                    // A false or null payload counts as a failed edit, even though the request
                    // itself succeeded.
                    if (baseModule.data!=null && baseModule.data==true) {
                        listener?.editSuccess(InfoTypeEnum.hobby)
                        getUserInfo(view?.rxActivity)
                        view?.removeUser_edit_window()
                    }else{
                        listener?.editFailed(InfoTypeEnum.hobby)
                        ToastHelper.showLong(view.rxActivity.getString(R.string.user_infoedit_fail))
                    }
                    view.hideProgress()
                }

                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {

                }
            })
        }else{
            listener?.editFailed(InfoTypeEnum.hobby)
            ToastHelper.showLong(view.rxActivity.getString(R.string.user_infoedit_fail))
        }
    }

    /**
     * Sends a gender change. Results are reported under InfoTypeEnum.gender.
     */
    fun editGender(gender: EditGender?, listener: EditUserInfoListener?) {
        if (!NetWorkUtils.hasNetWorkConection()) {
            ToastHelper.showLong("请连接网络")
            return
        }
        // The gender value must be non-null. Its range is not checked here.
        if (gender!=null && gender.studentId==KidsManager.currentStudentId() && gender.gender!=null){
            view?.showProgress()
            model?.editGender(gender,view?.rxActivity,object : ApiObserver<BaseModle<Boolean>>(){
                override fun onFailure(e: Throwable, isNetworkError: Boolean) {
                    listener?.editFailed(InfoTypeEnum.gender)
                    ToastHelper.showLong(view.rxActivity.getString(R.string.user_infoedit_fail))
                    view.hideProgress()
                }

                override fun onSuccess(baseModule: BaseModle<Boolean>) {
                    // A confirmed change refreshes the profile and closes the edit window, the
                    // same as the other fields.
                    if (baseModule.data!=null && baseModule.data==true) {
                        listener?.editSuccess(InfoTypeEnum.gender)
                        getUserInfo(view?.rxActivity)
                        view?.removeUser_edit_window()
                    }else{
                        listener?.editFailed(InfoTypeEnum.gender)
                        ToastHelper.showLong(view.rxActivity.getString(R.string.user_infoedit_fail))
                    }
                    view.hideProgress()
                }

                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {

                }
            })
        }else{
            listener?.editFailed(InfoTypeEnum.gender)
            ToastHelper.showLong(view.rxActivity.getString(R.string.user_infoedit_fail))
        }
    }

    /**
     * Sends a birthday change. Results are reported under InfoTypeEnum.birthday.
     */
    fun editBirthday(birthday: EditBirthday?, listener: EditUserInfoListener?) {
        if (!NetWorkUtils.hasNetWorkConection()) {
            ToastHelper.showLong("请连接网络")
            return
        }
        // birthday is a number rather than a nullable field, so validation requires it to be
        // greater than zero. For example, 0 or -1 is rejected locally with editFailed(birthday)
        // and a toast.
        if (birthday!=null && birthday.studentId==KidsManager.currentStudentId() && birthday.birthday>0){
            view?.showProgress()
            model?.editBirthday(birthday,view?.rxActivity,object : ApiObserver<BaseModle<Boolean>>(){
                override fun onFailure(e: Throwable, isNetworkError: Boolean) {
                    listener?.editFailed(InfoTypeEnum.birthday)
                    ToastHelper.showLong(view.rxActivity.getString(R.string.user_infoedit_fail))
                    view.hideProgress()
                }

                override fun onSuccess(baseModule: BaseModle<Boolean>) {
                    // Only a true payload confirms the change; any other payload reports
                    // editFailed(birthday) and leaves the window open.
                    if (baseModule.data!=null && baseModule.data==true) {
                        listener?.editSuccess(InfoTypeEnum.birthday)
                        getUserInfo(view?.rxActivity)
                        view?.removeUser_edit_window()
                    }else{
                        listener?.editFailed(InfoTypeEnum.birthday)
                        ToastHelper.showLong(view.rxActivity.getString(R.string.user_infoedit_fail))
                    }
                    view.hideProgress()
                }

                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {

                }
            })
        }else{
            // Reached when there is no request object, the studentId is wrong, or the birthday is
            // not positive.
            listener?.editFailed(InfoTypeEnum.birthday)
            ToastHelper.showLong(view.rxActivity.getString(R.string.user_infoedit_fail))
        }
    }

    /**
     * Releases nothing. Since no Disposable is kept by any observer, requests still running when
     * the view is destroyed are not cancelled here.
     */
    override fun onViewDestroy() {

    }
}
