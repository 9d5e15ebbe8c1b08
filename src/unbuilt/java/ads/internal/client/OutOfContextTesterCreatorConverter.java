/*
 * Converts an IBinder into an OutOfContextTesterCreator. OutOfContextTesterFactory passes it to
 * RemoteCreatorLoader when loading the remote creator.
 */
package ads.internal.client;

import android.os.IBinder;
import android.os.IInterface;

import util.BinderConverter;

final class OutOfContextTesterCreatorConverter implements BinderConverter {
    /**
     * Stateless, so one shared instance serves all callers.
     */
    static final OutOfContextTesterCreatorConverter INSTANCE = new OutOfContextTesterCreatorConverter();

    private OutOfContextTesterCreatorConverter() {
    }

    @Override
    public final Object convert(Object obj) {
        OutOfContextTesterCreator outOfContextTesterCreator;
        // A non-IBinder argument throws ClassCastException here; null passes the cast and yields
        // null.
        IBinder iBinder = (IBinder) obj;
        if (iBinder == null) {
            return null;
        }
        // A local implementation of the interface is reused as it is. Any other binder is wrapped
        // in a new OutOfContextTesterCreator.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IOutOfContextTesterCreator");
        if (queryLocalInterface instanceof OutOfContextTesterCreator) {
            outOfContextTesterCreator = (OutOfContextTesterCreator) queryLocalInterface;
        } else {
            outOfContextTesterCreator = new OutOfContextTesterCreator(iBinder);
        }
        return outOfContextTesterCreator;
    }
}
