package com.cyvonex.appengine.network.kt.ext

import delegate.NotNullDelegateFactory

/**
 * Lets any Throwable carry a failure-cause string and an index, both held through
 * NotNullDelegateFactory.notNull() delegates.
 */
var Throwable.httpApiFailureCause:String by NotNullDelegateFactory.notNull()

var Throwable.index:Int by NotNullDelegateFactory.notNull()
