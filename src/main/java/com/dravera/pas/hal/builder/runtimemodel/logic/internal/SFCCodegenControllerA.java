/*
 * Translates an SFC diagram into Structured Text. generateVariables produces the VAR declarations
 * and generateSTLCode produces the cycle body. Both walk the same step collection and build
 * generated identifiers through variableName, so each declaration matches its uses. Each step gets
 * a next-value SFC_STEP variable: the body compares it with the step to detect edges, copies next
 * values into the steps partway through the cycle, and lets transitions write only next values.
 * The excluded and enabled id lists decide whether an action is left out, assigned, or only named.
 * Graph helpers flatten divergent and convergent nodes to find transitions, successor steps and
 * parallel joins.
 */
package com.dravera.pas.hal.builder.runtimemodel.logic.internal;

import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.ActionContainer;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.BranchType;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.Convergent;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.Divergent;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.IWithLabel;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.IWithMultipleConnections;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.Jump;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.Qualifier;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.SFCDiagram;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.Step;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.Transition;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.util.SfcModelUtil;
import com.dravera.pas.platform.core.utils.MD5Calculator;
import com.dravera.pas.platform.logic.util.Pair;
import com.dravera.pas.platform.logicaladdress.model.Link;
import com.dravera.pas.platform.logicaladdress.model.LinkBuilder;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.function.Predicate;
import java.util.stream.Collector;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections15.map.HashedMap;
import org.eclipse.emf.common.util.EList;

/**
 * Holds the diagram, the two id lists and the step alias map, which are set once in the
 * constructor and only read afterwards. The generators build their output from these fields alone.
 */
public class SFCCodegenControllerA {

    /**
     * First collect all of the variables we will need,
     * then create the statements.
     * ---------
     * NextValues - SFC_STEP
     * FirstCycle - Boolean
     * Resetters - Boolean
     * Executors - Boolean
     * Timers - TON
     */
    
    
    private static final String nextValueSuffix = "_nextValue";
    private static final String xName = "X";
    private static final String xAccessor = "." + xName;
    private static final String tAccessor = ".T";
    /**
     * Takes two step expressions and gives IF (a.X AND NOT b.X). With (next value, step) it
     * detects a step that is becoming active; with (step, next value) it detects one that is
     * becoming inactive.
     */
    private static final String ifEdgeFormat = "IF (%s" + xAccessor + " AND NOT %s" + xAccessor + ")";
    
    private static final String elseLine = "ELSE\n";
    /**
     * Used to set an action variable when its step is active or its pulse fires; setFalseFormat is
     * the matching reset.
     */
    private static final String setTrueFormat = "\t%s\n := TRUE;";
    private static final String setFalseFormat = "\t%s\n := FALSE;";
    /**
     * Used for executor and resetter flags; there is no trailing newline, so callers add their own
     * line breaks.
     */
    private static final String assignTrueFormat = "\t%s := TRUE;";
    private static final String assignFalseFormat = "\t%s := FALSE;";
    /**
     * Wraps one statement, or only the bare name of an action that is not enabled, so that name
     * appears without an assignment.
     */
    private static final String lineFormat = "\t%s\n";
    /**
     * Takes a target and a source; copyNextValues uses it to move each next value into its step.
     */
    private static final String assignFormat = "\t%s := %s;\n";
    
    /**
     * Declared := TRUE by firstCycleVariables and set FALSE by the last generated statement, so
     * code guarded by this flag runs only in the first cycle. The empty suffix means the hashed
     * name covers only the base text.
     */
    private final String firstCycleVar = variableName("firstTaskCycleOfPOU", "");
    
    /**
     * Per-step pulse flags. An executor is TRUE in the cycle where its edge is detected; a
     * resetter records that pulse actions were set, so they can be cleared in a later cycle.
     */
    private final static String p1ResetterSuffix = "_P1_Resetter";
    private final static String p1ExecutorSuffix = "_P1_Executor";
    private final static String p0ResetterSuffix = "_P0_Resetter";
    private final static String p0ExecutorSuffix = "_P0_Executor";
    public final static String tonType = "TON";
    private final static String tonSuffix = "_" + tonType;
    private final static String ptInit = "PT:= t#4294967296ms";
    /**
     * The three placeholders are the timer instance, the next-value variable whose X drives IN,
     * and the step whose T receives the elapsed time ET.
     */
    private final static String tonCallFormat = "\n\t%s(IN := %s" + xAccessor + ", " + ptInit +
            ", ET => %s" + tAccessor + ");"; 
    private final static String indent = "	";
    /**
     * Used only to indent the continuation comment lines emitted for a parallel join that a jump
     * feeds.
     */
    private final static String indent3 = indent+indent+indent;
    
    
    private final SFCDiagram diagram;
    /**
     * Action ids whose action is emitted as an assignment; a non-excluded action that is not
     * listed here appears only as its bare name.
     */
    private List<String> enabledIds;
    /**
     * Action ids that are left out of the generated code entirely.
     */
    private List<String> disabledIds;
    /**
     * Maps the assignment id of a step or jump to its alias. Every step and jump the generators
     * reach needs an entry, because stepName calls toLowerCase on the looked-up value.
     */
    Map<String,String> stepNames;
    

    public SFCCodegenControllerA(SFCDiagram diagram, 
    		Pair<List<String>> enabledDisabledIds, 
    		Map<String,String> stepNames) {
        this.diagram = diagram;
        // The pair's first list holds the excluded ids and its second list holds the enabled ids.
        this.disabledIds = enabledDisabledIds.getFirst();
        this.enabledIds = enabledDisabledIds.getSecond();
        this.stepNames = stepNames;
    }
    
    /**
     * Concatenates five declaration sections in a fixed order. Each section is derived from the
     * same step collection, so the names match the identifiers generateSTLCode emits.
     */
    public String generateVariables(){
        
        StringBuilder sb = new StringBuilder();
        
        Collection<Step> steps = Collections.unmodifiableCollection(SfcModelUtil.getAllSteps(diagram));
        sb.append(nextStepVariables(steps));
        sb.append(firstCycleVariables(steps));
        sb.append(resetterVariables(steps));
        sb.append(executorVariables(steps));
        sb.append(timerVariables(steps));
        
        return sb.toString();
    }
    

