/*
 * Walks a parsed syntax tree depth first and gathers into a set the declared types that the
 * variables below it depend on, following each use of a named type into that type's declaration so
 * that types nested inside structures and arrays are reached too. Nothing runs until a caller
 * applies an instance to a node. From there, the cases for user-defined variables, user types,
 * array specifications and type references jump from a use to the declaration node and apply the
 * same visitor to it. Array and structure declarations add themselves unless their containing
 * element is the root given to the constructor. A long run of empty overrides stops the walk at
 * elementary variables, elementary types, subrange, enumerated and string types and code sections.
 * Results build up in one lazily created set across every apply call until reset drops it;
 * getTypes returns null if nothing was added since construction or the last reset.
 */
package com.dravera.pas.hal.builder.runtimemodel.logic.astvisitors;

import com.dravera.pas.hal.astvisitors.Utilities;
import com.dravera.pas.hal.iec1131parsers.analysis.DepthFirstAdapter;
import com.dravera.pas.hal.iec1131parsers.extensions.IType;
import com.dravera.pas.hal.iec1131parsers.node.AArrayExternalVariable;
import com.dravera.pas.hal.iec1131parsers.node.AArrayType;
import com.dravera.pas.hal.iec1131parsers.node.AArrayVariable;
import com.dravera.pas.hal.iec1131parsers.node.ABoolExternalVariable;
import com.dravera.pas.hal.iec1131parsers.node.ABoolSimpleType;
import com.dravera.pas.hal.iec1131parsers.node.ABoolVariable;
import com.dravera.pas.hal.iec1131parsers.node.AByteExternalVariable;
import com.dravera.pas.hal.iec1131parsers.node.AByteSimpleType;
import com.dravera.pas.hal.iec1131parsers.node.AByteVariable;
import com.dravera.pas.hal.iec1131parsers.node.ACodeSection;
import com.dravera.pas.hal.iec1131parsers.node.ADateAndTimeExternalVariable;
import com.dravera.pas.hal.iec1131parsers.node.ADateAndTimeSimpleType;
import com.dravera.pas.hal.iec1131parsers.node.ADateAndTimeVariable;
import com.dravera.pas.hal.iec1131parsers.node.ADateExternalVariable;
import com.dravera.pas.hal.iec1131parsers.node.ADateSimpleType;
import com.dravera.pas.hal.iec1131parsers.node.ADateVariable;
import com.dravera.pas.hal.iec1131parsers.node.ADintExternalVariable;
import com.dravera.pas.hal.iec1131parsers.node.ADintSimpleType;
import com.dravera.pas.hal.iec1131parsers.node.ADintVariable;
import com.dravera.pas.hal.iec1131parsers.node.ADwordExternalVariable;
import com.dravera.pas.hal.iec1131parsers.node.ADwordSimpleType;
import com.dravera.pas.hal.iec1131parsers.node.ADwordVariable;
import com.dravera.pas.hal.iec1131parsers.node.AEnumExternalVariable;
import com.dravera.pas.hal.iec1131parsers.node.AEnumVariable;
import com.dravera.pas.hal.iec1131parsers.node.AEnumeratedType;
import com.dravera.pas.hal.iec1131parsers.node.AFEdgeVariable;
import com.dravera.pas.hal.iec1131parsers.node.AFixedExternalVariable;
import com.dravera.pas.hal.iec1131parsers.node.AFixedSimpleType;
import com.dravera.pas.hal.iec1131parsers.node.AFixedVariable;
import com.dravera.pas.hal.iec1131parsers.node.AFunctionblockPou;
import com.dravera.pas.hal.iec1131parsers.node.AIntExternalVariable;
import com.dravera.pas.hal.iec1131parsers.node.AIntSimpleType;
import com.dravera.pas.hal.iec1131parsers.node.AIntVariable;
import com.dravera.pas.hal.iec1131parsers.node.ALfixedExternalVariable;
import com.dravera.pas.hal.iec1131parsers.node.ALfixedSimpleType;
import com.dravera.pas.hal.iec1131parsers.node.ALfixedVariable;
import com.dravera.pas.hal.iec1131parsers.node.ALintExternalVariable;
import com.dravera.pas.hal.iec1131parsers.node.ALintSimpleType;
import com.dravera.pas.hal.iec1131parsers.node.ALintVariable;
import com.dravera.pas.hal.iec1131parsers.node.ALrealExternalVariable;
import com.dravera.pas.hal.iec1131parsers.node.ALrealSimpleType;
import com.dravera.pas.hal.iec1131parsers.node.ALrealVariable;
import com.dravera.pas.hal.iec1131parsers.node.ALwordExternalVariable;
import com.dravera.pas.hal.iec1131parsers.node.ALwordSimpleType;
import com.dravera.pas.hal.iec1131parsers.node.ALwordVariable;
import com.dravera.pas.hal.iec1131parsers.node.AREdgeVariable;
import com.dravera.pas.hal.iec1131parsers.node.ARealExternalVariable;
import com.dravera.pas.hal.iec1131parsers.node.ARealSimpleType;
import com.dravera.pas.hal.iec1131parsers.node.ARealVariable;
import com.dravera.pas.hal.iec1131parsers.node.ASafeBoolExternalVariable;
import com.dravera.pas.hal.iec1131parsers.node.ASafeBoolSimpleType;
import com.dravera.pas.hal.iec1131parsers.node.ASafeBoolVariable;
import com.dravera.pas.hal.iec1131parsers.node.ASafeByteExternalVariable;
import com.dravera.pas.hal.iec1131parsers.node.ASafeByteSimpleType;
import com.dravera.pas.hal.iec1131parsers.node.ASafeByteVariable;
import com.dravera.pas.hal.iec1131parsers.node.ASafeDateAndTimeExternalVariable;
import com.dravera.pas.hal.iec1131parsers.node.ASafeDateAndTimeSimpleType;
import com.dravera.pas.hal.iec1131parsers.node.ASafeDateAndTimeVariable;
import com.dravera.pas.hal.iec1131parsers.node.ASafeDateExternalVariable;
import com.dravera.pas.hal.iec1131parsers.node.ASafeDateSimpleType;
import com.dravera.pas.hal.iec1131parsers.node.ASafeDateVariable;
import com.dravera.pas.hal.iec1131parsers.node.ASafeDintExternalVariable;
import com.dravera.pas.hal.iec1131parsers.node.ASafeDintSimpleType;
import com.dravera.pas.hal.iec1131parsers.node.ASafeDintVariable;
import com.dravera.pas.hal.iec1131parsers.node.ASafeDwordExternalVariable;
import com.dravera.pas.hal.iec1131parsers.node.ASafeDwordSimpleType;
import com.dravera.pas.hal.iec1131parsers.node.ASafeDwordVariable;
import com.dravera.pas.hal.iec1131parsers.node.ASafeFEdgeVariable;
import com.dravera.pas.hal.iec1131parsers.node.ASafeFixedExternalVariable;
import com.dravera.pas.hal.iec1131parsers.node.ASafeFixedSimpleType;
import com.dravera.pas.hal.iec1131parsers.node.ASafeFixedVariable;
import com.dravera.pas.hal.iec1131parsers.node.ASafeIntExternalVariable;
import com.dravera.pas.hal.iec1131parsers.node.ASafeIntSimpleType;
import com.dravera.pas.hal.iec1131parsers.node.ASafeIntVariable;
import com.dravera.pas.hal.iec1131parsers.node.ASafeLfixedExternalVariable;
import com.dravera.pas.hal.iec1131parsers.node.ASafeLfixedSimpleType;
import com.dravera.pas.hal.iec1131parsers.node.ASafeLfixedVariable;
import com.dravera.pas.hal.iec1131parsers.node.ASafeLintExternalVariable;
import com.dravera.pas.hal.iec1131parsers.node.ASafeLintSimpleType;
import com.dravera.pas.hal.iec1131parsers.node.ASafeLintVariable;
import com.dravera.pas.hal.iec1131parsers.node.ASafeLrealExternalVariable;
import com.dravera.pas.hal.iec1131parsers.node.ASafeLrealSimpleType;
import com.dravera.pas.hal.iec1131parsers.node.ASafeLrealVariable;
import com.dravera.pas.hal.iec1131parsers.node.ASafeLwordExternalVariable;
import com.dravera.pas.hal.iec1131parsers.node.ASafeLwordSimpleType;
import com.dravera.pas.hal.iec1131parsers.node.ASafeLwordVariable;
import com.dravera.pas.hal.iec1131parsers.node.ASafeREdgeVariable;
import com.dravera.pas.hal.iec1131parsers.node.ASafeRealExternalVariable;
import com.dravera.pas.hal.iec1131parsers.node.ASafeRealSimpleType;
import com.dravera.pas.hal.iec1131parsers.node.ASafeRealVariable;
import com.dravera.pas.hal.iec1131parsers.node.ASafeSintExternalVariable;
import com.dravera.pas.hal.iec1131parsers.node.ASafeSintSimpleType;
import com.dravera.pas.hal.iec1131parsers.node.ASafeSintVariable;
import com.dravera.pas.hal.iec1131parsers.node.ASafeTimeExternalVariable;
import com.dravera.pas.hal.iec1131parsers.node.ASafeTimeOfDaySimpleType;
import com.dravera.pas.hal.iec1131parsers.node.ASafeTimeSimpleType;
import com.dravera.pas.hal.iec1131parsers.node.ASafeTimeVariable;
import com.dravera.pas.hal.iec1131parsers.node.ASafeTodExternalVariable;
import com.dravera.pas.hal.iec1131parsers.node.ASafeTodVariable;
import com.dravera.pas.hal.iec1131parsers.node.ASafeUdintExternalVariable;
import com.dravera.pas.hal.iec1131parsers.node.ASafeUdintSimpleType;
import com.dravera.pas.hal.iec1131parsers.node.ASafeUdintVariable;
import com.dravera.pas.hal.iec1131parsers.node.ASafeUintExternalVariable;
import com.dravera.pas.hal.iec1131parsers.node.ASafeUintSimpleType;
import com.dravera.pas.hal.iec1131parsers.node.ASafeUintVariable;
import com.dravera.pas.hal.iec1131parsers.node.ASafeUlintExternalVariable;
import com.dravera.pas.hal.iec1131parsers.node.ASafeUlintSimpleType;
import com.dravera.pas.hal.iec1131parsers.node.ASafeUlintVariable;
import com.dravera.pas.hal.iec1131parsers.node.ASafeUsintExternalVariable;
import com.dravera.pas.hal.iec1131parsers.node.ASafeUsintSimpleType;
import com.dravera.pas.hal.iec1131parsers.node.ASafeUsintVariable;
import com.dravera.pas.hal.iec1131parsers.node.ASafeWordExternalVariable;
import com.dravera.pas.hal.iec1131parsers.node.ASafeWordSimpleType;
import com.dravera.pas.hal.iec1131parsers.node.ASafeWordVariable;
import com.dravera.pas.hal.iec1131parsers.node.ASintExternalVariable;
import com.dravera.pas.hal.iec1131parsers.node.ASintSimpleType;
import com.dravera.pas.hal.iec1131parsers.node.ASintVariable;
import com.dravera.pas.hal.iec1131parsers.node.AStringExternalVariable;
import com.dravera.pas.hal.iec1131parsers.node.AStringType;
import com.dravera.pas.hal.iec1131parsers.node.AStringVariable;
import com.dravera.pas.hal.iec1131parsers.node.AStructureType;
import com.dravera.pas.hal.iec1131parsers.node.ASubrangeExternalVariable;
import com.dravera.pas.hal.iec1131parsers.node.ASubrangeType;
import com.dravera.pas.hal.iec1131parsers.node.ASubrangeVariable;
import com.dravera.pas.hal.iec1131parsers.node.ATimeExternalVariable;
import com.dravera.pas.hal.iec1131parsers.node.ATimeOfDaySimpleType;
import com.dravera.pas.hal.iec1131parsers.node.ATimeSimpleType;
import com.dravera.pas.hal.iec1131parsers.node.ATimeVariable;
import com.dravera.pas.hal.iec1131parsers.node.ATodExternalVariable;
import com.dravera.pas.hal.iec1131parsers.node.ATodVariable;
import com.dravera.pas.hal.iec1131parsers.node.ATypeBlock;
import com.dravera.pas.hal.iec1131parsers.node.ATypeReference;
import com.dravera.pas.hal.iec1131parsers.node.AUdintExternalVariable;
import com.dravera.pas.hal.iec1131parsers.node.AUdintSimpleType;
import com.dravera.pas.hal.iec1131parsers.node.AUdintVariable;
import com.dravera.pas.hal.iec1131parsers.node.AUintExternalVariable;
import com.dravera.pas.hal.iec1131parsers.node.AUintSimpleType;
import com.dravera.pas.hal.iec1131parsers.node.AUintVariable;
import com.dravera.pas.hal.iec1131parsers.node.AUlintExternalVariable;
import com.dravera.pas.hal.iec1131parsers.node.AUlintSimpleType;
import com.dravera.pas.hal.iec1131parsers.node.AUlintVariable;
import com.dravera.pas.hal.iec1131parsers.node.AUserDefinedExternalVariable;
import com.dravera.pas.hal.iec1131parsers.node.AUserDefinedVariable;
import com.dravera.pas.hal.iec1131parsers.node.AUserType;
import com.dravera.pas.hal.iec1131parsers.node.AUsertypeArraySpecification;
import com.dravera.pas.hal.iec1131parsers.node.AUsintExternalVariable;
import com.dravera.pas.hal.iec1131parsers.node.AUsintSimpleType;
import com.dravera.pas.hal.iec1131parsers.node.AUsintVariable;
import com.dravera.pas.hal.iec1131parsers.node.AWideStringExternalVariable;
import com.dravera.pas.hal.iec1131parsers.node.AWideStringType;
import com.dravera.pas.hal.iec1131parsers.node.AWideStringVariable;
import com.dravera.pas.hal.iec1131parsers.node.AWordExternalVariable;
import com.dravera.pas.hal.iec1131parsers.node.AWordSimpleType;
import com.dravera.pas.hal.iec1131parsers.node.AWordVariable;
import com.dravera.pas.hal.iec1131parsers.node.Node;
import com.dravera.pas.hal.instancetree.degenerated.ITUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Extends the generated depth-first adapter, whose default case methods visit every child. Each
 * override here does one of three things: narrows that descent, jumps to a type's declaration, or
 * records a type.
 */
