package com.intellij.ide.remote.proxy

import com.intellij.ide.session.t
import com.intellij.ide.t.G
import com.intellij.openapi.project.Project
import com.intellij.platform.split.connection.t.BackendPluginInfo
import com.intellij.ui.LicensingFacade
import java.io.File
import java.util.concurrent.CompletableFuture

/**
 * A product session of the client for the host's product [productName] (build [buildNumber]): the client's product
 * [plugin], the host's [backendPlugins], the floating licence server [flsUrl], the project once it is there, the
 * session key, what to do when the host grants or revokes access to a project and when a project's licensing
 * facade is known, and the client's config folder [configDir].
 */
abstract class Q(
  val plugin: G,
  val productName: String,
  val buildNumber: String,
  val backendPlugins: List<t>,
  val flsUrl: String,
  val project: CompletableFuture<Project>,
  val sessionKey: Long,
  val hostAccessHandler: (Project, Boolean) -> Unit,
  val licensingHandler: (Project, LicensingFacade) -> Unit,
  val configDir: File,
)

/** A product session shared by all projects of a product that opens many projects in one session. */
class F(
  plugin: G,
  productName: String,
  buildNumber: String,
  backendPlugins: List<t>,
  flsUrl: String,
  project: CompletableFuture<Project>,
  sessionKey: Long,
  hostAccessHandler: (Project, Boolean) -> Unit,
  licensingHandler: (Project, LicensingFacade) -> Unit,
  configDir: File,
) : Q(plugin, productName, buildNumber, backendPlugins, flsUrl, project, sessionKey, hostAccessHandler, licensingHandler, configDir)

/** A product session of its own, for a product of one project per session; it knows the product's plugins and settings folder. */
class M(
  plugin: G,
  val productPlugins: List<BackendPluginInfo>,
  productName: String,
  buildNumber: String,
  val settingsFolderName: String,
  backendPlugins: List<t>,
  flsUrl: String,
  project: CompletableFuture<Project>,
  sessionKey: Long,
  hostAccessHandler: (Project, Boolean) -> Unit,
  licensingHandler: (Project, LicensingFacade) -> Unit,
  configDir: File,
) : Q(plugin, productName, buildNumber, backendPlugins, flsUrl, project, sessionKey, hostAccessHandler, licensingHandler, configDir)
