/*
 * Holds a version code and two file counts, each defaulting to -1.
 */
package com.ralrador.data.local

data class VersionSnapshot(
    val versionCode: Int = -1,
    val countFile: Int = -1,
    val countFilePublications: Int = -1
)
