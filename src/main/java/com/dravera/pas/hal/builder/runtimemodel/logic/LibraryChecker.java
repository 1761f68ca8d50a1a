package com.dravera.pas.hal.builder.runtimemodel.logic;

import com.dravera.pas.hal.AstControllerFactory;
import com.dravera.pas.hal.internal.semantics.typelibs.LibraryManager;
import com.dravera.pas.platform.core.utils.ExceptionLogger;
import com.dravera.pas.platform.model.Project;
import com.dravera.ssp.compiler.frontend.interfaces.ISourceDocument;

import java.security.DigestException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Set;

/**
 * Verifies the certified (safe) blocks of the libraries a resource uses: the checksum of a
 * block's library source must equal the checksum stored with its certificate.
 */
public class LibraryChecker {

	/**
	 * @param project the project
	 * @param libraryDocuments the library sources of a resource
	 * @param errorSafeBlocks the names of blocks found corrupted so far; new ones are added
	 * @return true if a certified block of the documents is corrupted
	 */
	public boolean areSafeBlocsInLibraryCorrupted(final Project project,
			final Collection<ISourceDocument> libraryDocuments, final Set<String> errorSafeBlocks) {
		final LibraryManager libManager = AstControllerFactory.getInstance().getAstController(project).getLibManager();
		boolean corrupted = false;
		for (final ISourceDocument document : libraryDocuments) {
			final String blockName = document.getName();
			if (errorSafeBlocks.contains(blockName)) {
				corrupted = true;
			} else if (libManager.isPouCertified(blockName) && !isCertificateValid(blockName, project)) {
				errorSafeBlocks.add(blockName);
				corrupted = true;
			}
		}
		return corrupted;
	}

	private boolean isCertificateValid(final String blockName, final Project project) {
		try {
			final byte[] certifiedCrc = POUCRCUtils.getLibraryPouCRC(blockName, project);
			final byte[] sourceCrc = POUCRCUtils.getLibMd5(blockName, project);
			return certifiedCrc != null && Arrays.equals(certifiedCrc, sourceCrc);
		} catch (NoSuchAlgorithmException | DigestException e) {
			ExceptionLogger.logException(e);
			return false;
		}
	}
}
