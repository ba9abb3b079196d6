/*
 * Exposes publications from the local DAO as Flows and refreshes them from the remote API.
 * syncFromApi fetches the data, maps it to entities, inserts them and reports the inserted count
 * or an error message as a SyncResult.
 */
package com.ralrador.data.repository

import com.ralrador.data.local.dao.PublicationDao
import com.ralrador.data.local.entity.Publication
import com.ralrador.data.mapper.toEntityList
import com.ralrador.data.remote.ApiService
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class PublicationRepository @Inject constructor(
    private val apiService: ApiService,
    private val dao: PublicationDao
) {

    /** Todas las publicaciones desde Room */
    val publications: Flow<List<Publication>> = dao.getAllFlow()

    /** Publicaciones filtradas por tipo */
    fun getByType(type: String): Flow<List<Publication>> = dao.getByTypeFlow(type)

    /** Búsqueda por nombre */
    fun search(query: String): Flow<List<Publication>> = dao.searchByNameFlow(query)

    /**
     * Descarga los datos de la API, los guarda en Room y retorna [SyncResult].
     */
    suspend fun syncFromApi(): SyncResult {
        return try {
            val response = apiService.getDataSync()
            if (response.isSuccessful) {
                // A successful response with no body maps to an empty list, so nothing is inserted
                // and the result is Success(0).
                val entities = response.body().orEmpty().toEntityList()
                dao.insertAll(entities)
                SyncResult.Success(entities.size)
            } else {
                SyncResult.Error("Error ${response.code()}: ${response.message()}")
            }
        } catch (e: Exception) {
            // Any exception from the call, the mapping or the insert becomes Error instead of
            // propagating.
            SyncResult.Error(e.message ?: "Error desconocido")
        }
    }
}
