// Stand-in for com.dravera.pas.sspbuildsystem.logic.ibuild.IBuildInterface (outside component): a builder the build system calls.
package com.dravera.pas.sspbuildsystem.logic.ibuild;

import com.dravera.pas.platform.logic.buildsystemprovider.BuildContext;
import com.dravera.pas.platform.logic.buildsystemprovider.IBuildSystemCallback;
import com.dravera.pas.sspbuildsystem.model.NetworkRuntime;
import com.dravera.pas.sspbuildsystem.model.PilzDevice;
import com.dravera.ssp.xmlmodel.core.basicdoctypes.SSPDocumentType;
import com.dravera.ssp.xmlmodel.core.basictypes.SSPDocRefContentDC;

import java.util.Collection;
import java.util.List;

public interface IBuildInterface {
    void preBuild(BuildContext<?> context, NetworkRuntime runtime, IBuildSystemCallback callback);

    boolean buildRuntimeModel(BuildContext<?> context, NetworkRuntime runtime, IBuildSystemCallback callback);

    List<SSPDocumentType> buildXmlModels(BuildContext<?> context, PilzDevice device, IBuildSystemCallback callback);

    Collection<SSPDocumentType> phaseTwoXmlModelCreation(BuildContext<?> context, PilzDevice device);

    void phaseThreeXmlModelCreation(BuildContext<?> context, NetworkRuntime runtime);

    List<SSPDocRefContentDC> getDataFlowDocuments(BuildContext<?> context, PilzDevice device);

    void postBuild(NetworkRuntime runtime);
}
