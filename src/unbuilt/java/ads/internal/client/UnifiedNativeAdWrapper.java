package ads.internal.client;

import android.graphics.drawable.Drawable;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.ez;
import com.google.android.gms.internal.ads.zz;

import media.AdMediaContent;
import media.AdVideoController;
import remote.RemoteObjectHandle;
import remote.RemoteObjects;
import util.AdLogger;

/**
 * Adapts an ez delegate and a zz media content value to AdMediaContent. Each query forwards to the
 * delegate. On RemoteException it logs the error and returns a neutral value instead (false, null
 * or 0f), so callers never see the exception.
 */
public final class UnifiedNativeAdWrapper implements AdMediaContent {
    private final ez delegate;
    private final AdVideoController videoController = new AdVideoController();
    private final zz mediaContent;

    public UnifiedNativeAdWrapper(ez delegate, zz mediaContent) {
        this.delegate = delegate;
        this.mediaContent = mediaContent;
    }

    @Override
    public final zz getMediaContentInfo() {
        return this.mediaContent;
    }

    public final ez getDelegate() {
        return this.delegate;
    }

    @Override
    public final boolean hasVideoContent() {
        try {
            return this.delegate.O1();
        } catch (RemoteException e) {
            // The empty message leaves only the exception in the log.
            AdLogger.logError("", e);
            return false;
        }
    }

    @Override
    public final Drawable getMainImage() {
        try {
            // A null handle means no image and yields null. Otherwise the handle is unwrapped and
            // cast to Drawable, which throws ClassCastException if it holds anything else.
            RemoteObjectHandle e = this.delegate.e();
            if (e != null) {
                return (Drawable) RemoteObjects.unwrap(e);
            }
        } catch (RemoteException e2) {
            AdLogger.logError("", e2);
        }
        return null;
    }

    @Override
    public final float getAspectRatio() {
        try {
            return this.delegate.c();
        } catch (RemoteException e) {
            AdLogger.logError("", e);
            // 0f marks failure; callers cannot tell it apart from a delegate that actually reports
            // 0.
            return 0f;
        }
    }

    @Override
    public final boolean hasMainImage() {
        try {
            // A failure maps to false, the same answer as an ad without a main image.
            return this.delegate.P1();
        } catch (RemoteException e) {
            AdLogger.logError("", e);
            return false;
        }
    }
}
