package com.ralrador.data.repository

/**
 * Resultado de una sincronización con el backend.
 */
sealed class SyncResult {
    /**
     * count is the number of entities handed to insertAll, possibly zero.
     */
    data class Success(val count: Int) : SyncResult()
    data class Error(val message: String) : SyncResult()
}
