/*
 * Builds one "gpl_crc" document for a gateway entity when the FS project checksum is used, and
 * nothing otherwise. The project's HAL POU sources are indexed by lower-cased name so that each
 * runtime's channel A source documents can be matched to their AST elements, whose hex checksums
 * are listed once per POU. Each runtime reached through the gateway, found by the superclass's
 * getRuntimes, also gets its resource's channel A and B checksums from the model's
 * ChannelChecksums cache. The superclass's createDocument names the document and registers it for
 * the converter.
 */
package com.dravera.pas.hal.builder.runtimemodel.logic.internal.fscrc;

import com.dravera.pas.hal.AstControllerFactory;
import com.dravera.pas.hal.AstController;
import com.dravera.pas.hal.builder.runtimemodel.logic.BuilderUtility;
import com.dravera.pas.hal.builder.runtimemodel.logic.CompilerInput;
import com.dravera.pas.hal.builder.runtimemodel.logic.POUCRCUtils;
import com.dravera.pas.hal.builder.runtimemodel.logic.cpcr.caches.ChannelChecksums;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.HalGatewayEntity;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.HalPouSource;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.HalRuntimeEntity;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.impl.HalRuntimeEntityImpl;
import com.dravera.pas.hal.iec1131parsers.node.PElem;
import com.dravera.pas.platform.deployment2.logic.PLCResource;
import com.dravera.pas.platform.logic.resources.IPasProject;
import com.dravera.pas.platform.model.Project;
import com.dravera.ssp.compiler.frontend.interfaces.ISourceDocument;
import com.dravera.ssp.xmlmodel.core.basicdoctypes.SSPDocumentType;
import com.dravera.ssp.xmlmodel.gpl.config.crc.GPLCONFIGCRCCONTENT;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the checksum configuration document of a gateway entity whose runtime uses the FS
 * project checksum: per runtime the channel checksums of its resource and the checksum of each POU
 * compiled into it.
 */
public class GplConfigCrcDocumentBuilder extends GplConfigDocumentBuilder {

	public GplConfigCrcDocumentBuilder(final IPasProject project, final HalGatewayEntity entity,
			final String deviceName, final String orderNumber, final int releaseCycleNumber, final boolean fsCrcUsed) {
		super(project, entity, deviceName, orderNumber, releaseCycleNumber, fsCrcUsed);
	}

	/**
	 * @return the checksum configuration document, none if the checksum is not used
	 */
	@Override
	public Collection<SSPDocumentType> createXmlDocuments() {
		final Collection<SSPDocumentType> documents = new ArrayList<SSPDocumentType>();
		// With the checksum off, the collection stays empty and no document is registered for the
		// converter.
		if (!fsCrcUsed) {
			return documents;
		}
		final Project model = project.getModel();
		final AstController astController = AstControllerFactory.getInstance().getAstController(model);
		final List<HalPouSource> sourceList = new ArrayList<HalPouSource>();
		BuilderUtility.getHalSourceObjects(sourceList, model);
		final Map<String, HalPouSource> sources = new HashMap<String, HalPouSource>();
		for (final HalPouSource source : sourceList) {
			// Keyed in lower case so that a document named "Main" finds a source named "MAIN"; if
			// two sources differ only in case, the later one in the list wins.
			sources.put(source.getName().toLowerCase(), source);
		}
		final List<GPLCONFIGCRCCONTENT.TRuntime> runtimes = new ArrayList<GPLCONFIGCRCCONTENT.TRuntime>();
		for (final HalRuntimeEntity runtime : getRuntimes()) {
			// The POUs compiled for the runtime, each once, in compile order.
			final Map<String, GPLCONFIGCRCCONTENT.TPouCrc> pouCrcs = new LinkedHashMap<String, GPLCONFIGCRCCONTENT.TPouCrc>();
			// The compiler inputs are read through the implementation class.
			for (final CompilerInput input : ((HalRuntimeEntityImpl) runtime).getCompilerInputs()) {
				for (final ISourceDocument document : input.getRtpSources().getChASources()) {
					final HalPouSource source = sources.get(document.getName().toLowerCase());
					// A document with no matching source, or a source with no AST element, gets no
					// checksum entry.
					final PElem elem = source == null ? null : astController.getElemById(source.getId());
					// Keyed by the source's own spelling, so a POU that several inputs compile is
					// listed once, at its first position.
					if (elem != null && !pouCrcs.containsKey(source.getName())) {
						pouCrcs.put(source.getName(),
								new GPLCONFIGCRCCONTENT.TPouCrc(source.getName(), POUCRCUtils.getHexCrc(elem, model)));
					}
				}
			}
			final PLCResource resource = runtime.getResource();
			// Joins the device ID and the resource's SSP name with "+", e.g. "D1+Res1", which is
			// the form the checksum lookups below receive.
			final String key = resource.getDevice().getID() + "+" + resource.getResourceSSPName(); //$NON-NLS-1$
			final ChannelChecksums checksums = ChannelChecksums.getInstance(model);
			// The POU list is a copy of the map's values, so it keeps compile order.
			runtimes.add(new GPLCONFIGCRCCONTENT.TRuntime(runtime.getLogicalId(), checksums.getChannelACrc(key),
					checksums.getChannelBCrc(key), new ArrayList<GPLCONFIGCRCCONTENT.TPouCrc>(pouCrcs.values())));
		}
		documents.add(createDocument("gpl_crc", "ssp.platform.sw_domain::gpl.config.crc.v1", //$NON-NLS-1$ //$NON-NLS-2$
				new GPLCONFIGCRCCONTENT(entity.getLogicalId(), runtimes)));
		return documents;
	}
}
