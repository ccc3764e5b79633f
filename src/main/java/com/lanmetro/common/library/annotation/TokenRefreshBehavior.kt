/*
 * Marker annotation kept only in source, for parameters, functions, fields and local variables; it
 * is gone after compilation.
 */
package com.lanmetro.common.library.annotation

@Target( AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION, AnnotationTarget.FIELD, AnnotationTarget.LOCAL_VARIABLE )
@Retention( AnnotationRetention.SOURCE )
annotation class TokenRefreshBehavior