    /**
     * The order of the joined sections carries the semantics. First, edges are detected and N
     * actions of departing steps are cleared while each step still holds last cycle's state. Pulse
     * resets run before next values are copied into the steps. Executions and N actions then act
     * on the new state. Transitions come last and write only next values, for the following cycle.
     */
    public String generateSTLCode() {
        
        Collection<Step> steps = Collections.unmodifiableCollection(SfcModelUtil.getAllSteps(diagram));
        Stream<String> initialHeader = initialStepActivation(steps);
        
        Stream<String> timerUpdates = timerUpdates(steps);
        
        Stream<String> evaluateActions = evaluateExecutors(steps);
        
        Stream<String> resetNActions = actionCodes(steps,false);
        
        // The reset and execute parts of P1 and P0 come back together but are placed in separate
        // sections, with the step copy between them.
        Pair<String> pActions = buildPulseActions(steps);
        
        String pResets = pActions.getFirst();
        
        // Placed between the pulse resets and the executions, so resets test the old step states
        // while executions and N actions see the updated ones.
        String bothToNext = copyNextValues(steps);
        
        String pExecs = pActions.getSecond();

        Stream<String> nActions = actionCodes(steps,true);

        Stream<String> transitionHeader = Stream.of("//Steps activation/deactivation.",
                "//If (this step is active) and (following transition is TRUE) then",
                "//<deactivate this step> and <activate next step>");
        
        Stream<String> transitions = transitionCode(steps);
        

        // Clearing the first-cycle flag last keeps it TRUE for every earlier section of the first
        // cycle, including the initial step's P1 executor test.
        String tempVarReset = String.format(assignFalseFormat,firstCycleVar);
        
        
        //Build Code Here
        
        Stream<String> code = Stream.of(Stream.of("//PRELIMINARY : If this is the first cycle of the POU, set the intial step to true."),
        		initialHeader,
        		Stream.of(""),
                Stream.of("//TON Timers : Start/store the timers"),
                timerUpdates,
                Stream.of(""),
                Stream.of("//==Evaluate P1,P0 executors variable for Steps.=="),
                evaluateActions,
                Stream.of(""),
                Stream.of("//Reset N qualifier \"Actions as variable\" associated with steps which were deactivated on previous cycle."), 
                resetNActions,
                Stream.of(""),
                Stream.of("//Reset action variables of P1 & P0 qualifier if valid to do so on this cycle."),
                Stream.of(pResets),
                Stream.of(""),
                Stream.of("//Ensure that active step executed for at least one cycle."),
                Stream.of(bothToNext),
                Stream.of(""),
                Stream.of("//Execute actions of P1 & P0 qualifier if valid to do so on this cycle."),
                Stream.of(pExecs),
                Stream.of(""),
                Stream.of("//Execute N qualifier actions if associated step is active."), 
                //Assign the value of actions for N qualifier actions associated with this step.
                nActions,
                Stream.of(""),
                transitionHeader,
                transitions,   
                Stream.of(tempVarReset))
                .flatMap(a -> a);
        // Every section becomes a stream of strings; flatMap concatenates them in listed order,
        // and each string becomes one or more lines of the body.
        return code.collect(Collectors.joining("\n"));
    }

    /**
     * Declares a BOOL resetter for each step and pulse qualifier that has at least one enabled,
     * non-excluded action. This is the same test p1Actions and p0Actions apply before they refer
     * to a resetter. The header comment is always returned, but the VAR block appears only when
     * something was declared.
     */
    private String resetterVariables(Collection<Step> steps) {
    	String resetterVariableStart = "\n\n" + "// Generated variables for handling reseting of P0 and P1 action variables.";
    	resetterVariableStart+="\n";
        StringBuilder sb = new StringBuilder();
        for (Step step : steps) {
        	Step eachStep = step;
        	if(hasQualifiedAction(step, Qualifier.P1)){
            sb.append("\n"+indent+variableName(stepName(eachStep), p1ResetterSuffix)).append(":").append("BOOL").append(";");
        	}
        	if(hasQualifiedAction(step, Qualifier.P0)){
        		sb.append("\n"+indent+variableName(stepName(eachStep), p0ResetterSuffix)).append(":").append("BOOL").append(";");
        	}
		}
        
        if(sb.length()>0){
        	resetterVariableStart += "VAR";
        	resetterVariableStart += sb.toString();
        	resetterVariableStart += "\n" + "END_VAR" + "\n";
        }

		return resetterVariableStart;
	}
    
    /**
     * Uses the looser hasEnabledQualifier test, which checks only that the qualifier is present
     * and not excluded. This matches the condition under which evaluateExecutors and the pulse
     * builders emit executor code, so a step whose P1 actions are all disabled still gets an
     * executor flag.
     */
    private String executorVariables(Collection<Step> steps) {
    	String executorVariableStart = "\n\n" + "// Generated variables for handling execution of P1,P0 actions.";
    	executorVariableStart+="\n";
        StringBuilder sb = new StringBuilder();
        for (Step step : steps) {
        	Step eachStep = step;
        	if(hasEnabledQualifier(step, Qualifier.P1)){
	            sb.append("\n"+indent+variableName(stepName(eachStep), p1ExecutorSuffix)).append(":").append("BOOL").append(";");
        	}
        	if(hasEnabledQualifier(step, Qualifier.P0)){
	            sb.append("\n"+indent+variableName(stepName(eachStep), p0ExecutorSuffix)).append(":").append("BOOL").append(";");
        	}
		}
        
        if(sb.length()>0){
        	executorVariableStart += "VAR";
        	executorVariableStart += sb.toString();
        	executorVariableStart += "\n" + "END_VAR" + "\n";
        }

		return executorVariableStart;
	}


