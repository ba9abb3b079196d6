/*
 * Maps a list index to a content type by applying contentType to that item.
 */
package com.ralrador.ui.screen

internal class ItemsContentType(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
