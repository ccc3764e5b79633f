/*
 * Callback receiving a long state and a CallbackContext, registered through
 * ValsaVex.cloudlink_p2p_set_state_change_callback.
 */
package valsaVex;

public interface StateChangeCallback extends CallbackContext {
	void stateChange(long state, CallbackContext context);
}
