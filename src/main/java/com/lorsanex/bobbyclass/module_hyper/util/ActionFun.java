/*
 * What VkPermissVideo runs: onAction when every permission is granted, OnActionFaile otherwise.
 */
package com.lorsanex.bobbyclass.module_hyper.util;

public interface ActionFun {
    void onAction(Object data);

    void OnActionFaile();
}
