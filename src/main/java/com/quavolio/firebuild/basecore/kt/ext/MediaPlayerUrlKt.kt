/*
 * Gives every MediaPlayer a String url held by one shared delegate.
 */
package com.quavolio.firebuild.basecore.kt.ext

import android.media.MediaPlayer
import delegate.NotNullDelegateFactory

private val urlDelegate = NotNullDelegateFactory.notNull<String>()

var MediaPlayer.url: String by urlDelegate
