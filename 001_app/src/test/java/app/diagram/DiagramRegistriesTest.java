/*
 * Checks the profile and realizer registries, reached as services of the host application, and the
 * port configuration adapter. A profile's bindings must keep a bend handler and a path calculator,
 * and applying a profile attaches it once; a realizer configuration drives a node's contains test
 * and notifies its listener.
 */
package app.diagram;

import static org.junit.jupiter.api.Assertions.*;

import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DiagramRegistriesTest {
  @BeforeEach
  void startHost() {
    // The registries are looked up through the application, so each test installs one and the step
    // after it removes it.
    ApplicationManager.setApplication(new Application());
  }

  @AfterEach
  void stopHost() {
    ApplicationManager.setApplication(null);
  }

  @Test
  void registeredProfileGivesItsBindingsBackAndIsApplied() {
    ProfileRegistry registry = ApplicationManager.getApplication().getService(ProfileRegistry.class);
    // The default map already holds DefaultBendHandler under t.d.t5 and DefaultPathCalculator
    // under t.d.Kg; nothing is bound to t.d.oR, so its lookup gives null.
    Map bindings = registry.createDefaultBindings();
    b_ base = new b_() {};
    List<ClassRefCache> attached = new ArrayList<>();
    bT attacher = attached::add;
    bindings.put(t.d.b_.class, base);
    bindings.put(t.d.bT.class, attacher);
    registry.registerProfile("p", bindings);

    assertSame(base, registry.getBinding("p", t.d.b_.class));
    assertInstanceOf(DefaultBendHandler.class, registry.getBinding("p", t.d.t5.class));
    assertInstanceOf(DefaultPathCalculator.class, registry.getBinding("p", t.d.Kg.class));
    assertNull(registry.getBinding("p", t.d.oR.class));
    assertEquals(Set.of("p"), registry.getProfileKeys());

    ClassRefCache refs = new ClassRefCache();
    registry.applyProfile(refs, "p");
    // Applying the same profile twice attaches it and bumps the revision only once.
    registry.applyProfile(refs, "p");
    assertEquals(List.of(refs), attached);
    assertEquals(1, refs.getRevision());
  }

  @Test
  void bindingsWithoutPathCalculatorOrBendHandlerAreRejected() {
    ProfileRegistry registry = ApplicationManager.getApplication().getService(ProfileRegistry.class);
    registry.registerProfile("p", registry.createDefaultBindings());
    Object handler = registry.getBinding("p", t.d.t5.class);
    Map noPath = registry.createDefaultBindings();
    noPath.remove(t.d.Kg.class);
    Map noBend = registry.createDefaultBindings();
    noBend.remove(t.d.t5.class);

    // A rejected map leaves the earlier registration as it was, so the same handler is still
    // returned.
    assertThrows(IllegalArgumentException.class, () -> registry.registerProfile("p", noPath));
    assertThrows(IllegalArgumentException.class, () -> registry.registerProfile("p", noBend));
    assertSame(handler, registry.getBinding("p", t.d.t5.class));
  }

  @Test
  void realizerConfigurationIsStoredAndApplied() {
    RealizerRegistry registry = ApplicationManager.getApplication().getService(RealizerRegistry.class);
    Map configuration = registry.newMap();
    List<RealizedNode> changed = new ArrayList<>();
    Hj listener = changed::add;
    kj inside = (node, x, y) -> x < 10 && y < 10;
    configuration.put(t.d.Hj.class, listener);
    configuration.put(t.d.kj.class, inside);
    registry.putConfiguration("small", configuration);

    assertSame(inside, registry.lookup("small", t.d.kj.class));
    RealizedNode node = new RealizedNode();
    // Setting the configuration calls the listener once, with the node.
    registry.setConfiguration(node, "small");
    assertEquals(List.of(node), changed);
    // The lambda accepts points with both coordinates below 10: (1, 1) passes, (20, 1) fails on x.
    assertTrue(node.contains(1, 1));
    assertFalse(node.contains(20, 1));
    assertThrows(IllegalArgumentException.class, () -> registry.setConfiguration(node, "missing"));
  }

  @Test
  void portAdapterTestsThroughItsConfigurationAndKeepsSelectedState() {
    Map configuration = new HashMap();
    kj inside = (node, x, y) -> x < 10 && y < 10;
    configuration.put(t.d.kj.class, inside);
    PortConfigurationAdapter adapter = new PortConfigurationAdapter(configuration);
    // The adapter adds a DefaultPortModel to the very map it is given when no t.d.KG entry is
    // present.
    assertInstanceOf(DefaultPortModel.class, configuration.get(t.d.KG.class));
    PortNode port = new PortNode(true, true);

    assertTrue(adapter.contains(port, 1, 1));
    // The map holds no intersection test, so intersects throws.
    assertThrows(IllegalStateException.class, () -> adapter.intersects(port, 0, 0, 1, 1, null));
    adapter.setHovered(true);
    // The binding comes back selected and hovered, matching the port's selected flag and the
    // adapter's hover state.
    RealizedNode binding = (RealizedNode) adapter.createBinding(new RealizedNode(), port);
    assertTrue(binding.isSelected());
    assertTrue(binding.isHovered());
  }
}
