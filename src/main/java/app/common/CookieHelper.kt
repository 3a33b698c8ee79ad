/*
 * Expiry of the web cookies AppHeaders writes: the GMT date two months ahead, the same value the
 * hybrid web view gives its own cookies.
 */
package app.common

import com.lorsanex.bobbyclass.module_hyper.util.DateUtil

class CookieHelper {
    companion object {
        fun getCookieSuffix(): String? = DateUtil.localTimeToGMT()
    }
}
