/*
 * Adapter for the kid-switch list, where each row is either a single kid or a kid paired with its
 * bound adult, chosen by whether adultKid is set. Both row kinds bind each person shown through
 * setCommonHolder. Tapping a person runs changeKid, but only after an adult password dialog
 * succeeds when that person is already the current kid. changeKid updates KidsManager and
 * AEAccount, rebuilds the cookie list, opens home and finishes the hosting Activity.
 */
package com.cyvonex.study.user_manager.ui

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import kids.KidsManager

import cn.com.cyvonex.baseappfk.utils.StartActivityUtils
import cn.com.cyvonex.widget.utils.RoundGlideUtils

import com.lorsanex.bobbyclass.adult.dialog.AdultDialog
import com.facebook.drawee.view.SimpleDraweeView
import com.cyvonex.appengine.module_controller.bean.AEAccount
import com.cyvonex.study.baseelement.BaseActivity
import com.cyvonex.study.database.bean.Kids
import com.cyvonex.study.database.bean.LoginInfo
import com.cyvonex.study.user_manager.R
import com.cyvonex.study.user_manager.ui.bean.ChangeKidBean
import com.cyvonex.study.utils.OnClickAudioListener
import com.cyvonex.study.utils.ToastHelper

import kidlock.KidLockChecker

class ChangeListAdapter(dataList: List<ChangeKidBean>, c : Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mainList: List<ChangeKidBean> = dataList
    var con: Context? = c

    companion object{
        /**
         * These are the view types returned by getItemViewType; onCreateViewHolder inflates the
         * bound layout for any value other than TYPE_COMMON.
         */
        const val TYPE_COMMON = 0
        const val TYPE_BIND = 1
    }

    inner class CommonHolder(contentView: View) : RecyclerView.ViewHolder(contentView){
        val mMainTitle = contentView.findViewById<View>(R.id.user_text_kids_title) as TextView
        val mCnTitle = contentView.findViewById<View>(R.id.user_text_kids_title_cn) as TextView
        val mStudentType = contentView.findViewById<View>(R.id.user_imageview_choose_student_type) as TextView
        val mUserPhoto = contentView.findViewById<View>(R.id.user_imageview_choose_kid) as SimpleDraweeView
        val mUserTag: SimpleDraweeView = contentView.findViewById(R.id.user_stu_type_tag)
        val mUserRoot: RelativeLayout = contentView.findViewById(R.id.user_rela_root)
    }

    /**
     * Both sub-parents are wrapped in CommonHolders, so each must contain the same view ids as the
     * single-kid item layout.
     */
    inner class BindHolder(contentView: View) : RecyclerView.ViewHolder(contentView){
        private val kidParent = contentView.findViewById<View>(R.id.person_change_bind_student_parent) as ViewGroup
        private val adultParent = contentView.findViewById<View>(R.id.person_change_bind_adult_parent) as ViewGroup
        var kidHolder = CommonHolder(kidParent)
        var adultHolder = CommonHolder(adultParent)
    }


    /**
     * The kid is selected first so that the current student id and current kid read afterwards
     * belong to the new selection.
     */
    private fun changeKid(kidId: Long){
        KidsManager.selectKid(kidId)
        val studentId = KidsManager.getCurrentStudentId().toString()
        AEAccount.StudentId = studentId.toString()
        val loginInfo: LoginInfo? = KidsManager.getLoginInfo()
        val newKid = KidsManager.getCurrentKid()
        // Cookies are collected as login cookies, then the new kid's reSetCookies, then its own
        // setCookie. Example: 2 login cookies and 1 reset cookie give 4 entries. If reSetCookies
        // is null, the kid's own cookie is skipped too, and a missing own cookie adds an empty
        // string.
        val setCookyList: ArrayList<String> = arrayListOf()
        loginInfo?.let {
            it.setCookies?.let {
                for( i in 0 until it.size){
                    setCookyList.add(it[i].setCookie)
                }
            }
        }
        newKid?.let { nk ->
            nk.reSetCookies?.let {
                for( i in 0 until it.size){
                    setCookyList.add(it[i].setCookie)
                }
                setCookyList.add(nk.setCookies?.setCookie ?: "")
            }
        }
        AEAccount.cookie = setCookyList
        // Calls from the click path have already checked that con is a BaseActivity, so the cast
        // below holds for them.
        StartActivityUtils.enterHome(con, false, null)
        (con as Activity).finish()
    }

    private fun setCommonHolder(kids : Kids,holder: CommonHolder){
        val kid = kids.kid
        RoundGlideUtils.loadCircleUrl(kid?.avatar, holder.mUserPhoto)
        holder.mMainTitle.text = kid.englishName
        holder.mCnTitle.text = kid.chineseName
        // An adultIdentify of 1 marks an adult entry and gets the adult label and background; any
        // other value gets the kid's.
        if (kid.adultIdentify.toInt() == 1) {
            holder.mStudentType.text = "家庭"
            holder.mStudentType.setBackgroundResource(R.drawable.user_change_kid_stu_adult_bg)
        } else {
            holder.mStudentType.text = "孩子"
            holder.mStudentType.setBackgroundResource(R.drawable.user_change_kid_stu_type_bg)
        }
        // A new listener is set on every bind, so a recycled view always acts on the kids it
        // currently shows.
        holder.mUserRoot.setOnClickListener(object : OnClickAudioListener(){
            override fun click(view: View?) {
                val changeId = kids.kid.id
                // A missing or zero id can't be selected, so the tap is ignored.
                if(changeId == null || changeId == 0L) return
                if ((con is BaseActivity) == false) return
                val activity = con as BaseActivity
                val currentKid = KidsManager.getCurrentKid()
                //如果是当前学生，则需要检查锁，否则直接切换
                if (KidLockChecker.isSameKid(currentKid, kids)){
                    AdultDialog().showDialog(activity, object : AdultDialog.CheckPwdListener {
                        override fun onClickCancel() {}
                        override fun onCheckSuccess() {
                            changeKid(changeId)
                        }
                        override fun onCheckError(msg: String?) {
                            ToastHelper.showLong(msg)
                        }
                    })
                } else {
                    changeKid(changeId)
                }
            }
        })
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        if (holder is CommonHolder){
            setCommonHolder(mainList[i].student,holder)
        } else if (holder is BindHolder){
            val kids : Kids = mainList[i].student
            val adultKid = mainList[i].adultKid
            val bindHolder = holder
            setCommonHolder(kids,bindHolder.kidHolder)
            // getItemViewType sends a row to BindHolder only when adultKid is set, so this check
            // passes for every bound row.
            if (adultKid != null){
                setCommonHolder(adultKid,bindHolder.adultHolder)
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder : RecyclerView.ViewHolder
        if (viewType == TYPE_COMMON){
            val view: View = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.user_item_change_list, viewGroup, false)
            holder = CommonHolder(view)
        } else {
            val view : View = LayoutInflater.from(viewGroup.context).inflate(R.layout.user_item_change_list_bind,viewGroup,false)
            holder = BindHolder(view)
        }
        return holder
    }

    override fun getItemCount(): Int {
        return mainList.size
    }

    override fun getItemViewType(position: Int): Int {
        val data = mainList[position]
        if (data.adultKid != null){
            return TYPE_BIND
        }
        return TYPE_COMMON
    }
}
