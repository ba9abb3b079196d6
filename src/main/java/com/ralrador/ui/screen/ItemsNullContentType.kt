/*
 * Content-type function that ignores its item and always returns null.
 */
package com.ralrador.ui.screen

internal class ItemsNullContentType : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}
