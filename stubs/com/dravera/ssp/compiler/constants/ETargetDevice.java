// Stand-in for com.dravera.ssp.compiler.constants.ETargetDevice (outside component): a target device and the CPU of each channel.
package com.dravera.ssp.compiler.constants;

import com.dravera.ssp.compiler.common.errors.CompilerException;

public enum ETargetDevice {
    /** PSSu H: channel A on the m68k CPU, channel B on the ARM CPU. */
    PSSU_H(ECpuArchitecture.M68K, ECpuArchitecture.ARM);

    private final ECpuArchitecture[] channelCpus;

    ETargetDevice(ECpuArchitecture... channelCpus) { this.channelCpus = channelCpus; }

    public ECpuArchitecture getCPUArchitecture(EChannelIDs channel) throws CompilerException {
        if (channel.ordinal() >= channelCpus.length) {
            throw new CompilerException(name() + " has no CPU for " + channel);
        }
        return channelCpus[channel.ordinal()];
    }
}
