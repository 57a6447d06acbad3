package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.framework.xbus.MethodInfo;

import java.lang.reflect.Method;

/**
 * 进行 Method 到 MethodInfo 的转换.<br/>
 * 可以指定标注了 {@link com.brilerix.fxcenter.framework.xbus.annotation.BusReceiver} 的方法转换成 {@link MethodInfo} 的处理逻辑.
 */
public interface MethodConverter {
    MethodInfo convert(Method method);
}
