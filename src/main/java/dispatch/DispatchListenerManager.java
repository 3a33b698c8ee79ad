/*
 * Singleton registry that keeps three listener lists and forwards string data to IDispatchListener
 * instances. Each add method ignores null and appends a listener only if that exact instance is
 * not already in its target list. Each dispatch method hands the same string to every listener of
 * one list in insertion order. The lists are plain ArrayLists with no locking, so register and
 * clear outside of dispatch: changing a list while it is being iterated throws
 * ConcurrentModificationException.
 */
package dispatch;

import cn.com.cyvonex.vipdodo.vkloginui.wx.IDispatchListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 调度器listener管理类
 */
public class DispatchListenerManager {
    /**
     * Primary list, filled by addListener, read by dispatchToListeners and emptied by
     * clearListeners.
     */
    public List<IDispatchListener> listeners = new ArrayList<>();
    public List<IDispatchListener> handlerListeners = new ArrayList<>();
    public List<IDispatchListener> subListeners = new ArrayList<>();
    /**
     * Created lazily on the first getInstance call; the second null check inside the lock stops
     * two threads that arrive together from each building an instance.
     */
    public static DispatchListenerManager instance;
    private DispatchListenerManager() {

    }
    public static DispatchListenerManager getInstance() {
        if (instance == null) {
            synchronized (DispatchListenerManager.class) {
                if (instance == null) {
                    instance = new DispatchListenerManager();
                }
            }
        }
        return instance;
    }

    /**
     * 添加调度监听
     *
     * @param listener IDispatch的实现类
     */
    public void addListener(IDispatchListener listener) {
        if (listener == null) {
            return;
        }

        Iterator<IDispatchListener> iterator = this.listeners.iterator();

        IDispatchListener conListener;
        // Walks the list comparing by reference. Reaching the end without a match appends the
        // listener, while a match ends the loop without adding, so the same instance is never
        // registered twice.
        do {
            if (!iterator.hasNext()) {
                this.listeners.add(listener);
                return;
            }

            conListener = iterator.next();
        } while (conListener != listener);

    }

    /**
     * 添加调度监听
     *
     * @param listener IDispatch的实现类
     */
    public void addHandlerListener(IDispatchListener listener) {
        if (listener == null) {
            return;
        }

        // Registers into handlerListeners, the list that dispatchToHandlerListeners and
        // clearHandlerListeners work on.
        Iterator<IDispatchListener> iterator = this.handlerListeners.iterator();

        IDispatchListener conListener;
        do {
            if (!iterator.hasNext()) {
                this.handlerListeners.add(listener);
                return;
            }

            conListener = iterator.next();
        } while (conListener != listener);

    }

    /**
     * 添加次要调度监听
     *
     * @param listener IDispatch的实现类
     */
    public void addSubListener(IDispatchListener listener) {
        if (listener == null) {
            return;
        }

        // Registers into subListeners, the list that dispatchToSubListeners and clearSubListeners
        // work on.
        Iterator<IDispatchListener> iterator = this.subListeners.iterator();

        IDispatchListener conListener;
        do {
            if (!iterator.hasNext()) {
                this.subListeners.add(listener);
                return;
            }

            conListener = iterator.next();
        } while (conListener != listener);

    }

    /**
     * 销毁主要监听列表
     */
    public void clearListeners() {
        this.listeners.clear();
    }

    /**
     * 清除次要监听
     */
    public void clearSubListeners() {
        this.subListeners.clear();
    }

    /**
     * 清除调度转发列表
     */
    public void clearHandlerListeners() {
        this.handlerListeners.clear();
    }

    /**
     * 对注册的IDispatch 分发 消息
     *
     * @param data 数据
     */
    public void dispatchToListeners(String data) {
        Iterator iterator = this.listeners.iterator();

        // If one listener throws, delivery stops and the listeners after it get nothing.
        while (iterator.hasNext()) {
            IDispatchListener listener = (IDispatchListener) iterator.next();
            listener.dispatchData(data);
        }

    }

    /**
     * 派发到次要监听
     *
     * @param data 数据
     */
    public void dispatchToSubListeners(String data) {
        Iterator iterator = this.subListeners.iterator();

        while (iterator.hasNext()) {
            IDispatchListener listener = (IDispatchListener) iterator.next();
            listener.dispatchData(data);
        }

    }

    /**
     * 处理调度转发器
     *
     * @param data 数据
     */
    public void dispatchToHandlerListeners(String data) {
        Iterator iterator = this.handlerListeners.iterator();

        while (iterator.hasNext()) {
            IDispatchListener listener = (IDispatchListener) iterator.next();
            listener.dispatchData(data);
        }

    }
}
