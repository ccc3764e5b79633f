/*
 * Declares an empty public class with no fields or methods.
 */
package com.zendavel.mobile.qumagie.service;

public class QphotoConnectionHelper {


}
