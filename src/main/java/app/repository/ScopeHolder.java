package app.repository;

import d.a.s;

/**
 * Holds one shared, settable scope; it is null until assigned elsewhere.
 */
public final class ScopeHolder {
    public static final ScopeHolder instance = new ScopeHolder();
    public static s scope;
}
