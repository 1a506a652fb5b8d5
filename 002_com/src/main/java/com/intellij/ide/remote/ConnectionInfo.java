/*
 * Pairs every operation under two names whose default bodies call each other with the same
 * arguments in the same positions. An implementer therefore needs to override only one name of
 * each pair, and callers may use either name. Calling a pair where neither side is overridden
 * recurses until a StackOverflowError. Parameter names differ between partners, but values travel
 * by position, not by name.
 */
package com.intellij.ide.remote;

import java.util.List;

import com.intellij.ide.dialogs.LinkItem;
import com.intellij.ide.remote.proxy.ExceptionInfo;
import com.intellij.transport.channel.Channel;

/**
 * The messages and dialogs shown about a connection. Its implementers name the same operations under two sets of names
 * (RemoteInvocationHandler and ErrorDialogs): each name forwards to its counterpart, and each implementer overrides its own set.
 */
public interface ConnectionInfo {
  /**
   * Arguments pass straight across: dataFirst arrives as hasMore and includeNested as showRestart.
   */
  default Choice openChannel(ActionContext2 context, boolean dataFirst, boolean includeNested, long key) {
    return showChoiceDialog(context, dataFirst, includeNested, key);
  }

  default Choice showChoiceDialog(ActionContext2 context, boolean hasMore, boolean showRestart, long key) {
    return openChannel(context, hasMore, showRestart, key);
  }

  /**
   * interactive reaches showOptionsDialog as hasError and dataFirst as hasWarning, while itemIndex
   * and actionKey become the two string ids.
   */
  default boolean checkAccess(ActionContext2 context, int itemIndex, boolean interactive, boolean dataFirst, int actionKey) {
    return showOptionsDialog(context, itemIndex, interactive, dataFirst, actionKey);
  }

  default boolean showOptionsDialog(ActionContext2 context, int strId, boolean hasError, boolean hasWarning, int strId2) {
    return checkAccess(context, strId, hasError, hasWarning, strId2);
  }

  /**
   * The int comes first in this pair: itemIndex becomes contextId, and the two booleans arrive as
   * hasError and hasWarning.
   */
  default void dispatchEvent(int itemIndex, ActionContext2 context, boolean interactive, boolean dataFirst, int actionKey) {
    showBrowseDialog(itemIndex, context, interactive, dataFirst, actionKey);
  }

  default void showBrowseDialog(int contextId, ActionContext2 context, boolean hasError, boolean hasWarning, int strId) {
    dispatchEvent(contextId, context, hasError, hasWarning, strId);
  }

  /**
   * handleEvent and showError take the same context and long key, so either one can be the
   * overridden side.
   */
  default void handleEvent(ActionContext2 context, long actionKey) {
    showError(context, actionKey);
  }

  default void showError(ActionContext2 context, long key) {
    handleEvent(context, key);
  }

  /**
   * The ExceptionInfo passes through unchanged, and actionKey arrives as eventId.
   */
  default void attachListener(int itemIndex, ActionContext2 context, int actionKey, ExceptionInfo info) {
    showException(itemIndex, context, actionKey, info);
  }

  default void showException(int contextId, ActionContext2 context, int eventId, ExceptionInfo exceptionInfo) {
    attachListener(contextId, context, eventId, exceptionInfo);
  }

  /**
   * The returned List is untyped; whichever side is overridden decides what it holds.
   */
  default List collectItems(long key, ActionContext2 context, Channel channel) {
    return getStatusLines(key, context, channel);
  }

  default List getStatusLines(long key, ActionContext2 context, Channel channel) {
    return collectItems(key, context, channel);
  }

  /**
   * dataFirst arrives in getTitle as hasBuild, and the key-then-context order is kept.
   */
  default String describe(long key, ActionContext2 context, boolean dataFirst) {
    return getTitle(key, context, dataFirst);
  }

  default String getTitle(long key, ActionContext2 context, boolean hasBuild) {
    return describe(key, context, hasBuild);
  }

  /**
   * enabled arrives in getLink as arch, with the context first and the key last.
   */
  default String resolveName(ActionContext2 context, boolean enabled, long key) {
    return getLink(context, enabled, key);
  }

  default String getLink(ActionContext2 context, boolean arch, long key) {
    return resolveName(context, arch, key);
  }

  default String getDescription(ActionContext2 context, boolean enabled, long key) {
    return getHelpLink(context, enabled, key);
  }

  default String getHelpLink(ActionContext2 context, boolean show, long key) {
    return getDescription(context, show, key);
  }

  /**
   * Here the long key sits between context and flag, while getLabel below takes it first. Because
   * the signatures differ, passing arguments in the other pair's order does not compile.
   */
  default String getText(ActionContext2 context, long key, boolean dataFirst) {
    return getHeaderText(context, key, dataFirst);
  }

  default String getHeaderText(ActionContext2 context, long key, boolean hasMore) {
    return getText(context, key, hasMore);
  }

  default String getLabel(long key, ActionContext2 context, boolean dataFirst) {
    return getDetailsText(key, context, dataFirst);
  }

  default String getDetailsText(long key, ActionContext2 context, boolean hasMore) {
    return getLabel(key, context, hasMore);
  }

  /**
   * getSettings and getPresenter both return a LinkItem looked up by the key alone.
   */
  default LinkItem getSettings(long key) {
    return getPresenter(key);
  }

  default LinkItem getPresenter(long key) {
    return getSettings(key);
  }

  default String resolvePath(ActionContext2 context, long key) {
    return getOkLabel(context, key);
  }

  default String getOkLabel(ActionContext2 context, long key) {
    return resolvePath(context, key);
  }

  default String formatMessage(ActionContext2 context, long key) {
    return getNoteText(context, key);
  }

  default String getNoteText(ActionContext2 context, long key) {
    return formatMessage(context, key);
  }

  default String buildTitle(ActionContext2 context, long key) {
    return getHintText(context, key);
  }

  default String getHintText(ActionContext2 context, long key) {
    return buildTitle(context, key);
  }

  /**
   * The third string crosses over as version, and localize and formatVersionText share the same
   * argument order.
   */
  default String localize(ActionContext2 context, long key, String message) {
    return formatVersionText(context, key, message);
  }

  default String formatVersionText(ActionContext2 context, long key, String version) {
    return localize(context, key, version);
  }

  /**
   * getMessage and formatVersion take the string first and the key last, with no context, unlike
   * localize.
   */
  default String getMessage(String message, long key) {
    return formatVersion(message, key);
  }

  default String formatVersion(String version, long key) {
    return getMessage(version, key);
  }
}
