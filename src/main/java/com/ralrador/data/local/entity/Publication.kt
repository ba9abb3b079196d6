/*
 * Defines a Room entity that maps each row of the "file" table to an immutable data class. Every
 * column is stored as a String, even flag-like and date-like values.
 */
package com.ralrador.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "file")
data class Publication(
    @PrimaryKey @ColumnInfo(name = "url_md5") val urlMd5: String,
    val name: String,
    @ColumnInfo(name = "name_search") val nameSearch: String,
    val resolution: String? = null,
    val filesize: String? = null,
    val playtime: String? = null,
    val rootPath: String,
    val link: String? = null,
    val file: String? = null,
    @ColumnInfo(name = "parentid") val parentId: String? = null,
    val url: String? = null,
    val type: String,
    val image: String? = null,
    val onDemand: String? = null,
    val updatedBy: String? = null,
    val updatedOn: String = "1970-01-01 00:00:00",
    val checkOnline: String? = null,
    val language: String? = null,
    val classification: String? = null,
    val tryTmdb: String = "0",
    val registredOn: String,
    val extention: String? = null,
    val fkFilePath: String? = null,
    val fkDriveId: String? = null,
    val fkGoogleFolderId: String? = null,
    val fkWasabisysId: String? = null,
    val driveImageUp: String = "0",
    val folder: String? = null,
    val s3KeyEncode64: String? = null,
    val region: String? = null,
    val description: String? = null,
    val trailer: String? = null,
    val voteAverage: String? = null,
    val voteCount: String? = null,
    val idTmDb: String? = null,
    val video: String? = null,
    val mediaType: String? = null,
    val title: String? = null,
    val popularity: String? = null,
    val posterPath: String? = null,
    val originalLanguage: String? = null,
    val originalTitle: String? = null,
    @ColumnInfo(name = "genre_ids") val genreIds: String? = null,
    val backdropPath: String? = null,
    val adult: String? = null,
    val overview: String? = null,
    val releaseDate: String? = null,
    val imageTmdb: String? = null
)
