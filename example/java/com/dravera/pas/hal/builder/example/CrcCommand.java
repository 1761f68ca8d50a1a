/*
 * Prints a checksum or checksum source for one POU of a project folder. The folder is opened
 * through Host, and the first model child that is a HalPouSource with a case-insensitively
 * matching name is used. The value of args[0] picks the mode: "crc-source" prints the text of an
 * LD or SFC diagram, and any other command prints the hex CRC of the POU's AST element. Every
 * failure is printed as a message instead of being thrown.
 */
package com.dravera.pas.hal.builder.example;

import com.dravera.pas.hal.AstControllerFactory;
import com.dravera.pas.hal.builder.runtimemodel.logic.POUCRCUtils;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.HalPouSource;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.POULanguage;
import com.dravera.pas.hal.iec1131parsers.node.PElem;
import com.dravera.pas.platform.model.Project;

import java.io.IOException;
import java.nio.file.Paths;

/**
 * {@code crc <project folder> <POU>}: the POU's checksum as the tool's services compute it.
 * {@code crc-source <project folder> <POU>}: the CRC source text of an LD or SFC POU's diagram.
 */
final class CrcCommand {

    private CrcCommand() {
    }

    static void run(String[] args) throws Exception {
        // args[0] is the command name itself, so two more arguments are needed, and the usage line
        // echoes whichever command was given.
        if (args.length < 3) {
            System.out.println("usage: " + args[0] + " <project folder> <POU name>"); //$NON-NLS-1$
            return;
        }
        Project project;
        try {
            project = Host.open(Paths.get(args[1])).getModel();
        } catch (IOException | RuntimeException e) {
            System.out.println("cannot open project " + args[1] + ": " + e); //$NON-NLS-1$ //$NON-NLS-2$
            return;
        }
        // The first match wins, so "conveyor" finds a POU named "Conveyor".
        HalPouSource pou = project.getChildren().stream()
                .filter(c -> c instanceof HalPouSource s && args[2].equalsIgnoreCase(s.getName()))
                .map(HalPouSource.class::cast).findFirst().orElse(null);
        if (pou == null) {
            System.out.println("unknown POU: " + args[2]); //$NON-NLS-1$
            return;
        }
        try {
            if (args[0].equals("crc-source")) { //$NON-NLS-1$
                // Other languages print a message instead of source, and the println that follows
                // ends the output with a newline.
                System.out.print(pou.getLanguage() == POULanguage.LD ? POUCRCUtils.getLDCRCSource(pou, project)
                        : pou.getLanguage() == POULanguage.SFC ? POUCRCUtils.getSFCCRCSource(pou, project)
                        : pou.getName() + " is not an LD or SFC POU"); //$NON-NLS-1$
                System.out.println();
                return;
            }
            // The checksum is taken from the AST element with the POU's id, so a POU that is
            // missing from the AST gets a message and no CRC.
            PElem elem = AstControllerFactory.getInstance().getAstController(project).getElemById(pou.getId());
            System.out.println(elem == null ? "POU " + pou.getName() + " is not in the AST" //$NON-NLS-1$ //$NON-NLS-2$
                    : pou.getName() + " " + POUCRCUtils.getHexCrc(elem, project)); //$NON-NLS-1$
        } catch (RuntimeException e) {
            System.out.println("CRC of " + pou.getName() + " failed: " + e); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }
}
