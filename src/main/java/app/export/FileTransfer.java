package app.export;

import android.content.Context;
import android.net.Uri;

/**
 * Moves log records between a data source and a file chosen by URI, using the caller's context to
 * open it.
 */
public abstract class FileTransfer {
    protected final Context context;

    public FileTransfer(Context context) {
        this.context = context;
    }

    /**
     * Writes some records to a CSV file.
     *
     * @return number of written records
     */
    abstract int writeTo(PelvaRaSource source, Uri fileUri);

    /**
     * Reads records from a CSV file.
     *
     * @return number of read records
     */
    abstract int readFrom(PelvaRaSource source, Uri fileUri);
}
