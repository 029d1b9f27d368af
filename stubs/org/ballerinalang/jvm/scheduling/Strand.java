// Stand-in for the runtime that the generated classes are written against; see README.md.
package org.ballerinalang.jvm.scheduling;

import org.ballerinalang.jvm.values.ChannelDetails;

/**
 * Stand-in for the runtime: the state of one strand of execution. Generated code pushes a frame
 * at frames[resumeIndex++] when it yields and pops it on resume; nothing in the stand-in yields.
 */
public class Strand {

    private static final int MAX_FRAMES = 100;

    public Object[] frames = new Object[MAX_FRAMES];
    public int resumeIndex;
    public boolean cancel;
    public boolean blockedOnExtern;
    public Object returnValue;

    public Strand(Scheduler scheduler) {
    }

    /**
     * The stand-in has no worker channels, so there are no details to keep.
     */
    public void updateChannelDetails(ChannelDetails[] channels) {
    }

    public boolean isBlockedOnExtern() {
        return blockedOnExtern;
    }

    public boolean isYielded() {
        return false;
    }
}