public class HierCRCDependentTypesCollector extends DepthFirstAdapter {

    /**
     * Stays null until the first addType call, including a call with a null type, and reset sets
     * it back to null. As a HashSet it keeps one entry for a type reached from several places,
     * judged by IType's equals and hashCode.
     */
    private Set<IType> collectedTypes = null;
    /**
     * Node whose own array and structure declarations are left out of the result. caseAArrayType
     * and caseAStructureType compare Utilities.getContainingElem against it with !=, so it must be
     * the very node instance held in the tree, not an equal copy.
     */
    private final Node root;

    /**
     * Only stores the root and starts no traversal. The caller must apply the visitor to a node
     * and then read getTypes.
     */
    public HierCRCDependentTypesCollector(Node root) {
        this.root = root;
    }

    /**
     * Walks the children of an external variable of user type but, unlike
     * caseAUserDefinedVariable, does not add the variable's own type here. A type used through
     * such a declaration is therefore recorded only if a case reached among the children adds it.
     */
    @Override
    public void caseAUserDefinedExternalVariable(
            AUserDefinedExternalVariable node) {
        // Tested before anything else, so a node flagged with a recursion error contributes
        // nothing and none of its children are visited.
        if (ITUtils.isRecursionErrorOnNode(node)) {
            return;
        }
        // A missing type, a type whose getNode is null, or a function block type ends the walk at
        // this variable, so no members of a function block are collected from here.
        if (node.getType() != null && node.getType().getNode() != null
                && !(node.getType() instanceof AFunctionblockPou)
                ) {
            super.caseAUserDefinedExternalVariable(node);
        }
    }

