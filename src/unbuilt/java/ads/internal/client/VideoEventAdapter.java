/*
 * Forwards each video lifecycle callback to the j8.v_2.a_2 object given at construction: end goes
 * to a, start to e, play to d, pause to c, and a mute change to b with its flag passed unchanged.
 */
package ads.internal.client;

public final class VideoEventAdapter extends VideoLifecycleCallbacksStub {
    private final j8.v_2.a_2 listener;

    public VideoEventAdapter(j8.v_2.a_2 callbacks) {
        this.listener = callbacks;
    }

    @Override
    public final void onVideoEnd() {
        this.listener.a();
    }

    @Override
    public final void onVideoStart() {
        this.listener.e();
    }

    @Override
    public final void onVideoPlay() {
        this.listener.d();
    }

    @Override
    public final void onVideoPause() {
        this.listener.c();
    }

    @Override
    public final void onVideoMuteChange(boolean z) {
        this.listener.b(z);
    }
}
