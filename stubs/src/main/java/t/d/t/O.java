// Stand-in for the outside diagram library (t.d.t): the component type that its registries look up by this name.
package t.d.t;

public interface O {
}
