package com.sankuai.meituan.location.collector.utils;

/**
 * Makes an object of a class known only by name (an optional library).
 */
public class ClassInstantiator {

    public static Object newInstance(String className) throws Exception {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }
}
