package com.intellij.ide.codewithme.permissions;

/** Marks a wizard step that follows the session's participants. */
public interface ParticipantListener {
}
