package app.diagram;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Resolves the diagram library's classes by name (each once) and holds the profile applied to it.
 */
public class ClassRefCache {
  private static final Map<String, Class> classes = new ConcurrentHashMap<>();

  private ProfileConfig profile;
  private int revision;

  /**
   * The class of the given name, loaded on first use and kept.
   * @throws NoClassDefFoundError if no class has that name
   */
  public static Class getClass(String name) {
    return classes.computeIfAbsent(name, key -> {
      try {
        return Class.forName(key);
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    });
  }

  static ProfileConfig getProfile(ClassRefCache refs) {
    return refs.profile;
  }

  static void setProfile(ClassRefCache refs, ProfileConfig profile) {
    refs.profile = profile;
  }

  /** Marks what was built from the previous profile as out of date. */
  public void refresh() {
    revision++;
  }

  /** How many times the cache was refreshed. */
  public int getRevision() {
    return revision;
  }
}