    /**
     * Uses the same guards as the external case, but once the children have been walked, the
     * variable's own type is recorded as well.
     */
    @Override
    public void caseAUserDefinedVariable(AUserDefinedVariable node) {
        if (ITUtils.isRecursionErrorOnNode(node)) {
            return;
        }
        if (node.getType() != null && node.getType().getNode() != null
                && !(node.getType() instanceof AFunctionblockPou)
                ) {
            super.caseAUserDefinedVariable(node);
            // Runs after super, so types found below the variable are added first. The variable's
            // type is added even when walking the children added nothing, and a second variable of
            // the same type leaves the set unchanged.
            this.addType(node.getType());
        }
    }

    /**
     * Records an array declaration only when its parent's parent is an ATypeBlock and its
     * containing element is not root. An array declared anywhere else is not recorded by this
     * case. Unless the node is flagged, its children are walked in every case, so what it contains
     * is still reached.
     */
    @Override
    public void caseAArrayType(AArrayType node) {
        if (ITUtils.isRecursionErrorOnNode(node)) {
            return;
        }
        // Example: an array whose grandparent is a type block and whose containing element differs
        // from root is added. The same array with root as its containing element is walked by the
        // next line but not added.
        if (node.parent().parent() instanceof ATypeBlock && Utilities.getContainingElem(node) != this.root) {
            this.addType(node);
        }
        // Runs whether or not the array was added, so element types are collected even for arrays
        // that are left out of the set.
        super.caseAArrayType(node);
    }

