/*
 * Groups one named profile's component instances, one slot per component type; only the name is
 * set at construction, so each slot starts null until assigned.
 */
package app.diagram;

/**
 * The component instances registered for one named profile.
 */
final class ProfileConfig {
  final String name;
  b_ baseHelper;
  oR oRHelper;
  pi piHelper;
  oP oPHelper;
  K6 K6Helper;
  Kg pathCalculator;
  bi biHelper;
  bG bGHelper;
  pS pSHelper;
  H1 H1Helper;
  t5 bendHandler;
  m7 m7Helper;
  mX mXHelper;
  bT bTHelper;
  th thHelper;
  HK HKHelper;

  ProfileConfig(String name) {
    this.name = name;
  }
}
