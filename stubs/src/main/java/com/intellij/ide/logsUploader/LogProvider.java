// Stand-in for the host platform's extension that adds log files to the collected logs.
package com.intellij.ide.logsUploader;

import com.intellij.openapi.project.Project;
import java.nio.file.Path;
import java.util.List;

public interface LogProvider {
  /** A titled group of log files or folders. */
  final class LogsEntry {
    private final String entryName;
    private final List<Path> files;

    public LogsEntry(String entryName, List<Path> files) {
      this.entryName = entryName;
      this.files = files;
    }

    public String getEntryName() { return entryName; }

    public List<Path> getFiles() { return files; }
  }

  List<LogsEntry> getAdditionalLogFiles(Project project);
}
