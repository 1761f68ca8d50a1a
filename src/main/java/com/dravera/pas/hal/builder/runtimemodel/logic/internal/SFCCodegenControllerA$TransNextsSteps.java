package com.dravera.pas.hal.builder.runtimemodel.logic.internal;

import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.IWithLabel;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.Transition;

import java.util.List;

/**
 * Reads a transition's condition text and target step names once, at construction, and keeps them.
 */
class SFCCodegenControllerA$TransNextsSteps {
		
		private String transCondition;
		private List<String> nextSteps;
		final SFCCodegenControllerA controller;
		/**
		 * @param controller the owning code generation controller
		 * @param trans the transition whose condition and targets are collected
		 */
		public SFCCodegenControllerA$TransNextsSteps(final SFCCodegenControllerA controller, final Transition trans) {
			this.controller = controller;
			this.transCondition = SFCCodegenControllerA.access$000(controller, (IWithLabel) trans);
			this.nextSteps = SFCCodegenControllerA.access$100(controller, trans, false);
		}
		/**
		 * @return the transCondition
		 */
		public String getTransCondition() {
			return transCondition;
		}
		/**
		 * @return the nextSteps
		 */
		public List<String> getNextSteps() {
			return nextSteps;
		}
		
		
		
	}
