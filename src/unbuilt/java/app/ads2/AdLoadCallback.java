/*
 * Relays an ad load result to the listener: a failure message goes to b, and a success goes to a
 * with the stored ad unit id.
 */
package app.ads2;

public class AdLoadCallback extends b9.b_2 {
    private yi.a_2 listener;
    private String adUnitId;

    public AdLoadCallback(String adUnitId, yi.a_2 listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    @Override
    public void onFailure(String str) {
        this.listener.b(str);
    }

    @Override
    public void onSuccess(b9.a_2 result) {
        this.listener.a(this.adUnitId, result.b(), result);
    }
}
