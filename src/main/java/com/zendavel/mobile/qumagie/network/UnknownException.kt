/*
 * Declares a plain Exception subclass that carries no message or cause.
 */
package com.zendavel.mobile.qumagie.network

class UnknownException : Exception()
