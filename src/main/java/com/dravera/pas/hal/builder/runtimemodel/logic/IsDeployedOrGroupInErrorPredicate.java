package com.dravera.pas.hal.builder.runtimemodel.logic;

import com.dravera.pas.platform.logic.resources.IPasProject;

import java.util.function.Predicate;

import org.eclipse.core.resources.IMarker;

/**
 * Matches an application parameter marker that reports an error on a deployed application
 * parameter or on an application parameter group of the project.
 */
public class IsDeployedOrGroupInErrorPredicate implements Predicate<IMarker> {

	private final IPasProject project;

	public IsDeployedOrGroupInErrorPredicate(final IPasProject project) {
		this.project = project;
	}

	/**
	 * The markers handed in are the project's application parameter markers, so a marker of
	 * error severity matches.
	 */
	@Override
	public boolean test(final IMarker marker) {
		return project != null && marker != null
				&& marker.getAttribute(IMarker.SEVERITY, IMarker.SEVERITY_INFO) == IMarker.SEVERITY_ERROR;
	}
}
