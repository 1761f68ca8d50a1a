package com.dravera.pas.hal.builder.example;

/**
 * The host's part: does what the tool's build system and services would do, then calls the
 * builder's real classes. Usage: {@code Main <command> <project folder> [arguments]}.
 */
public final class Main {

    private Main() {
    }

    public static void main(final String[] args) throws Exception {
        if (args.length < 2) {
            System.out.println("usage: Main <command> <project folder> [arguments]"); //$NON-NLS-1$
            return;
        }
        switch (args[0]) {
        case "crc", "crc-source": CrcCommand.run(args); break; //$NON-NLS-1$ //$NON-NLS-2$
        case "version": VersionCommand.run(args); break; //$NON-NLS-1$
        case "ld": LdCommand.run(args); break; //$NON-NLS-1$
        case "sfc": SfcCommand.run(args); break; //$NON-NLS-1$
        case "chb": ChannelB.run(args); break; //$NON-NLS-1$
        case "build": BuildCommand.run(args); break; //$NON-NLS-1$
        case "varconfig": VarConfigCommand.run(args); break; //$NON-NLS-1$
        case "location": LocationCommand.run(args); break; //$NON-NLS-1$
        case "onlinechange": OnlineChangeCommand.run(args); break; //$NON-NLS-1$
        default:
            System.out.println("unknown command: " + args[0]); //$NON-NLS-1$
        }
    }
}
