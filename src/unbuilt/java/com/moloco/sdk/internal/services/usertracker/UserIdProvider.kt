/*
 * Returns the user id read from the data store behind UserIdStorage, or makes a random UUID, saves
 * it through UserIdStorage and returns it when nothing was stored.
 */
package com.moloco.sdk.internal.services.usertracker

import E9.j0_2
import E9.p_2
import K9.e_2
import com.moloco.sdk.internal.bidtoken.BidTokenSource
import java.util.UUID

/**
 * Provides the user id, generating and storing a new one when none is saved yet.
 */
internal class UserIdProvider(
    private val bidTokenSource: BidTokenSource,
    private val idRepository: UserIdStorage,
) {

    // To only generate userId once
    private val mutex = e_2.a()

    suspend fun getUserId(): String {
        mutex.d()
        try {
            // Reads the first stored value; null when no userId was saved yet
            val storedUserId: String? =
                j0_2.p(p_2(idRepository.dataStoreService.dataStore.a.d, 3)) as String?

            return storedUserId ?: UUID.randomUUID().toString().also { newUserId ->
                idRepository.saveUserId(newUserId)
            }
        } finally {
            // This sits in finally so it pairs with the mutex call before try even when the read
            // or save throws.
            mutex.f(null)
        }
    }
}
