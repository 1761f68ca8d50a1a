/*
 * Builds the runtime LNS variable-access tree document for one device and safety type from the
 * compiler backend's LNS trees, and adds it to a list the caller supplies. createDoc first checks
 * that every channel it needs has a CPU architecture. It then walks channel A's tree recursively,
 * pairing each node with the same-named channel B node when two channels are used. For each LNS
 * node it emits one XML node holding its type, access mode and per-channel access bytes. During
 * the walk, every node with variable data folds its namespace, access bytes, type and mode into
 * the _configId field through the CRC collector, and that value is afterwards written into the
 * document, the device and the entity, so it may only be read once the tree is built.
 */
package com.dravera.pas.hal.builder.runtimemodel.logic.xml;

import com.dravera.pas.hal.builder.internal.resources.Messages;
import com.dravera.pas.hal.builder.runtimemodel.logic.internal.CompilerBackend;
import com.dravera.pas.hal.builder.runtimemodel.logic.internal.XmlDocUtils;
import com.dravera.pas.platform.core.PlatformCorePlugin;
import com.dravera.pas.platform.core.utils.ExceptionLogger;
import com.dravera.pas.platform.core.utils.MD5Calculator;
import com.dravera.pas.platform.logic.marker.util.PlatformMarkerUtil;
import com.dravera.pas.platform.logic.resources.IPasProject;
import com.dravera.pas.services.core.logic.interfaces.ISSPDevice;
import com.dravera.pas.sspbuildsystem.logic.internal.BuildManager;
import com.dravera.pas.sspbuildsystem.logic.internal.LNSConfigIDRetriever;
import com.dravera.pas.sspbuildsystem.logic.util.DocumentUtils;
import com.dravera.pas.sspbuildsystem.model.Fsst;
import com.dravera.pas.sspbuildsystem.model.ILNSService;
import com.dravera.pas.sspbuildsystem.model.ISystemEntity;
import com.dravera.pas.sspbuildsystem.model.ModelFactory;
import com.dravera.pas.sspbuildsystem.utils.BasicTypeFactory;
import com.dravera.ssp.compiler.backend.interfaces.model.lns.IMscLnsConfiguration;
import com.dravera.ssp.compiler.common.errors.CompilerException;
import com.dravera.ssp.compiler.common.interfaces.model.lns.ILnsDynamicData;
import com.dravera.ssp.compiler.common.interfaces.model.lns.ILnsNode;
import com.dravera.ssp.compiler.constants.EAccessMode;
import com.dravera.ssp.compiler.constants.EChannelIDs;
import com.dravera.ssp.compiler.constants.ECpuArchitecture;
import com.dravera.ssp.compiler.constants.ETargetDevice;
import com.dravera.ssp.compiler.constants.LocationTypeEnum;
import com.dravera.ssp.compiler.constants.SymbolClassEnum;
import com.dravera.ssp.xmlmodel.core.basicdoctypes.SSPDocumentType;
import com.dravera.ssp.xmlmodel.core.basictypes.INT8UDC;
import com.dravera.ssp.xmlmodel.core.basictypes.ObjectFactory;
import com.dravera.ssp.xmlmodel.core.basictypes.SSPTSSPIDDC;
import com.dravera.ssp.xmlmodel.core.basictypes.SSPTypesIEC61131DC;
import com.dravera.ssp.xmlmodel.core.basictypes.TYPESIEC61131;
import com.dravera.ssp.xmlmodel.lns.varaccess.tree.LNSVARACCESSTREECONTENT;
import com.dravera.ssp.xmlmodel.lns.varaccess.tree.TLNSBOOLEAN;
import com.dravera.ssp.xmlmodel.lns.varaccess.tree.TLNSDYNAMICDATA;
import com.dravera.ssp.xmlmodel.lns.varaccess.tree.TLNSHEXBINARY;
import com.dravera.ssp.xmlmodel.lns.varaccess.tree.TLNSNODENAMELIST;
import com.dravera.ssp.xmlmodel.lns.varaccess.tree.TLNSVARACCESSSUBNODELIST;
import com.dravera.ssp.xmlmodel.lns.varaccess.tree.TLNSVARIABLEACCESSMODE;
import com.dravera.ssp.xmlmodel.lns.varaccess.tree.TLNSVARIABLEDATA;
import com.dravera.ssp.xmlmodel.lns.varaccess.tree.TVARACCESSNODETYPE;
import com.dravera.ssp.xmlmodel.util.crc.CRCPolynomHandle;
import com.dravera.ssp.xmlmodel.util.crc.CRCx;

