package com.lanmetro.common.library.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The class is use to help you get the private member of instance
 * the private member will have the variable and private method inside the class
 */

public class QCL_GetPrivateMemberUtil {

    /**
     * Reads a field by name, starting from the runtime class of the instance and walking up its
     * superclasses. Returns null when the instance is null.
     */
    public static Object getPrivateMemberOfParent(Object instance, String fieldName) {
        if (instance == null) {
            return null;
        }
        return getPrivateMemberOfParent(instance, instance.getClass(), fieldName);
    }


    /**
     * @param instance:  the instance we want to get the private field value from
     * @param clazz:     the class to search the field in, then its parents
     * @param fieldName: the private field name
     * @return the field value, or null if it cannot be found
     */
    private static Object getPrivateMemberOfParent(Object instance, Class<?> clazz, String fieldName) {
        // When the chain is exhausted, getSuperclass is null, so the recursion ends here at the
        // latest.
        if (clazz == null || fieldName == null || fieldName.length() <= 0) {
            return null;
        }

        Field obj_field = null;

        try {
            // getDeclaredField sees private fields but only those declared on this exact class,
            // hence the walk up on failure.
            obj_field = clazz.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
            //if we cant not find private parent in the parent class, we will go to next step to
            //find it in the parent of parent
            if (clazz.getSuperclass() != null) {
                return getPrivateMemberOfParent(instance, clazz.getSuperclass(), fieldName);
            } else {
                e.printStackTrace();
                return null;
            }
        }

        if (obj_field == null) {
            return null;
        }

        try {
            //make sure you can get the field even the field is private
            obj_field.setAccessible(true);
            //return the obj field back
            return obj_field.get(instance);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param instance: you want to get the private method from the class
     * @param methodName: the private method name you want to get
     * @param parameterTypes: the method parameter Type example: String.class, String.class
     * @return: the private method you wanted
     */
    public static Method getPrivateMethodFromClass(Object instance, String methodName, Class<?>... parameterTypes) {
        // Parameter types must match the declaration exactly, because getDeclaredMethod does no
        // overload widening.
        if (instance == null) {
            return null;
        }

        return getPrivateMethodFromClass(instance, instance.getClass(), methodName, parameterTypes);
    }


    private static Method getPrivateMethodFromClass(Object instance, Class<?> clazz, String methodName, Class<?>... parameterTypes) {
        if (clazz == null || methodName == null || methodName.length() <= 0) {
            return null;
        }

        Method obj_ParentMethod = null;
        try {
            obj_ParentMethod = clazz.getDeclaredMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException e) {
            //if we cant not find private parent in the parent class, we will go to next step to
            //find it in the parent of parent
            if (clazz.getSuperclass() != null) {
                return getPrivateMethodFromClass(instance, clazz.getSuperclass(), methodName, parameterTypes);
            } else {
                e.printStackTrace();
                return null;
            }
        }

        if (obj_ParentMethod == null) {
            return null;
        }

        // The returned Method is already made accessible, so callers can invoke it directly on the
        // instance.
        obj_ParentMethod.setAccessible(true);

        return obj_ParentMethod;
    }
}
