/*
 * Base of the WeChat sign-in screens: the extra that names which login screen started it. Without
 * the WeChat app on the device it says so and closes with a failure result.
 */
package cn.com.cyvonex.engine.suits.vklogincore.wx

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

open class WXLoginCoreActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            packageManager.getPackageInfo("com.tencent.mm", 0)
        } catch (e: PackageManager.NameNotFoundException) {
            Toast.makeText(applicationContext, "啊哦！你的手机里没有微信", Toast.LENGTH_SHORT).show()
            setResult(Activity.RESULT_FIRST_USER)
            finish()
        }
    }

    companion object {
        const val KEY_FROM = "from"
        const val VALUE_FROM_ONLOGIN = "onelogin"
    }
}
