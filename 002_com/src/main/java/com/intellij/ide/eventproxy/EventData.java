/*
 * A member-less class in the event proxy package that carries no data fields.
 */
package com.intellij.ide.eventproxy;

public class EventData {
}
