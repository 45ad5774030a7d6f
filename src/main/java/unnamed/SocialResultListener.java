/*
 * Callback that receives a SocialResult when a social call ends.
 */
package unnamed;

public interface SocialResultListener {
    void onResult(SocialResult result);
}
