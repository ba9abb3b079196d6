package com.ralrador.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Una publicación tal como la envía apk_getDataSync; toEntity() la convierte en la fila de Room.
 * Solo url_md5 y name son obligatorios; parentid es null en las raíces.
 */
data class PublicationDto(
    @SerializedName("url_md5") val urlMd5: String,
    @SerializedName("name") val name: String,
    @SerializedName("name_search") val nameSearch: String? = null,
    @SerializedName("resolution") val resolution: String? = null,
    @SerializedName("filesize") val filesize: String? = null,
    @SerializedName("playtime") val playtime: String? = null,
    @SerializedName("root_path") val rootPath: String? = null,
    @SerializedName("link") val link: String? = null,
    @SerializedName("file") val file: String? = null,
    @SerializedName("parentid") val parentid: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("image") val image: String? = null,
    @SerializedName("on_demand") val onDemand: String? = null,
    @SerializedName("updated_by") val updatedBy: String? = null,
    @SerializedName("updated_on") val updatedOn: String? = null,
    @SerializedName("check_online") val checkOnline: String? = null,
    @SerializedName("language") val language: String? = null,
    @SerializedName("classification") val classification: String? = null,
    @SerializedName("try_tmdb") val tryTmdb: String? = null,
    @SerializedName("registred_on") val registredOn: String? = null,
    @SerializedName("extention") val extention: String? = null,
    @SerializedName("fk_file_path") val fkFilePath: String? = null,
    @SerializedName("fk_drive_id") val fkDriveId: String? = null,
    @SerializedName("fk_google_folder_id") val fkGoogleFolderId: String? = null,
    @SerializedName("fk_wasabisys_id") val fkWasabisysId: String? = null,
    @SerializedName("drive_image_up") val driveImageUp: String? = null,
    @SerializedName("folder") val folder: String? = null,
    @SerializedName("s3_key_encode64") val s3KeyEncode64: String? = null,
    @SerializedName("region") val region: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("trailer") val trailer: String? = null,
    @SerializedName("vote_average") val voteAverage: String? = null,
    @SerializedName("vote_count") val voteCount: String? = null,
    @SerializedName("id_tmdb") val idTmDb: String? = null,
    @SerializedName("video") val video: String? = null,
    @SerializedName("media_type") val mediaType: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("popularity") val popularity: String? = null,
    @SerializedName("poster_path") val posterPath: String? = null,
    @SerializedName("original_language") val originalLanguage: String? = null,
    @SerializedName("original_title") val originalTitle: String? = null,
    @SerializedName("genre_ids") val genreIds: String? = null,
    @SerializedName("backdrop_path") val backdropPath: String? = null,
    @SerializedName("adult") val adult: String? = null,
    @SerializedName("overview") val overview: String? = null,
    @SerializedName("release_date") val releaseDate: String? = null,
    @SerializedName("image_tmdb") val imageTmdb: String? = null
)
