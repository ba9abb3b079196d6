/*
 * Turns a Publication key function into an index-based one by reading items[i].
 */
package com.ralrador.ui.screen

import com.ralrador.data.local.entity.Publication

internal class SearchItemKeyWrapper(
    private val key: (Publication) -> String,
    private val items: List<Any?>
) : (Int) -> String {
    /**
     * An element at i that is not a Publication fails the cast and throws.
     */
    override fun invoke(i: Int): String =
        key(items[i] as Publication)
}
