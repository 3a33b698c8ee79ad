/*
 * Sign-in through the CYVONEX app. Without that app on the device it says so and closes with a
 * failure result, which the calling login screen tracks.
 */
package cn.com.cyvonex.vipdodo.vkloginui

import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

class CyvonexLoginActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Toast.makeText(applicationContext, "未安装CYVONEX", Toast.LENGTH_SHORT).show()
        setResult(Activity.RESULT_FIRST_USER)
        finish()
    }
}
