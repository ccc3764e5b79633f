/*
 * Provides two reflection and view-tree helpers that VRPrivateMembers uses to reach widget
 * internals. Both return null instead of throwing when nothing is found.
 */
package com.lanmetro.base.ui.vrwidget;

import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

public class VRTools {

    /**
     * The root view itself is never matched; only its descendants are.
     */
    public static View findChildViewById(View view, int id)
    {
        if(false == (view instanceof ViewGroup))
            return null;
        ViewGroup viewGroup = (ViewGroup)view;
        int iChildCount = viewGroup.getChildCount();
        for(int i = 0; i < iChildCount; i++)
        {
            View childView = viewGroup.getChildAt(i);
            if(id == childView.getId())
                return childView;
        }
        // All direct children are checked before any deeper level. So a direct child wins over a
        // deeper view with the same id, even if that deeper view comes earlier in a depth-first
        // order.
        for(int i = 0; i < iChildCount; i++)
        {
            View resultView = findChildViewById(viewGroup.getChildAt(i), id);
            if(null != resultView)
                return resultView;
        }
        return null;
    }

    public static Object getPrivateMemberOfParent(Object instance, String memberName)
    {
        if(null == instance)
            return null;
        return getPrivateMemberOfParent(instance, instance.getClass(), memberName);
    }

    /**
     * A missing field moves the search to the superclass. The search ends once Object's fields are
     * also missing, and then it returns null.
     */
    private static Object getPrivateMemberOfParent(Object instance, Class<?> clazz, String memberName)
    {
        // A null or empty name returns null before any lookup.
        if ((null == clazz) || (null == memberName) || (0 >= memberName.length()))
            return null;
        Field objField = null;
        try {
            objField = clazz.getDeclaredField(memberName);
        } catch (NoSuchFieldException e) {
            if(null != clazz.getSuperclass()) {
                return getPrivateMemberOfParent(instance, clazz.getSuperclass(), memberName);
            }
            e.printStackTrace();
        }
        if (null == objField)
            return null;
        try {
            // The field is made accessible so private fields can be read. For a static field the
            // instance is ignored.
            objField.setAccessible(true);
            return objField.get(instance);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

}