    /**
     * Handles a use of a named type. The default child walk is never called, so this method alone
     * decides what is visited below the use: at most the referenced declaration, via a direct
     * apply on its node.
     */
    @Override
    public void caseAUserType(AUserType node) {
        // The recursion check guards only the jump into the declaration. Elementary and generic
        // types are not walked, but they are not excluded from the add below.
        if (!ITUtils.isRecursionErrorOnNode(node) && node.getType() != null && !Utilities.isElemType(node.getType()) && !Utilities.isGenericType(node.getType())) {
            node.getType().getNode().apply(this);
        }

        // Runs even for a flagged node. A use that Utilities.isStructElement reports as a
        // structure element is not recorded, though its declaration was still walked above. Any
        // other non-null type is recorded whatever its kind, elementary and generic included.
        if (!Utilities.isStructElement(node) && node.getType() != null) {
            this.addType(node.getType());
        }
    }

    /**
     * Records every structure declaration whose containing element is not root. Unlike the array
     * case, there is no type-block test, so a structure is added wherever it appears. Its members
     * are then walked so their types are reached.
     */
    @Override
    public void caseAStructureType(AStructureType node) {
        if (ITUtils.isRecursionErrorOnNode(node)) {
            return;
        }
        if (Utilities.getContainingElem(node) != this.root) {
            this.addType(node);
        }
        super.caseAStructureType(node);
    }

