/*
 * Room access to the `file` table of Publication rows, which link into a tree through parentid and
 * are looked up and deleted by url_md5. Suspend queries return a one-off snapshot, while the Flow
 * queries emit again whenever Room sees the table change, so collectors refresh after any write
 * made here. Both insert methods skip rows that conflict with an existing row, so changing a
 * stored row needs update.
 */
package com.ralrador.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.ralrador.data.local.entity.Publication
import kotlinx.coroutines.flow.Flow

@Dao
interface PublicationDao {

    // ════════════════════════════════════════════
    // Lecture simple (suspend)
    // ════════════════════════════════════════════

    @Query("SELECT * FROM file ORDER BY name ASC")
    suspend fun getAll(): List<Publication>

    /**
     * Exact match on parentid: SQL never matches NULL with =, so root rows come only from
     * getRootsFlow.
     */
    @Query("SELECT * FROM file WHERE parentid = :parentId ORDER BY name ASC")
    suspend fun getChildren(parentId: String): List<Publication>

    /**
     * Returns null when no row has this url_md5.
     */
    @Query("SELECT * FROM file WHERE url_md5 = :urlMd5 LIMIT 1")
    suspend fun getById(urlMd5: String): Publication?

    @Query("SELECT * FROM file WHERE type = :type ORDER BY name ASC")
    suspend fun getByType(type: String): List<Publication>

    @Query("SELECT COUNT(*) FROM file")
    suspend fun count(): Int

    // ════════════════════════════════════════════
    // Lecture réactive (Flow) — auto-refresh UI
    // ════════════════════════════════════════════

    @Query("SELECT * FROM file ORDER BY name ASC")
    fun getAllFlow(): Flow<List<Publication>>

    @Query("SELECT * FROM file WHERE parentid = :parentId ORDER BY name ASC")
    fun getChildrenFlow(parentId: String): Flow<List<Publication>>

    @Query("SELECT * FROM file WHERE type = :type ORDER BY name ASC")
    fun getByTypeFlow(type: String): Flow<List<Publication>>

    /**
     * Emits null while the row is absent, then the row once it is inserted.
     */
    @Query("SELECT * FROM file WHERE url_md5 = :urlMd5 LIMIT 1")
    fun getByIdFlow(urlMd5: String): Flow<Publication?>

    /** Racines = publications sans parentId */
    @Query("SELECT * FROM file WHERE parentid IS NULL ORDER BY name ASC")
    fun getRootsFlow(): Flow<List<Publication>>

    // ════════════════════════════════════════════
    // Recherche — LIKE sur name, name_search et genre_ids
    // ════════════════════════════════════════════

    @Query("""
        SELECT * FROM file
        WHERE name       LIKE '%' || :query || '%'
           OR name_search LIKE '%' || :query || '%'
           OR genre_ids   LIKE '%' || :query || '%'
        ORDER BY name ASC
    """)
    /**
     * The query sits between % wildcards, so an empty string matches every row whose name is not
     * null. Any % or _ typed by the user also acts as a wildcard. genre_ids is matched as plain
     * text.
     */
    fun searchByNameFlow(query: String): Flow<List<Publication>>

    /** Recherche globale — uniquement dans les racines */
    @Query("""
        SELECT * FROM file
        WHERE parentid IS NULL
          AND (
               name        LIKE '%' || :query || '%'
            OR name_search LIKE '%' || :query || '%'
          )
        ORDER BY name ASC
    """)
    /**
     * The parentheses keep the parentid filter on both alternatives. Without them, any child
     * matching name_search would also be returned. Unlike searchByNameFlow, genre_ids is not
     * searched.
     */
    fun searchRootsFlow(query: String): Flow<List<Publication>>

    // ════════════════════════════════════════════
    // Écriture
    // ════════════════════════════════════════════

    /** Insert — ignore si déjà présent */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(publication: Publication)

    /**
     * Conflicting rows are skipped one by one while the rest of the list is still inserted.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAll(publications: List<Publication>)

    /**
     * Matches the stored row by primary key and changes nothing if no such row exists.
     */
    @Update
    suspend fun update(publication: Publication)

    @Delete
    suspend fun delete(publication: Publication)

    /**
     * WatchHistory declares ON DELETE CASCADE, so history rows with the same url_md5 go with the
     * publication.
     */
    @Query("DELETE FROM file WHERE url_md5 = :urlMd5")
    suspend fun deleteById(urlMd5: String)

    /**
     * Through the same cascade, this also empties watch_history.
     */
    @Query("DELETE FROM file")
    suspend fun deleteAll()
}
