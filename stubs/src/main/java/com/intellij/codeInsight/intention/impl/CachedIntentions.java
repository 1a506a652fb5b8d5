// Stand-in for the host platform's intentions gathered at a place: error fixes, inspection fixes, intentions, gutter
// and notification actions, each group in the order they were added.
package com.intellij.codeInsight.intention.impl;

import com.intellij.openapi.util.Iconable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import javax.swing.Icon;

public class CachedIntentions {
  private final Set<IntentionActionWithTextCaching> errorFixes = new LinkedHashSet<>();
  private final Set<IntentionActionWithTextCaching> inspectionFixes = new LinkedHashSet<>();
  private final Set<IntentionActionWithTextCaching> intentions = new LinkedHashSet<>();
  private final Set<IntentionActionWithTextCaching> gutters = new LinkedHashSet<>();
  private final Set<IntentionActionWithTextCaching> notifications = new LinkedHashSet<>();

  public Set<IntentionActionWithTextCaching> getErrorFixes() { return errorFixes; }
  public Set<IntentionActionWithTextCaching> getInspectionFixes() { return inspectionFixes; }
  public Set<IntentionActionWithTextCaching> getIntentions() { return intentions; }
  public Set<IntentionActionWithTextCaching> getGutters() { return gutters; }
  public Set<IntentionActionWithTextCaching> getNotifications() { return notifications; }

  /** Every item: error fixes first, then inspection fixes, intentions, gutter and notification actions. */
  public List<IntentionActionWithTextCaching> getAllActions() {
    List<IntentionActionWithTextCaching> all = new ArrayList<>(errorFixes);
    all.addAll(inspectionFixes);
    all.addAll(intentions);
    all.addAll(gutters);
    all.addAll(notifications);
    return all;
  }

  /** The icon of the item's action, when it has one. */
  public Icon getIcon(IntentionActionWithTextCaching item) {
    return item.getAction() instanceof Iconable ? ((Iconable)item.getAction()).getIcon(0) : null;
  }
}
