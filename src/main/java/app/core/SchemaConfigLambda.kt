/*
 * Builds one callback whose behavior is picked by `kind`, with all branches using the single
 * captured string `text`. It can test a string or a pair's first item against `text`, add a GET
 * method with a bearer header, write `text` as a JSON field, declare qualifiers on a schema
 * builder, or store `text` on a sign-in builder. Kind 2 and any kind outside the listed ones fall
 * into the sign-in branch.
 */
package app.core

import auth.SignInBuilder
import client.RequestBuilder
import http.RequestKind
import json.JsonFieldsBuilder
import lambdas.ArityLambda
import primitives.ColumnType
import signatures.SchemaBuilder
import signatures.SchemaTypes
import support.JsonBuilders

class SchemaConfigLambda(
    val text: String, val kind: Int
) : ArityLambda(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        // `text` is non-null, so a null argument always compares false.
        0 -> (p1 as String?) == text
        // The argument must be a `Pair`; only its first item is compared.
        1 -> (p1 as Pair<*, *>).first == text
        3 -> {
            // Kind 3 sets the method to GET and appends an `Authorization` header carrying `text`
            // as a bearer token.
            val b = p1 as RequestBuilder; b.setMethod(RequestKind.GET); b.headers.append("Authorization", "Bearer $text")
            Unit
        }

        // Only kinds 4 and 5 reach `putStringField`, which picks the field name.
        4, 5 -> putStringField(p1 as JsonFieldsBuilder)
        in 6..26 -> configure(p1 as SchemaBuilder)
        else -> {
            // Reached for kind 2, for kinds above 26, and for negative kinds, which all store
            // `text` as the builder's value.
            val config = p1 as SignInBuilder
            config.value = text
            Unit
        }
    }

    // Declares the parameter and return qualifiers of the function named by [text].
    fun configure(b: SchemaBuilder) {
        // Kinds 13 and 14 make identical calls, and so do kinds 17 and 18.
        when (kind) {
            6 -> b.parameter(text, SchemaTypes.NOT_PLATFORM, SchemaTypes.NOT_PLATFORM)
            7 -> b.parameter(text, SchemaTypes.NOT_PLATFORM)
            8 -> {
                // Spreading the one-item array passes the same single `NOT_PLATFORM` qualifier as
                // the direct call, so `parameter` is called twice with the same arguments.
                val types = arrayOf(SchemaTypes.NOT_PLATFORM); val type = SchemaTypes.NOT_PLATFORM
                b.parameter(text, *types); b.parameter(text, type)
            }

            9 -> {
                val types = arrayOf(SchemaTypes.NOT_PLATFORM); val type = SchemaTypes.NOT_PLATFORM
                b.parameter(text, *types); b.returns(text, type)
            }

            10 -> {
                val types = arrayOf(SchemaTypes.NOT_PLATFORM); val type = SchemaTypes.NOT_PLATFORM
                b.parameter(text, *types); b.parameter(text, type); b.returns(text, type)
            }

            11 -> b.returns(text, SchemaTypes.NOT_PLATFORM)
            12 -> {
                // Besides the two-qualifier parameter, the return is declared as a boolean
                // primitive, not by qualifier.
                b.parameter(text, SchemaTypes.NOT_PLATFORM, SchemaTypes.NOT_PLATFORM); b.returnsPrimitive(ColumnType.BOOLEAN)
            }

            13 -> b.returns(text, SchemaTypes.NOT_PLATFORM, SchemaTypes.NOT_PLATFORM)
            14 -> b.returns(text, SchemaTypes.NOT_PLATFORM, SchemaTypes.NOT_PLATFORM)
            15 -> b.parameter(text, SchemaTypes.NOT_PLATFORM, SchemaTypes.NOT_PLATFORM)
            16 -> b.parameter(
                text, SchemaTypes.NOT_PLATFORM, SchemaTypes.NOT_PLATFORM, SchemaTypes.NOT_PLATFORM
            )

            17 -> {
                val types = arrayOf(SchemaTypes.NOT_PLATFORM); val type = SchemaTypes.NOT_PLATFORM
                b.parameter(text, *types); b.parameter(text, type); b.returns(text, SchemaTypes.NULLABLE)
            }

            18 -> {
                val types = arrayOf(SchemaTypes.NOT_PLATFORM); val type = SchemaTypes.NOT_PLATFORM
                b.parameter(text, *types); b.parameter(text, type); b.returns(text, SchemaTypes.NULLABLE)
            }

            19 -> {
                val types = arrayOf(SchemaTypes.NOT_PLATFORM); val type = SchemaTypes.NOT_PLATFORM
                // `parameter` is called three times, each with one `NOT_PLATFORM`, before the
                // boolean return.
                b.parameter(text, *types); b.parameter(text, type); b.parameter(text, type)
                b.returnsPrimitive(ColumnType.BOOLEAN)
            }

            20 -> b.parameter(
                text, SchemaTypes.NOT_PLATFORM, SchemaTypes.NOT_PLATFORM, SchemaTypes.NOT_PLATFORM, SchemaTypes.NOT_PLATFORM
            )

            21 -> b.returns(text, SchemaTypes.NOT_PLATFORM, SchemaTypes.NOT_NULLABLE)
            22 -> b.returns(text, SchemaTypes.NOT_NULLABLE)
            23 -> b.parameter(text, SchemaTypes.NOT_PLATFORM, SchemaTypes.NOT_NULLABLE)
            24 -> b.returns(text, SchemaTypes.NULLABLE)
            25 -> {
                b.parameter(text, SchemaTypes.NOT_PLATFORM); b.returnsPrimitive(ColumnType.BOOLEAN)
            }

            else -> {
                // Reached for kind 26, and for any other kind when `configure` is called directly.
                val types = arrayOf(SchemaTypes.NOT_PLATFORM); val type = SchemaTypes.NOT_PLATFORM
                b.parameter(text, *types); b.parameter(text, type); b.returnsPrimitive(ColumnType.BOOLEAN)
            }
        }
    }

    /**
     * Kind 4 writes `text` under `captcha_token`; every other kind writes it under `email`.
     */
    fun putStringField(b: JsonFieldsBuilder) {
        when (kind) {
            4 -> JsonBuilders.put(b, "captcha_token", text)
            else -> JsonBuilders.put(b, "email", text)
        }
    }
}
