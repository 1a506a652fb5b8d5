/*
 * Supplies the licence texts the sharing panel shows: a description, title, hint, description
 * text, label, plain text and two menu-text forms. Each text is selected by a channel or action
 * context together with flags or tokens.
 */
package com.intellij.ide.dialogs;

import com.intellij.ide.remote.ActionContext2;
import com.intellij.remote.channel.Channel;
import java.util.Date;

/** Texts about the host's licence that the sharing panel shows (RemoteTextFormatter gives them). */
public interface LicenseContext {
  String describe(long friendId, ActionContext2 context);

  String getTitle(ActionContext2 context, int flags, int token);

  String getHint(Channel channel, long flags);

  String getDescription(int flags, Channel channel, int token);

  String getLabel(Channel channel, long flags);

  String getText(long flags, Channel channel);

  String getMenuText(Channel channel, long flags);

  String getMenuText(long flags, Channel channel, ActionContext2 context);
}
