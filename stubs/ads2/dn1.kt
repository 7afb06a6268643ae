// Stand-in for an internal of the Google Mobile Ads SDK (not served by the registry).
package ads2

/** The ads SDK's shared dispatcher object held by IoUtils.sharedDispatcher; nothing calls it. */
class dn1
