/*
 * Names the methods the native side provides; "callNative" is the only one.
 */
package danmaku;

import java.util.HashSet;
import java.util.Set;

/**
 * 该类用于定义原生端提供的函数名
 */

public class BridgeMethods {

    /**
     * 调用原生端的函数
     */
    public static final String Method_CallNative = "callNative";

    /**
     * 获取原生端提供的全部方法名
     */
    public static Set<String> getNativeMethodNames(){
        // Builds a new set on each call, so a caller's changes never reach later calls.
        Set<String> methodNames = new HashSet<>();
        methodNames.add(Method_CallNative);
        return methodNames;
    }
}
