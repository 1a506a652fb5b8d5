// Stand-in for the host platform: builders of simple message dialogs; they ask the host's answer source, which the stand-in host keeps as a settable function (no source set: the dialog is answered with its cancel choice).
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;
import java.awt.Component;
import java.util.function.Function;

public abstract class MessageDialogBuilder<T extends MessageDialogBuilder<T>> {
  /** Answers a shown message dialog with the text of the chosen button; null means none was chosen. */
  public static volatile Function<MessageDialogBuilder<?>, String> answers = dialog -> null;

  protected final String title;
  protected final String message;
  protected String yesText = "Yes";
  protected String noText = "No";

  protected MessageDialogBuilder(String title, String message) { this.title = title; this.message = message; }

  public String getTitle() { return title; }
  public String getMessage() { return message; }

  @SuppressWarnings("unchecked")
  public T yesText(String text) { yesText = text; return (T) this; }
  @SuppressWarnings("unchecked")
  public T noText(String text) { noText = text; return (T) this; }

  public static YesNo yesNo(String title, String message) { return new YesNo(title, message); }

  public static final class YesNo extends MessageDialogBuilder<YesNo> {
    YesNo(String title, String message) { super(title, message); }

    public boolean ask(Project project) { return yesText.equals(answers.apply(this)); }
    public boolean ask(Component parent) { return yesText.equals(answers.apply(this)); }
    public boolean guessWindowAndAsk() { return yesText.equals(answers.apply(this)); }
  }

  public static final class Message extends MessageDialogBuilder<Message> {
    private String[] buttons = new String[0];
    private String defaultButton;

    public Message(String title, String message) { super(title, message); }

    public String[] getButtons() { return buttons; }
    public Message buttons(String... buttons) { this.buttons = buttons; return this; }
    public Message defaultButton(String button) { defaultButton = button; return this; }

    public String show(Project project) { return answers.apply(this); }
    public String show(Component parent) { return answers.apply(this); }
    public String show(Project project, Component parent) { return answers.apply(this); }
    public String show() { return answers.apply(this); }
  }
}
