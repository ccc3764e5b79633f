/*
 * Declares an empty public class with no fields or methods.
 */
package com.lanmetro.camera2lib.camera;

public class CtrlResponse {
}