	/**
	 * For each step, emits IF/ELSE blocks that set its P1 executor on a rising edge and its P0
	 * executor on a falling edge. Both compare the next value's X with the step's X before
	 * copyNextValues runs. Example for step s1 with P1: IF (next(s1).X AND NOT s1.X) THEN executor
	 * := TRUE; ELSE executor := FALSE; END_IF.
	 */
	private Stream<String> evaluateExecutors(Collection<Step> steps) {
		StringBuilder sb = new StringBuilder();
        for(Step step : steps){
            String stepVar = stepName(step);
            String nextStepVar = variableName(stepName(step), nextValueSuffix);
            
            if(hasEnabledQualifier(step, Qualifier.P1)){
            	sb.append("\t//Evalute P1 executor for ").append(stepVar).append("\n");
            	
            	String executorVar = variableName(stepName(step), p1ExecutorSuffix);
            	String setTrue = String.format(assignTrueFormat, executorVar);
            	String setFalse = String.format(assignFalseFormat, executorVar);
            	
            	String then = " THEN" + "\n"+setTrue;
            	String ifEdge = ifEdgeFormat +then;
            	// In the first cycle, both the initial step and its next value are set TRUE, so no
            	// edge is visible. OR-ing in the first-cycle flag still fires the initial step's
            	// P1 actions.
            	if(step.getInitial()){
            		ifEdge = "IF (%s.X AND NOT %s.X) OR "+firstCycleVar + then;
            	}
            	
            	sb.append(String.format(ifEdge, nextStepVar, stepVar)).append("\n");
            	sb.append(elseLine);
            	sb.append(setFalse);
            	sb.append("\n"+"END_IF;").append("\n");
            }
            if(hasEnabledQualifier(step, Qualifier.P0)){
            	sb.append("\t//Evalute P0 executor for ").append(stepVar).append("\n");
            	
            	String executorVar = variableName(stepName(step), p0ExecutorSuffix);
            	String setTrue = String.format(assignTrueFormat, executorVar);
            	String setFalse = String.format(assignFalseFormat, executorVar);
            	
            	String then = " THEN" + "\n"+setTrue;
            	
            	String ifEdge = ifEdgeFormat + then;
            	
            	// The arguments are swapped relative to P1: a step that is active now but inactive
            	// in its next value is being left.
            	sb.append(String.format(ifEdge, stepVar, nextStepVar)).append("\n");
            	sb.append(elseLine);
            	sb.append(setFalse);
            	sb.append("\n"+"END_IF;").append("\n");
            }
        }
		return Stream.of(sb.toString());
	}

	/**
	 * Declares one TON per step, whether or not the step has actions. The VAR block is emitted
	 * even when there are no steps.
	 */
	private String timerVariables(Collection<Step> steps) {
    	StringBuilder sb = new StringBuilder("\n\n// Generated variables for handling STEP.T times.");
    	sb.append("\nVAR\n");
        Iterator<Step> i = steps.iterator();
        // Advances the iterator exactly size() times; the collection is a read-only view, so the
        // count matches the iteration.
        for(int x=0; x<steps.size(); x++){
            Step step = i.next();
            sb.append(String.format(lineFormat, variableName(stepName(step),tonSuffix)+" : "+tonType+";"));
        }
        sb.append("END_VAR");
        return sb.toString();
    }
	
	/**
	 * True when some action of s has qualifier q, is not excluded and is enabled;
	 * qualifiedActionFilter supplies the combined test.
	 */
	private boolean hasQualifiedAction(Step s, Qualifier q){
		return s.getActions().stream().anyMatch(qualifiedActionFilter(q));
	}
    

    /**
     * Declares one SFC_STEP per step, suffixed with nextValueSuffix. The generated body reads both
     * the X and T fields of these variables.
     */
    private String nextStepVariables(Collection<Step> steps) {
        StringBuilder sb = new StringBuilder("//Generated next step variables: " +
            "Used to store information for the step for use in the next cycle.");
        sb.append("\nVAR\n");
        Iterator<Step> i = steps.iterator();
        for(int x=0; x<steps.size(); x++){
            Step step = i.next();
            sb.append(String.format(lineFormat, variableName(stepName(step),nextValueSuffix)+" : "+"SFC_STEP"+";"));
        }
        sb.append("END_VAR");
        return sb.toString();
    }
    
    
    /**
     * Builds an identifier from an underscore and the hex string that MD5Calculator.toMD5HexStr
     * returns for name+suffix, then appends the readable joined name inside a (* *) comment. For
     * name s1 and suffix _nextValue, the result is _<hex> (*s1_nextValue*). Repeated calls with
     * the same name and suffix give the same identifier, and that is how declarations and uses
     * agree.
     */
    private String variableName(String name, String suffix){
    	String joinedName = name+suffix;
    	String md5Hex = "";
		try {
			md5Hex = MD5Calculator.toMD5HexStr(joinedName);
		} catch (UnsupportedEncodingException e) {
			// An encoding failure is rethrown unchecked, so none of the callers declare a checked
			// exception.
			throw new RuntimeException(e);
		}
		return String.format("_%s (*%s*)",md5Hex, joinedName);
    }

	/**
	 * Declares the first-cycle flag initialised to TRUE, so the first pass through the body runs
	 * the initial-step activation.
	 */
	private String firstCycleVariables(Collection<Step> steps) {
        String firstCycleVarStmt  =  "\n\n" + "//Generated variable for recording first cycle of POU" + "\n"; 
        
        return firstCycleVarStmt +="VAR"+"\n\t" +firstCycleVar+" : "+"BOOL"+" := TRUE;"+"\n"+"END_VAR";
    }


    /**
     * Takes the first step whose getInitial is true; if there is none, get() throws
     * NoSuchElementException. It emits IF first THEN next.X := TRUE; step.X := TRUE; END_IF, so
     * the initial step is active in both its next value and its current state before any later
     * section reads them.
     */
    private Stream<String> initialStepActivation(Collection<Step> steps) {
        String initialStepStmt = "IF "+firstCycleVar+" THEN \n\t%s"+xAccessor+" := TRUE;"+"\n"+"\t%s := TRUE;"+"\nEND_IF;";
        Step initialStep = steps.stream().filter(s -> s.getInitial()).findFirst().get();
        String stepName = stepName(initialStep);
        String nextValueName = variableName(stepName,nextValueSuffix);
        // The next-value name fills the placeholder that is followed by .X, while the step name
        // arrives with .X already appended.
        return Stream.of(String.format(initialStepStmt, nextValueName, stepName+xAccessor));
    }


