// Stand-in for com.dravera.pas.platform.logic.buildsystemprovider.IBuildSystemCallback (outside component): the build system's callback to a builder.
package com.dravera.pas.platform.logic.buildsystemprovider;

public interface IBuildSystemCallback {
    boolean isCleanBuild();

    void setCurrentBuildTaskName(String name);
}
