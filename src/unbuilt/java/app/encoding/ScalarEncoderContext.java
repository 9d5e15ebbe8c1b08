/*
 * Accepts single string or boolean values, returning a context so calls can be chained.
 */
package app.encoding;

import java.io.IOException;

public interface ScalarEncoderContext {


  ScalarEncoderContext addString(String value) throws IOException;


  ScalarEncoderContext addFlag(boolean value) throws IOException;
}
