/*
 * Receives typed values for fields, each keyed by a FieldDescriptor and returning a context so
 * several fields can be added in one chained expression; any call may throw IOException.
 */
package app.encoding;

import java.io.IOException;

public interface ValueEncoderContext {

  ValueEncoderContext addObject(FieldDescriptor field, Object value) throws IOException;
  ValueEncoderContext addInt(FieldDescriptor field, int value) throws IOException;
  ValueEncoderContext addLong(FieldDescriptor field, long value) throws IOException;
  ValueEncoderContext addDouble(FieldDescriptor field, double value) throws IOException;
  ValueEncoderContext addBoolean(FieldDescriptor field, boolean value) throws IOException;
}
