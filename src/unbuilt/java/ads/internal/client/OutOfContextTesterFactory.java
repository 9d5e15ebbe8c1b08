/*
 * Supplies an out-of-context tester by three routes: fromRemote, fromClientApi and fallback.
 * fromRemote loads a creator class by name through RemoteCreatorLoader. fromClientApi asks a given
 * LocalOutOfContextTesterCreator. fallback reports to ClientApiBroker and returns null. Both real
 * routes first call pv.a with the context, then return null unless the flag pv.ia from
 * BackupViewModel's flag store is true.
 */
package ads.internal.client;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.c80;
import com.google.android.gms.internal.ads.pv;
import com.google.android.gms.internal.ads.sc0;

import j$.util.Objects;
import remote.RemoteObjectHandle;
import remote.RemoteObjects;
import util.LoaderException;
import util.RemoteCreatorLoader;

final class OutOfContextTesterFactory extends NetworkInfoMapper {
    final c80 appInfo;
    final Context context;

    OutOfContextTesterFactory(ClientApiBroker outer, Context context, c80 clientVersionInfoParcel) {
        super();
        this.context = context;
        this.appInfo = clientVersionInfoParcel;
        // The outer broker is only null-checked, not kept.
        Objects.requireNonNull(outer);
    }

    @Override
    protected final Object fallback() {
        // The label names this feature in the fallback report.
        ClientApiBroker.reportFallback(this.context, "out_of_context_tester");
        return null;
    }

    @Override
    public final Object fromRemote() {
        Context context = this.context;
        // The context is wrapped before the flag check, so a wrapper is built even when the flag
        // turns this route off.
        RemoteObjectHandle wrappedContext = RemoteObjects.wrap(context);
        pv.a(this.context);
        // A false flag returns null without trying to load the remote creator.
        if (!((Boolean) ads.internal.client.BackupViewModel.getFlagStore().d(pv.ia)).booleanValue()) {
            return null;
        }
        try {
            // The creator class is looked up by its fully qualified name and converted with
            // OutOfContextTesterCreatorConverter.INSTANCE. createTester is then called with the
            // wrapped context and the app info.
            return ((OutOfContextTesterCreator) RemoteCreatorLoader.load(this.context, "com.google.android.gms.ads.DynamiteOutOfContextTesterCreatorImpl", OutOfContextTesterCreatorConverter.INSTANCE)).createTester(wrappedContext, this.appInfo, 253410000);
        } catch (RemoteException | NullPointerException | LoaderException e) {
            // Remote errors, load failures and null dereferences (for example when the converter
            // returns null) go to sc0.c(context).b with this call-site label, and the method
            // returns null.
            sc0.c(this.context).b(e, "ClientApiBroker.getOutOfContextTester");
            return null;
        }
    }

    @Override
    public final Object fromClientApi(LocalOutOfContextTesterCreator localOutOfContextTesterCreator) throws RemoteException {
        Context context = this.context;
        RemoteObjectHandle wrappedContext = RemoteObjects.wrap(context);
        pv.a(context);
        // Same flag gate as fromRemote.
        if (!((Boolean) ads.internal.client.BackupViewModel.getFlagStore().d(pv.ia)).booleanValue()) {
            return null;
        }
        // Unlike fromRemote, a RemoteException here is not caught and reaches the caller.
        return localOutOfContextTesterCreator.getOutOfContextTester(wrappedContext, this.appInfo, 253410000);
    }
}
