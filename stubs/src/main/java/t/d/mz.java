// Stand-in for the outside diagram library (t.d): the component type that its registries look up by this name.
package t.d;

public interface mz {
}
