// Stand-in for org.eclipse.emf.transaction.TransactionalEditingDomain (EMF Transaction, not on Maven Central): a project's editing domain.
package org.eclipse.emf.transaction;

public interface TransactionalEditingDomain {
}
