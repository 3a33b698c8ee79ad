/*
 * An image row: the picture at the message's address (Glide), and the sender's avatar (rows of
 * others only) shown when the adapter's flag says so.
 */
package com.cyvonex.app.chat.sdk.items;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.cyvonex.app.chat.sdk.message.IMessage;

public class ImageMessageViewHolder extends AbstractMessageViewHolder {
    public ImageView contentView;
    public ImageView avatarView;

    public ImageMessageViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(IMessage message, boolean showAvatar) {
        Glide.with(itemView).load(String.valueOf(message.getContent())).into(contentView);
        if (avatarView != null) {
            avatarView.setVisibility(showAvatar ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
