/*
 * Marker interface that extends Marker and adds no members.
 */
package unnamed

interface ScopedMarker : Marker
