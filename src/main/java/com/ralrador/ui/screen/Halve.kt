/*
 * Maps an Int to half its value with integer division, so 7 gives 3 and -7 gives -3.
 */
package com.ralrador.ui.screen

data object Halve : (Int) -> Int{
    override fun invoke(value: Int): Int {
        return value / 2
    }
}
