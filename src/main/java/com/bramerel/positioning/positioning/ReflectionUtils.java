/*
 * Calls a public no-argument method by name and returns its result as an int.
 */
package com.bramerel.positioning.positioning;

import java.lang.reflect.Method;

public final class ReflectionUtils {

    /**
     * Invokes a no-arg method on the given target object via reflection.
     *
     * @param target     the object on which to invoke the method
     * @param methodName the name of the method to call
     * @return the result of the method, as an int
     * @throws Exception if the method is not found, not accessible,
     *                   or throws an exception of its own
     */
    public static int invokeIntMethod(Object target, String methodName) throws Exception {
        Method m = target.getClass().getMethod(methodName);
        // invoke boxes a primitive int return as Integer; a method returning another type throws
        // ClassCastException here, and one returning null throws NullPointerException on unboxing.
        return (Integer) m.invoke(target);
    }
}
