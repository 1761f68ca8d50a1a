// Stand-in for the IEC 61131-3 front end's SFCDoNotForget$SFCMilestone: the milestones of SFCDoNotForget.
package com.dravera.pas.hal.internal.semantics.errorsetting.sfc;

public enum SFCDoNotForget$SFCMilestone {
    UNDEFINED
}
