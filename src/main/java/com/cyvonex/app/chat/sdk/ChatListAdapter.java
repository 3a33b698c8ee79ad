/*
 * Holds chat messages in one list and turns them into RecyclerView rows. getItemViewType picks a
 * layout code from the message class and from whether its owner matches the adapter's owner.
 * onCreateViewHolder inflates the matching layout and fills the holder's view fields.
 * onBindViewHolder gives each holder its message plus an avatar flag taken from the previous row.
 * setOwner should be called before rows are laid out, since a null owner makes every message count
 * as someone else's.
 */
package com.cyvonex.app.chat.sdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvonex.app.chat.sdk.items.AbstractMessageViewHolder;
import com.cyvonex.app.chat.sdk.items.ImageMessageViewHolder;
import com.cyvonex.app.chat.sdk.items.TextMessageViewHolder;
import com.cyvonex.app.chat.sdk.message.IMessage;
import com.cyvonex.app.chat.sdk.role.IRole;

import java.util.ArrayList;
import java.util.List;

import message.CharSequenceMessage;
import message.TextMessage;

/**
 * 聊天数据适配器
 * <p>
 * 聊天列表的核心类
 */
public class ChatListAdapter extends RecyclerView.Adapter<AbstractMessageViewHolder> {

    /**
     * 我发送的文本消息item
     */
    public static final int TYPE_TEXT_ME = 1;

    /**
     * 联系人发送来的文本消息item
     */
    public static final int TYPE_TEXT_OTHER = 2;

    /**
     * 我发送的图片消息item
     */
    public static final int TYPE_IMAGE_ME = 16;

    /**
     * 联系人发送来的图片消息item
     */
    public static final int TYPE_IMAGE_OTHER = 32;

    /**
     * 未知消息类型item
     */
    public static final int TYPE_UNKNOWN = 240;

    /**
     * 上下文
     */
    public Context context;

    /**
     * LayoutInflater
     */
    public LayoutInflater inflater;

    /**
     * 数据仓库
     * <p>
     * size = {@link ChatListAdapter#getItemCount()}
     */
    public List<IMessage> messages = new ArrayList<>();

    /**
     * 聊天的所有者
     */
    public IRole owner;

    /**
     * The inflater is taken from the given context once and reused for every row.
     */
    public ChatListAdapter(Context context) {
        this.context = context;
        setHasStableIds(false);
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * 添加新的消息数据
     *
     * @param message 新的消息数据
     */
    public void addMessage(IMessage message) {
        // Notifies a full data change rather than a single insert, so every visible row rebinds.
        messages.add(message);
        notifyDataSetChanged();
    }

    /**
     * 清空聊天列表
     */
    public void clearMessages() {
        // The size is captured before clearing so the removal notice covers every former row; an
        // empty list sends no notification.
        if (!messages.isEmpty()) {
            int size = messages.size();
            messages.clear();
            notifyItemRangeRemoved(0, size);
        }
    }

    /**
     * 移除一条消息数据
     *
     * @param message {@link IMessage}
     */
    public void removeMessage(IMessage message) {

        // A null message, an empty list or an absent message each return without notifying.
        // contains and remove both use equals, so the first equal entry is the one removed.
        if (message == null) {
            return;
        }

        if (messages.isEmpty()) {
            return;
        }

        if (!messages.contains(message)) {
            return;
        }

        messages.remove(message);

        this.notifyDataSetChanged();
    }

    public final boolean isSameRole(IRole left, IRole right) {
        // False when either role is null; otherwise the left role's isMe decides, so the order of
        // arguments matters.
        return left != null && right != null && left.isMe(right);
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractMessageViewHolder holder, int position) {

        // message
        IMessage message = messages.get(position);

        // lastMessage
        IMessage lastMessage = null;
        if (position != 0) {
            lastMessage = messages.get(position - 1);
        }

        boolean showAvatar;

        // The first row has no predecessor and gets false. Every later row gets true only when the
        // previous message's owner isMe this message's owner, e.g. two messages in a row from one
        // role give the second row true.
        if (lastMessage == null) {
            showAvatar = false;
        } else {
            showAvatar = lastMessage.getOwner().isMe(message.getOwner());
        }

        holder.bind(message, showAvatar);
    }

    @NonNull
    @Override
    public AbstractMessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        // Each branch inflates the layout for one type code and assigns the view fields the holder
        // reads in bind. Text rows use tv_message and image rows use img_content, and the layouts
        // for the other side also fill img_owner_avatar. A message of an unknown class gets the
        // other side's text row.
        AbstractMessageViewHolder viewHolder = null;
        if (type == TYPE_TEXT_ME) {
            viewHolder = new TextMessageViewHolder(inflater.inflate(R.layout.lib_chat_sdk_item_chat_message_text_me, parent, false));
            ((TextMessageViewHolder) viewHolder).messageView = (TextView) viewHolder.itemView.findViewById(R.id.tv_message);
        } else if (type == TYPE_TEXT_OTHER || type == TYPE_UNKNOWN) {
            viewHolder = new TextMessageViewHolder(inflater.inflate(R.layout.lib_chat_sdk_item_chat_message_text, parent, false));
            ((TextMessageViewHolder) viewHolder).avatarView = (ImageView) viewHolder.itemView.findViewById(R.id.img_owner_avatar);
            ((TextMessageViewHolder) viewHolder).messageView = (TextView) viewHolder.itemView.findViewById(R.id.tv_message);
        } else if (type == TYPE_IMAGE_ME) {
            viewHolder = new ImageMessageViewHolder(inflater.inflate(R.layout.lib_chat_sdk_item_chat_message_image_me, parent, false));
            ((ImageMessageViewHolder) viewHolder).contentView = (ImageView) viewHolder.itemView.findViewById(R.id.img_content);
        } else if (type == TYPE_IMAGE_OTHER) {
            viewHolder = new ImageMessageViewHolder(inflater.inflate(R.layout.lib_chat_sdk_item_chat_message_image, parent, false));
            ((ImageMessageViewHolder) viewHolder).avatarView = (ImageView) viewHolder.itemView.findViewById(R.id.img_owner_avatar);
            ((ImageMessageViewHolder) viewHolder).contentView = (ImageView) viewHolder.itemView.findViewById(R.id.img_content);
        }
        return viewHolder;
    }

    public void setMessages(List<IMessage> messages) {
        if (messages == null && messages.isEmpty()) {
            if (!messages.isEmpty()) {
                this.messages.addAll(messages);
                notifyItemRangeRemoved(0, this.messages.size() - 1);
            }
        } else {
            if (this.messages.isEmpty()) {
                this.messages.addAll(messages);
                notifyItemRangeInserted(0, this.messages.size());
            } else {
                int size = this.messages.size();
                this.messages.clear();
                notifyItemRangeRemoved(0, size);
                this.messages.addAll(messages);
                notifyItemRangeInserted(0, this.messages.size());
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        IMessage message = messages.get(position);
        // Ownership is checked against the adapter's owner through isSameRole, so before setOwner
        // the first two branches always return the OTHER code.
        boolean mine = isSameRole(message.getOwner(), owner);
        if (message instanceof CharSequenceMessage) {
            return mine ? TYPE_TEXT_ME : TYPE_TEXT_OTHER;
        } else if (message instanceof TextMessage) {
            return mine ? TYPE_IMAGE_ME : TYPE_IMAGE_OTHER;
        } else {
            return TYPE_UNKNOWN;
        }
    }

    public void setOwner(IRole owner) {
        this.owner = owner;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
