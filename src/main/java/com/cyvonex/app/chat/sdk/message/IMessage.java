/*
 * One chat message: its owner role, a free tag and a content of type T (message.MessageBase and
 * its subclasses implement it; ChatView and ChatListAdapter read the owner).
 */
package com.cyvonex.app.chat.sdk.message;

import com.cyvonex.app.chat.sdk.role.IRole;

public interface IMessage<T> {
    IRole getOwner();

    void setOwner(IRole owner);

    Object getTag();

    void setTag(Object tag);

    T getContent();

    void setContent(T content);
}