	/**
	 * Calls each step's TON with IN taken from the next value's X and writes the elapsed time into
	 * the step's T. A second pass then preserves that time across the step copy.
	 */
	private Stream<String> timerUpdates(Collection<Step> steps) {
    	StringBuilder sb = new StringBuilder();
    	for(Step step : steps){
    		String stepName = stepName(step);
    		String stepNextName = variableName(stepName(step),nextValueSuffix);
    		String stepTonName = variableName(stepName(step),tonSuffix);
    		sb.append(String.format(tonCallFormat,stepTonName, stepNextName,stepName));
    	}
    	
    	sb.append("\n\n// Now store STEP times in STEP_NEXT so wont get reset to ZERO.");
    	

    	// copyNextValues later assigns each whole next value to its step. Copying T into the next
    	// value first keeps the elapsed time the TON just wrote to the step from being
    	// overwritten.
    	for(Step step : steps){
    		String stepName = stepName(step);
    		String stepNextName = variableName(stepName(step),nextValueSuffix);
    		sb.append(String.format("\nIF %s.X THEN\n\t%s.T := %s.T;\nEND_IF;",stepNextName,stepNextName,stepName));
    	}
    	
    	sb.append("\n");
        return Stream.of(sb.toString());
    }
    
    
    /**
     * Merges P1 and P0 into one reset string and one execute string, with P1 before P0 in each.
     */
    private Pair<String> buildPulseActions(Collection<Step> steps){
        Pair<String> p1Actions = p1Actions(steps);
        Pair<String> p0Actions = p0Actions(steps);
        
        StringBuilder resets = new StringBuilder();
        resets.append(p1Actions.getFirst());
        resets.append(p0Actions.getFirst());
        StringBuilder execs = new StringBuilder();
        execs.append(p1Actions.getSecond());
        execs.append(p0Actions.getSecond());
        
        
        return new Pair<String>(resets.toString(),execs.toString());
    }
    

	/**
	 * Emits step := next value for every step, which makes the states computed by the previous
	 * cycle's transitions current.
	 */
	private String copyNextValues(Collection<Step> steps) {
		StringBuilder sb = new StringBuilder();
        for (Step step : steps) {
        	Step eachStep = step;
        	sb.append(String.format(assignFormat,stepName(eachStep),variableName(stepName(eachStep), nextValueSuffix)));
		}
        
        
		return sb.toString();
	}


	/**
	 * For each step with a non-excluded P1 action, builds two fragments. The setter, guarded by
	 * the P1 executor, sets the resetter and assigns every enabled P1 action TRUE. The reset,
	 * guarded by the resetter and the step's X, clears them. Because resets come before executions
	 * in the body, a pulse set in one cycle holds until the end of that cycle and is cleared in
	 * the next while the step is still active.
	 */
	private Pair <String> p1Actions(Collection<Step> steps) {
        Collection<Pair<String> > actionSets = new LinkedHashSet<>();
        StringBuilder  resetBuf = new StringBuilder();
    	StringBuilder setBuf = new StringBuilder();
        
        for (Step step : steps) {
        	
        	// Both buffers are shared across steps, so they are emptied for each step; toString
        	// captures the text before the next clear.
        	resetBuf.setLength(0);
        	setBuf.setLength(0);
        	
        	
        	if(!hasEnabledQualifier(step,Qualifier.P1)){
        		continue;
        	}
        	
        	Step eachStep = step;
        	
			String stepName = stepName(eachStep);
			String stepPulseResetterName = variableName(stepName, p1ResetterSuffix);
	    	
			
			
			// The resetter is set only when an enabled P1 action exists, which matches the
			// condition under which resetterVariables declares it.
			String resetLine = hasQualifiedAction(step, Qualifier.P1) ? String.format(assignTrueFormat, stepPulseResetterName)+"\n" : "";
			String resetFalse = String.format(assignFalseFormat, stepPulseResetterName);
			
			String then = " THEN"  + "\n" + resetLine;
			String ifLine = "IF " + variableName(stepName,p1ExecutorSuffix) + then;
	    	// Every non-excluded P1 action joins the body: an enabled one as an assignment, any
	    	// other as its bare name. The IF line is the joiner's prefix, and END_IF is appended
	    	// afterwards.
	    	String bodyStmt = step
			    	.getActions()
			    	.stream()
			        .filter(actionsContainer -> actionsContainer.getQualifier() == Qualifier.P1)
			        .filter(act->isNotExcluded(act.getId()))
			    	.map(x -> isEnabled(x) ? String.format(setTrueFormat, x.getAssignment().getName()) 
	                		: String.format(lineFormat, x.getAssignment().getName()))
	                .collect(Collectors.joining("\n", ifLine, ""));
			
			setBuf.append("\n")
				.append("// Step: ").append(stepName).append(", execute P1 (rising edge) actions.").append("\n");
					
			bodyStmt+="\n" + "END_IF;";
	         setBuf.append(bodyStmt);
			
			String resetThen = " THEN" + "\n" + resetFalse;
			
			// Opening line of the reset block. It fires while the resetter is still TRUE and the
			// step is still active, then clears the resetter before the action lines.
			String executing = "\n"+"IF "+ stepPulseResetterName+" AND "+stepName+".X"+resetThen+"\n";
			
			List<ActionContainer> pulseActions = step.getActions()
				        .stream()
				        .filter(qualifiedActionFilter(Qualifier.P1))
				        .collect(Collectors.toList());
			
			//Add pulse reset logic
	        if(!pulseActions.isEmpty()){
	      		// Wraps the joined reset lines between the opening line and END_IF; it runs only
	      		// when pulseActions is non-empty.
	      		Collector<CharSequence,?,String> collector = Collector.<CharSequence,StringJoiner,String>of
	      			(
	      				() -> new StringJoiner("\n",executing,"\n" + "END_IF;").setEmptyValue("\n" + "END_IF;"),
	      				StringJoiner::add,
	      				StringJoiner::merge,
	      				StringJoiner::toString
	      			);   
	      		
	      	String resetSP1Code = pulseActions
	      				.stream()
	      			    .map(x -> x.getAssignment().getName())
	      			    .map(x -> String.format(setFalseFormat,x))
	      			    .collect(collector);
	      	
	        resetBuf.append("\n")
	            .append("// Step: ").append(stepName).append(", reset P1 actions back to false (after the single cycle where it was set to TRUE).");
	
			//Add Reset Pulse actions to the field that collects them.
			resetBuf.append(resetSP1Code);
	        }

		    // Add both parts to the collected sets
		    actionSets.add(new Pair<String>(resetBuf.toString(),setBuf.toString()));
		}
        
        // Build the final strings to return. First the Resetters, then the setters.
        setBuf.setLength(0);
        // The buffers are emptied again and reused to assemble the result: all resets under one
        // header, then all setters under another, both in step order as kept by the LinkedHashSet.
        resetBuf.setLength(0);
        
        // When no step has a P1 action, both strings stay empty, so no headers are emitted.
        if(!actionSets.isEmpty()){
        	resetBuf.append("\n")
        	.append("// ========= P1 Resetters =========");
        	actionSets.stream()
            .map(x -> x.getFirst())
            .forEach(x -> resetBuf.append(x));
            setBuf.append("\n")
            	.append("// ========= P1 Setters / Executors =========");
            
            actionSets.stream()
            .map(x -> x.getSecond())
            .forEach(x -> setBuf.append(x));
        }
        return new Pair<String>(resetBuf.toString(),setBuf.toString());
	}
	
