package com.lorsanex.bobbyclass.module_hyper.function

import com.cyvonex.libs.hyper.HyperModule

/**
 * @Description: Common hybird Function
 */
open class BaseHybirdFunction : HyperModule() {

}
