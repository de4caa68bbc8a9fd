/*
 * InvocationHandler for java.lang.reflect proxies that ignores the method and arguments. Any
 * proxied method with a primitive return type therefore throws NullPointerException when called.
 */
package com.fenrato.testing.api;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class CordovaInterfaceInvocationHandler implements InvocationHandler {
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Returns null for every call
        return null;
    }
}
