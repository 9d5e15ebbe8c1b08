/*
 * Declares an annotation that holds one discriminator string and is kept at runtime, so reflection
 * can read it.
 */
package app.json;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JsonClassDiscriminator {
    String discriminator();
}
