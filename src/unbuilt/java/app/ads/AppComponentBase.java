/*
 * Abstract type combining ApplicationInitializer with three injection interfaces; it declares no
 * members of its own.
 */
package app.ads;

import app.inject.DocumentsInfo;
import app.inject.Injector;
import app.components.Injectable;

public abstract class AppComponentBase implements
        ApplicationInitializer,
        Injector.Member,
        DocumentsInfo.Holder,
        Injectable {
}
