/*
 * Entry of the forgotten-password flow from the password login: the reset is done by signing in
 * with a verification code, so this screen hands the typed number on to the code login.
 */
package cn.com.cyvonex.vipdodo.vkloginui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class ForgetPassWordActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = Intent(this, LoginWithVerifyCodeActivity::class.java)
        intent.putExtra("phoneNumber", getIntent().getStringExtra("phoneNumber"))
        startActivity(intent)
        finish()
    }
}
