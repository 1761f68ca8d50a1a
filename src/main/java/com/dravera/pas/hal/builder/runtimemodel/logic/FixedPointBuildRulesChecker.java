package com.dravera.pas.hal.builder.runtimemodel.logic;

import com.dravera.pas.hal.AstController;
import com.dravera.pas.hal.astvisitors.FixedTypeFinder;
import com.dravera.pas.hal.builder.internal.resources.Messages;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.HalPouSource;
import com.dravera.pas.hal.iec1131parsers.node.PElem;
import com.dravera.pas.hal.pouusetree.IPOUUsageNode;
import com.dravera.pas.hal.pouusetree.visitors.POUUseNodeFinderBasedAstNode;
import com.dravera.pas.hal.pouusetree.visitors.POUUseTreeVisitorSpecifiedTypeUsed;
import com.dravera.pas.platform.deployment2.logic.PLCResource;
import com.dravera.pas.platform.interaspect.interfaceModel.IMExecution;
import com.dravera.pas.platform.interaspect.interfaceModel.IMInterface;
import com.dravera.pas.platform.logic.resources.IPasProject;
import com.dravera.pas.services.core.logic.PASServicePlugin;
import com.dravera.pas.services.core.logic.interfaces.IOPCDevice;
import com.dravera.pas.services.core.logic.interfaces.IOPCDeviceService;
import com.dravera.pas.services.core.logic.interfaces.ISSPDevice;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;

import org.eclipse.osgi.util.NLS;

// If an OPC server of the project cannot handle fixed point datatypes, check the build elements
// reached by the interface elements (or the deployed element) for the usage of fixed point datatypes
// within certified POUs.
public class FixedPointBuildRulesChecker implements IRestrictedDeviceValidator
{
    /**
     * Both visitors are shared by every check on this instance and are reset before each use, so
     * one instance must not run two validations at the same time.
     */
    private POUUseNodeFinderBasedAstNode  _useNodeFinder     = new POUUseNodeFinderBasedAstNode( null );
    private POUUseTreeVisitorSpecifiedTypeUsed    _specifiedTypeVisitor = new POUUseTreeVisitorSpecifiedTypeUsed( null,
                                                                                    new FixedTypeFinder( true ) );

    private IPasProject        _project;
    private Collection<HalPouSource>      _projectPOUs;
    /**
     * Set only by checkPOUForFixedAndItsDeployment, just before it returns false. The validate
     * methods throw it as the exception text.
     */
    private String  _errorMessage;
    private boolean _hasOpcUaIncompatibleWithFixed = false;
    private boolean _hasOpcClassic = false;

    /**
     * Constructor
     */
    public FixedPointBuildRulesChecker()
    {
    }


    /**
     * Must be called before either validate method. The interface-map validate skips the check
     * when these are null or empty. The deployed-node validate uses them without checking.
     */
    public void setDependencies( final Collection<HalPouSource> projectPOUs, final IPasProject project )
    {
        _projectPOUs = projectPOUs;
        _project     = project;
    }


    @Override
    public void validate( final AstController halAstController, final Map<IMInterface, ISSPDevice> processInterfaces, final Map<IMInterface, Collection<String>> procIntfElemIds,
                          final IPOUUsageNode ssPouUseNode ) throws IllegalStateException
    {
        if( _project == null || _projectPOUs == null || _projectPOUs.isEmpty()
            || procIntfElemIds == null || procIntfElemIds.isEmpty() )
        {
            // nothing to check without project, POUs and interface elements
            return;
        }

        // only check, if at least one OPC Server cannot handle fixed point datatypes
        if( hasOpcServersIncompatibleWithFixed() == false )
        {
            return;
        }

        // check all deployed Interface Elements:
        // - if its an execution, check the element of its id
        // - otherwise check all build elements reached by this interface element
        HashSet<PElem> certifiedPOUs = collectAllCertifiedPOUs( halAstController, _projectPOUs );

        // The first offending element throws. Later interface elements are not checked, and only
        // one POU is named in the message.
        for( IMInterface interfaceElement : procIntfElemIds.keySet() )
        {
            if ( interfaceElement instanceof IMExecution )
            {
                // An execution is checked only through the element with its own id. Its entry in
                // procIntfElemIds is not read.
                IMExecution motionExecution = (IMExecution) interfaceElement;

                // PROCESS Interface Element
                PElem procIntfNode = halAstController.getElemById( motionExecution.getId() );

                // collect those certified POUs, which are used in the sub-tree of the node of this Interface
                if( checkPOUForFixedAndItsDeployment( procIntfNode, certifiedPOUs, ssPouUseNode ) == false )
                {
                    throw new IllegalStateException( _errorMessage );
                }
            }
            else
            {
                // check each interface element, reached by this interface element
                Collection<String> elementIds = procIntfElemIds.get( interfaceElement );
                for( String elemId : elementIds )
                {
                    PElem buildNode = halAstController.getElemById( elemId );
                    if( checkPOUForFixedAndItsDeployment( buildNode, certifiedPOUs, ssPouUseNode ) == false )
                    {
                        throw new IllegalStateException( _errorMessage );
                    }
                }
            }
        }
    }


