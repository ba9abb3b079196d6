/*
 * Converts a network PublicationDto into the Room Publication entity by copying it field by field.
 * A few fields get non-null fallbacks: nameSearch falls back to name, rootPath becomes "", type
 * becomes "unknown", updatedOn and registredOn become "1970-01-01 00:00:00", and tryTmdb and
 * driveImageUp become "0". Every other field, including parentid, is copied as it is, so a null
 * parentid makes the row a root for the DAO queries. Because nameSearch always gets a value, a DTO
 * named "Alpha" with no nameSearch is stored with nameSearch "Alpha", and name_search searches
 * still match it.
 */
package com.ralrador.data.mapper

import com.ralrador.data.local.entity.Publication
import com.ralrador.data.remote.model.PublicationDto

// ════════════════════════════════════════════════════════════════════
// PublicationDto (API)  →  Publication (Room entity)
// ════════════════════════════════════════════════════════════════════

/**
 * Convertit un PublicationDto en Publication Room entity,
 * avec des valeurs par défaut pour les champs absents.
 */
fun PublicationDto.toEntity(): Publication = Publication(
    urlMd5            = this.urlMd5,
    name              = this.name,
    nameSearch        = this.nameSearch ?: this.name,
    resolution        = this.resolution,
    filesize          = this.filesize,
    playtime          = this.playtime,
    rootPath          = this.rootPath ?: "",
    link              = this.link,
    file              = this.file,
    parentId          = this.parentid,
    url               = this.url,
    type              = this.type ?: "unknown",
    image             = this.image,
    onDemand          = this.onDemand,
    updatedBy         = this.updatedBy,
    updatedOn         = this.updatedOn ?: "1970-01-01 00:00:00",
    checkOnline       = this.checkOnline,
    language          = this.language,
    classification    = this.classification,
    tryTmdb           = this.tryTmdb ?: "0",
    registredOn       = this.registredOn ?: "1970-01-01 00:00:00",
    extention         = this.extention,
    fkFilePath        = this.fkFilePath,
    fkDriveId         = this.fkDriveId,
    fkGoogleFolderId  = this.fkGoogleFolderId,
    fkWasabisysId     = this.fkWasabisysId,
    driveImageUp      = this.driveImageUp ?: "0",
    folder            = this.folder,
    s3KeyEncode64     = this.s3KeyEncode64,
    region            = this.region,
    description       = this.description,
    trailer           = this.trailer,
    voteAverage       = this.voteAverage,
    voteCount         = this.voteCount,
    idTmDb            = this.idTmDb,
    video             = this.video,
    mediaType         = this.mediaType,
    title             = this.title,
    popularity        = this.popularity,
    posterPath        = this.posterPath,
    originalLanguage  = this.originalLanguage,
    originalTitle     = this.originalTitle,
    genreIds          = this.genreIds,
    backdropPath      = this.backdropPath,
    adult             = this.adult,
    overview          = this.overview,
    releaseDate       = this.releaseDate,
    imageTmdb         = this.imageTmdb
)

/**
 * Keeps the input order and size, and an empty list gives an empty list.
 */
fun List<PublicationDto>.toEntityList(): List<Publication> = map { it.toEntity() }