import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.Assert;
import org.eclipse.osgi.util.NLS;

public class XmlNameService extends XmlUtils
{

  /**
   * Version string passed to DocumentUtils.createNewDocument for every document built here.
   */
  private static final String DOCUMENT_VERSION = "0.3";

  private CompilerBackend _backend = null;
  
  /**
   * Names the LNS document and selects the device that stores the config ID; that device lookup
   * falls back to an empty name when this one finds nothing.
   */
  private String _deviceName = null;

  private String _orderNumber = null;

  private int _releaseCycleNumber;

  private ModelFactory _modelFactory;

  /**
   * Running config ID: each node with variable data replaces it with the collector's xorWith of
   * the current value, in tree-walk order. createDoc does not reset it, so a second createDoc on
   * the same instance starts from the value the first one left.
   */
  private String _configId = "";
  
  /**
   * Uses the shared ModelFactory.eINSTANCE for the LNS service attached to the entity.
   */
  public XmlNameService(final CompilerBackend backend, final String deviceName, final String orderNumber,
                        final int releaseCycleNumber)
  {
    this(backend, deviceName, orderNumber, releaseCycleNumber, ModelFactory.eINSTANCE);
  }

  /**
   * Takes the model factory explicitly; only setLNSConfigId uses it, to create the ILNSService.
   */
  public XmlNameService(final CompilerBackend backend, final String deviceName, final String orderNumber,
                        final int releaseCycleNumber, final ModelFactory modelFactory)
  {
    _backend = backend;
    _deviceName = deviceName;
    _orderNumber = orderNumber;
    _releaseCycleNumber = releaseCycleNumber;
    _modelFactory = modelFactory;
  }

  private TLNSHEXBINARY createLNSHEXBINARY(final Fsst fsstVal, final byte[] hexBinary)
  {
    TLNSHEXBINARY result = new TLNSHEXBINARY();
    result.setFsst(fsstVal.getName());
    result.setValue(hexBinary);
    return result;
  }
  
  private TLNSBOOLEAN createLNSBOOLEAN(final Fsst fsstVal, final boolean aBool)
  {
    return BasicTypeFactory.getInstance().createTLNSBOOLEAN(fsstVal.getName(), aBool);
  }
  
  /**
   * Feeds one node into the collector: its name as the next namespace part, plus the access bytes,
   * IEC type name and access-mode name already set on nodeVariableData, so it must run after
   * createTVariableData. In two-channel mode the access bytes hold both channels' blocks, so
   * channel B data also affects the config ID.
   */
  private void populateCrcInfoCollector(CrcInformationCollector crcCollector, TLNSVARIABLEDATA nodeVariableData, String name)
  {
    crcCollector.addNamespacePart(name);
    crcCollector.setAccessInfo(nodeVariableData.getAu8AccessInformation().getValue());
    crcCollector.setType(nodeVariableData.getEVariableType().getValue().name());
    crcCollector.setService(nodeVariableData.getEVariableAccessMode().name());
  }
  
