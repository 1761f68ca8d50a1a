// Stand-in for org.eclipse.gmf.runtime.common.core.service.IOperation (GMF runtime, not on Maven Central): an operation handed to service providers.
package org.eclipse.gmf.runtime.common.core.service;

public interface IOperation {
}
