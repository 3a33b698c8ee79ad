/*
 * Adds two delegated extension properties to Throwable: a cached HTTP failure message and an
 * index.
 */
package com.cyvonex.study.utils

import delegate.NotNullDelegateFactory

/**
 * Http api 错误信息
 */

//当请求失败的时候缓存的错误信息
var Throwable.httpApiFailureCause: String by NotNullDelegateFactory.notNull()

var Throwable.index: Int by NotNullDelegateFactory.notNull()
