/*
 * Invisible pass-through activity that hands its intent to the WX API kept by WXAPIHolder, with a
 * new WXHandlerUI to receive the result, and then finishes at once.
 */
package cn.com.cyvonex.vipdodo.vkloginui.wx;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cn.com.cyvonex.engine.suits.vklogincore.wx.WXAPIHolder;

public class WXEntryActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Zero animation resources keep the brief open and close from showing a transition.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        WXAPIHolder.getInstance(this).getApi().handleIntent(getIntent(), new WXHandlerUI());
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        overridePendingTransition(0, 0);
        super.onNewIntent(intent);
        WXAPIHolder.getInstance(this).getApi().handleIntent(intent, new WXHandlerUI());
        finish();
    }
}
