/*
 * Supplies a native ad view delegate for an ad view and overlay pair through the NetworkInfoMapper
 * hooks. createDirect builds one locally, createRemote asks a ClientApi, and getFallback records
 * the call and returns a NativeAdViewDelegateStub. In createDirect, the Boolean returned for pv.yb
 * by BackupViewModel.getFlags().d picks the path. When it is true, a creator is loaded by class
 * name through RemoteCreatorLoader; when it is false, the broker's native ad view delegate creator
 * is used.
 */
package ads.internal.client;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.widget.FrameLayout;

import com.google.android.gms.internal.ads.fv;
import com.google.android.gms.internal.ads.kz;
import com.google.android.gms.internal.ads.nz;
import com.google.android.gms.internal.ads.oz;
import com.google.android.gms.internal.ads.pv;
import com.google.android.gms.internal.ads.sc0;

import j$.util.Objects;

import wrapper.ObjectWrappers;

final class SignalAdjuster extends NetworkInfoMapper {
    final FrameLayout adView;
    final FrameLayout overlay;
    final Context context;
    final ClientApiBroker broker;

    /**
     * The layouts and context are stored without null checks; only the broker is required to be
     * non-null.
     */
    SignalAdjuster(ClientApiBroker broker, FrameLayout frameLayout, FrameLayout frameLayout2, Context context) {
        this.adView = frameLayout;
        this.overlay = frameLayout2;
        this.context = context;
        Objects.requireNonNull(broker);
        this.broker = broker;
    }

    @Override // ads.internal.client.NetworkInfoMapper
    protected final Object getFallback() {
        // The call is recorded under native_ad_view_delegate before the stub is handed back.
        ClientApiBroker.recordMethodCall(this.context, "native_ad_view_delegate");
        return new NativeAdViewDelegateStub();
    }

    @Override // ads.internal.client.NetworkInfoMapper
    public final Object createDirect() {
        Context context = this.context;
        pv.a(context);
        fv fvVar = pv.yb;
        if (((Boolean) BackupViewModel.getFlags().d(fvVar)).booleanValue()) {
            try {
                // The loaded creator receives the wrapped context, ad view and overlay plus a
                // fixed int, and its result is passed through kz.x9.
                return kz.x9(((oz) loader.RemoteCreatorLoader.load(context, "com.google.android.gms.ads.ChimeraNativeAdViewDelegateCreatorImpl", binder -> nz.x9((IBinder) binder))).l6(ObjectWrappers.wrap(context), ObjectWrappers.wrap(this.adView), ObjectWrappers.wrap(this.overlay), 253410000));
            } catch (loader.RemoteLoadException | RemoteException | NullPointerException e) {
                ClientApiBroker broker = this.broker;
                // Each failure calls setErrorReporter on the shared broker again before the
                // exception is passed on with the ClientApiBroker.createNativeAdViewDelegate tag.
                broker.setErrorReporter(sc0.c(this.context));
                broker.getErrorReporter().b(e, "ClientApiBroker.createNativeAdViewDelegate");
                return null;
            }
        } else {
            ClientApiBroker broker = this.broker;
            Context context2 = this.context;
            FrameLayout frameLayout = this.adView;
            FrameLayout frameLayout2 = this.overlay;
            return broker.getNativeAdViewDelegateCreator().c(context2, frameLayout, frameLayout2);
        }
    }

    @Override // ads.internal.client.NetworkInfoMapper
    public final Object createRemote(ClientApi clientApi) {
        // Only the two layouts are wrapped; the context isn't sent on this path.
        return clientApi.createNativeAdViewDelegate(ObjectWrappers.wrap(this.adView), ObjectWrappers.wrap(this.overlay));
    }
}