	/**
	 * Checks qualifier of action is equal, is not excluded via id, and is enabled.
	 * @param qualifier Qualifier of action we want to filter by.
	 */
	private Predicate<ActionContainer> qualifiedActionFilter(Qualifier qualifier){
		Predicate<ActionContainer> excludeFilter = (x->isNotExcluded(x.getId()));
		Predicate<ActionContainer> qualifierFilter = (x -> x.getQualifier() == qualifier);
		Predicate<ActionContainer> enabledFilter = (x->isEnabled(x));
		
        // All three tests must hold. This is the stricter test used for resetter and reset
        // decisions; hasEnabledQualifier leaves out the enabled check.
        return excludeFilter.and(qualifierFilter)
        		.and(enabledFilter);
	}
	
	
    /**
     * This would return the set of P0 actions.
     */
    private Pair<String> p0Actions(Collection<Step> steps) {
    	
    	// Follows the same layout as p1Actions, but the reset for a step's P0 actions is keyed to
    	// its successors. It needs the resetter and a following step's X to be TRUE, which happens
    	// once that successor has been activated after the falling edge.
    	Collection<Pair<String> > actionSets = new LinkedHashSet<>();
        StringBuilder  resetBuf = new StringBuilder();
    	StringBuilder setBuf = new StringBuilder();
        
        for(Step step : steps){
        	
        	resetBuf.setLength(0);
        	setBuf.setLength(0);
        	
        	if(!hasEnabledQualifier(step,Qualifier.P0)){
        		continue;
        	}
        	
        	Step eachStep = step;
        	
            String stepName = stepName(eachStep);
            
            String stepPulseExecutorName = variableName(stepName(eachStep), p0ExecutorSuffix);
            String stepPulseResetterName = variableName(stepName(eachStep), p0ResetterSuffix);
            
            // The resetter is set only when an enabled P0 action exists, which matches the
            // declaration condition in resetterVariables.
            String resetLine = hasQualifiedAction(step, Qualifier.P0) ? String.format(assignTrueFormat, stepPulseResetterName)+"\n" : "";
            String resetFalse = String.format(assignFalseFormat, stepPulseResetterName);
            
            String then = " THEN" + "\n" + resetLine;
            String ifLine = "IF "+stepPulseExecutorName+then;
            
            
            String bodyStmt = step
	            .getActions()
	            .stream()
	            .filter(actionsContainer -> actionsContainer.getQualifier() == Qualifier.P0)
	            .filter(act->isNotExcluded(act.getId()))
	            .map(x -> isEnabled(x) ? String.format(setTrueFormat, x.getAssignment().getName()) 
	        		: String.format(lineFormat, x.getAssignment().getName()))
	            .collect(Collectors.joining("\n", ifLine, ""));
            
            setBuf.append("\n")
            	.append("// Step: ").append(stepName).append(", execute P0 actions (falling edge).").append("\n");
            		
		    bodyStmt+="\n" + "END_IF;";
            setBuf.append(bodyStmt);
            
            List<String> nextStepNames = new ArrayList<>();
            //For a parallel split only the first following step is used, otherwise all following steps.
            if(hasParallelSplit(step)){
            	// The transition code activates every branch of a parallel split together, so
            	// testing the first successor is enough. Otherwise, each alternative successor
            	// gets its own block, and whichever one becomes active clears the pulse.
            	nextStepNames.add(nextStepNames(step).get(0));
            }
            else{
            	nextStepNames = nextStepNames(step);
            }
            
            List<ActionContainer> pulsePActions = step.getActions()
            	        .stream()
            	        .filter(qualifiedActionFilter(Qualifier.P0))
            	        .collect(Collectors.toList());
            
            //Add pulse reset logic
            if(!pulsePActions.isEmpty()){
            	resetBuf.append("\n")
            		.append("// Step: ").append(stepName).append(", reset P0 actions back to false (after the single cycle where it was set to TRUE).")
            		.append("\n");
            	
            	// Emits one IF block per chosen successor; each block clears the resetter and
            	// every enabled P0 action.
            	for(String nextStepName : nextStepNames){
            		//Cycle into next step or steps
            		//And then clear pulse from next cycle.
	                String executing = "IF "+ stepPulseResetterName+" AND "+nextStepName+".X"+" THEN"+"\n"+resetFalse+"\n";
	                
	            	String code = pulsePActions
	      			      .stream()
	      			      .map(x -> x.getAssignment().getName())
	                	  .map(x -> String.format(setFalseFormat,x))
	      			      .collect(Collector.of
	      			    		  (() -> new StringJoiner("\n",executing,"").setEmptyValue(""),StringJoiner::add,StringJoiner::merge,StringJoiner::toString));
	    	        
	    	        resetBuf.append(code);
	    	        
	    	        // END_IF is appended here rather than by the joiner, whose suffix is empty.
	    	        resetBuf.append("\n" + "END_IF;" + "\n");
            	}
            }

            // Add both parts to the collected sets
            actionSets.add(new Pair<String>(resetBuf.toString(),setBuf.toString()));
	    }
        
        // Build the final strings to return. First the Resetters, then the setters.
        setBuf.setLength(0);
        // The buffers are reused to assemble the result, all resets first and then all setters, in
        // step order.
        resetBuf.setLength(0);
        
        if(!actionSets.isEmpty()){
        	resetBuf.append("\n")
        	.append("// ========= P0 Resetters =========");
        	actionSets.stream()
            .map(x -> x.getFirst())
            .forEach(x -> resetBuf.append(x));
	        
	        setBuf.append("\n")
        	.append("// ========= P0 Setters / Executors =========");
        	actionSets.stream()
            .map(x -> x.getSecond())
            .forEach(x -> setBuf.append(x));
        }
        
        return new Pair<String>(resetBuf.toString(),setBuf.toString());
    }


