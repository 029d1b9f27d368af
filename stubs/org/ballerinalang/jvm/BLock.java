// Stand-in for the runtime that the generated classes are written against; see README.md.
package org.ballerinalang.jvm;

/**
 * Stand-in for the runtime: the lock that guards an object field. Strands in the stand-in run one
 * at a time on the caller's thread, so nothing takes it.
 */
public class BLock {
}
