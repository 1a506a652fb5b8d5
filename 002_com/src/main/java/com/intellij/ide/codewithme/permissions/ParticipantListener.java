package com.intellij.ide.codewithme.permissions;

public interface ParticipantListener {
}
