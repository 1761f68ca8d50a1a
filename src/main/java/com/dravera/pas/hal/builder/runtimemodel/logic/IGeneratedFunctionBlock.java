package com.dravera.pas.hal.builder.runtimemodel.logic;

import com.dravera.ssp.compiler.frontend.interfaces.ISourceDocument;

/**
 * A generated function block (e.g. a merger or splitter) with one source per channel.
 */
public interface IGeneratedFunctionBlock {

	ISourceDocument getChannelASource();

	ISourceDocument getChannelBSource();
}
