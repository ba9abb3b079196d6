/*
 * Holds a function that takes a string and does nothing with it.
 */
package com.ralrador.ui.screen

private val FileListScreenIgnoreString: (String) -> Unit = {}
