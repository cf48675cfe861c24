/*
 * Four values, each constructed with a second argument of 0 when m_2.a is true and 1 otherwise.
 */
package app.serialization

import nh.m_2
import nh.r_2
import nh.s_2
import app.di3.e0_2
import tc.f_2

object SerializerFactories {
    val primaryFactory = if (m_2.a) r_2(f_2.e0, 0) else r_2(f_2.e0, 1)
    val alternateFactory = if (m_2.a) r_2(f_2.f0, 0) else r_2(f_2.f0, 1)
    val primarySerializer = if (m_2.a) s_2(e0_2.F, 0) else s_2(e0_2.F, 1)
    val alternateSerializer = if (m_2.a) s_2(e0_2.G, 0) else s_2(e0_2.G, 1)
}