    /**
     * Looks up the alias for the assignment id of a step or jump and lower-cases it. A jump
     * resolves through its own assignment id. Any other IWithLabel is rejected with
     * IllegalArgumentException.
     */
    private String stepName(IWithLabel jumpOrStep) {
        if(!(jumpOrStep instanceof Step) && !(jumpOrStep instanceof Jump)){
            throw new IllegalArgumentException("Only Jumps and Steps can be used here.");
        }
        String stepName = stepNames.get(jumpOrStep.getAssignment().getId());
        String lowercaseStepName = stepName.toLowerCase();
        
        return lowercaseStepName;
    }

    /**
     * Returns a transition's assignment name, which is inserted verbatim as the ST condition; a
     * null name becomes an empty string. Steps and jumps are rejected because their names come
     * from stepName.
     */
    private String labelName(IWithLabel transition) {
        if((transition instanceof Step) || (transition instanceof Jump)){
            throw new IllegalArgumentException("Please use getJumpTargetStepName(IWithLabel jumpOrStep) to retieve Step and Jump assignments");
        }
        String label = transition.getAssignment().getName();
        return label == null ? "" : label;
    }

    /**
     * True only when the step's output is a Transition whose output is a Divergent of PARALLEL
     * type.
     */
    private boolean hasParallelSplit(Step step) {
        IWithMultipleConnections transition = step.getOutput();
        if(transition instanceof Transition){
            IWithMultipleConnections divergent = ((Transition)transition).getOutput();
            if(divergent instanceof Divergent){
                return ((Divergent)divergent).getBranchType() == BranchType.PARALLEL ?
                    true : false; 
            }
        }
        return false;
    }

    /**
     * Returns all successors of s; no filtering to the first branch is applied.
     */
    private List<String> nextStepNames(Step s){
    	return collectNextSteps(s,false);
    }
    
    /**
     * Flattens the step's outputs down to transitions and concatenates the targets of each one.
     * Every flattened entry is cast to Transition. Every caller in this class passes false for
     * firstOnly.
     */
    private List<String> collectNextSteps(Step s, boolean firstOnly) {
    	
        List<IWithMultipleConnections> outputs = flattenOutputs(s);
        
        List<String> nextSteps = new ArrayList<String>();

        for(IWithMultipleConnections transition: outputs){
        	nextSteps.addAll(transitionTargets((Transition)transition, firstOnly));
        }
        
        return nextSteps;
    }

    /**
     * A step or jump output gives one name. A convergent is followed to the node after it. A
     * divergent is searched for all its branch targets.
     */
    private List<String> transitionTargets(Transition transition, boolean firstOnly) {
    	
    	List<String> nextSteps = new ArrayList<String>();
    	
    	IWithMultipleConnections transOutput = transition.getOutput();
    	
        if(transOutput instanceof Step || (transOutput instanceof Jump)){
            //This is going to be a single Transition for a Sequential Branch
        	nextSteps.add(stepName((IWithLabel)transOutput));
        }
        else if(transOutput instanceof Convergent){
            Convergent nextOp = (Convergent)transOutput;
            // Walks a chain of nested convergents until the output is a step, jump or divergent;
            // each intermediate output is cast to Convergent.
            while(!(nextOp.getOutput() instanceof Step) 
            		&& !(nextOp.getOutput() instanceof Jump)
            		&& !(nextOp.getOutput() instanceof Divergent)) {
                nextOp = (Convergent)nextOp.getOutput();
            }
            IWithMultipleConnections output = nextOp.getOutput();
            if(output instanceof Step || (output instanceof Jump)){
            	nextSteps.add(stepName((IWithLabel)output));
            }
            else if(output instanceof Divergent){
                // A selection join that is followed immediately by a split contributes the targets
                // of every branch.
                Divergent branch = (Divergent)output;
                List<IWithMultipleConnections> branchConnections = new ArrayList<IWithMultipleConnections>();
                branchConnections.addAll(branch.getOutputs());
                collectTargets(branchConnections, nextSteps, firstOnly);
            }
        }
        else if(transOutput instanceof Divergent){
            // The branch outputs are copied into a new list before collectTargets reads them.
            Divergent branch = (Divergent)transOutput;
            List<IWithMultipleConnections> branchConnections = new ArrayList<IWithMultipleConnections>();
                branchConnections.addAll(branch.getOutputs());
            collectTargets(branchConnections, nextSteps, firstOnly);
        }
        
        return nextSteps;
    }

    /*
     * Recursive function, keep searching with tree depth search for
     * Step instances.
     */
    private void collectTargets(List<IWithMultipleConnections> outputsList, List<String> nextSteps, boolean firstOnly) {
		// Depth-first search that keeps the order of the outputs. A firstOnly break stops only the
		// loop at the current level, not the enclosing recursion.
		String stepName = null;
		
    	for(int x=0; x < outputsList.size(); x++){
    		IWithMultipleConnections output = outputsList.get(x);
    		if(output instanceof Step || output instanceof Jump){
    			stepName = stepName((IWithLabel)output);
    			nextSteps.add(stepName);
    			if(firstOnly){
    				break;
    			}
    		}
    		else{
    			// Anything that is not a step or jump is treated as a divergent, and its outputs
    			// are searched recursively.
    			Divergent branchDiv = (Divergent)output;
    			collectTargets(branchDiv.getOutputs(), nextSteps, firstOnly);
    		}
    	}
    }
    
    

    /**
     * Copies the model's EList into a new ArrayList, so the in-place flattening that follows does
     * not change the model's list.
     */
    private List<IWithMultipleConnections> flattenOutputs(Step s) {
    	
        EList<IWithMultipleConnections> outputsEList = s.getOutputs();
        List<IWithMultipleConnections> outputsList = new ArrayList<IWithMultipleConnections>();
        outputsList.addAll(outputsEList);

        flattenConnections(outputsList);
        
        return outputsList;
    }
    
    /**
     * Replaces each divergent or convergent in place with its outputs and rescans until none
     * remain. Example: [D], where D outputs [T1, T2], becomes [T1, T2].
     */
    private void flattenConnections(List<IWithMultipleConnections> outputsList) {
    	for(int i=0; i < outputsList.size(); i++){
			IWithMultipleConnections output = outputsList.get(i);
			if(output instanceof Divergent || output instanceof Convergent){
				// Removing and then inserting at the same index keeps the replacement in the
				// position the node held. The recursive call rescans the list from the start.
				outputsList.remove(i);
				outputsList.addAll(i, output.getOutputs());
				flattenConnections(outputsList);
			}
		}
    }

