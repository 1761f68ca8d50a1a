// Stand-in for com.dravera.pas.iec1131.aparameters.control.AParamDAO (outside component): the project's application parameters, read from its parameters.txt.
package com.dravera.pas.iec1131.aparameters.control;

import com.dravera.pas.iec1131.aparameters.model.ApplicationParameter;
import com.dravera.pas.platform.logic.resources.IPasProject;
import com.dravera.pas.platform.logicaladdress.model.Link;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;

public class AParamDAO {
    public static final String FILE = "parameters.txt";
    private final IPasProject project;
    private List<ApplicationParameter> rootContainer;

    public AParamDAO(IPasProject project) {
        this.project = project;
    }

    // Loaded once. A line: <resource> global|local <value> [<domain>:]<instance>(<type>).<instance>(<type>)...
    public List<ApplicationParameter> getAPRootContainer() {
        if (rootContainer == null) {
            rootContainer = new ArrayList<ApplicationParameter>();
            IFile file = project.getEclipseProject().getFile(FILE);
            if (!file.exists()) {
                return rootContainer;
            }
            try (InputStream in = file.getContents()) {
                for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\\R")) {
                    String[] f = line.trim().split("\\s+");
                    if (f.length == 4 && !f[0].startsWith("#")) {
                        rootContainer.add(new ApplicationParameter(link(f[3]), f[2], "global".equals(f[1]), f[0]));
                    }
                }
            } catch (IOException | CoreException e) {
                throw new IllegalStateException("cannot read " + FILE + ": " + e.getMessage(), e);
            }
        }
        return rootContainer;
    }

    private static Link link(String text) {
        int colon = text.indexOf(':');
        List<String> instances = new ArrayList<String>();
        List<String> types = new ArrayList<String>();
        for (String element : text.substring(colon + 1).split("\\.")) {
            int paren = element.indexOf('(');
            instances.add(paren < 0 ? element : element.substring(0, paren));
            types.add(paren < 0 ? null : element.substring(paren + 1, element.length() - 1));
        }
        return new Link(colon < 0 ? null : Link.Domain.valueOf(text.substring(0, colon)), instances, types);
    }
}
