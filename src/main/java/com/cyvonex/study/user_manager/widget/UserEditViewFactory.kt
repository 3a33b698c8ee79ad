/*
 * Builds the pop-up editor that the child profile edit screen places in its user_edit_window
 * frame, one per InfoTypeEnum: a text field for the English and Chinese names, a date picker for
 * the birthday, a single choice for gender and character and a multiple choice for hobbies, the
 * options and current values taken from the loaded UserInfo. The confirm button sends the value
 * for the current student through the presenter's matching edit method; cancel removes the
 * editor. getSelectBirthday splits a birthday in milliseconds into year, zero-based month and day.
 */
package com.cyvonex.study.user_manager.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.cyvonex.study.user_manager.R
import com.cyvonex.study.user_manager.bean.EditBirthday
import com.cyvonex.study.user_manager.bean.EditCharacter
import com.cyvonex.study.user_manager.bean.EditChineseName
import com.cyvonex.study.user_manager.bean.EditEngName
import com.cyvonex.study.user_manager.bean.EditGender
import com.cyvonex.study.user_manager.bean.EditHobby
import com.cyvonex.study.user_manager.bean.UserInfo
import com.cyvonex.study.user_manager.enmu.InfoTypeEnum
import com.cyvonex.study.user_manager.ui.presenter.PersonEditActivityPresenter
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

import java.util.Calendar

import kids.KidsManager

class UserEditViewFactory {

    companion object {
        /**
         * [year, month (0 to 11), day of month] of a birthday in milliseconds; null for none.
         */
        fun getSelectBirthday(birthday: Long?): IntArray? {
            if (birthday == null) {
                return null
            }
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = birthday
            return intArrayOf(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        }
    }

    /**
     * Returns null when there is no profile, no presenter, or the profile lacks the options the
     * editor of this type chooses from.
     */
    fun createEditView(activity: RxAppCompatActivity, presenter: PersonEditActivityPresenter?, userInfo: UserInfo?, type: InfoTypeEnum): View? {
        if (userInfo == null || presenter == null) {
            return null
        }
        val window = LayoutInflater.from(activity).inflate(R.layout.user_edit_window, null)
        val content = window.findViewById<FrameLayout>(R.id.user_edit_window_content)
        val title = window.findViewById<TextView>(R.id.user_edit_window_title)
        val studentId = KidsManager.currentStudentId()
        val confirm: () -> Unit
        when (type) {
            InfoTypeEnum.englishName -> {
                title.setText(R.string.user_edit_title_english)
                val input = nameInput(activity, content, userInfo.englishName)
                confirm = { presenter.editEnglishName(EditEngName(studentId, input.text.toString().trim()), null) }
            }
            InfoTypeEnum.chineseName -> {
                title.setText(R.string.user_edit_title_chinese)
                val input = nameInput(activity, content, userInfo.chineseName)
                confirm = { presenter.editChineseName(EditChineseName(studentId, input.text.toString().trim()), null) }
            }
            InfoTypeEnum.birthday -> {
                title.setText(R.string.user_edit_title_birthday)
                val picker = DatePicker(activity)
                val date = getSelectBirthday(userInfo.birthday)
                if (date != null) {
                    picker.updateDate(date[0], date[1], date[2])
                }
                picker.maxDate = System.currentTimeMillis()
                content.addView(picker)
                confirm = {
                    val calendar = Calendar.getInstance()
                    calendar.clear()
                    calendar.set(picker.year, picker.month, picker.dayOfMonth)
                    presenter.editBirthday(EditBirthday(studentId, calendar.timeInMillis), null)
                }
            }
            InfoTypeEnum.gender -> {
                title.setText(R.string.user_edit_title_gender)
                val options = userInfo.genders ?: return null
                val group = singleChoice(activity, content, options)
                confirm = { presenter.editGender(EditGender(studentId, checkedId(group, options)), null) }
            }
            InfoTypeEnum.character -> {
                title.setText(R.string.user_edit_title_character)
                val options = userInfo.studentCharacterList ?: return null
                val group = singleChoice(activity, content, options)
                confirm = { presenter.editCharacter(EditCharacter(studentId, checkedId(group, options)?.let { listOf(it) }), null) }
            }
            InfoTypeEnum.hobby -> {
                title.setText(R.string.user_edit_title_hobby)
                val options = userInfo.studentHobbyList ?: return null
                val list = LinearLayout(activity)
                list.orientation = LinearLayout.VERTICAL
                val boxes = options.map { option ->
                    val box = CheckBox(activity)
                    box.text = option.chineseDesc
                    box.isChecked = option.selected == 1
                    list.addView(box)
                    box
                }
                content.addView(list)
                confirm = {
                    val ids = options.filterIndexed { index, _ -> boxes[index].isChecked }.mapNotNull { it.id }
                    presenter.edithobby(EditHobby(studentId, ids), null)
                }
            }
        }
        window.findViewById<View>(R.id.user_edit_window_confirm).setOnClickListener { confirm() }
        window.findViewById<View>(R.id.user_edit_window_cancel).setOnClickListener {
            (window.parent as? ViewGroup)?.removeView(window)
        }
        return window
    }

    private fun nameInput(activity: RxAppCompatActivity, content: FrameLayout, name: String?): EditText {
        val input = EditText(activity)
        input.setSingleLine()
        input.setText(name)
        content.addView(input)
        return input
    }

    /**
     * One radio button per option, its view id the option's index, the selected one checked.
     */
    private fun singleChoice(activity: RxAppCompatActivity, content: FrameLayout, options: List<UserInfo.OptionBean>): RadioGroup {
        val group = RadioGroup(activity)
        options.forEachIndexed { index, option ->
            val button = RadioButton(activity)
            button.id = index + 1
            button.text = option.chineseDesc
            group.addView(button)
            if (option.selected == 1) {
                group.check(button.id)
            }
        }
        content.addView(group)
        return group
    }

    /**
     * Id of the checked option of a singleChoice group, null when none is checked.
     */
    private fun checkedId(group: RadioGroup, options: List<UserInfo.OptionBean>): Long? {
        val index = group.checkedRadioButtonId - 1
        return if (index in options.indices) options[index].id else null
    }
}
