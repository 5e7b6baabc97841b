/*
 * Receives countdown ticks in whole seconds and a final expiry notice.
 */
package app.identitybadge;

public interface QrFragmentListener {

    void onExpired();

    void onTick(long remaining);


}
