/*
 * Token client that fetches a token, optionally forcing a refresh, and accepts listeners;
 * instances are looked up from an app object by class.
 */
package app.token;

import com.google.android.gms.tasks.Task;

import pb.f_2;

import zb.a_2;

public abstract class TokenClient implements a_2{
	public abstract Task fetchToken(boolean forceRefresh);
	public abstract void addListener(TokenProviderFactory listener);
	public static TokenClient getFor(f_2 app){
		return (TokenClient)app.j(TokenClient.class);
	}
	public static TokenClient getDefault(){
		return getFor(f_2.l());
	}
}
