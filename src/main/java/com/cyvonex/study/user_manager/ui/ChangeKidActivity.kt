/*
 * Shows the account's kids as a horizontal list to switch between, built only after the account
 * has been synchronized. onStart starts AccountLoginArms with a listener. When that listener
 * reports synchronizeAccount, the progress dialog is closed and onRefreshTokenOver reads kids and
 * kid–adult bindings from KidsManager, folds each bound adult into its kid's row, and hands the
 * rows to ChangeListAdapter.
 */
package com.cyvonex.study.user_manager.ui

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kids.KidsManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.cyvonex.study.baseelement.BaseActivity
import com.cyvonex.study.baseelement.IView
import com.cyvonex.study.database.bean.Kids
import com.cyvonex.study.user_manager.R
import com.cyvonex.study.user_manager.http.AccountLoginArms
import com.cyvonex.study.user_manager.ui.bean.ChangeKidBean

import kotlinx.android.synthetic.main.user_activity_changekid.*

import router.RouterHelper2

@Route(path = "/user/changekid")
class ChangeKidActivity : BaseActivity(),IView {
    /**
     * Cleared only after a synchronization completes, so later onStart calls don't restart it;
     * until then every onStart starts it again.
     */
    private var mNeedRefreshToken = true//是否需要刷新token
    private val account = AccountLoginArms()
    /**
     * Returns the first entry whose kidId equals kidId; a null list or no match gives null.
     */
    private fun getKidById(kids : List<Kids>?,kidId : Long) : Kids? {
        kids?.forEach {
            if (it.kidId?.equals(kidId) == true){
                return it
            }
        }
        return null
    }

    private fun onRefreshTokenOver(){
        // Sorted with the highest id first; with no kids the method returns before any adapter is
        // set, so the list stays empty.
        val mainList = KidsManager.getKidList()?.sortedByDescending { it.kidId }
        if (mainList.isNullOrEmpty()) return
        val kidBindings = KidsManager.getKidBindings()
        val map = HashMap<Kids,Kids>()
        val adultList = ArrayList<Kids>()
        // A binding counts only when both its kid and its adult are in mainList; the kid then maps
        // to the adult, and the adult is marked so it gets no row of its own.
        kidBindings?.forEach {
            val kid = getKidById(mainList,it.kidId!!.toLong())
            val adult = getKidById(mainList,it.adultId!!.toLong())
            if (kid != null && adult != null){
                map[kid] = adult
                adultList.add(adult)
            }
        }
        val list = ArrayList<ChangeKidBean>()
        // Example: kids 3, 2 and 1 with a binding of kid 2 to adult 1 give the rows [3, 2 with
        // adult 1].
        mainList.forEach {
            if (adultList.contains(it)){
                return@forEach
            }
            val bean = ChangeKidBean(it)
            if (map.containsKey(it)){
                bean.adultKid = map[it]
            }
            list.add(bean)
        }
        val adapter = ChangeListAdapter(list, this)
        kidsList?.adapter = adapter
        val manager = LinearLayoutManager(this)
        manager.orientation = RecyclerView.HORIZONTAL
        kidsList?.layoutManager = manager
    }


    override fun business() {
        RouterHelper2.getInstance().register(this)
    }

    override fun onStart() {
        super.onStart()
        if (mNeedRefreshToken) {
            showProgressDialog()
            account.init(this, object : AccountLoginArms.NotifyListener{
                override fun synchronizeAccount() {
                    // The flag is set on the calling thread, while the dialog and list work, which
                    // touch views, is posted to the UI thread.
                    this@ChangeKidActivity.mNeedRefreshToken = false
                    runOnUiThread {
                        dismissProgressDialog()
                        onRefreshTokenOver()
                    }
                }
            })
        }
    }

    override fun setLayoutRes(): Int {
        return R.layout.user_activity_changekid
    }

    override fun clickEvent(v: View) {
    }

    override fun error() {
    }

    override fun getIView(): IView {
        return this
    }

    override fun handleView() {
    }

    override fun hideProgress() {
    }

    override fun noNetwork() {
    }

    override fun returnOnClickView(arr: ArrayList<View>): ArrayList<View> {
        return arr
    }

    override fun showProgress() {
    }
}
