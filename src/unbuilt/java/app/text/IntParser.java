/*
 * Declares a public abstract class that adds no members to IntParserRoot.
 */
package app.text;

public abstract class IntParser extends IntParserRoot {
}