  /**
   * Builds the XML node for nodeA, recursing into its children, and attaches it to parentTypeDoc's
   * sub-node list when a parent is given; the root call passes null and uses the returned node.
   * nodeB is the matching channel B node or null, and crcCollector carries the namespace parts of
   * the ancestors.
   */
  private TVARACCESSNODETYPE createLNSTreeNode(final Fsst fsstVal, final ILnsNode nodeA,
                                               final ILnsNode nodeB, final EChannelIDs[] channelIds,
                                               final TVARACCESSNODETYPE parentTypeDoc, final CrcInformationCollector crcCollector)
  {
    TVARACCESSNODETYPE nodeTypeDoc = new TVARACCESSNODETYPE();
    nodeTypeDoc.setFsst(fsstVal.getName());
    // The validity flag follows nodeA only; variable data is still built for dynamic nodes whose
    // access information is flagged invalid.
    nodeTypeDoc.setBVariableDataValid(createLNSBOOLEAN(fsstVal, nodeA.isAccessInformationValid()));
    if (nodeA.isAccessInformationValid() || nodeA.isDynamic())
    {
      TLNSVARIABLEDATA nodeVariableData = createTVariableData(fsstVal, nodeA, nodeB, channelIds);
      nodeTypeDoc.setTVariableData(nodeVariableData);
      // Adds this node's name to the collector passed in, and children receive clones of it, so
      // they see this name in their namespace; a node without variable data adds nothing.
      populateCrcInfoCollector(crcCollector, nodeVariableData, nodeA.getName());
      try
      {
        // On failure the previous value is kept, an error marker is raised and the build is
        // flagged as failed, but the walk carries on.
        _configId = crcCollector.xorWith(_configId);
      }
      catch (Exception e)
      {
        ExceptionLogger.logException(e);
        final String msg = NLS.bind(Messages.ConfigIdCalculationFailed, null);
        PlatformMarkerUtil.createBuildResultsMarker(IMarker.SEVERITY_ERROR, msg, -1, BuildManager.isBuildRunning());
        PlatformCorePlugin.getLogger(XmlNameService.class).error(msg, e);
        BuildManager.setHasBuildFailed();
      }
    }
    nodeTypeDoc.setBIsDynamicNode(createLNSBOOLEAN(fsstVal, nodeA.isDynamic()));
    if (nodeA.isDynamic())
    {
      nodeTypeDoc.setTDynamicData(createLNSDynamicData(fsstVal, nodeA, nodeB, channelIds));
    }

    for (int i = 0; i < nodeA.getChildNodes().size(); i++)
    {
      // Without a B node the whole subtree is built from channel A alone, even in two-channel
      // mode.
      if (nodeB != null)
      {
        // Child Node in B Channel is unknown, so searching for it the hard way
        final ILnsNode bChildNode = findNodeInBChannelTree(nodeA.getChildNodes().get(i), nodeB.getChildNodes());
        // A child with no same-named B child gets null, so its access bytes and those of its
        // descendants carry channel A only. Each child gets its own clone so sibling names do not
        // leak into one another's namespace.
        createLNSTreeNode(fsstVal, nodeA.getChildNodes().get(i), bChildNode, channelIds, nodeTypeDoc, (CrcInformationCollector) crcCollector.clone());
      }
      else
      {
        createLNSTreeNode(fsstVal, nodeA.getChildNodes().get(i), null, channelIds, nodeTypeDoc, (CrcInformationCollector) crcCollector.clone());
      }
    }

    // A single-entry name list holding nodeA's name.
    nodeTypeDoc.setTNodeNameList(createVarAccessNodeType(fsstVal, nodeA.getName()));

    if (parentTypeDoc != null)
    {
      TLNSVARACCESSSUBNODELIST parentsSubNode = null;
      // Creates the parent's sub-node list on the first child; later children append to the same
      // list in child order.
      if (parentTypeDoc.getTVarAccessSubNodeList() == null)
      {
        parentsSubNode = new TLNSVARACCESSSUBNODELIST();
        parentTypeDoc.setTVarAccessSubNodeList(parentsSubNode);
      }
      else
      {
        parentsSubNode = parentTypeDoc.getTVarAccessSubNodeList();
      }
      parentsSubNode.setFsst(fsstVal.getName());
      TLNSVARACCESSSUBNODELIST.TVarAccessSubNodeListEntry el = new TLNSVARACCESSSUBNODELIST.TVarAccessSubNodeListEntry();
      el.setTSubNode(nodeTypeDoc);
      parentsSubNode.getTVarAccessSubNodeListEntry().add(el);
    }
    return nodeTypeDoc;
  }

