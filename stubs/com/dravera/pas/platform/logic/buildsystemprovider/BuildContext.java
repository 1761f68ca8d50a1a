// Stand-in for com.dravera.pas.platform.logic.buildsystemprovider.BuildContext (outside component): the project a build runs for.
package com.dravera.pas.platform.logic.buildsystemprovider;

import com.dravera.pas.platform.logic.resources.IPasProject;

public class BuildContext<T> {
    private final IPasProject project;

    public BuildContext(IPasProject project) {
        this.project = project;
    }

    public IPasProject getProject() {
        return project;
    }
}
