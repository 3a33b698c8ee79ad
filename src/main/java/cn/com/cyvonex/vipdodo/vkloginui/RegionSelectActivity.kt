/*
 * Picks the phone number's region code: a list of region codes, the current one ("regionCode"
 * extra) checked; a tap returns the chosen code as "regionCode".
 */
package cn.com.cyvonex.vipdodo.vkloginui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity

class RegionSelectActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = ListView(this)
        list.choiceMode = ListView.CHOICE_MODE_SINGLE
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_single_choice, REGION_CODES)
        val current = REGION_CODES.indexOf(intent.getStringExtra("regionCode"))
        if (current >= 0) {
            list.setItemChecked(current, true)
        }
        list.setOnItemClickListener { _, _, position, _ ->
            setResult(Activity.RESULT_OK, Intent().putExtra("regionCode", REGION_CODES[position]))
            finish()
        }
        setContentView(list)
    }

    companion object {
        private val REGION_CODES = listOf("86", "852", "853", "886", "1", "44", "61", "65", "81", "82")
    }
}
