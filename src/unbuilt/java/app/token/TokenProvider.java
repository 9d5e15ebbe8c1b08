/*
 * Supplies a token asynchronously as a Play services Task.
 */
package app.token;

import com.google.android.gms.tasks.Task;

public abstract interface TokenProvider{
    public abstract Task getToken();
}
