/*
 * Callback that writes one name and value entry, possibly failing with an IOException.
 */
package app.encoding;

import java.io.IOException;

public interface MappingWriter {


  void writeEntry(Object name, Object value) throws IOException;
}
