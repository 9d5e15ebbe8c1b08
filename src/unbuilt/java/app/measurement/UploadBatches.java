/*
 * Parcelable wrapper around one list of codes, written as field 1; UploadBatchesCreator reads that
 * same field back.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class UploadBatches extends j9.a_2 {
  /** Codes taken from {@link CodedStatus#getCode()}. */
  public final List batches;

  UploadBatches(List batches) {
    this.batches = batches;
  }

  public static UploadBatches ofStatus(CodedStatus... batches) {
    List codes = new ArrayList(1);
    // Keeps only the code of batches[0]: ofStatus(a, b) yields [a.getCode()], and a call with no
    // arguments throws ArrayIndexOutOfBoundsException.
    codes.add(batches[0].getCode());
    return new UploadBatches(codes);
  }

  public static final Parcelable.Creator<UploadBatches> CREATOR = new UploadBatchesCreator();

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // The value from j9.c_2.a is handed back to j9.c_2.b, so the field write must stay between the
    // two calls.
    int size = j9.c_2.a(dest);
    j9.c_2.o(dest, 1, batches, false);
    j9.c_2.b(dest, size);
  }
}
