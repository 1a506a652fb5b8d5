// Stand-in for the host platform: the RPC api through which the frontend uses a managed cache kept on the backend.
package com.intellij.platform.managed.cache

import com.intellij.openapi.application.ApplicationManager
import com.intellij.platform.project.ProjectId
import kotlinx.coroutines.flow.Flow

data class CacheId(val name: String, val projectId: ProjectId)

data class RemoteManagedCacheBuildParams(val serDeVersion: Int)

interface RemoteManagedCacheApi {
  suspend fun createCacheAndProvideEntries(cacheId: CacheId, buildParams: RemoteManagedCacheBuildParams): Flow<Pair<ByteArray, ByteArray>>
  suspend fun put(cacheId: CacheId, key: ByteArray, value: ByteArray?)
  suspend fun get(cacheId: CacheId, key: ByteArray): ByteArray?

  companion object {
    @JvmStatic
    fun getInstance(): RemoteManagedCacheApi = ApplicationManager.getApplication().getService(RemoteManagedCacheApi::class.java)
  }
}
