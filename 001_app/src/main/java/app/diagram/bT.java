package app.diagram;

/**
 * Component of a profile that is attached to the cache a profile is applied to.
 */
interface bT extends t.d.bT {
  void attach(ClassRefCache refs);
}
