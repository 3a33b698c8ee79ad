/*
 * A participant of a ChatView: named, bound to the view it takes part in until unbound, and able
 * to tell whether another role is the same participant.
 */
package com.cyvonex.app.chat.sdk.role;

import com.cyvonex.app.chat.sdk.ChatView;

public interface IRole {
    String getName();

    boolean isMe(IRole other);

    void bind(ChatView chatView);

    void unBind();
}
