package com.intellij.ide.codewithme.permissions;

/** Told when the participants of a session change. */
public interface ParticipantListener {
  void onUpdate(long leaseId);
}
