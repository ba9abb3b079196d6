/*
 * Possible results of checkAndSync: already current, app update needed, data synced with an item
 * count, or failed.
 */
package com.ralrador.data.sync

import com.ralrador.data.remote.model.AppVersionData

sealed class SyncState {
    object UpToDate : SyncState()
    data class UpdateRequired(val data: AppVersionData) : SyncState()
    data class Synced(val newCount: Int) : SyncState()
    data class Error(val message: String) : SyncState()
}
