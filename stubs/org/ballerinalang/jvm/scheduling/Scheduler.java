// Stand-in for the runtime that the generated classes are written against; see README.md.
package org.ballerinalang.jvm.scheduling;

/**
 * Stand-in for the runtime: the scheduler a strand belongs to. Strands in the stand-in run on
 * the caller's thread and never yield, so it has nothing to schedule.
 */
public class Scheduler {

    public Scheduler(int numThreads, boolean immortal) {
    }
}
