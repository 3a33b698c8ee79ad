/*
 * Keeps each baby's adult-identity flag (baby id -> flag text), stored in the SharedPreferences
 * file "kid_lock", and tells whether a tapped kid is the current one.
 */
package kidlock

import android.content.Context
import com.cyvonex.study.database.bean.Kids
import com.cyvonex.study.utils.ApplicationHelper

object KidLockChecker {
    private const val PREFS_NAME = "kid_lock"

    /**
     * Replaces the stored flags with the given ones.
     */
    @JvmStatic
    fun saveIdentities(identities: Map<out String?, String?>) {
        val editor = ApplicationHelper.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear()
        identities.forEach { (id, flag) -> if (id != null) editor.putString(id, flag) }
        editor.apply()
    }

    @JvmStatic
    fun saveAdultIdentifies(identities: Map<out String?, String?>) {
        saveIdentities(identities)
    }

    /**
     * True when moving from the current kid to the target needs the adult's password: the target
     * is another profile whose stored flag marks it as an adult's ("1").
     */
    @JvmStatic
    fun isLocked(current: Kids?, target: Kids?): Boolean {
        val targetId = target?.kid?.id ?: return false
        if (isSameKid(current, target)) {
            return false
        }
        val flag = ApplicationHelper.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(targetId.toString(), null)
        return flag == "1"
    }

    /**
     * True when both are present and name the same kid id.
     */
    @JvmStatic
    fun isSameKid(current: Kids?, target: Kids?): Boolean {
        val currentId = current?.kid?.id ?: return false
        return currentId == target?.kid?.id
    }
}
