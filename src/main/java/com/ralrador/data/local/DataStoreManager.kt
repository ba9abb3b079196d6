/*
 * Persists app version counters and the signed-in user's fields in one Preferences DataStore and
 * exposes them as flows. Each flow maps the same data stream, so it emits again after every write
 * made through saveVersionSnapshot, saveUser or clearUser. Writes go through DataStore edit, which
 * applies all changes in one block together, so readers never see half a user or half a snapshot.
 * The login flag is kept under its own key: saveUser sets it true, and clearUser sets it false
 * while removing the user fields.
 */
package com.ralrador.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.ralrador.data.remote.model.User
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The top-level delegate gives the process one shared DataStore for this file name, which every
 * flow and write below uses.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "ralrador_prefs")

@Singleton
class DataStoreManager @Inject constructor(
    @ApplicationContext private val context: Context
) {
    companion object {
        // Version
        private val KEY_VERSION_CODE = intPreferencesKey("version_code")
        private val KEY_COUNT_FILE = intPreferencesKey("count_file")
        private val KEY_COUNT_PUBLICATIONS = intPreferencesKey("count_file_publications")
        // User
        private val KEY_USER_ID = stringPreferencesKey("user_id")
        private val KEY_USER_NICKNAME = stringPreferencesKey("user_nickname")
        private val KEY_USER_EMAIL = stringPreferencesKey("user_email")
        private val KEY_USER_PASS_HASH = stringPreferencesKey("user_pass_hash")
        private val KEY_USER_CODE = stringPreferencesKey("user_code")
        private val KEY_IS_LOGGED_IN = booleanPreferencesKey("is_logged_in")
    }

    // Version flows
    val versionSnapshot: Flow<VersionSnapshot> = context.dataStore.data.map { preferences ->
        VersionSnapshot(
            (preferences[KEY_VERSION_CODE] ?: -1),
            (preferences[KEY_COUNT_FILE] ?: -1),
            (preferences[KEY_COUNT_PUBLICATIONS] ?: -1)
        )
    }

    // Keys that were never written read back as -1 in versionSnapshot, so -1 in any field means
    // that value has not been saved yet.
    suspend fun saveVersionSnapshot(
        versionCode: Int,
        countFile: Int,
        countFilePublications: Int
    ) {
        context.dataStore.edit { preferences ->
            preferences[KEY_VERSION_CODE] = versionCode
            preferences[KEY_COUNT_FILE] = countFile
            preferences[KEY_COUNT_PUBLICATIONS] = countFilePublications
        }
    }

    // User flows
    val userFlow: Flow<User?> = context.dataStore.data.map { preferences ->
        val id = preferences[KEY_USER_ID] ?: return@map null
        // The flow emits null if any of id, nickname or email is missing, as after clearUser.
        // passHash and code fall back to empty strings instead.
        val nickname = preferences[KEY_USER_NICKNAME] ?: return@map null
        val email = preferences[KEY_USER_EMAIL] ?: return@map null
        val passHash = preferences[KEY_USER_PASS_HASH] ?: ""
        val code = preferences[KEY_USER_CODE] ?: ""
        User(id, nickname, email, passHash, code)
    }

    val isLoggedIn: Flow<Boolean> = context.dataStore.data.map { preferences ->
        preferences[KEY_IS_LOGGED_IN] ?: false
    }

    suspend fun saveUser(user: User) {
        context.dataStore.edit { preferences ->
            preferences[KEY_USER_ID] = user.id
            preferences[KEY_USER_NICKNAME] = user.nickname
            preferences[KEY_USER_EMAIL] = user.email
            preferences[KEY_USER_PASS_HASH] = user.passHash
            preferences[KEY_USER_CODE] = user.code
            preferences[KEY_IS_LOGGED_IN] = true
        }
    }

    suspend fun clearUser() {
        context.dataStore.edit { preferences ->
            preferences.remove(KEY_USER_ID)
            preferences.remove(KEY_USER_NICKNAME)
            preferences.remove(KEY_USER_EMAIL)
            preferences.remove(KEY_USER_PASS_HASH)
            preferences.remove(KEY_USER_CODE)
            // The flag is written as false rather than removed. isLoggedIn also maps a missing key
            // to false, so both states read the same.
            preferences[KEY_IS_LOGGED_IN] = false
        }
    }
}
