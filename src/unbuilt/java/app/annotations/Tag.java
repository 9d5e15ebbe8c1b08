/*
 * Member-less annotation, also lacking @Retention, so invisible to runtime reflection.
 */
package app.annotations;

public @interface Tag {}
