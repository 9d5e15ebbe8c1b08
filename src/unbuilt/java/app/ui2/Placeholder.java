/*
 * Stateless singleton with a private constructor and one shared instance.
 */
package app.ui2;

final class Placeholder {

    public static final Placeholder instance = new Placeholder();

    private Placeholder() {
    }
}
