/*
 * Produces build information: an item predicate, a build-info node made from licence fields,
 * major-release and build dates, and session settings. The key arrives as two int halves for the
 * release date but as one long for the build time and settings.
 */
package com.intellij.ide.remote;

import java.util.Date;
import com.intellij.ide.remote.proxy.ArrayNode;
import com.intellij.ide.remote.proxy.SessionSettings;

public interface BuildInfoSource {
  ItemPredicate createPredicate();

  ArrayNode createBuildInfo(String id, long productProviderId, String type, String paidUpTo, int expirationPolicy,
                            long maxAllowedUsers, String licenseeName, String message, String productCode);

  Date getMajorReleaseBuildDate(int keyHigh, int keyLow);

  Date getBuildTime(long key);

  SessionSettings getConfig(long key);
}
