/*
 * Callback of a VkPermission request; data is the list of permissions asked for.
 */
package com.cyvonex.study.utils.permisson;

public interface Action<T> {
    void onAction(T data);
}
