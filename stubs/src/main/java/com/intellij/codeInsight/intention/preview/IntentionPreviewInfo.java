// Stand-in for the host platform's intention previews: nothing to show, or an HTML description of the change.
package com.intellij.codeInsight.intention.preview;

public interface IntentionPreviewInfo {
  IntentionPreviewInfo EMPTY = new IntentionPreviewInfo() {
    @Override public String toString() { return "EMPTY"; }
  };

  final class Html implements IntentionPreviewInfo {
    private final String content;

    public Html(String content) { this.content = content; }

    public String content() { return content; }

    @Override public String toString() { return "Html[" + content + "]"; }
  }
}
