// Stand-in for the host platform's annotations that tell in which UI context a localized string is shown.
package com.intellij.openapi.util

import kotlin.annotation.AnnotationTarget.FIELD
import kotlin.annotation.AnnotationTarget.FUNCTION
import kotlin.annotation.AnnotationTarget.LOCAL_VARIABLE
import kotlin.annotation.AnnotationTarget.PROPERTY
import kotlin.annotation.AnnotationTarget.PROPERTY_GETTER
import kotlin.annotation.AnnotationTarget.TYPE
import kotlin.annotation.AnnotationTarget.VALUE_PARAMETER

object NlsContexts {
  /**
   * These annotations carry no Nls meta-annotation in this stub, so tools learn neither that the
   * text is localized nor its capitalization, as they do from the platform's annotations.
   */
  @Retention(AnnotationRetention.SOURCE) @Target(TYPE, VALUE_PARAMETER, FUNCTION, PROPERTY, FIELD, LOCAL_VARIABLE, PROPERTY_GETTER) annotation class NotificationContent
  @Retention(AnnotationRetention.SOURCE) @Target(TYPE, VALUE_PARAMETER, FUNCTION, PROPERTY, FIELD, LOCAL_VARIABLE, PROPERTY_GETTER) annotation class NotificationTitle
  @Retention(AnnotationRetention.SOURCE) @Target(TYPE, VALUE_PARAMETER, FUNCTION, PROPERTY, FIELD, LOCAL_VARIABLE, PROPERTY_GETTER) annotation class DialogTitle
  @Retention(AnnotationRetention.SOURCE) @Target(TYPE, VALUE_PARAMETER, FUNCTION, PROPERTY, FIELD, LOCAL_VARIABLE, PROPERTY_GETTER) annotation class DialogMessage
  @Retention(AnnotationRetention.SOURCE) @Target(TYPE, VALUE_PARAMETER, FUNCTION, PROPERTY, FIELD, LOCAL_VARIABLE, PROPERTY_GETTER) annotation class Label
  @Retention(AnnotationRetention.SOURCE) @Target(TYPE, VALUE_PARAMETER, FUNCTION, PROPERTY, FIELD, LOCAL_VARIABLE, PROPERTY_GETTER) annotation class Button
  @Retention(AnnotationRetention.SOURCE) @Target(TYPE, VALUE_PARAMETER, FUNCTION, PROPERTY, FIELD, LOCAL_VARIABLE, PROPERTY_GETTER) annotation class Tooltip
  @Retention(AnnotationRetention.SOURCE) @Target(TYPE, VALUE_PARAMETER, FUNCTION, PROPERTY, FIELD, LOCAL_VARIABLE, PROPERTY_GETTER) annotation class ConfigurableName
  @Retention(AnnotationRetention.SOURCE) @Target(TYPE, VALUE_PARAMETER, FUNCTION, PROPERTY, FIELD, LOCAL_VARIABLE, PROPERTY_GETTER) annotation class DetailedDescription
  @Retention(AnnotationRetention.SOURCE) @Target(TYPE, VALUE_PARAMETER, FUNCTION, PROPERTY, FIELD, LOCAL_VARIABLE, PROPERTY_GETTER) annotation class LinkLabel
}
