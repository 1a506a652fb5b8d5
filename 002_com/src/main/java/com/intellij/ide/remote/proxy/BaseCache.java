/*
 * An abstract cache owned by a ProxyOwner and keyed by session keys. Subclasses supply every
 * lookup: entities, session and connection state, entity state updates, syncing and session start.
 * The owner and name are fixed at construction and are not exposed.
 */
package com.intellij.ide.remote.proxy;

import java.util.Collection;
import com.intellij.ide.remote.ActionContext2;
import com.intellij.ide.remote.ComponentModel;
import com.intellij.ide.remote.ConfigItem;
import com.intellij.ide.dialogs.ConfigPanel;
import com.intellij.ide.dialogs.ConnectionState;

public abstract class BaseCache {
  private final ProxyOwner owner;
  private final String name;

  protected BaseCache(ProxyOwner owner, String name) {
    this.owner = owner;
    this.name = name;
  }

  public abstract ActionContext2 getRootEntity(long key);

  public abstract ConfigPanel getSessionState(long key);

  public abstract ConnectionState getConnectionState(long key);

  public abstract ActionContext2 getPrimaryEntity(long key);

  public abstract Collection getAllEntities(long key);

  public abstract ComponentModel findEntityState(long key, ActionContext2 entity);

  public abstract boolean isEntityActive(long key, ActionContext2 entity);

  /**
   * Unlike the long-key lookups above, this one takes the key as two ints on either side of the
   * entity; the high half comes first.
   */
  public abstract Collection getEntityList(int keyHigh, ActionContext2 entity, int keyLow);

  /**
   * The key halves again bracket the other arguments, with the high half first and the low half
   * last.
   */
  public abstract ComponentModel updateEntityState(int keyHigh, ActionContext2 entity, ConfigItem item, int keyLow);

  public abstract String getEntityName(ActionContext2 entity);

  /**
   * Here both key halves come before the entity, in a different order from the two methods above.
   */
  public abstract void syncEntity(int keyHigh, int keyLow, ActionContext2 entity);

  public abstract void startSession(long key, boolean flag);
}
