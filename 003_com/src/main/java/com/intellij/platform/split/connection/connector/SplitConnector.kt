package com.intellij.platform.split.connection.connector

/** The transport connector, under the name its log category carries. */
typealias SplitConnector = TransportCreators
