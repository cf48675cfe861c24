/*
 * Records a rating in the rates table. insertSession builds a RatesEntity with null as its first
 * argument, followed by rate, type and token, and saveRate simply forwards to it.
 */
package app.auth

import app.rates.RatesEntity
import ru.garretia.talbenex.data.local.TalbeNexDatabase
import coroutines.insertRate

class SessionRepository(private val talbenexDatabase: TalbeNexDatabase) {

    val database: TalbeNexDatabase get() = talbenexDatabase

    suspend fun insertSession(
        type: Int,
        token: String,
        rate: Float
    ) {
        talbenexDatabase.ratesDao().apply {
            insertRate(
                RatesEntity(null, rate, type, token)
            )
        }
    }

    // RateUpdateAction's name for the same write.
    suspend fun saveRate(type: Int, token: String, rate: Float) = insertSession(type, token, rate)
}
