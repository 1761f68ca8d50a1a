package com.dravera.pas.hal.builder.example;

import com.dravera.pas.hal.builder.runtimemodel.logic.GeneratedPouContents;
import com.dravera.pas.hal.builder.runtimemodel.logic.HalPouSourceUtils;
import com.dravera.pas.hal.builder.runtimemodel.logic.internal.EscapedErrorException;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.HalPouSource;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.POULanguage;
import com.dravera.pas.platform.model.Project;

import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * {@code ld <project folder> <POU>}: an LD POU translated to channel A IL: its var contents (with
 * the temp array when one is used), its code, then each rung label's line range in the two.
 */
final class LdCommand {

    private LdCommand() {
    }

    static void run(String[] args) throws Exception {
        if (args.length < 3) {
            System.out.println("usage: ld <project folder> <LD POU name>"); //$NON-NLS-1$
            return;
        }
        Project project = Host.open(Paths.get(args[1])).getModel();
        HalPouSource pou = project.getChildren().stream()
                .filter(c -> c instanceof HalPouSource s && args[2].equalsIgnoreCase(s.getName()))
                .map(HalPouSource.class::cast).findFirst().orElse(null);
        if (pou == null || pou.getLanguage() != POULanguage.LD) {
            System.out.println((pou == null ? "unknown POU: " : "not an LD POU: ") + args[2]); //$NON-NLS-1$ //$NON-NLS-2$
            return;
        }
        Map<String, HashMap<Integer, Integer>> rungLines = new HashMap<String, HashMap<Integer, Integer>>();
        try {
            GeneratedPouContents contents = HalPouSourceUtils.loadLDPouContents(pou, project, false, rungLines);
            System.out.print(contents.getStVarContents());
            System.out.println(contents.getStCodeContents());
            new TreeMap<>(rungLines).forEach((label, lines) -> lines.forEach(
                    (first, last) -> System.out.println("rung " + label + ": lines " + first + "-" + last))); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        } catch (EscapedErrorException | RuntimeException e) {
            System.out.println("LD POU " + pou.getName() + " failed: " + e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }
}