    /**
     * Make a bunch of branches, one for each transition.
     */
    private Stream<String> transitionCode(Collection<Step> steps) {
        
        // For each step, builds one IF/ELSIF/END_IF chain over its transitions. Activation changes
        // are written to next values, not to the steps.
        StringBuilder sb = new StringBuilder();
        for(Step step: steps){
        	//Skip steps whose output is a convergent but not one that is the head of a parallel split.
        	if(step.getOutput() instanceof Convergent && !isParallelHead(step)){
        		// Skipped unless the step is the head of its parallel join. Only the head emits
        		// the joint condition, so the condition appears once rather than once per joining
        		// step.
        		continue;
        	}
        	
        	List<TransNextsSteps> transitions = transitionsOf(step);
        	
        	// True only for a parallel head here, because other steps with a convergent output
        	// were skipped above.
        	boolean parallel = step.getOutput() instanceof Convergent;
        	
        	int transitionsSize = transitions.size();
            for(int i=0; i < transitionsSize; i++){
                String stepNameStr = stepName(step);
                
                // Later transitions become ELSIF branches, so at most one transition of a step
                // fires per cycle, in the order flattenOutputs returns them.
                if(i != 0 && !parallel){
                	sb.append("\nELSIF ");
                	// Example for step s1 with a transition t1 to s2: IF s1.X AND (t1) THEN
                	// next(s1).X := FALSE; next(s2).X := TRUE. Because only next values change,
                	// s1.X stays the same for the remaining branches and steps in this cycle.
                	String transitionCond = String.format("%s"+xAccessor+" AND (%s"+"\n"+"\t"+") THEN"+"\n"+"\t%s"+xAccessor+" := FALSE;",stepNameStr, transitions.get(i).getTransCondition(), variableName(stepNameStr, nextValueSuffix));
                    sb.append(transitionCond);
                    //Set the subsequent steps of this transition to active in next cycle.
                    for(String nextStepName : transitions.get(i).getNextSteps()){
                        String s = variableName(nextStepName, nextValueSuffix) ;
                        sb.append(String.format("\n"+"\t%s"+xAccessor+" := TRUE;",s));
                    }
                }
                else{
                	// For the parallel head, every transition after the first is also chained with
                	// ELSIF.
                	if(i > 0 && i < transitionsSize && parallel){
                		sb.append("\nELSIF ");
                	}
                	else{
                		sb.append("IF ");
                	}
                	
                	if(parallel){
                		//Follow the chain of convergents to the outermost one
                		Convergent convergent = (Convergent)step.getOutput();
                		
				        // Nested joins are followed to the outermost convergent, whose inputs
				        // cover every branch that must be active.
				        while(convergent.getOutput() instanceof Convergent){
				        	convergent = (Convergent)convergent.getOutput();
				        }
				        
				        List<IWithMultipleConnections> inputsList = new ArrayList<>();
				        inputsList.addAll(convergent.getInputs());
				        
				        // Nested convergent inputs are replaced by their own inputs, leaving the
				        // joining steps and any jumps.
				        inputsList = flattenInputs(inputsList, 0);
				        
				        //See if the inputs to the convergent contain a jump
				        boolean hasJump = inputsList.stream()
					        .filter(x -> x instanceof Jump)
					        .findFirst()
					        .isPresent();
				        
				        // A jump among the joining inputs makes the condition the constant FALSE.
				        // The loops below cast every input to Step, so they run only when no jump
				        // is present.
				        if(hasJump){
				        	sb.append("FALSE THEN");
				        	sb.append("// A Jump is connected to the parallel convergent, preceding this step, so now it impossible for the");
				        	sb.append("\n").append(indent3).append(" // execution flow of this program to pass the convergent on too this step. ");
				        	sb.append("\n").append(indent3).append(" // Instead of building the whole IF .... condition we just add one FALSE.");
				        }
				        else{
				        	//All converging steps must be active
					        for(int x=0; x < inputsList.size(); x++){
					        	// Each joining step contributes an X AND term, so the transition
					        	// fires only when all of them are active.
					        	sb.append(String.format("%s"+xAccessor+" AND ", stepName((Step)inputsList.get(x))));
					        }
					        sb.append(String.format("(%s"+"\n"+"\t"+") THEN", transitions.get(i).getTransCondition()));
					        //Deactivate all the steps that converge on this parallel branch
					        for(int x=0; x < inputsList.size(); x++){
					        	// All joining steps are deactivated in their next values, not just
					        	// the head.
					        	String s = variableName(stepName((Step)inputsList.get(x)), nextValueSuffix);
					        	sb.append(String.format("\n"+"\t%s"+xAccessor+" := FALSE;",s));
					        }
				        }
                	}
                	else{
                		String transitionCond = String.format("%s"+xAccessor+" AND (%s"+"\n"+"\t"+") THEN"+"\n"+"\t%s"+xAccessor+" := FALSE;",stepNameStr, transitions.get(i).getTransCondition(), variableName(stepNameStr, nextValueSuffix));
                        sb.append(transitionCond);
                	}
                	
                    //Set the subsequent steps of this transition to active in next cycle.
                    for(String nextStepName : transitions.get(i).getNextSteps()){
                        // Every successor of the transition is activated in its next value; for a
                        // parallel split, this means all branches at once.
                        sb.append(String.format("\n"+"\t%s"+xAccessor+" := TRUE;",variableName(nextStepName, nextValueSuffix)));
                    }
                }
            }
            sb.append("\n" + "END_IF;" + "\n");
        }
        return Stream.of(sb.toString());
    }
    
    


	/**
	 * Pairs each flattened output transition of the step with its successor names, in the order
	 * flattenOutputs returns them.
	 */
	private List<TransNextsSteps> transitionsOf(Step step) {
		List<IWithMultipleConnections> transitions = flattenOutputs(step);
    	List<TransNextsSteps> transitionInfos = new ArrayList<TransNextsSteps>();
    	for(IWithMultipleConnections transition : transitions){
    		TransNextsSteps transitionInfo = new TransNextsSteps((Transition)transition);
    		transitionInfos.add(transitionInfo);
    	}
    	
		return transitionInfos;
	}
    
    
    /**
     * Replaces each convergent in the input list with its own inputs, rescanning from the replaced
     * index. Example: [C1, D], where C1 has inputs [A, B], becomes [A, B, D].
     */
    private List<IWithMultipleConnections> flattenInputs(List<IWithMultipleConnections> inputs, int x) {
		for(int i=x; i < inputs.size(); i++){
			IWithMultipleConnections input = inputs.get(i);
			if(input instanceof Convergent){
				Convergent branchConvergent = (Convergent)input;
				inputs.remove(i);
				inputs.addAll(i,branchConvergent.getInputs());
				flattenInputs(inputs, i);
			}
		}
		
		return inputs;
	}