    @Override
    public void validate( final AstController halAstController, final PElem deployedNode, final Map<ISSPDevice, HashSet<PLCResource>> devicePlcResourceMap,
                          final IPOUUsageNode ssPouUseNode ) throws IllegalStateException
    {
        if( hasOpcServersIncompatibleWithFixed() )
        {
            HashSet<PElem> certifiedPOUs = collectAllCertifiedPOUs( halAstController, _projectPOUs );

            if( checkPOUForFixedAndItsDeployment( deployedNode, certifiedPOUs, ssPouUseNode ) == false )
            {
                throw new IllegalStateException( _errorMessage );
            }
        }
    }

    /**
     * Resets both flags and stops at the first incompatible server. When this returns true,
     * exactly one flag is set, and the order of the servers decides which message is used. It must
     * run before checkPOUForFixedAndItsDeployment, which reads the flags.
     */
    private boolean hasOpcServersIncompatibleWithFixed()
    {
        _hasOpcClassic         = false;
        _hasOpcUaIncompatibleWithFixed = false;

        Collection<IOPCDevice> allOpcServers = ((IOPCDeviceService)PASServicePlugin.getPASService( IOPCDeviceService.class )).getAllOPCServerDevices( _project );
        for( IOPCDevice opcServer : allOpcServers )
        {
            if( opcServer.getOPCType().equals( IOPCDevice.OPCType.DA ) )
            {
                _hasOpcClassic = true;
                return true;
            }
            else if( opcServer.getOPCType().equals( IOPCDevice.OPCType.UA )
                     && opcServer.isOPCUAFixedPointCapable() == false )
            {
                _hasOpcUaIncompatibleWithFixed = true;
                return true;
            }
        }

        return false;
    }

    private HashSet<PElem> collectAllCertifiedPOUs( final AstController halAstController, final Collection<HalPouSource> projectPOUs )
    {
        HashSet<PElem> certifiedPOUnodes = new HashSet<PElem>();

        // A POU without an id is skipped even if it has a name. The name is only a fallback for
        // POUs not found by id.
        for( HalPouSource pouSource : projectPOUs )
        {
            // filter all Certified POUs (protection status 3): either project POUs or Library POUs
            if( pouSource.getPouProtectionProperty().getProtectionStatus().getValue() == 3
                && pouSource.getId() != null )
            {
                // retrieve its PElem from ASTController
                PElem pouElem = halAstController.getElemById( pouSource.getId() );

                if( pouElem == null && pouSource.getName() != null )
                {
                    pouElem = halAstController.getLibElemByName( pouSource.getName() );
                }

                if( pouElem != null )
                {
                    // The set drops duplicates when two sources resolve to the same element.
                    certifiedPOUnodes.add( pouElem );
                }
            }
        }

        return certifiedPOUnodes;
    }

    /**
     * Returns false and sets _errorMessage for the first used POU found to contain a fixed point
     * type, and returns true when none does. If neither OPC flag is set, it always returns true.
     */
    private boolean checkPOUForFixedAndItsDeployment( final PElem procIntfNode, final HashSet<PElem> certifiedPOUs, final IPOUUsageNode ssPouUseNode )
    {
        // collect those certified POUs, which are used in the sub-tree of the node of this Interface
        _useNodeFinder.reset();
        _useNodeFinder.setNodeOfInterest( procIntfNode );
        ssPouUseNode.apply( _useNodeFinder );
        HashSet<IPOUUsageNode> usedPOUNodes = _useNodeFinder.getFoundNodeList();

        // The visitor is reset once per check with the certified set, not once per used POU.
        _specifiedTypeVisitor.reset( true, certifiedPOUs );
        for( IPOUUsageNode pouNode : usedPOUNodes )
        {
            // check if a fixed point datatype is used
            pouNode.apply( _specifiedTypeVisitor );

            String pouWithFixedUsed = _specifiedTypeVisitor.getNameOfPOUContainingSpecifiedType();
            if( pouWithFixedUsed == null )
            {
                // no POU used by this POU (procIntfNode), using Fixed point, continue
                continue;
            }
            else if( _hasOpcClassic )
            {
                _errorMessage = NLS.bind( Messages.MSG_BUILDER_FAILED_FIXED_POINT_USED_WITH_OPC_CLASSIC, pouWithFixedUsed );

                return false;
            }
            else if ( _hasOpcUaIncompatibleWithFixed )
            {
                _errorMessage = NLS.bind( Messages.MSG_BUILDER_FAILED_FIXED_POINT_USED_WITH_INVALID_OPC_UA, pouWithFixedUsed );

                return false;
            }
        }

        return true;
    }
}