  /**
   * The range limits come from nodeA's dynamic data only, while the directive also depends on the
   * CPU architecture of every listed channel.
   */
  private TLNSDYNAMICDATA createLNSDynamicData(final Fsst fsstVal, final ILnsNode nodeA,
                                               final ILnsNode nodeB, final EChannelIDs[] channelIds)
  {
    TLNSDYNAMICDATA result = new TLNSDYNAMICDATA();
    result.setFsst(fsstVal.getName());
    result.setU32RangeMin(createINT32UDC(fsstVal, nodeA.getDynamicData().getRangeMin()));
    result.setU32RangeMax(createINT32UDC(fsstVal, nodeA.getDynamicData().getRangeMax()));

    result.setU8CalculationDirective(createCalculationDirectiveAsINT8UDC(fsstVal, channelIds, nodeA.getDynamicData()));
    return result;
  }

  private INT8UDC createCalculationDirectiveAsINT8UDC(Fsst fsstVal, EChannelIDs[] channelIds,
                                                      ILnsDynamicData dynamicData)
  {
    final ECpuArchitecture[] cpuArchitectures = new ECpuArchitecture[channelIds.length];
    for (int i = 0; i < channelIds.length; i++)
    {
      // createDoc has already confirmed that each of these is non-null before any tree is built.
      cpuArchitectures[i] = getCpuArchitecture(_backend, channelIds[i]);
    }
    // The int directive is narrowed to short for the unsigned 8-bit element.
    return createINT8UDC(fsstVal, (short) dynamicData.getCalculationDirective(cpuArchitectures));
  }

  /**
   * Returns the first entry whose name equals childNode's name ignoring case, or null when none
   * does; this is a linear scan per child, so matching costs children times B siblings.
   */
  private ILnsNode findNodeInBChannelTree(final ILnsNode childNode, final List<? extends ILnsNode> childNodeList)
  {
    ILnsNode result = null;
    for (int i = 0; i < childNodeList.size(); i++)
    {
      if (childNode.getName().equalsIgnoreCase(childNodeList.get(i).getName()))
      {
        result = childNodeList.get(i);
        break;
      }
    }
    return result;
  }

  private TLNSNODENAMELIST createVarAccessNodeType(Fsst aFsst, String name)
  {
    TLNSNODENAMELIST result = new TLNSNODENAMELIST();

    TLNSNODENAMELIST.TNodeNameListEntry el = new TLNSNODENAMELIST.TNodeNameListEntry();
    el.setSzNodeName(createStringDC(aFsst, name));

    result.getTNodeNameListEntry().add(el);

    return result;
  }

  /**
   * The next-browse flag is always false here, and createVariableAccessMode also stores the chosen
   * mode on both nodes.
   */
  private TLNSVARIABLEDATA createTVariableData(final Fsst fsstVal, final ILnsNode nodeA,
                                               final ILnsNode nodeB, final EChannelIDs[] channelIds)
  {
    TLNSVARIABLEDATA result = new TLNSVARIABLEDATA();
    result.setFsst(fsstVal.getName());
    result.setBAccessInfoIsNextBrowseLnsEncodedId(createLNSBOOLEAN(fsstVal, false));
    result.setEVariableType(createVariableType(fsstVal, nodeA));
    result.setEVariableAccessMode(createVariableAccessMode(channelIds, nodeA, nodeB));
    result.setAu8AccessInformation(createAccessInformation(fsstVal, nodeA, nodeB, channelIds));
    
    return result;
  }

