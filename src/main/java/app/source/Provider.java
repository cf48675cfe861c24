/*
 * Groups four accessors: two contexts, a type registry and a NamedSource.
 */
package app.source;

import ye.z_2;

public interface Provider extends ye.m_2, z_2 {
    tf.f_2 typeContext();

    xf.b_2 sourceContext();

    tf.h_2 typeRegistry();

    NamedSource namedSource();
}
