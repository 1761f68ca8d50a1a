// Stand-in for the IEC 61131-3 front end's SFCDoNotForget: marks SFC code that must be revisited at a milestone.
package com.dravera.pas.hal.internal.semantics.errorsetting.sfc;

import java.lang.annotation.Documented;

@Documented
public @interface SFCDoNotForget {
    String comment();

    SFCMilestone milestone();

    /** The milestones. */
    enum SFCMilestone {
        UNDEFINED
    }
}
