/*
 * Names a field being encoded and attaches annotations to it, keyed by annotation type. Plain
 * descriptors come from of(); annotated ones are collected through Builder and frozen by build().
 * Two descriptors are equal when both the name and the annotation map match.
 */
package app.encoding;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FieldDescriptor {

  private final String name;

  private final Map<Class<?>, Annotation> properties;

  private FieldDescriptor(String name, Map<Class<?>, Annotation> properties) {
    this.name = name;
    this.properties = properties;
  }

  public static FieldDescriptor of(String name) {
    return new FieldDescriptor(name, Collections.emptyMap());
  }

  public static FieldDescriptor.Builder builder(String name) {
    return new FieldDescriptor.Builder(name);
  }

  public String getName() {
    return name;
  }

  public <T extends Annotation> T getAnnotation(Class<T> as) {
    // Returns null when no annotation of the requested type was added; the unchecked cast holds
    // because the builder keys each annotation by its own annotationType.
    return (T) properties.get(as);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof FieldDescriptor)) {
      return false;
    }
    FieldDescriptor that = (FieldDescriptor) obj;

    return this.name.equals(that.name)
        && this.properties.equals(that.properties);
  }

  @Override
  public int hashCode() {
    int result = name.hashCode();
    result = 31 * result + properties.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "FieldDescriptor"
        + "{name=" + name
        + ", properties=" + properties.values()
        + "}";
  }

  public static final class Builder {

    /**
     * Stays null until the first annotation is added, so build() can hand out the shared empty
     * map.
     */
    private Map<Class<?>, Annotation> properties = null;

    private final String name;

    Builder(String name) {
      this.name = name;
    }

    public FieldDescriptor build() {
      final Map<Class<?>, Annotation> properties =
          this.properties == null ? Collections.<Class<?>, Annotation>emptyMap()
              : Collections.unmodifiableMap(new HashMap<Class<?>, Annotation>(this.properties));
      return new FieldDescriptor(name, properties);
    }


    public Builder addAnnotation(Annotation annotation) {
      if (properties == null) {
        properties = new HashMap<Class<?>, Annotation>();
      }
      // A second annotation of the same type replaces the first.
      properties.put(annotation.annotationType(), annotation);
      return this;
    }
  }
}
