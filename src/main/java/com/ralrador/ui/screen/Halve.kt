package com.ralrador.ui.screen

data object Halve : (Int) -> Int{
    override fun invoke(p1: Int): Int {
        // Integer division drops the remainder: 7 gives 3, -7 gives -3.
        return p1 / 2
    }
}
