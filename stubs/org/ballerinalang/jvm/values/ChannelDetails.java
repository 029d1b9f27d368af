// Stand-in for the runtime that the generated classes are written against; see README.md.
package org.ballerinalang.jvm.values;

/**
 * Stand-in for the runtime: a worker channel that a strand waits on. The stand-in has none.
 */
public class ChannelDetails {
}
