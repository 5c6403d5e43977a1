package org.privirix.core.tools.interfaces;

/**
 * Turns a source value S into a result R.
 */
public interface ContentConverter<R, S> {
    R convert(S src);
}
