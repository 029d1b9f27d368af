/*
 * Initializes an I/O error-detail map value. The constructor passes the new map to $init, which
 * runs Detail__init_ on a newly created strand and scheduler. The initializer checks for
 * cancellation, pops a saved frame when the strand's resumeIndex is positive, and then branches on
 * the restored state.
 */
package ballerina.io;

import org.ballerinalang.jvm.BallerinaErrors;
import org.ballerinalang.jvm.scheduling.Scheduler;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.values.ChannelDetails;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.MapValueImpl;

/**
 * Represents additional information about an I/O operation.
 */

public class Detail extends MapValueImpl implements MapValue {
    
    public static void Detail__init_(Strand strand, MapValue self) {
        strand.updateChannelDetails(new ChannelDetails[0]);
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        Object saved = null;
        int state = 0;
        // A positive resumeIndex means an earlier call left a frame here; popping it restores
        // self, the saved value and the state.
        if (strand.resumeIndex > 0) {
            Detail__init_Frame frame = (Detail__init_Frame) strand.frames[--strand.resumeIndex];
            self = frame.$_self;
            saved = frame._2;
            state = frame.state;
        }
        Object savedOther = null;
        switch (state) {
            case 0:
            case 1:
                break;
            case 2:
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
            // States 0 to 5 have no work to do. Any other state is pushed back as a new frame,
            // which leaves resumeIndex one higher.
            default:
                Detail__init_Frame frame = new Detail__init_Frame();
                frame._1 = savedOther;
                frame.$_self = self;
                frame._2 = saved;
                frame.state = state;
                strand.frames[strand.resumeIndex++] = frame;
                return;
        }
    }
    
    public Detail(BType type) {
        super(type);
        $init(new Strand(new Scheduler(4, false)), this);
    }
    
    public static void $init(Strand strand, MapValue obj) {
        Detail__init_(strand, obj);
    }
}