	/**
     * Class to package Transition and next step/s.
     */
    private class TransNextsSteps{
    	/**
    	 * The transition whose label supplies the condition for this branch.
    	 */
    	private Transition transition;
    	private List<String> nextSteps = new ArrayList<>();
    	
    	public TransNextsSteps(Transition t) {
    		this.transition = t;
    		// Successors are resolved once at construction, with all branch targets included.
    		nextSteps.addAll(transitionTargets(t,false));
			
		}

		public List<String> getNextSteps() {
			return nextSteps;
		}

		public String getTransCondition() {
			return labelName(transition);
		}
    	
    }
    
    /**
     * The cast requires that the step's output is a Convergent; transitionCode checks this before
     * calling.
     */
    private boolean isParallelHead(Step s){
    	Convergent convergent = (Convergent)s.getOutput();
		boolean isParallelConvergent = (convergent.getBranchType() == BranchType.PARALLEL);
		if(!isParallelConvergent){
			return false;
		}
		
        // True when s is the first input of its parallel convergent and, if that convergent is
        // nested in another, isOutermostInput confirms it is first at every level. Example: A and
        // B join in C1, then C1 and D join in C2; A is the head only if A is first in C1 and C1 is
        // first in C2.
        return (convergent.getInputs().get(0) == s) ? 
        		(convergent.getOutput() instanceof Convergent ? isOutermostInput(convergent) : true)
        		: false;
    }
    
    /**
     * Walks outward through the enclosing convergents and fails as soon as one is not the first
     * input of its parent. It succeeds at the convergent whose output is not a convergent.
     */
    private boolean isOutermostInput(Convergent convergent){
		if(((Convergent)convergent.getOutput()).getInputs().indexOf(convergent) != 0){
    		return false;
    	}
		
		if(((Convergent)convergent.getOutput()).getInputs().indexOf(convergent) == 0 
				&& !(((Convergent)convergent.getOutput()).getOutput() instanceof Convergent)){
			return true;
		}
		
		return isOutermostInput((Convergent)convergent.getOutput());
	}


    /**
     * With forNextStep, emits IF step.X THEN and sets the step's N actions TRUE. Without it, emits
     * IF step.X AND NOT next.X THEN for a step being left and sets them FALSE.
     */
    private String actionCode(Step step, boolean forNextStep) {
        String firstLine;
        String stepNameStr = stepName(step);
        if(forNextStep){
        	firstLine = String.format("IF %s"+xAccessor+" THEN"+"\n", stepNameStr);
        }
        else{
        	firstLine = String.format("IF %s"+xAccessor+" AND NOT %s"+xAccessor+" THEN"+"\n",stepNameStr,variableName(stepNameStr,nextValueSuffix));
        }
        
        // If every N action is filtered out, the empty value gives a single newline instead of an
        // IF with no body.
        Collector<CharSequence,?,String> collector = Collector.<CharSequence,StringJoiner,String>of
        		(
        			() -> new StringJoiner("\n",firstLine,"\n"+"END_IF;").setEmptyValue("\n"),
					StringJoiner::add,
        			StringJoiner::merge,
        			StringJoiner::toString
        		);
        
        String code = step
      			      .getActions()
      			      .stream()
      			      .filter(x -> x.getQualifier() == Qualifier.N)
      			      .filter(x -> isEnabled(x) && !forNextStep || forNextStep)
      			      .filter(x -> isNotExcluded(x.getId()))
      			      .map(x -> isEnabled(x) ? String.format(forNextStep ? setTrueFormat : setFalseFormat, x.getAssignment().getName()) 
      			    		  : String.format(lineFormat, x.getAssignment().getName()))
      			      .collect(collector);


        return code;
    }

    private boolean isEnabled(ActionContainer x) {
		return enabledIds.contains(x.getId());
	}

	/**
	 * Covers only steps with a non-excluded N action. The stream is lazy and is evaluated when
	 * generateSTLCode joins its sections.
	 */
	private Stream<String> actionCodes(Collection<Step> steps, boolean forNextStep) {
		Stream<Step> stepsWithNActions = steps
			.stream()
			.filter(step -> hasEnabledQualifier(step,Qualifier.N));
        Stream<String> actionCode = stepsWithNActions.map(step -> actionCode(step, forNextStep));
        return actionCode;
    }

	/**
	 * Checks only that some action with qualifier q is not excluded; the enabled list is not
	 * consulted.
	 */
	private boolean hasEnabledQualifier(Step step, Qualifier q) {
		return step.getActions()
				.stream()
				.filter(a -> a.getQualifier() == q)
				.anyMatch(a -> isNotExcluded(a.getId()));
	}

    /**
     * An id is excluded only when it appears in the excluded list; any other id, including an
     * unknown one, passes.
     */
    private boolean isNotExcluded(String id) {
        boolean result = true;
        if (disabledIds.contains(id)){
        	result = false;
        }
        return result;
    }
    
    
    /**
	 * Return the link where to store X field of each step, mapped to its step.
	 * @param parentLink Link of parent POU
	 */
	public static Map<Link,Step> getStepActiveVarLinks(Link parentLink, SFCDiagram sfcDiagram, Map<String, String> stepNames){
		Collection<Step> allSteps = SfcModelUtil.getAllSteps(sfcDiagram);
		
		Map<Link,Step> stepActiveVarLinks = new HashedMap<>();
		LinkBuilder linkBuilder = null;
		
		for(Step step : allSteps){
			String stepAlias = stepNames.get(step.getAssignment().getId());
			linkBuilder = new LinkBuilder(parentLink);
			linkBuilder.add(stepAlias,"SFC_STEP");
			linkBuilder.add("X","BOOL");
			Link link = linkBuilder.toLink();
			stepActiveVarLinks.put(link, step);
		}
		
		return stepActiveVarLinks;
	}
	
}