    /**
     * For an array whose element is a named type: the default child walk runs first, then the
     * element type's declaration is walked, then the element type is recorded.
     * node.getType().getType() is the element IType used in both later steps.
     */
    @Override
    public void caseAUsertypeArraySpecification(AUsertypeArraySpecification node) {
        if (ITUtils.isRecursionErrorOnNode(node)) {
            return;
        }
        super.caseAUsertypeArraySpecification(node);
        // Every link in the chain is checked for null before getNode is dereferenced. Elementary
        // and generic element types are skipped before that call, so only other element types have
        // their declarations walked.
        if (node.getType() != null && node.getType().getType() != null && !Utilities.isElemType(node.getType().getType()) && !Utilities.isGenericType(node.getType().getType())) {
            node.getType().getType().getNode().apply(this);
        }

        // This add is not filtered by isElemType or isGenericType, so any non-null element type is
        // recorded unless the specification itself is a structure element.
        if (!Utilities.isStructElement(node) && node.getType() != null && node.getType().getType() != null) {
            this.addType(node.getType().getType());
        }
    }

    /**
     * Records nothing itself; what the referenced declaration contains is collected by the cases
     * it reaches. A declaration referenced twice is walked twice, and the set keeps one entry per
     * type.
     */
    @Override
    public void caseATypeReference(ATypeReference node) {
        // Descend into the referenced type's declaration
        if (!ITUtils.isRecursionErrorOnNode(node)) {
            node.getType().getNode().apply(this);
        }
    }

    /**
     * Each empty override from here on replaces the adapter's default child walk, so nothing
     * beneath a variable of this kind is visited or recorded.
     */
    @Override
    public void caseABoolVariable(ABoolVariable node) {
    }

    @Override
    public void caseAByteVariable(AByteVariable node) {
    }

    /**
     * Array variables are cut off too, so an array declared directly on a variable is not walked
     * from this node.
     */
    @Override
    public void caseAArrayVariable(AArrayVariable node) {
    }

    @Override
    public void caseAFEdgeVariable(AFEdgeVariable node) {
    }

    @Override
    public void caseAREdgeVariable(AREdgeVariable node) {
    }

    @Override
    public void caseALintVariable(ALintVariable node) {
    }

    @Override
    public void caseALwordVariable(ALwordVariable node) {
    }

    /**
     * Subrange and enumerated variables are stopped in the same way as the elementary ones and
     * contribute no types.
     */
    @Override
    public void caseASubrangeVariable(ASubrangeVariable node) {
    }

    @Override
    public void caseATimeVariable(ATimeVariable node) {
    }

    @Override
    public void caseATodVariable(ATodVariable node) {
    }

    @Override
    public void caseAUdintVariable(AUdintVariable node) {
    }

    @Override
    public void caseAUintVariable(AUintVariable node) {
    }

    @Override
    public void caseAUsintVariable(AUsintVariable node) {
    }

    @Override
    public void caseAWordVariable(AWordVariable node) {
    }

    @Override
    public void caseAWideStringVariable(AWideStringVariable node) {
    }

    @Override
    public void caseADateAndTimeVariable(ADateAndTimeVariable node) {
    }

    @Override
    public void caseADateVariable(ADateVariable node) {
    }

    @Override
    public void caseADintVariable(ADintVariable node) {
    }

    @Override
    public void caseADwordVariable(ADwordVariable node) {
    }

    @Override
    public void caseAEnumVariable(AEnumVariable node) {
    }

    @Override
    public void caseARealVariable(ARealVariable node) {
    }

    @Override
    public void caseASintVariable(ASintVariable node) {
    }

    @Override
    public void caseAStringVariable(AStringVariable node) {
    }

    @Override
    public void caseAIntVariable(AIntVariable node) {
    }

    @Override
    public void caseALrealVariable(ALrealVariable node) {
    }

    @Override
    public void caseAUlintVariable(AUlintVariable node) {
    }

    @Override
    public void caseAFixedVariable(AFixedVariable node) {
    }

    @Override
    public void caseALfixedVariable(ALfixedVariable node) {

    }

// External Variables
    @Override
    public void caseAArrayExternalVariable(AArrayExternalVariable node){
        
    }
    
    /**
     * External variables of the non-user-defined kinds below are stopped the same way. The
     * external user-defined variable is handled separately above, where the walk continues to its
     * children.
     */
    @Override
    public void caseASubrangeExternalVariable(ASubrangeExternalVariable node){
        
    }
    
    @Override
    public void caseAEnumExternalVariable(AEnumExternalVariable node){
        
    }
    
    @Override
    public void caseABoolExternalVariable(ABoolExternalVariable node){
        
    }
    
    @Override
    public void caseAByteExternalVariable(AByteExternalVariable node){
        
    }
    
