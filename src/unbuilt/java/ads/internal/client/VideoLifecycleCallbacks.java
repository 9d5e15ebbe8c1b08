package ads.internal.client;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface for video playback events: start, play, pause, end and mute changes. The mute
 * change carries the new mute state.
 */
public interface VideoLifecycleCallbacks extends IInterface {
    void onVideoEnd() throws RemoteException;

    void onVideoMuteChange(boolean z) throws RemoteException;

    void onVideoPause() throws RemoteException;

    void onVideoPlay() throws RemoteException;

    void onVideoStart() throws RemoteException;
}
