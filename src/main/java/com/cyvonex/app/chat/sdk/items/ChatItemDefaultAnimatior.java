/*
 * Item animator of the chat list: RecyclerView's default add, remove, move and change animations.
 */
package com.cyvonex.app.chat.sdk.items;

import androidx.recyclerview.widget.DefaultItemAnimator;

public class ChatItemDefaultAnimatior extends DefaultItemAnimator {
}