  /**
   * Sizes one buffer for both channels, then fills it with channel A first and channel B after.
   */
  private TLNSHEXBINARY createAccessInformation(final Fsst fsstVal, final ILnsNode nodeA,
                                                final ILnsNode nodeB, final EChannelIDs[] channelIds)
  {
    byte[] accessInformation = allocateFullAccessInformation(nodeA, nodeB, channelIds);
    populateAccessInformation(nodeA, nodeB, channelIds, accessInformation);
    return createLNSHEXBINARY(fsstVal, accessInformation);
  }

  private void populateAccessInformation(final ILnsNode nodeA, final ILnsNode nodeB, 
                                      final EChannelIDs[] channelIds, byte[] accessInformation)
  {
    // Channel A's block goes at offset zero, encoded in channel A's CPU byte order.
    byte[] result = createAccessInformationPerChannel(nodeA, getCpuArchitecture(_backend, channelIds[0]).getByteOrder());
    for(int i = 0; i < result.length; i++){
      // The buffer is sized from the raw access information, so this copy needs addCrc to return
      // no more bytes than getBinaryAccessInformation did for the same byte order.
      accessInformation[i] = result[i];
    }
    
    // Channel B is appended only when there is a B node and two channels; for example, a 12-byte A
    // block places B's bytes from index 12 onward.
    if (nodeB != null && channelIds.length == 2)
    {
      int offset = result.length;
      result = createAccessInformationPerChannel(nodeB, getCpuArchitecture(_backend, channelIds[1]).getByteOrder());
      for(int i = 0; i < result.length; i++){
        accessInformation[offset + i] = result[i];
      }
    }
  }

  /**
   * Looks up the channel's target device and its CPU architecture. On CompilerException it raises
   * a build error marker, logs the exception, flags the build as failed and returns null;
   * createDoc checks every channel first and stops on null, so the other callers dereference the
   * result directly.
   */
  private ECpuArchitecture getCpuArchitecture(CompilerBackend backend, EChannelIDs channel)
  {
    ETargetDevice targetDevice = backend.getTargetDevice(channel);
    try
    {
      return targetDevice.getCPUArchitecture(channel);
    }
    catch (CompilerException e)
    {
      PlatformMarkerUtil.createBuildResultsMarker(IMarker.SEVERITY_ERROR,
                                                  Messages.MSG_COMPILERSNOTFOUND_BUILDMARKER,
                                                  0, BuildManager.isBuildRunning());

      ExceptionLogger.logException((Exception) e);
      BuildManager.setHasBuildFailed();
    }
    return null;
  }

  private byte[] allocateFullAccessInformation(final ILnsNode nodeA, final ILnsNode nodeB,
                                               final EChannelIDs[] channelIds)
  {
    int bytesNeeded = 0;
    // Each channel's size is taken in that channel's byte order, matching how
    // populateAccessInformation encodes it.
    bytesNeeded += nodeA.getBinaryAccessInformation(getCpuArchitecture(_backend, channelIds[0]).getByteOrder()).length;
    if (nodeB != null && channelIds.length == 2)
    {
      bytesNeeded += nodeB.getBinaryAccessInformation(getCpuArchitecture(_backend, channelIds[1]).getByteOrder()).length;
    }
    return new byte[bytesNeeded];
  }
  
  /**
   * Gets the node's access bytes, computes an Ethernet-polynomial CRC over them and hands it to
   * the node's addCrc in the same byte order.
   */
  private byte[] createAccessInformationPerChannel(final ILnsNode node, final ByteOrder byteOrder)
  {
    byte[] accessInformation = node.getBinaryAccessInformation(byteOrder);
    CRCx crc = new CRCx(CRCPolynomHandle.Ethernet);
    // Integer.SIZE / Byte.SIZE is 32 / 8 = 4, so a 12-byte block passes 8 to CalculateCrc.
    int crcOffset = accessInformation.length - Integer.SIZE / Byte.SIZE;
    accessInformation = node.addCrc(crc.CalculateCrc(accessInformation, crcOffset), byteOrder);
    return accessInformation;
  }

