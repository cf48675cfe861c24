package app.auth

import app.rates.RatesEntity
import ru.garretia.talbenex.data.local.TalbeNexDatabase

class SessionRepository(private val talbenexDatabase: TalbeNexDatabase) {

    suspend fun insertSession(
        type: Int,
        token: String,
        rate: Float
    ) {
        talbenexDatabase.ratesDao().apply {
            // Argument order differs from the parameters: rate comes before type, with null first.
            insertRate(
                RatesEntity(null, rate, type, token)
            )
        }
    }
}
