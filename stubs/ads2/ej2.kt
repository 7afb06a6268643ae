// Stand-in for an internal of the Google Mobile Ads SDK (not served by the registry).
package ads2

/** A type of the ads SDK that IoUtils declares; IoUtils calls none of its members. */
interface ej2
