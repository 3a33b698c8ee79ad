/*
 * Shows upgrade dialogs held in a stack one at a time, and runs the upgrade request at most once
 * per helper. startDialogPop pops an UpgradeDialogHolder, shows its dialog and reports an upgrade
 * show for type 0. A holder with no dialog falls through to checkAllDismissed, which either tells
 * the listener or pops the next holder.
 */
package app.easydialog

import cn.com.cyvonex.widget.http.bean.UpgradeBean
import cn.com.cyvonex.widget.utils.UpgradeNetUtils
import cn.com.cyvonex.widget.utils.WidgetSensorUtils
import com.lorsanex.bobbyclass.home.func.newHome.dialog.BaseEasyHelper
import com.lorsanex.bobbyclass.home.func.newHome.dialog.EasyDialogListerner
import com.cyvonex.study.baseelement.BaseActivity
import home.UpgradeDialogHolder
import java.util.Stack

class UpgradeDialogHelper(baseActivity: BaseActivity) : BaseEasyHelper {

    private var dialogShown: Boolean = false

    private var activity: BaseActivity = baseActivity

    private var upgradeBean: UpgradeBean? = null
    private var dialogStack: Stack<UpgradeDialogHolder> = Stack()
    /**
     * This flag is cleared as soon as the request starts, not when it answers, so later calls
     * never request again, even if the response was null.
     */
    private var upgradeRequested: Boolean = true

    private var dialogListener: EasyDialogListerner? = null

    override fun queryDialogNet() {
        //升级弹窗不需要查询
    }

    override fun setDialogLisener(dialogLisener: EasyDialogListerner) {
        this.dialogListener = dialogLisener
    }

    override fun isShowDialoge(): Boolean {
        return dialogShown
    }

    override fun startDialogPop() {
        if (dialogStack.isNotEmpty()) {
            dialogShown = true
            val dialogHolder = dialogStack.pop()
            val dialog = dialogHolder?.dialog
            if (dialog != null) {
                dialog.show()

                // Only type 0 holders send the show event, and they send it with the stored
                // upgradeBean.
                if (dialogHolder.type == 0) {
                    WidgetSensorUtils.onUpgradeShow(upgradeBean)
                }
            } else {
                checkAllDismissed()
            }
        }
    }

    fun checkAllDismissed() {
        // The check stays a no-op until isShowDialoge returns true.
        if (!isShowDialoge()) {
            return
        }
        if (dialogStack.isEmpty() && isShowDialoge()) {
            dialogListener?.onEasyAllDialogDissmiss()
            return
        }
        startDialogPop()
    }

    fun requestUpgradeOnce() {
        if (upgradeRequested) {
            val upgradeNetUtils = UpgradeNetUtils(activity)
            upgradeNetUtils.requestUpgrade { response ->
                response?.let {
                    // The response is tagged with from = 2 before getDialog builds the dialog; a
                    // null response is dropped.
                    it.from = 2
                    upgradeNetUtils.getDialog(it)
                }
            }
            upgradeRequested = false
        }
    }
}
