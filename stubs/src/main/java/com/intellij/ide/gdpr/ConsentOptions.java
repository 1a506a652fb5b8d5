// Stand-in for the host platform: the store of the user's consents.
package com.intellij.ide.gdpr;

import com.intellij.openapi.util.Pair;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

public final class ConsentOptions {
  private static final ConsentOptions INSTANCE = new ConsentOptions();
  private final List<Consent> consents = new CopyOnWriteArrayList<>();

  public static ConsentOptions getInstance() { return INSTANCE; }

  /** The consents the predicate selects, and whether any of them awaits the user's decision. */
  public Pair<List<Consent>, Boolean> getConsents(Predicate<Consent> filter) {
    List<Consent> result = new ArrayList<>();
    for (Consent consent : consents) if (filter.test(consent)) result.add(consent);
    return new Pair<>(result, false);
  }

  public void setConsents(java.util.Collection<Consent> confirmed) {
    for (Consent consent : confirmed) {
      consents.removeIf(c -> c.getId().equals(consent.getId()));
      consents.add(consent);
    }
  }

  /** Selects the EAP feedback consent by its id. */
  public static Predicate<Consent> condEAPFeedbackConsent() { return consent -> "eap".equals(consent.getId()); }
}
