/*
 * Empty marker interface, implemented or extended by P2PSession, PoolConnStats, PoolConns and
 * StateChangeCallback.
 */
package valsaVex;

public interface CallbackContext {
}
