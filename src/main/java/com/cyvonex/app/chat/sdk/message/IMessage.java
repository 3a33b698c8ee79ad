/*
 * A chat message: its content of type T, the role that sent it and a free tag.
 */
package com.cyvonex.app.chat.sdk.message;

import com.cyvonex.app.chat.sdk.role.IRole;

public interface IMessage<T> {
    T getContent();

    void setContent(T content);

    IRole getOwner();

    void setOwner(IRole owner);

    Object getTag();

    void setTag(Object tag);
}
