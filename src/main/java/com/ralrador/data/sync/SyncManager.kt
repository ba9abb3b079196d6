/*
 * Decides whether the app must be updated, is already current, or must refresh its local
 * publication store, and reports the result as a SyncState. checkAndSync reads the stored user
 * code and sends device info to the version endpoint. It then compares the remote file counts with
 * a snapshot kept in DataStore and with the DAO's row count. On a mismatch, or when the table is
 * empty, it downloads the data set, inserts it, and only then saves the new snapshot. Exceptions
 * raised along the way are returned as SyncState.Error instead of being thrown.
 */
package com.ralrador.data.sync

import android.content.Context
import android.util.Log
import com.ralrador.data.local.DataStoreManager
import com.ralrador.data.local.dao.PublicationDao
import com.ralrador.data.mapper.toEntityList
import com.ralrador.data.remote.ApiService
import com.ralrador.utils.DeviceInfoHelper
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first

@Singleton
class SyncManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val apiService: ApiService,
    private val dao: PublicationDao,
    private val dataStore: DataStoreManager
) {
    suspend fun checkAndSync(): SyncState {
        return try {

            // first() reads the current stored user once; code is null when no user is stored, and
            // it is passed on as null.
            val code = dataStore.userFlow.first()?.code

            val deviceInfo = DeviceInfoHelper.build(context, currentVersionCode = "1.0",code = code)

            val versionResponse = apiService.getAppVersion(deviceInfo)

            if (!versionResponse.isSuccessful) {
                // Any non-successful status returns early with the HTTP code in the message; a 500
                // gives "Error versión: 500".
                return SyncState.Error("Error versión: ${versionResponse.code()}")
            }

            // A successful response whose body or data field is null also ends as an Error instead
            // of going on to the count check.
            val remoteData =
                versionResponse.body()?.data ?: return SyncState.Error("Respuesta vacía")

            // Any remote versionCode above 1 returns UpdateRequired without touching local data; 1
            // or lower goes on to the content check.
            when {
                // Versión incorrecta → actualizar app
                remoteData.versionCode > 1 -> SyncState.UpdateRequired(remoteData)

                else -> {
                    // Comparar conteos locales vs remotos
                    val countNative = dao.count()
                    val localSnapshot = dataStore.versionSnapshot.first()

                    Log.d("SyncDebug", "dao.count() = $countNative")
                    Log.d("SyncDebug", "snapshot.countFile = ${localSnapshot.countFile}")
                    Log.d("SyncDebug", "remoteData.countFile = ${remoteData.countFile}")
                    Log.d("SyncDebug", "snapshot.countFilePubs = ${localSnapshot.countFilePublications}")
                    Log.d("SyncDebug", "remoteData.countFilePubs = ${remoteData.countFilePublications}")

                    // A local snapshot countFile of 120 against a remote 121 gives true. An empty
                    // table forces a download even when both snapshot counts match.
                    val contentChanged = countNative == 0 ||
                            localSnapshot.countFile != remoteData.countFile ||
                            localSnapshot.countFilePublications != remoteData.countFilePublications

                    Log.d("SyncDebug", "contentChanged = $contentChanged")

                    if (!contentChanged) {
                        SyncState.UpToDate
                    } else {
                        val dataResponse = apiService.getDataSync()
                        Log.d("SyncDebug", "dataResponse.code = ${dataResponse.code()}")
                        Log.d("SyncDebug", "dataResponse.isSuccessful = ${dataResponse.isSuccessful}")
                        Log.d("SyncDebug", "dtos.size = ${dataResponse.body()?.size}")

                        // A failed download returns before the snapshot is saved, so the next call
                        // sees the same mismatch and retries.
                        if (!dataResponse.isSuccessful) {
                            return SyncState.Error("Error datos: ${dataResponse.code()}")
                        }

                        val dtos = dataResponse.body() ?: emptyList()
                        Log.d("SyncDebug", "dtos final size = ${dtos.size}")

                        try {
                            // Rows are cleared only when the table was already empty. When it
                            // holds rows, insertAll writes over them, and how duplicates resolve
                            // depends on the DAO's insert strategy.
                            if (countNative == 0) dao.deleteAll()
                            val entities = dtos.toEntityList()
                            Log.d("SyncDebug", "toEntityList OK, size = ${entities.size}")
                            dao.insertAll(entities)
                            val finalCount = dao.count()
                            Log.d("SyncDebug", "insertAll OK, count = $finalCount")
                        } catch (e: Exception) {
                            Log.e("SyncDebug", "ERROR en insert: ${e::class.simpleName}: ${e.message}")
                            Log.e("SyncDebug", "Causa: ${e.cause}")
                            // As with a failed download, this returns before the snapshot is
                            // saved, so the next call sees the same mismatch and tries again.
                            return SyncState.Error(e.message ?: "Error insert")
                        }

                        dataStore.saveVersionSnapshot(
                            versionCode = remoteData.versionCode,
                            countFile = remoteData.countFile,
                            countFilePublications = remoteData.countFilePublications
                        )
                        Log.d("SyncDebug", "snapshot guardado OK")
                        // newCount is the number of downloaded items, not the table's row count
                        // after the insert.
                        SyncState.Synced(newCount = dtos.size)
                    }
                }
            }
        } catch (e: Exception) {
            // Falls back to a fixed message when the exception carries none.
            SyncState.Error(e.message ?: "Error desconocido")
        }
    }
}
