/*
 * Declares the calls a remote ad manager accepts: reading its ad unit, size, extras, response and
 * version details, driving its lifecycle (load, stop, pause, resume, destroy, show an
 * interstitial), and registering listeners and settings. Every method is a binder call that can
 * throw RemoteException, so callers must be ready for a failed or dead connection on each one,
 * including simple getters.
 */
package ads.internal.client;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.ec0;
import com.google.android.gms.internal.ads.hc0;
import com.google.android.gms.internal.ads.lw;
import com.google.android.gms.internal.ads.oe0;
import com.google.android.gms.internal.ads.zp;

import wrapper.WrappedObject;

public interface AdManagerInterface extends IInterface {
    String getAdUnitId() throws RemoteException;

    String getAdapterVersion() throws RemoteException;

    AdSizeParcelable getAdSize() throws RemoteException;

    AppEventCallback getAppEventListener() throws RemoteException;

    Bundle getExtras() throws RemoteException;

    String getMediationAdapterName() throws RemoteException;

    ResponseInfo getResponseInfo() throws RemoteException;

    VersionDetails getVersionInfo() throws RemoteException;

    /**
     * Pairs with setVideoController, and both pass the controller as a BinderProxy.
     */
    BinderProxy getVideoController() throws RemoteException;

    /**
     * Returns the context as a WrappedObject, the same form setWebViewContext takes.
     */
    WrappedObject getWrappedContext() throws RemoteException;

    long getDuration() throws RemoteException;

    /**
     * Pairs with setMuted.
     */
    boolean isMuted() throws RemoteException;

    void setMuted(boolean z) throws RemoteException;

    void stopLoading() throws RemoteException;

    void destroy() throws RemoteException;

    /**
     * Returns nothing, so load results can only reach the caller through loadCallback or through
     * later queries such as isLoading and isReady.
     */
    void loadAd(AdRequestData adRequest, LoadCallback loadCallback) throws RemoteException;

    /**
     * Unlike isReady, this check is tied to a specific request.
     */
    boolean isAdLoaded(AdRequestData adRequest) throws RemoteException;

    boolean isLoading() throws RemoteException;

    boolean isReady() throws RemoteException;

    void pause() throws RemoteException;

    void resume() throws RemoteException;

    void setAdClickListener(AdClickCallback adClickCallback) throws RemoteException;

    void setAdListener(AdCallback adCallback) throws RemoteException;

    void setAdMetadataListener(AdMetadataListener adMetadataListener) throws RemoteException;

    /**
     * Takes a single AdSizeParcelable even though the name is plural.
     */
    void setAdSizes(AdSizeParcelable adSize) throws RemoteException;

    void setAdString(String str) throws RemoteException;

    void setVideoOptions(VideoSettings videoSettings) throws RemoteException;

    void setAppEventsDelegate(AppEventsDelegate appEventsDelegate) throws RemoteException;

    void setAppEventsListener(AppEventCallback appEventCallback) throws RemoteException;

    void setAutoRefresh(long j) throws RemoteException;

    /**
     * The correlator is passed inside a CorrelatorHolder rather than as a bare value.
     */
    void setCorrelator(CorrelatorHolder correlatorHolder) throws RemoteException;

    void setDescendantListener(DescendantListener descendantListener) throws RemoteException;

    void setFullScreenListener(AdEventNotifier adEventNotifier) throws RemoteException;

    void setManualImpressionsEnabled(boolean z) throws RemoteException;

    /**
     * This is the only listener setter that also takes a string.
     */
    void setNativeAdListener(hc0 hc0Var, String str) throws RemoteException;

    void setOnCustomRenderedAdListener(oe0 oe0Var) throws RemoteException;

    void setOnPaidEventListener(zp zpVar) throws RemoteException;

    void setRewardedListener(ec0 ec0Var) throws RemoteException;

    void setUserId(String str) throws RemoteException;

    void setVideoController(BinderProxy binderProxy) throws RemoteException;

    void setVideoListener(lw lwVar) throws RemoteException;

    void setWebViewContext(WrappedObject wrappedContext) throws RemoteException;

    /**
     * No argument is passed, so it acts on whatever ad this manager already holds.
     */
    void showInterstitial() throws RemoteException;
}
