/*
 * Wraps a DataStoreService so a user id can be handed, under one fixed string key, to a
 * SaveUserIdAction run against its data store.
 */
package com.moloco.sdk.internal.services.usertracker

import com.moloco.sdk.internal.services.DataStoreService
import com.moloco.sdk.internal.services.SaveUserIdAction
import f1.e_2
import ia.d_2

/**
 * Stores the user id in the SDK's preferences data store.
 */
internal class UserIdStorage(
    val dataStoreService: DataStoreService
) {

    suspend fun saveUserId(userId: String) {
        val key = e_2<String>("com.moloco.sdk.mref")
        d_2.w(dataStoreService.dataStore, SaveUserIdAction(key, userId, null))
    }
}
