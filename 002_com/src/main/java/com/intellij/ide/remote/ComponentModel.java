/*
 * Holds a remote component's key, context, config item, and local and active flags.
 */
package com.intellij.ide.remote;

public class ComponentModel {
  private long key;
  private ActionContext2 context;
  private ConfigItem item;
  private boolean local;
  private boolean active;

  public ComponentModel(long key, ActionContext2 context, ConfigItem item, boolean local, boolean active) {
    this.key = key;
    this.context = context;
    this.item = item;
    this.local = local;
    this.active = active;
  }

  /**
   * This shorter constructor leaves item null and both flags false.
   */
  public ComponentModel(long key, ActionContext2 context) {
    this.key = key;
    this.context = context;
  }
}
