/*
 * The role a ChatView makes for a name (obtainRole): the same participant as any role of the same
 * name, bound to one chat view at a time.
 */
package o7;

import android.text.TextUtils;

import com.cyvonex.app.chat.sdk.ChatView;
import com.cyvonex.app.chat.sdk.role.IRole;

public class DefaultRole implements IRole {
    private final String name;
    private ChatView chatView;

    public DefaultRole(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isMe(IRole other) {
        return other != null && TextUtils.equals(name, other.getName());
    }

    @Override
    public void bind(ChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void unBind() {
        chatView = null;
    }
}
