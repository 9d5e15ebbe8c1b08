/*
 * Single-method callback that receives an Ad through onResult.
 */
package ads;

public interface Listener {
    void onResult(Ad ad);
}
