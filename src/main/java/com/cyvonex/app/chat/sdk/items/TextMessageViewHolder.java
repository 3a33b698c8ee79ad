/*
 * A text row: the message's text, and the sender's avatar (rows of others only) shown when the
 * adapter's flag says so.
 */
package com.cyvonex.app.chat.sdk.items;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyvonex.app.chat.sdk.message.IMessage;

public class TextMessageViewHolder extends AbstractMessageViewHolder {
    public TextView messageView;
    public ImageView avatarView;

    public TextMessageViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(IMessage message, boolean showAvatar) {
        Object content = message.getContent();
        messageView.setText(content instanceof CharSequence ? (CharSequence) content : String.valueOf(content));
        if (avatarView != null) {
            avatarView.setVisibility(showAvatar ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