  /**
   * Chooses the mode from nodeA. An IO location class other than UNSPECIFIED_LOCATION gives FORCE;
   * otherwise an input, output or local symbol, or one of the three global classes, gives CONTROL;
   * anything else gives READ_ONLY. Two channels select the FS variant and one selects ST, so a
   * GLOBAL_RES symbol with two channels gives CONTROL_FS.
   */
  private TLNSVARIABLEACCESSMODE createVariableAccessMode(final EChannelIDs[] channelIds, final ILnsNode nodeA, final ILnsNode nodeB)
  {
    TLNSVARIABLEACCESSMODE accessMode = TLNSVARIABLEACCESSMODE.READONLY;
    boolean isFsMode = channelIds.length == 2;
    
    EAccessMode eAccessMode = EAccessMode.READ_ONLY;

    if (nodeA.getIOLocationClass() != LocationTypeEnum.UNSPECIFIED_LOCATION)
    {
      if(isFsMode)
      {
        eAccessMode = EAccessMode.FORCE_FS;
      }
      else
      {
        eAccessMode = EAccessMode.FORCE_ST;
      }
    }
    else if (nodeA.getSymbolClass() == SymbolClassEnum.INPUT 
        || nodeA.getSymbolClass() == SymbolClassEnum.OUTPUT
        || nodeA.getSymbolClass() == SymbolClassEnum.LOCAL)
    {
      if(isFsMode)
      {
        eAccessMode = EAccessMode.CONTROL_FS;
      }
      else
      {
        eAccessMode = EAccessMode.CONTROL_ST;
      }
    }
    else if (nodeA.getSymbolClass() == SymbolClassEnum.GLOBAL 
          || nodeA.getSymbolClass() == SymbolClassEnum.GLOBAL_POU
          || nodeA.getSymbolClass() == SymbolClassEnum.GLOBAL_RES)
    {
      if(isFsMode)
      { 
        eAccessMode = EAccessMode.CONTROL_FS;
      }
      else
      {
        eAccessMode = EAccessMode.CONTROL_ST;
      }
    }
    
    // The mode is also written back to both nodes, so this call changes the backend's LNS nodes as
    // a side effect.
    nodeA.setAccessMode(eAccessMode);
    if(nodeB != null)
    {
      nodeB.setAccessMode(eAccessMode);
    }
    
    // Maps the compiler enum one to one onto the XML enum.
    switch(eAccessMode)
    {
    case INVALID :
    {
      accessMode = TLNSVARIABLEACCESSMODE.INVALID;
      break;
    }
    case READ_ONLY :
    {
      accessMode = TLNSVARIABLEACCESSMODE.READONLY;
      break;
    }
    case CONTROL_ST :
    {
      accessMode = TLNSVARIABLEACCESSMODE.CONTROL_ST;
      break;
    }
    case CONTROL_FS :
    {
      accessMode = TLNSVARIABLEACCESSMODE.CONTROL_FS;
      break;
    }
    case FORCE_ST :
    {
      accessMode = TLNSVARIABLEACCESSMODE.FORCE_ST;
      break;
    }
    case FORCE_FS :
    {
      accessMode = TLNSVARIABLEACCESSMODE.FORCE_FS;
      break;
    }
    default :
    {
      accessMode = TLNSVARIABLEACCESSMODE.INVALID;
      break;
    }
    }
    return accessMode;
  }

  private SSPTypesIEC61131DC createVariableType(final Fsst fsstVal, final ILnsNode node)
  {
    final String varAccessTypeName = node.getType().getTypeName();
    // valueOf needs the type name to match a TYPESIEC61131 constant exactly, including case; any
    // other name throws IllegalArgumentException and stops the document.
    final TYPESIEC61131 type = TYPESIEC61131.valueOf(varAccessTypeName);
    return BasicTypeFactory.getInstance().createSSPTypesIEC61131DC(fsstVal.getName(), type);
  }

