/*
 * Turns an element-based content type function into an index-based one by reading items[i].
 */
package com.ralrador.ui.screen

internal class NoPosterItemContentType(
    private val contentType: (Any?) -> Nothing?,
    private val items: List<Any?>
) : (Int) -> Nothing? {
    override fun invoke(i: Int): Nothing? =
        contentType(items[i])
}
