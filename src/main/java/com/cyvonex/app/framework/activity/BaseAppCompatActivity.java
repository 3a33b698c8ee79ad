/*
 * Base of the app's own AppCompat screens (splash, privacy, agreement pages, login and home). The
 * screens override the usual lifecycle methods and call the AppCompat ones; the base adds no
 * behaviour of its own.
 */
package com.cyvonex.app.framework.activity;

import androidx.appcompat.app.AppCompatActivity;

public class BaseAppCompatActivity extends AppCompatActivity {
}