  /**
   * Wraps the tree in an outer node named nameTreeRootName, which has no variable data and a
   * single sub-node: the tree built from nodeA. The root name is added to the collector first, so
   * every node's namespace starts with it. When entity is given, the config ID as it stands after
   * the walk is stored on the device under the entity's logical ID.
   */
  public TVARACCESSNODETYPE createNameTreeRoot(final IPasProject pasProject, final String nameTreeRootName,
                                               final Fsst fsstVal, final ILnsNode nodeA,
                                               final ILnsNode nodeB, final EChannelIDs[] channelIds,
                                               final CrcInformationCollector crcCollector, final ISystemEntity entity)
  {
    crcCollector.addNamespacePart(nameTreeRootName);
    TVARACCESSNODETYPE result = new TVARACCESSNODETYPE();
    result.setFsst(fsstVal.getName());
    result.setBVariableDataValid(createLNSBOOLEAN(fsstVal, false));
    
    // NodeList is a special case as we never return null even if there is no entry
    result.setTNodeNameList(new TLNSNODENAMELIST());
    
    TLNSNODENAMELIST.TNodeNameListEntry el = new TLNSNODENAMELIST.TNodeNameListEntry();
    el.setSzNodeName(createStringDC(fsstVal, nameTreeRootName));
    result.getTNodeNameList().getTNodeNameListEntry().add(el);
    
    TLNSVARACCESSSUBNODELIST subNodeList = new TLNSVARACCESSSUBNODELIST();
    subNodeList.setFsst(fsstVal.getName());
    
    TVARACCESSNODETYPE rootNode = createLNSTreeNode(fsstVal, nodeA, nodeB, channelIds, null, crcCollector);  
    if(entity != null)
    {
      // Looks the device up by this service's device name, then by an empty name if that finds
      // nothing; Assert.isNotNull throws if both lookups fail.
      ISSPDevice iPasDevice = LNSConfigIDRetriever.findIPasDevice(pasProject, _deviceName);
	  if (iPasDevice == null) {
		  iPasDevice = LNSConfigIDRetriever.findIPasDevice(pasProject, "");
	  }
	  Assert.isNotNull(iPasDevice);
      iPasDevice.storeLNSConfigID(entity.getLogicalId(), _configId);
    }
    
    TLNSVARACCESSSUBNODELIST.TVarAccessSubNodeListEntry subNodeListEntry = new TLNSVARACCESSSUBNODELIST.TVarAccessSubNodeListEntry();
    subNodeListEntry.setTSubNode(rootNode);
    subNodeList.getTVarAccessSubNodeListEntry().add(subNodeListEntry);
    result.setTVarAccessSubNodeList(subNodeList);
    
    return result;
  }

  /**
   * Uses the project name as the namespace root and starts from a fresh collector.
   */
  private TVARACCESSNODETYPE createNameTree(final IPasProject pasProject, final Fsst fsstVal, final ILnsNode nodeA,
                                            final ILnsNode nodeB, final EChannelIDs[] channelIds, final ISystemEntity entity)
  {
    final String namespaceRootName = XmlDocUtils.getProjectName(pasProject);
    return createNameTreeRoot(pasProject, namespaceRootName, fsstVal, nodeA, nodeB, channelIds, new CrcInformationCollector(), entity);
  }

