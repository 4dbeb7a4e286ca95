/*
 * Keeps one shared, settable coroutine job in a static field, null until assigned.
 */
package app.repository;

import kotlinx.coroutines.CompletableJob;

public final class ScopeHolder {
    public static final ScopeHolder instance = new ScopeHolder();
    public static CompletableJob scope;
}
