/*
 * Wraps a vertical RecyclerView and ChatListAdapter into one view that can be created in code or
 * from XML. Every constructor ends in init, which wires up the layout, animator, padding
 * decoration and adapter. Callers register or obtain roles, set the owner and post messages with
 * say; each add or delete scrolls toward the end on a later UI pass. Roles live in a name-keyed
 * pool, bound to this view until it is detached from the window, when they are unbound and
 * dropped.
 */
package com.cyvonex.app.chat.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvonex.app.chat.sdk.items.ChatItemDefaultAnimatior;
import com.cyvonex.app.chat.sdk.message.IMessage;
import com.cyvonex.app.chat.sdk.role.IRole;
import com.cyvonex.app.utils.ui.RecyclerViewDivider;

import java.util.HashMap;
import java.util.Map;

import o7.DefaultRole;

/**
 * 聊天界面
 * <p>
 * 可直接new一个对象，也可以在xml布局中使用
 */
public class ChatView extends FrameLayout {

    private RecyclerView recyclerView;

    private ChatListAdapter chatListAdapter;

    /**
     * 角色池子
     */
    private Map<String, IRole> rolePool = new HashMap<>();

    /**
     * 角色、消息等的拥有者
     */
    private IRole owner;

    public ChatView(@NonNull Context context) {
        this(context, null);
    }

    public ChatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.lib_chat_sdk_view_chat_list, this, true);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_chat_list);

        // Vertical and not reversed, so appended messages appear at the bottom.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);

        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setItemAnimator(new ChatItemDefaultAnimatior());

        // With zero divider size and offsets, this decoration only adds the top and bottom padding
        // from the dimension resources.
        RecyclerViewDivider divider = new RecyclerViewDivider(getContext(), RecyclerView.VERTICAL, 0, 0);
        divider.setTopPadding(getResources().getDimensionPixelOffset(R.dimen.lib_chat_sdk_chat_list_vertical_top_padding));
        divider.setBottomPadding(getResources().getDimensionPixelOffset(R.dimen.lib_chat_sdk_chat_list_vertical_bottom_padding));
        divider.setDividerSize(0);
        divider.setOffsets(0, 0);

        recyclerView.addItemDecoration(divider);

        chatListAdapter = new ChatListAdapter(getContext());
        recyclerView.setAdapter(chatListAdapter);
    }

    /**
     * 滚动至最底部
     */
    private void smoothListToBottom() {
        // Posting defers the scroll to a later main-thread pass, after the current add or delete
        // and its adapter notification have returned.
        post(new Runnable() {
            @Override
            public void run() {
                recyclerView.smoothScrollToPosition(chatListAdapter.getItemCount());
            }
        });
    }

    /**
     * 清空聊天内容
     */
    public synchronized void clearChatList() {
        chatListAdapter.clearMessages();
    }

    /**
     * 删除指定的消息
     *
     * @param message {@link IMessage 消息Item}
     */
    public synchronized void delete(IMessage message) {
        // Uses the same rule as say: a message with no owner is ignored.
        if (message == null || message.getOwner() == null) {
            return;
        }
        chatListAdapter.removeMessage(message);
        smoothListToBottom();
    }

    /**
     * 获取角色
     *
     * @param name 角色名称
     */
    public IRole obtainRole(String name) {
        // Returns the pooled role for a name, or else creates a DefaultRole, binds it to this view
        // and pools it, so a name always maps to one instance until detach.
        if (rolePool.containsKey(name)) {
            return rolePool.get(name);
        } else {
            IRole role = new DefaultRole(name);
            role.bind(this);
            rolePool.put(name, role);
            return role;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After this, the pool is empty, so a later obtainRole creates and binds a fresh role.
        for (IRole role : rolePool.values()) {
            role.unBind();
        }
        rolePool.clear();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the end of the list in view after every resize.
        smoothListToBottom();
    }

    /**
     * 注册角色
     *
     * @param role 角色
     */
    public void registRole(IRole role) {
        if (role == null) {
            return;
        }
        // A role already pooled as a value is skipped. Otherwise it is bound and stored under its
        // name, replacing any earlier role with that name without unbinding it.
        if (rolePool.containsValue(role)) {
            // already exist
        } else {
            role.bind(this);
            rolePool.put(role.getName(), role);
        }
    }

    /**
     * 发送消息
     * <p>
     * 注意：发送的消息中需要指定owner
     * <p>
     * 就是说，你的这条消息是一个角色用户发送的
     *
     * @param message {@link IMessage}
     */
    public synchronized void say(IMessage message) {
        // A null message or a message without an owner is dropped silently; otherwise it is
        // appended and the list scrolls to the end.
        if (message == null || message.getOwner() == null) {
            return;
        }
        chatListAdapter.addMessage(message);
        smoothListToBottom();
    }

    /**
     * 设置聊天的所有者
     *
     * @param owner 所有者
     */
    public void setOwner(IRole owner) {
        this.owner = owner;
        // The adapter uses the owner to type rows as mine or other, and registering it binds it to
        // this view; a null owner still reaches the adapter, but registRole ignores it.
        chatListAdapter.setOwner(owner);
        registRole(owner);
    }
}
