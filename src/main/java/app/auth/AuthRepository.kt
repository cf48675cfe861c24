/*
 * Wraps Supabase auth calls and a profiles table lookup in suspend functions. Each outcome becomes
 * a Result: Success with true or a user, or Failure built from the caught exception's toError(). A
 * sign-in by code is two calls: sendEmailOtp first, then verifyEmailOtp with the code the user
 * received.
 */
package app.auth

import app.result.Failure
import app.result.Result
import app.result.Success
import app.result.toError
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.gotrue.OtpType
import io.github.jan.supabase.gotrue.auth
import io.github.jan.supabase.gotrue.providers.builtin.OTP
import io.github.jan.supabase.postgrest.from
import ru.garretia.talbenex.data.model.SupabaseUser

class AuthRepository(supabaseClient: SupabaseClient) {
    
    private val client = supabaseClient
    
    suspend fun verifyEmailOtp(email: String, code: String): Result {
        return try {
            client.auth.verifyEmailOtp(
                type = OtpType.Email.EMAIL,
                email = email,
                token = code
            )
            Success(true)
        } catch (e: Exception) {
            Failure(e.toError())
        }
    }
    
    suspend fun getCurrentUser(): Result {
        return try {
            // With no signed-in session this throws and the call returns Failure. updateSession =
            // true also stores the fetched user info in the session.
            val userInfo = client.auth.retrieveUserForCurrentSession(updateSession = true)
            // Profile row that belongs to the signed-in user
            val user = client.from("profiles")
                .select {
                    filter {
                        eq("id", userInfo.id)
                    }
                }
                .decodeList<SupabaseUser>()
                .firstOrNull()
            // Success(null) when no profiles row has the user's id.
            Success(user)
        } catch (e: Exception) {
            Failure(e.toError())
        }
    }
    
    suspend fun resetPassword(email: String): Result {
        return try {
            client.auth.resetPasswordForEmail(email)
            Success(true)
        } catch (e: Exception) {
            Failure(e.toError())
        }
    }
    
    /**
     * Asks Supabase to e-mail a one-time sign-in code to [email] (verifyEmailOtp checks it);
     * Success(true) once the request is accepted.
     */
    suspend fun sendEmailOtp(email: String): Result {
        return try {
            // Success(true) only means the request did not throw.
            client.auth.signInWith(OTP) {
                this.email = email
            }
            Success(true)
        } catch (e: Exception) {
            Failure(e.toError())
        }
    }
}