    @Override
    public void caseADwordExternalVariable(ADwordExternalVariable node){
        
    }
    
    @Override
    public void caseAWordExternalVariable(AWordExternalVariable node){
        
    }
    
    
    @Override
    public void caseAIntExternalVariable(AIntExternalVariable node){
        
    }
    
    @Override
    public void caseALintExternalVariable(ALintExternalVariable node){
        
    }
    
    @Override
    public void caseALrealExternalVariable(ALrealExternalVariable node){
        
    }
    
    @Override
    public void caseALwordExternalVariable(ALwordExternalVariable node){
        
    }
    
    @Override
    public void caseARealExternalVariable(ARealExternalVariable node){
        
    }
    
    @Override
    public void caseASintExternalVariable(ASintExternalVariable node){
        
    }
    
    @Override
    public void caseAStringExternalVariable(AStringExternalVariable node){
        
    }
    
    @Override
    public void caseATodExternalVariable(ATodExternalVariable node){
        
    }
    
    @Override
    public void caseAUintExternalVariable(AUintExternalVariable node){
        
    }
    
    @Override
    public void caseAUsintExternalVariable(AUsintExternalVariable node){
        
    }
    
    @Override
    public void caseADateExternalVariable(ADateExternalVariable node){
        
    }
    
    @Override
    public void caseADateAndTimeExternalVariable(ADateAndTimeExternalVariable node){
        
    }

    
    @Override
    public void caseADintExternalVariable(ADintExternalVariable node){
        
    }
    
    @Override
    public void caseATimeExternalVariable(ATimeExternalVariable node){
        
    }
    
    @Override
    public void caseAUdintExternalVariable(AUdintExternalVariable node){
        
    }
    
    @Override
    public void caseAUlintExternalVariable(AUlintExternalVariable node){
        
    }
    
    @Override
    public void caseAFixedExternalVariable(AFixedExternalVariable node){
        
    }
    
    @Override
    public void caseALfixedExternalVariable(ALfixedExternalVariable node){
        
    }
    
    @Override
    public void caseAWideStringExternalVariable(AWideStringExternalVariable node){
        
    }
    
// Types
    @Override
    public void caseACodeSection(ACodeSection node) {
        // Code sections are not traversed
    }

    /**
     * Subrange, enumerated, string and wide-string declarations are not walked, so nothing inside
     * them is recorded. A type of such a kind can still be recorded by the use that names it,
     * because caseAUserType adds the referenced type whatever its kind.
     */
    @Override
    public void caseASubrangeType(ASubrangeType node) {
    }

    @Override
    public void caseAEnumeratedType(AEnumeratedType node) {
    }

    @Override
    public void caseAStringType(AStringType node) {
    }

    @Override
    public void caseAWideStringType(AWideStringType node) {
    }

//Safe Variables
    @Override
    public void caseASafeBoolVariable(ASafeBoolVariable node) {
    }

    /**
     * Safe variable kinds mirror the plain ones: each override here is empty, so a variable of a
     * safe elementary kind adds nothing and nothing below it is visited.
     */
    @Override
    public void caseASafeBoolExternalVariable(ASafeBoolExternalVariable node){
        
    }
    
    @Override
    public void caseASafeByteExternalVariable(ASafeByteExternalVariable node){
        
    }
    
    @Override
    public void caseASafeByteVariable(ASafeByteVariable node) {
    }

    @Override
    public void caseASafeDateAndTimeExternalVariable(ASafeDateAndTimeExternalVariable node){
        
    }
    
    @Override
    public void caseASafeDateAndTimeVariable(ASafeDateAndTimeVariable node) {
    }

    @Override
    public void caseASafeDateExternalVariable(ASafeDateExternalVariable node){
        
    }
    
    @Override
    public void caseASafeDateVariable(ASafeDateVariable node) {
    }

    @Override
    public void caseASafeDintExternalVariable(ASafeDintExternalVariable node){
        
    }
    
    @Override
    public void caseASafeDintVariable(ASafeDintVariable node) {
    }

    @Override
    public void caseASafeDwordExternalVariable(ASafeDwordExternalVariable node){
        
    }
    
    @Override
    public void caseASafeDwordVariable(ASafeDwordVariable node) {
    }

    @Override
    public void caseASafeFEdgeVariable(ASafeFEdgeVariable node) {
    }

    @Override
    public void caseASafeIntExternalVariable(ASafeIntExternalVariable node){
        
    }
    
    @Override
    public void caseASafeIntVariable(ASafeIntVariable node) {
    }

    @Override
    public void caseASafeLintExternalVariable(ASafeLintExternalVariable node){
        
    }
    
    @Override
    public void caseASafeLintVariable(ASafeLintVariable node) {
    }

    @Override
    public void caseASafeFixedExternalVariable(ASafeFixedExternalVariable node){
        
    }
    
    
    @Override
    public void caseASafeLfixedExternalVariable(ASafeLfixedExternalVariable node){
        
    }
    
