/*
 * Holds an auth token string together with its expiry as a long.
 */
package app.token;

public abstract class TokenDetails{
	public abstract String getAuthToken();
	public abstract long getExpiresAt();
}
