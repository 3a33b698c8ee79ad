package com.lorsanex.bobbyclass.module_hyper.base;

import java.io.Serializable;

/**
 * js 方法调用 基类
 */
public class BaseJsMethodType implements Serializable {
}