    @Override
    public void caseASafeFixedVariable(ASafeFixedVariable node) {
    }

    @Override
    public void caseASafeLfixedVariable(ASafeLfixedVariable node) {
    }

    @Override
    public void caseASafeLrealExternalVariable(ASafeLrealExternalVariable node){
        
    }
    
    @Override
    public void caseASafeLrealVariable(ASafeLrealVariable node) {
    }

    @Override
    public void caseASafeLwordExternalVariable(ASafeLwordExternalVariable node){
        
    }
    
    @Override
    public void caseASafeLwordVariable(ASafeLwordVariable node) {
    }

    @Override
    public void caseASafeRealExternalVariable(ASafeRealExternalVariable node){
        
    }
    
    @Override
    public void caseASafeRealVariable(ASafeRealVariable node) {
    }

    @Override
    public void caseASafeREdgeVariable(ASafeREdgeVariable node) {
    }

    @Override
    public void caseASafeSintExternalVariable(ASafeSintExternalVariable node){
        
    }
    
    @Override
    public void caseASafeSintVariable(ASafeSintVariable node) {
    }

    
    @Override
    public void caseASafeTimeExternalVariable(ASafeTimeExternalVariable node){
        
    }
    
    @Override
    public void caseASafeTimeVariable(ASafeTimeVariable node) {
    }

    @Override
    public void caseASafeTodExternalVariable(ASafeTodExternalVariable node){
        
    }
    
    @Override
    public void caseASafeTodVariable(ASafeTodVariable node) {
    }

    @Override
    public void caseASafeUdintExternalVariable(ASafeUdintExternalVariable node){
        
    }
    
    @Override
    public void caseASafeUdintVariable(ASafeUdintVariable node) {
    }

    @Override
    public void caseASafeUintExternalVariable(ASafeUintExternalVariable node){
        
    }
    
    @Override
    public void caseASafeUintVariable(ASafeUintVariable node) {
    }

    @Override
    public void caseASafeUlintVariable(ASafeUlintVariable node) {
    }

    @Override
    public void caseASafeUsintExternalVariable(ASafeUsintExternalVariable node){
        
    }
    
    @Override
    public void caseASafeUsintVariable(ASafeUsintVariable node) {
    }

    @Override
    public void caseASafeWordExternalVariable(ASafeWordExternalVariable node){
        
    }
    
    @Override
    public void caseASafeWordVariable(ASafeWordVariable node) {
    }
    
    @Override
    public void caseASafeUlintExternalVariable(ASafeUlintExternalVariable node){
        
    }
    
    
//Simple Types
    @Override
    public void caseABoolSimpleType(ABoolSimpleType node) {
        // Do nothing, because its a Simple Type
    }

    @Override
    public void caseAIntSimpleType(AIntSimpleType node) {
        // Do nothing, because its a Simple Type
    }

    @Override
    public void caseAByteSimpleType(AByteSimpleType node) {
        // Do nothing, because its a Simple Type
    }

    @Override
    public void caseAWordSimpleType(AWordSimpleType node) {
        // Do nothing, because its a Simple Type
    }

    @Override
    public void caseADwordSimpleType(ADwordSimpleType node) {
        // Do nothing, because its a Simple Type
    }

    @Override
    public void caseALwordSimpleType(ALwordSimpleType node) {
        // Do nothing, because its a Simple Type
    }

    @Override
    public void caseASintSimpleType(ASintSimpleType node) {
        // Do nothing, because its a Simple Type
    }

    @Override
    public void caseADintSimpleType(ADintSimpleType node) {
        // Do nothing, because its a Simple Type
    }

    @Override
    public void caseALintSimpleType(ALintSimpleType node) {
        // Do nothing, because its a Simple Type
    }

    @Override
    public void caseAUdintSimpleType(AUdintSimpleType node) {
        // Do nothing, because its a Simple Type
    }

    @Override
    public void caseAUintSimpleType(AUintSimpleType node) {
        // Do nothing, because its a Simple Type
    }

    @Override
    public void caseAUlintSimpleType(AUlintSimpleType node) {
        // Do nothing, because its a Simple Type
    }

    @Override
    public void caseAUsintSimpleType(AUsintSimpleType node) {
        // Do nothing, because its a Simple Type
    }

    @Override
    public void caseADateSimpleType(ADateSimpleType node) {
        // Do nothing, because its a Simple Type
    }

    @Override
    public void caseALrealSimpleType(ALrealSimpleType node) {
        // Do nothing, because its a Simple Type
    }

    @Override
    public void caseARealSimpleType(ARealSimpleType node) {
        // Do nothing, because its a Simple Type
    }

    @Override
    public void caseADateAndTimeSimpleType(ADateAndTimeSimpleType node) {
        // Do nothing, because its a Simple Type
    }

