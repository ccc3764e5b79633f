/*
 * Sorts arbitrary objects in natural order by first turning each one into a String. The String
 * comes from a named no-argument getter when o1 is an instance of the configured class, and from
 * toString otherwise. The strings are then passed to the case-insensitive or the exact singleton
 * comparator, with the arguments swapped for a reverse order.
 */
package com.lanmetro.common.library.comparator.naturalSort;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Comparator;

public class QCL_NaturalOrderComparator implements Comparator<Object> {
    public QCL_NaturalOrderComparator(){

    }
    public QCL_NaturalOrderComparator(int compareDirection){
        this.mCompareDirection = compareDirection;
    }
    /**
     * The method name must name a public, no-argument method whose result is a String. A
     * non-String result fails the cast with a ClassCastException, which is not wrapped.
     */
    public QCL_NaturalOrderComparator(Class compareClass,String method,int compareDirection){
        this.mComparatorClass = compareClass;
        this.mComparatorMethodName = method;
        this.mCompareDirection = compareDirection;
    }

    private Class mComparatorClass = null;
    private String mComparatorMethodName = "";
    /**
     * A value of 0 keeps the natural order. Any other value passes the two strings in reverse,
     * which turns the order around.
     */
    private int mCompareDirection = 0;
    /**
     * Decides which of the two singleton comparators is used below.
     */
    private boolean caseInsensitive = true;
    @Override
    public int compare(Object o1, Object o2) {
        String str1="";
        String str2="";
        // The getter is looked up on o1's runtime class and called on both objects. If the lookup
        // or call throws, an IllegalStateException is thrown.
        if (mComparatorClass != null && mComparatorClass.isInstance(o1)) {
            // The method is looked up on o1's class, so o2 must be an object that method can be
            // invoked on.
            Class myo = o1.getClass();
            try {
                Method m = myo.getMethod(mComparatorMethodName);
                if (m!=null) {
                    str1 = (String) m.invoke(o1);
                    str2 = (String) m.invoke(o2);
                }
            } catch (NoSuchMethodException e) {
                throw new IllegalStateException(e);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException(e);
            }
        }else {
            // The fallback when no class is configured or o1 is not an instance of it. A null
            // argument throws a NullPointerException here.
            str1 = o1.toString();
            str2 = o2.toString();
        }

        if (caseInsensitive) {
            // Swapping str1 and str2 reverses the result without negating it.
            if (mCompareDirection == 0) {
                return QCL_CaseInsensitiveSimpleNaturalComparator.getInstance().compare(str1, str2);
            } else {
                return QCL_CaseInsensitiveSimpleNaturalComparator.getInstance().compare(str2, str1);
            }
        } else {
            if (mCompareDirection == 0)
                return QCL_SimpleNaturalComparator.getInstance().compare(str1, str2);
            else
                return QCL_SimpleNaturalComparator.getInstance().compare(str2, str1);
        }
    }
}
