/*
 * Creates a TokenProvider for a given app object.
 */
package app.token;

import pb.f_2;

public abstract interface TokenProviderFactory{
    public abstract TokenProvider create(f_2 appz);
}
