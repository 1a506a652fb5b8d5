// Stand-in for the host platform's annotations that tell in which UI context a localized string is shown.
package com.intellij.openapi.util

object NlsContexts {
  @Retention(AnnotationRetention.SOURCE) annotation class NotificationContent
  @Retention(AnnotationRetention.SOURCE) annotation class NotificationTitle
  @Retention(AnnotationRetention.SOURCE) annotation class DialogTitle
  @Retention(AnnotationRetention.SOURCE) annotation class DialogMessage
  @Retention(AnnotationRetention.SOURCE) annotation class Label
  @Retention(AnnotationRetention.SOURCE) annotation class Button
  @Retention(AnnotationRetention.SOURCE) annotation class Tooltip
  @Retention(AnnotationRetention.SOURCE) annotation class ConfigurableName
  @Retention(AnnotationRetention.SOURCE) annotation class DetailedDescription
  @Retention(AnnotationRetention.SOURCE) annotation class LinkLabel
}
