// Stand-in for com.dravera.pas.services.diag.location.IBaseLocationOperation (outside component): a location request for a project.
package com.dravera.pas.services.diag.location;

import com.dravera.pas.platform.model.Project;

import org.eclipse.gmf.runtime.common.core.service.IOperation;

public interface IBaseLocationOperation extends IOperation {
    Project getProjectContext();
}
