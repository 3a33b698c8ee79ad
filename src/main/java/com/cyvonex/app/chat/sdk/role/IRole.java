/*
 * A participant of a chat, the owner of an IMessage.
 */
package com.cyvonex.app.chat.sdk.role;

public interface IRole {
}
