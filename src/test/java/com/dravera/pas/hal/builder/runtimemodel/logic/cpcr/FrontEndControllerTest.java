/*
 * Compiles one small resource through the channel A front end and checks that
 * ChannelAFrontEndController.compileIfChanged decides whether to recompile by the checksum it is
 * handed, not by comparing source text. The second test calls RuntimeConfigGenerator directly to
 * show how channel B treats channel-A-only sections and how a VAR_EXTERNAL must match its
 * VAR_GLOBAL.
 */
package com.dravera.pas.hal.builder.runtimemodel.logic.cpcr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dravera.pas.platform.deployment2.logic.AbstractDeploymentTarget;
import com.dravera.pas.platform.deployment2.logic.PLCResource;
import com.dravera.pas.platform.model.Project;
import com.dravera.ssp.compiler.constants.EChannelIDs;
import com.dravera.ssp.compiler.constants.EDocumentType;
import com.dravera.ssp.compiler.frontend.RuntimeConfigGenerator;
import com.dravera.ssp.compiler.frontend.interfaces.IProblem;
import com.dravera.ssp.compiler.frontend.interfaces.IRuntimeConfigGeneratorOutput;
import com.dravera.ssp.compiler.frontend.interfaces.ISourceDocument;
import com.dravera.ssp.compiler.frontend.model.source.TextDocument;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The front-end compile of a resource: the checksum cache, source errors as problems, the channel rules. */
class FrontEndControllerTest {

	private final Project project = new Project("p");
	/**
	 * AbstractDeploymentTarget is abstract, so an empty anonymous subclass supplies the device.
	 */
	private final PLCResource resource = new PLCResource(new AbstractDeploymentTarget("D1", "Dev") { }, "R1", "RES1", false);
	private final ISourceDocument config = new TextDocument("R1", EDocumentType.CONFIGURATION,
			"CONFIGURATION R1 RESOURCE RES1 TASK T1; PROGRAM p_inst WITH T1 : P; END_RESOURCE END_CONFIGURATION");

	/**
	 * Wraps the body in a program P with one INT variable and compiles it with the given checksum;
	 * the configuration binds P to the instance p_inst.
	 */
	private IRuntimeConfigGeneratorOutput compile(final String code, final String crc) {
		final List<ISourceDocument> pou = List.of(new TextDocument("P", EDocumentType.ST_DOCUMENT,
				"PROGRAM P VAR x : INT; END_VAR", code + " END_PROGRAM"));
		return new ChannelAFrontEndController().compileIfChanged(project, pou, List.of(), List.of(), config, resource,
				crc, null);
	}

	@Test
	void compileIfChangedSkipsAnUnchangedResourceAndRecompilesAChangedOne() {
		final IRuntimeConfigGeneratorOutput first = compile("x := 1;", "A");
		// Same checksum, different code: the earlier output object is returned without compiling.
		assertSame(first, compile("x := 2;", "A"));
		// A new checksum with broken code forces a compile, whose errors name the program P.
		final IRuntimeConfigGeneratorOutput changed = compile("x := ;", "B");
		assertNotSame(first, changed);
		assertTrue(first.getErrors().isEmpty());
		assertEquals("p_inst", first.getProgramInstances().get(0).name());
		assertTrue(changed.getErrors().iterator().next().getErrorText().startsWith("P: Syntax error"));
	}

	@Test
	void channelBDropsChannelAOnlyPartsAndExternalsNeedTheirGlobal() {
		// The type Missing lies inside a channel-A-only region of this extra document.
		final TextDocument pseudo = new TextDocument("ps", EDocumentType.IL_DOCUMENT,
				"PROGRAM ps VAR {channelAonly start} d : Missing; {channelAonly end} END_VAR", "END_PROGRAM");
		final List<ISourceDocument> sources = List.of(new TextDocument("G", EDocumentType.ST_DOCUMENT, "VAR_GLOBAL g : INT; END_VAR", ""),
				new TextDocument("P", EDocumentType.ST_DOCUMENT, "PROGRAM P VAR_EXTERNAL g : BOOL; END_VAR", "END_PROGRAM"));
		// Channel B drops that region, so only the BOOL external against the INT global is
		// reported.
		assertEquals(List.of("P: VAR_EXTERNAL g : BOOL has no matching VAR_GLOBAL"),
				RuntimeConfigGenerator.generate(EChannelIDs.CHANNEL_B, sources, List.of(pseudo), null).getErrors().stream()
						.map(IProblem::getErrorText).toList());
		// Channel A keeps the region, giving the unknown type as a second error.
		assertEquals(2, RuntimeConfigGenerator.generate(EChannelIDs.CHANNEL_A, sources, List.of(pseudo), null).getErrors().size());
	}
}