    /**
     * Empty for the same reason as the neighbouring elementary types, although it carries no
     * comment.
     */
    @Override
    public void caseATimeOfDaySimpleType(ATimeOfDaySimpleType node) {
    }

    @Override
    public void caseATimeSimpleType(ATimeSimpleType node) {
        // Do nothing, because its a Simple Type
    }

    @Override
    public void caseAFixedSimpleType(AFixedSimpleType node) {
        // Do nothing, because its a Simple Type
    }

    @Override
    public void caseALfixedSimpleType(ALfixedSimpleType node) {
        // Do nothing, because its a Simple Type
    }

//Safe Types
    @Override
    public void caseASafeBoolSimpleType(ASafeBoolSimpleType node) {
        // Do nothing, because its a Simple Type
    }

    /**
     * Safe elementary types end the walk in the same way as their plain counterparts.
     */
    @Override
    public void caseASafeIntSimpleType(ASafeIntSimpleType node) {
        // Do nothing, because its a Simple Type
    }

    @Override
    public void caseASafeByteSimpleType(ASafeByteSimpleType node) {
        // Do nothing, because its a Simple Type
    }

    @Override
    public void caseASafeWordSimpleType(ASafeWordSimpleType node) {
        // Do nothing, because its a Simple Type
    }

    @Override
    public void caseASafeDwordSimpleType(ASafeDwordSimpleType node) {
        // Do nothing, because its a Simple Type
    }

    @Override
    public void caseASafeLwordSimpleType(ASafeLwordSimpleType node) {
        // Do nothing, because its a Simple Type
    }

    @Override
    public void caseASafeSintSimpleType(ASafeSintSimpleType node) {
        // Do nothing, because its a Simple Type
    }

    @Override
    public void caseASafeDintSimpleType(ASafeDintSimpleType node) {
        // Do nothing, because its a Simple Type
    }

    @Override
    public void caseASafeLintSimpleType(ASafeLintSimpleType node) {
        // Do nothing, because its a Simple Type
    }

    @Override
    public void caseASafeUdintSimpleType(ASafeUdintSimpleType node) {
        // Do nothing, because its a Simple Type
    }

    @Override
    public void caseASafeUintSimpleType(ASafeUintSimpleType node) {
        // Do nothing, because its a Simple Type
    }

    @Override
    public void caseASafeUlintSimpleType(ASafeUlintSimpleType node) {
        // Do nothing, because its a Simple Type
    }

    @Override
    public void caseASafeUsintSimpleType(ASafeUsintSimpleType node) {
        // Do nothing, because its a Simple Type
    }

    @Override
    public void caseASafeDateSimpleType(ASafeDateSimpleType node) {
        // Do nothing, because its a Simple Type
    }

    @Override
    public void caseASafeLrealSimpleType(ASafeLrealSimpleType node) {
        // Do nothing, because its a Simple Type
    }

    @Override
    public void caseASafeRealSimpleType(ASafeRealSimpleType node) {
        // Do nothing, because its a Simple Type
    }

    @Override
    public void caseASafeDateAndTimeSimpleType(ASafeDateAndTimeSimpleType node) {
        // Do nothing, because its a Simple Type
    }

    /**
     * Empty like the other safe elementary types, although it carries no comment.
     */
    @Override
    public void caseASafeTimeOfDaySimpleType(ASafeTimeOfDaySimpleType node) {
    }

    @Override
    public void caseASafeTimeSimpleType(ASafeTimeSimpleType node) {
        // Do nothing, because its a Simple Type
    }

    @Override
    public void caseASafeFixedSimpleType(ASafeFixedSimpleType node) {
        // Do nothing, because its a Simple Type
    }

    @Override
    public void caseASafeLfixedSimpleType(ASafeLfixedSimpleType node) {
        // Do nothing, because its a Simple Type
    }
    
    /**
     * Creates the set on the first call even when type is null, so getTypes may return an empty
     * set rather than null. A null type is otherwise ignored, and a type already present leaves
     * the set unchanged.
     */
    private void addType(IType type) {
        if (this.collectedTypes == null) {
            this.collectedTypes = new HashSet<>();
        }
        if (type != null) {
            this.collectedTypes.add(type);
        }
    }

    /**
     * Returns the field itself, so later traversals before a reset keep adding to the set a caller
     * already holds. A null result means addType was never called since construction or the last
     * reset, and callers have to allow for it.
     */
    public Set<IType> getTypes() {
        return this.collectedTypes;
    }

    /**
     * Drops the reference instead of clearing the set, so a set already returned by getTypes keeps
     * its contents and the next traversal starts a new one. Call it before reusing the visitor
     * when earlier results must not be merged in.
     */
    public void reset() {
        this.collectedTypes = null;
    }

}
