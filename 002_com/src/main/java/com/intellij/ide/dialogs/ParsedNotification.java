/*
 * A NotificationModel built once from its parsed pieces: the notification configuration, a title,
 * primary and secondary texts, and a raw list of actions. All of these are final and exposed
 * through getters.
 */
package com.intellij.ide.dialogs;

import com.intellij.ide.remote.proxy.NotificationConfig;
import com.intellij.ide.remote.proxy.NotificationModel;
import java.util.List;

/** A notification read from its XML description: its configuration, texts and actions. */
public class ParsedNotification extends NotificationModel {
  private final NotificationConfig config;
  private final String secondaryText;
  private final String title;
  private final String primaryText;
  private final List actions;

  /**
   * Mind the parameter order: secondary text comes before title and primary text, and all three
   * are Strings, so swapped arguments still compile.
   */
  public ParsedNotification(NotificationConfig config, String secondaryText, String title, String primaryText, List actions) {
    this.config = config;
    this.secondaryText = secondaryText;
    this.title = title;
    this.primaryText = primaryText;
    this.actions = actions;
  }

  public NotificationConfig getConfig() { return config; }
  public String getSecondaryText() { return secondaryText; }
  public String getTitle() { return title; }
  public String getPrimaryText() { return primaryText; }
  public List getActions() { return actions; }
}
