package com.zenvidex.dhbplugin.collection;

import java.util.Collection;

/**
 * 集合工具
 */
public class CollectionUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
