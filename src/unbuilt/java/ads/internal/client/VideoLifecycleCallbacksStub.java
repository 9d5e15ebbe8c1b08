package ads.internal.client;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.rn_2;
import com.google.android.gms.internal.ads.sn_2;

/**
 * Receives video lifecycle calls: w9 maps codes 1 to 5 to onVideoStart, onVideoPlay, onVideoPause,
 * onVideoEnd and onVideoMuteChange. It then writes the no-exception header and returns true. Any
 * other code returns false and leaves the reply untouched.
 */
public abstract class VideoLifecycleCallbacksStub extends rn_2 implements VideoLifecycleCallbacks {
    public VideoLifecycleCallbacksStub() {
        super("com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks");
    }

    @Override
    protected final boolean w9(int i, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        if (i != 5) {
                            return false;
                        }
                        // Only code 5 carries an argument. The boolean is read with sn_2.a, then
                        // sn_2.h is called on the parcel, and only then does the callback run.
                        boolean a = sn_2.a(parcel);
                        sn_2.h(parcel);
                        onVideoMuteChange(a);
                    } else {
                        onVideoEnd();
                    }
                } else {
                    onVideoPause();
                }
            } else {
                onVideoPlay();
            }
        } else {
            onVideoStart();
        }
        // Shared by all five handled codes. An exception thrown by a callback skips it.
        reply.writeNoException();
        return true;
    }
}