  /**
   * Builds one LNS document for fsstVal and appends it to lnsVarAccessDocList, or returns without
   * adding anything when a needed channel has no CPU architecture. ST uses channel A only; any
   * other value uses channels A and B. entity must be non-null, because its name and services are
   * used after the tree is built.
   */
  public void createDoc(final IPasProject pasProject, final ArrayList<SSPDocumentType> lnsVarAccessDocList,
                     final Fsst fsstVal, final XmlRuntimeConfig runtimeDefs, final ISystemEntity entity)
  {
    EChannelIDs[] channelAOnly = new EChannelIDs[] {EChannelIDs.CHANNEL_A};
    EChannelIDs[] channelAAndB = new EChannelIDs[] {EChannelIDs.CHANNEL_A, EChannelIDs.CHANNEL_B};
    
    final String lnsDocName = XmlDocUtils.getRuntimeLnsName(pasProject, _deviceName, fsstVal);
    
    final Fsst desiredFsst = fsstVal;
    // The document and every element in it are written with ST as fsst, whatever fsstVal is;
    // fsstVal only selects the channels.
    final Fsst fsstToUseForDocument = Fsst.ST; 

    // A channel whose target device reports no CPU architecture has its error marker by now;
    // no LNS document is built then.
    for (EChannelIDs channelId : desiredFsst.equals(Fsst.ST) ? channelAOnly : channelAAndB)
    {
      if (getCpuArchitecture(_backend, channelId) == null)
      {
        return;
      }
    }

    // create the root element
    final SSPDocumentType lnsVarAccessDoc = DocumentUtils.createNewDocument("ssp.platform.sw_domain::pst.document.v1",
                                                                            "ssp.platform.sw_domain::pst.document.header.v1",
                                                                            XmlDocUtils.getRuntimeLnsDocumentContent(),
                                                                            lnsDocName, DOCUMENT_VERSION, XmlDocUtils.getDocContentRootInfo());
    final LNSVARACCESSTREECONTENT lnsVarAccessContent = new LNSVARACCESSTREECONTENT();
    lnsVarAccessContent.setFsst(fsstToUseForDocument.getName());

    final EChannelIDs channelAId = EChannelIDs.CHANNEL_A;
    final EChannelIDs channelBId = EChannelIDs.CHANNEL_B;

    
    IMscLnsConfiguration lnsConfigA = _backend.getLnsConfiguration().get(channelAId);
    IMscLnsConfiguration lnsConfigB = null; 
    
    // Channel B's configuration is fetched only for FS.
    if(desiredFsst.equals(Fsst.FS))
    {
      lnsConfigB = _backend.getLnsConfiguration().get(channelBId);
    }
    if(desiredFsst.equals(Fsst.ST))
    {
      lnsVarAccessContent.setTVarAccessRootNode(createNameTree(pasProject, fsstToUseForDocument, lnsConfigA.getLnsTree()
                                                                                                         .getRootNode(), null,
                                                               channelAOnly, entity));
    }
    else
    {
      lnsVarAccessContent.setTVarAccessRootNode(createNameTree(pasProject, fsstToUseForDocument, lnsConfigA.getLnsTree()
                                                                                                         .getRootNode(),
                                                               lnsConfigB.getLnsTree().getRootNode(), channelAAndB, entity));
    }

    // Both config ID writes come after the tree walk, which is what fills _configId.
    addDocumentLNSConfigId(lnsVarAccessContent);
    setLNSConfigId(entity);
    // The converter map always receives channel A's number.
    XmlDocUtils.addToDocumentConverterMap(lnsVarAccessDoc, _deviceName, _orderNumber, _releaseCycleNumber, (int) channelAId.getChannelNumber(), fsstToUseForDocument, entity.getEntityName());

    lnsVarAccessDoc.getDocumentContent().getDocumentContentAny().setAny(lnsVarAccessContent);
    lnsVarAccessDocList.add(lnsVarAccessDoc);
  }

  private void addDocumentLNSConfigId(LNSVARACCESSTREECONTENT lnsVarAccessContent)
  {
    SSPTSSPIDDC sspConfigID = new ObjectFactory().createSSPTSSPIDDC();
    sspConfigID.setFsst(Fsst.ST.getName());
    // hexToBytes reads _configId as hexadecimal text, so the bytes written here carry the same
    // value as the string stored on the device and the entity.
    sspConfigID.setValue(MD5Calculator.hexToBytes(_configId));
    lnsVarAccessContent.setLNSConfigID(sspConfigID);
  }
  
  private void setLNSConfigId(ISystemEntity entity)
  {
      // Adds a new LNS service carrying the config ID to the entity's services each time it runs.
      ILNSService lnsService = _modelFactory.createILNSService();
      lnsService.setConfigID(_configId);
      entity.getServices().add(lnsService);
  }
}
