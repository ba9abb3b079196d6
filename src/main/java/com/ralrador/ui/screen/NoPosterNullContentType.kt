package com.ralrador.ui.screen

/** ContentType function returning null. */
internal val NoPosterNullContentType: (Any?) -> Nothing? = { null }
