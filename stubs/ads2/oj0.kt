// Stand-in for an internal of the Google Mobile Ads SDK (not served by the registry).
package ads2

/** The ads SDK's shared lock object held by IoUtils.sharedLock; nothing calls it. */
class oj0
