/*
 * Declares an empty final class, which therefore cannot be subclassed.
 */
package com.zendavel.mobile.qumagie;

public final class QuMagieApp_ComponentTreeDeps {
}
