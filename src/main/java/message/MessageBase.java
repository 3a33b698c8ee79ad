/*
 * Holds the owner role and an arbitrary tag for every message type, and leaves content storage and
 * its type to each subclass through the IMessage type parameter.
 */
package message;

import com.cyvonex.app.chat.sdk.message.IMessage;
import com.cyvonex.app.chat.sdk.role.IRole;

public abstract class MessageBase<T> implements IMessage<T> {
    public IRole owner;
    public Object tag;

    @Override
    public IRole getOwner() {
        return this.owner;
    }

    @Override
    public Object getTag() {
        return this.tag;
    }

    @Override
    public void setOwner(IRole owner) {
        this.owner = owner;
    }

    @Override
    public void setTag(Object tag) {
        this.tag = tag;
    }
}
