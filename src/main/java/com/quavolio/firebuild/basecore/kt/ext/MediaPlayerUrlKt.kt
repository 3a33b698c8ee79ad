/*
 * Gives every MediaPlayer a String url of its own, each held by a delegate kept for that player.
 */
package com.quavolio.firebuild.basecore.kt.ext

import android.media.MediaPlayer
import delegate.NotNullDelegateFactory
import java.util.WeakHashMap
import kotlin.properties.ReadWriteProperty

private val urlDelegates = WeakHashMap<MediaPlayer, ReadWriteProperty<Any?, String>>()

private val MediaPlayer.urlDelegate get() = urlDelegates.getOrPut(this) { NotNullDelegateFactory.notNull<String>() }

var MediaPlayer.url: String
    get() = urlDelegate.getValue(this, MediaPlayer::url)
    set(value) = urlDelegate.setValue(this, MediaPlayer::url, value)
