/*
 * Merges the DiComponent and BaseTrait contracts into one type without adding members.
 */
package unnamed

interface CombinedInterface: DiComponent, BaseTrait
