package com.ralrador.ui.screen

/** ContentType function returning null. */
internal val SearchNullContentType: (Any?) -> Nothing? = { null }
