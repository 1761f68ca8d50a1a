/*
 * Prints the channel A structured text that the builder makes from one SFC POU of the project
 * folder. It first prints its var contents, then its code. A missing name, a POU in another
 * language, or a failing translation each print one line instead.
 */
package com.dravera.pas.hal.builder.example;

import com.dravera.pas.hal.builder.runtimemodel.logic.GeneratedPouContents;
import com.dravera.pas.hal.builder.runtimemodel.logic.HalPouSourceUtils;
import com.dravera.pas.hal.builder.runtimemodel.logic.internal.EscapedErrorException;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.HalPouSource;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.POULanguage;
import com.dravera.pas.platform.model.Project;

import java.nio.file.Paths;
import java.util.NoSuchElementException;

/** {@code sfc <project folder> <POU>}: an SFC POU translated to channel A ST, its var contents, then its code. */
final class SfcCommand {

    private SfcCommand() {
    }

    static void run(String[] args) throws Exception {
        // Both the folder and the POU name are required.
        if (args.length < 3) {
            System.out.println("usage: sfc <project folder> <SFC POU name>"); //$NON-NLS-1$
            return;
        }
        Project project = Host.open(Paths.get(args[1])).getModel();
        // Only the project's direct children are searched; the first HalPouSource whose name
        // matches, ignoring case, is used.
        HalPouSource pou = project.getChildren().stream()
                .filter(c -> c instanceof HalPouSource s && args[2].equalsIgnoreCase(s.getName()))
                .map(HalPouSource.class::cast).findFirst().orElse(null);
        if (pou == null || pou.getLanguage() != POULanguage.SFC) {
            System.out.println((pou == null ? "unknown POU: " : "not an SFC POU: ") + args[2]); //$NON-NLS-1$ //$NON-NLS-2$
            return;
        }
        try {
            GeneratedPouContents contents = HalPouSourceUtils.loadSFCPouContents(pou, project, false);
            System.out.println(contents.getStVarContents());
            System.out.println(contents.getStCodeContents());
        } catch (NoSuchElementException e) {
            System.out.println("SFC POU " + pou.getName() + ": the diagram has no initial step"); //$NON-NLS-1$ //$NON-NLS-2$
        } catch (EscapedErrorException | RuntimeException e) {
            System.out.println("SFC POU " + pou.getName() + " failed: " + e); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }
}
