package app.diagram;

/**
 * The class lookup of {@link ClassRefCache} under the name ComponentSet uses.
 */
final class TypeRefCache {
  private TypeRefCache() {
  }

  static Class getClass(String name) {
    return ClassRefCache.getClass(name);
  }
}
