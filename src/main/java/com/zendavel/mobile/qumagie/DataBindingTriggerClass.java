/*
 * Declares an empty public class with no fields or methods of its own.
 */
package com.zendavel.mobile.qumagie;

public class DataBindingTriggerClass {
}
