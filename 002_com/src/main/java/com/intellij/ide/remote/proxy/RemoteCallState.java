/*
 * Holds a name, a RemoteTarget and a key for one remote call, each set once.
 */
package com.intellij.ide.remote.proxy;

public class RemoteCallState {
  private final String name;
  private final RemoteTarget target;
  private final long key;

  public RemoteCallState(String name, RemoteTarget target, long key) {
    this.name = name;
    this.target = target;
    this.key = key;
  }
}
