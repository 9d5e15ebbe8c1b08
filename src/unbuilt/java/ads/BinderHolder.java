/*
 * Holds a boolean flag and two binders that can cross process boundaries as a safe-parcel object.
 * The constructor wraps the main binder in a BinderProxy. writeToParcel unwraps the proxy again
 * and writes fields 1 to 3 between an object header and its finish call. BinderParcelCreator reads
 * the same field ids back.
 */
package ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import ads.internal.client.BinderInterface;
import ads.internal.client.BinderProxy;

public final class BinderHolder extends safeparcel.AbstractSafeParcelable {
    public static final Parcelable.Creator<BinderHolder> CREATOR = new BinderParcelCreator();
    private final boolean enabled;
    private final BinderProxy binderProxy;
    private final IBinder extraBinder;

    BinderHolder(boolean enabled, IBinder binder, IBinder extraBinder) {
        this.enabled = enabled;
        // A null binder stays null instead of being wrapped, and writeToParcel checks for that
        // null.
        this.binderProxy = binder != null ? BinderInterface.asInterface(binder) : null;
        this.extraBinder = extraBinder;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned header position must be passed to finishObjectHeader once all fields are
        // written.
        int header = safeparcel.ParcelWriter.beginObjectHeader(parcel);
        safeparcel.ParcelWriter.writeBoolean(parcel, 1, this.enabled);
        IInterface binderProxy = this.binderProxy;
        // The proxy is turned back into its raw IBinder with asBinder, so a reader gets a binder
        // it can wrap again.
        safeparcel.ParcelWriter.writeIBinder(parcel, 2, binderProxy == null ? null : binderProxy.asBinder(), false);
        safeparcel.ParcelWriter.writeIBinder(parcel, 3, this.extraBinder, false);
        safeparcel.ParcelWriter.finishObjectHeader(parcel, header);
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final BinderProxy getBinder() {
        return this.binderProxy;
    }
}
