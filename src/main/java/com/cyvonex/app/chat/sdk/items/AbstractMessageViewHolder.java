/*
 * A chat list row; bind shows a message, with the row's avatar flag from ChatListAdapter.
 */
package com.cyvonex.app.chat.sdk.items;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvonex.app.chat.sdk.message.IMessage;

public abstract class AbstractMessageViewHolder extends RecyclerView.ViewHolder {

    public AbstractMessageViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bind(IMessage message, boolean showAvatar);
}
