/*
 * Callback asks it on each reply with a body whether to call onKickOut.
 */
package com.quanotor.partner.httplibrary;

public interface KickOutListener<T> {

    boolean isKickOutConditionSet(T response);

    void onKickOut(T response);

}
