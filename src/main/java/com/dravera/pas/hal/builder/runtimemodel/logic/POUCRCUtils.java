/*
 * Computes MD5-based checksums, called CRCs here, for POU elements of the parsed AST. Project POUs
 * (elements with an id) are found in the project model, and their source sections are assembled
 * and normalised before hashing; LD and SFC diagrams are first turned into generated CRC source.
 * Library elements (no id) hash their normalised library source, or use the stored CRC when the
 * POU is certified. The memoised getLibCrc combines a POU's own CRC with the XOR of the CRCs of
 * the user-defined types it depends on and, recursively, of the POUs it calls. A static
 * predefined-struct list and a static logger are both filled lazily on first use.
 */
package com.dravera.pas.hal.builder.runtimemodel.logic;

import com.dravera.pas.hal.AstControllerFactory;
import com.dravera.pas.hal.astvisitors.CalledPousGetter;
import com.dravera.pas.hal.astvisitors.PouNameGetter;
import com.dravera.pas.hal.astvisitors.Utilities;
import com.dravera.pas.hal.builder.runtimemodel.logic.HalPouSourceUtils.PouSection;
import com.dravera.pas.hal.builder.runtimemodel.logic.astvisitors.HierCRCDependentTypesCollector;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.HalPouSource;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.POULanguage;
import com.dravera.pas.hal.iec1131parsers.extensions.IType;
import com.dravera.pas.hal.iec1131parsers.node.AFunctionElem;
import com.dravera.pas.hal.iec1131parsers.node.AGlobalDeclarationsElem;
import com.dravera.pas.hal.iec1131parsers.node.APouElem;
import com.dravera.pas.hal.iec1131parsers.node.ATypesElem;
import com.dravera.pas.hal.iec1131parsers.node.PElem;
import com.dravera.pas.hal.internal.semantics.typelibs.LibraryManager;
import com.dravera.pas.hal.internal.semantics.typelibs.LibraryManagerAdapter;
import com.dravera.pas.hal.internal.semantics.typelibs.LibraryManagerAdapterFactory;
import com.dravera.pas.hal.libraryaccess.AccessLibraryStructElements;
import com.dravera.pas.hal.types.PouSpecificType;
import com.dravera.pas.has.builder.runtimemodel.logic.crc.CrcLDSourceGenerator;
import com.dravera.pas.has.builder.runtimemodel.logic.crc.CrcSfcSourceGenerator;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.LadderDiagram;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.SFCDiagram;
import com.dravera.pas.platform.core.PlatformCorePlugin;
import com.dravera.pas.platform.core.checksum.PASCRCException;
import com.dravera.pas.platform.core.utils.ExceptionLogger;
import com.dravera.pas.platform.core.utils.MD5Calculator;
import com.dravera.pas.platform.library.proxy.Library;
import com.dravera.pas.platform.logic.PlatformLogicPlugin;
import com.dravera.pas.platform.logic.resources.IPasProject;
import com.dravera.pas.platform.model.Project;
import com.dravera.ssp.compiler.constants.EDocumentType;
import com.dravera.ssp.compiler.frontend.model.source.TextDocument;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.DigestException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.Assert;
import org.eclipse.emf.common.util.Enumerator;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;

public class POUCRCUtils {
	/**
	 * Names of the two called POUs left out of the dependency fold in the memoised getLibCrc; they
	 * are compared case-insensitively.
	 */
	private static final String PSS_GENERIC_BCD_TO_GENERIC_IL = "PSS_Generic_BCD_TO_Generic_IL";
	private static final String PSS_GENERIC_TO_BCD_GENERIC = "PSS_Generic_TO_BCD_Generic";

	/**
	 * Loaded once, on the first generateUserDefTypeCRCs call that finds a type set; dependent
	 * types whose name is in this list add no CRC.
	 */
	private static List<String> PREDEF_STRUCT_NAMES = null;

	/**
	 * Created lazily, so read it through getLogger and not directly.
	 */
	private static Logger logger = null;

	private static final String UTF_8 = "UTF-8";

	/**
	 * Results are memoised in libCrcs per element, so a shared map makes each POU's CRC be
	 * computed once per caller session. crossAuthority only chooses how the element's own CRC is
	 * made: true always hashes library source, while false goes through getCRCForLibElem, which
	 * prefers the stored certified CRC. Recursive calls for callees always pass false and hand
	 * libSourceCache on unchanged.
	 */
	public static byte[] getLibCrc(Map<PElem, byte[]> libCrcs, PElem aProg,
			Map<PElem, String> libSourceCache, Project aProject, Collection<String> regExsToFilterOut, boolean crossAuthority) throws NoSuchAlgorithmException, DigestException {
	        byte[] libCRC = null;
	        
			if (!libCrcs.containsKey(aProg)) {
				if (crossAuthority) {
					libCRC = getLibCrc(aProg, new HashMap<PElem, String>(),
							aProject, regExsToFilterOut);
				} 
				else {
					libCRC = getCRCForLibElem(aProg, aProject, libCRC, regExsToFilterOut);
				}
				
				// XOR-fold of the type CRCs: xor(null, crc) returns a copy of crc, so the first
				// entry seeds the accumulator. Because XOR is order independent, set iteration
				// order does not change the result. For example, {0x0F} then {0xF0} gives {0xFF}.
				List<byte[]> userDefTypeCRCs = generateUserDefTypeCRCs(aProg, aProject, regExsToFilterOut);
				byte[] userDefTypeCRC = null;
				for (byte[] crc : userDefTypeCRCs) {
					userDefTypeCRC = xor(userDefTypeCRC, crc);
				}
				// Each called POU's CRC is computed through this same memoised method and XORed
				// into the same accumulator as the type CRCs.
				CalledPousGetter pouCallVisitor = new CalledPousGetter();
				aProg.apply(pouCallVisitor);
				Collection<PElem> elements = pouCallVisitor.getCalledElements();
				for (PElem elem : elements) {
					PouNameGetter nameGetter = new PouNameGetter();
					elem.apply(nameGetter);
					if(!nameGetter.getName().equalsIgnoreCase( PSS_GENERIC_TO_BCD_GENERIC) && !nameGetter.getName().equalsIgnoreCase(PSS_GENERIC_BCD_TO_GENERIC_IL))
					userDefTypeCRC = xor(
							userDefTypeCRC,
							getLibCrc(libCrcs, elem, libSourceCache, aProject,
									regExsToFilterOut, false));
				}
				
				// The element's own CRC and the dependency accumulator are hashed together, so a
				// change in any dependency changes the result.
				byte[] returnCRC = MD5Calculator.calculateMD5(libCRC, userDefTypeCRC);
				// Stored before returning, so later lookups for this element read it from the map.
				libCrcs.put(aProg, returnCRC);
	                    return returnCRC;
			} else {
			    return libCrcs.get(aProg);
			}
	}

	/**
	 * For every dependent type found by the visitor, except predefined structs, the AST element
	 * that declares it is located and hashed with getCrc. getCrc routes project declarations by id
	 * and library ones by name. Returns an empty list when the visitor reports no type set.
	 */
	private static List<byte[]> generateUserDefTypeCRCs(PElem aProg, Project aProject, Collection<String> regExsToFilterOut)
			throws NoSuchAlgorithmException, DigestException {
		List<byte[]> crcList = new ArrayList<byte[]>();
		HierCRCDependentTypesCollector hierVisitor = new HierCRCDependentTypesCollector(aProg);
		aProg.apply(hierVisitor);
		Set<IType> types = hierVisitor.getTypes();
		if (types == null) {
			return crcList;
		}
		if (PREDEF_STRUCT_NAMES == null) {
			PREDEF_STRUCT_NAMES = new AccessLibraryStructElements()
					.getAllPredefinedStructs();
		}
		for (IType iType : types) {
			if (!PREDEF_STRUCT_NAMES.contains(iType.getTypeName())) {
				PElem containingELem = Utilities
						.getContainingElem(iType.getNode());
				byte[] crc = getCrc(containingELem, aProject, regExsToFilterOut);
				crcList.add(crc);
			}
		}

		return crcList;
	}
	
	/**
	 * A null operand counts as all zero bytes of the other operand's length, so {0x12,0x34} xor
	 * null gives a copy {0x12,0x34}. Both null gives null. The result has p1's length, so p2 must
	 * be at least that long.
	 */
	public static byte[] xor(byte[] p1, byte[] p2) {
		
		if (p1 == null && p2 == null) {
			return null;
		}
		else if (p1 == null) {
			p1 = new byte[p2.length];
		}
		else if (p2 == null) {
			p2 = new byte[p1.length];
		}
		
		byte[] result = new byte[p1.length];
		for (int i = 0; i < p1.length; i++) {
			result[i] = (byte) (p1[i] ^ p2[i]);
		}
        return result;
	}
	
	private static Logger getLogger() {
		if (logger == null) {
			logger = PlatformCorePlugin.getLogger(POUCRCUtils.class);
		}
		return logger;
	}
	
	/**
	 *  it calculates the CRC of the library POU
	 *  
	 * @throws DigestException 
	 * @throws NoSuchAlgorithmException 
	 */
	public static byte[] getLibCrc(String aProgName, Project aProject, Collection<String> regExPatternsToFilterOut) throws NoSuchAlgorithmException, DigestException {
		byte[] crc = null;
		
		final String libSource = getLibrarySource(aProject, aProgName);
		if (libSource == null) {
			return null;
		}

		String normalisedSource = libSource;
		if (regExPatternsToFilterOut != null) {
			for (String pattern : regExPatternsToFilterOut) {
				normalisedSource = normalisedSource.replaceAll(pattern, "");
		 	}
		}
		normalisedSource = HalPouSourceUtils.normaliseSource(normalisedSource);
		
		crc = MD5Calculator.calculateMD5(normalisedSource);

		return crc;
	}

	/**
	 *  it calculates the CRC of the library POU
	 */
	public static byte[] getLibCrc(PElem aStructuredTextElem, Map<PElem, String> libSourceCache, Project aProject, Collection<String> regExPatternsToFilterOut) throws NoSuchAlgorithmException,
			DigestException {
    	// Only library elements are accepted here; project elements carry an id and are hashed by
    	// getCrc.
    	Assert.isTrue (aStructuredTextElem.getId() == null);
		byte[] crc = null;

		// A null source is cached as well, but a cached null looks the same as a miss, so a POU
		// without source is looked up again on each call.
		String libSource = libSourceCache.get (aStructuredTextElem);
		if (libSource == null) {
			String pouName = getElementName (aStructuredTextElem);
			libSource = getLibrarySource(aProject, pouName);
			libSourceCache.put (aStructuredTextElem, libSource);
		}
		
		if (libSource == null) {
			return crc;
		}

		String normalisedSource = libSource;
		if (regExPatternsToFilterOut != null) {
			for (String pattern : regExPatternsToFilterOut) {
				normalisedSource = normalisedSource.replaceAll(pattern, "");
		 	}
		}
		normalisedSource = HalPouSourceUtils.normaliseSource(normalisedSource);
		crc = MD5Calculator.calculateMD5(normalisedSource);

		return crc;
	}

	/**
	 * An LD POU in an R2 library is rebuilt from its stored XMI diagram: the generated CRC source
	 * is merged with its var source. Any other POU takes its source from the library manager
	 * adapter, falling back to the IL document source. A null name leaves the source null.
	 */
	private static String getLibrarySource(Project aProject, String pouName) {
		String vsGrSource = null;
		if (pouName != null) {
			LibraryManager libMngr = AstControllerFactory.getInstance()
					.getAstController(aProject).getLibManager();
			// Both conditions must hold; LD POUs outside R2 libraries take the textual path below.
			if (libMngr.isInR2Library(pouName) && (libMngr.getLanguage(pouName).equals(POULanguage.LD.getName()))) {
				IPasProject pasProject = PlatformLogicPlugin.getProjectManager().getPasProject(aProject);
				LibraryManagerAdapter libMngrAdapter = LibraryManagerAdapterFactory.getDefault().getAdapter(pasProject.getEclipseProject());
				PouSpecificType pouType = PouSpecificType.valueOf(
						libMngrAdapter.getPouType(pouName));
				if (pouType != null) {
					String varSource = libMngrAdapter.getPouVarSource(pouName);
					String xmiString = libMngrAdapter.getLadderLibPOUXMI(pouName);
					// Without XMI the result stays null, so the caller returns a null CRC.
					if (xmiString != null) {
						LadderDiagram ladderDiagram = 
								HalPouSourceUtils.getLadderDiagramFromXMIString(xmiString);					
						String grSource = 
								new CrcLDSourceGenerator().generateLadderDiagramCRCSource(ladderDiagram, 
										pouType);
						vsGrSource = libMngr.mergeVarAndCode(varSource, grSource);
					}
				}
			} else {
				vsGrSource = libMngr.getSourceFromLibraryManagerAdapter(pouName);
				if (vsGrSource == null) {
					vsGrSource = libMngr.getSourceForPouWithName(EDocumentType.IL_DOCUMENT, pouName);
				}
			}
		}
		
		TextDocument td = new TextDocument(pouName, EDocumentType.IL_DOCUMENT, vsGrSource);
		// The var and the code contents of the assembled IL document are returned; a POU without
		// source stays null.
		vsGrSource = vsGrSource == null ? null : td.getVarContents() + td.getCodeContents();
		return vsGrSource;
	}
	
	/**
	 * get element name
	 * @param aProg
	 * @return
	 */
	public static String getElementName (PElem aProg) {
		// Throws PASCRCException instead of returning null, so callers always get a name.
		PouNameGetter nameGetter = new PouNameGetter();
		aProg.apply(nameGetter);
		String name = nameGetter.getName();
		if (name == null) {
			throw new PASCRCException("Failed to generate CRC, could not find name of POU elememt from the AST.");
		}
		return name;
	}
	
	/**
	 * Builds a new LibraryManager with the external libraries added on every call. Unlike the
	 * other methods, it does not use the AST controller's manager. It serves only certified CRC
	 * lookup.
	 */
	private static LibraryManager getLibManager (Project aProject) {
		IProject iProject = PlatformLogicPlugin.getProjectManager().getPasProject(aProject).getEclipseProject();
		LibraryManager libMngr = new LibraryManager(iProject);
		libMngr.addExternalLibs(Library.getInstance().getRootElement());
		return libMngr;
	}
	
	public static byte[] getLibraryPouCRC(String aPouName, Project aProject)  throws NoSuchAlgorithmException,
			DigestException {
		// The certified CRC is kept as a hex string and turned back into bytes; the result is null
		// when the library records none.
		String certCrcHexString = getLibManager (aProject).getCRC(aPouName);
		if (certCrcHexString == null) {
			return null;
		}
		
		return MD5Calculator.hexToBytes(certCrcHexString);
	}

	public static byte[] getLibMd5(String aPouName, Project aProject)  throws NoSuchAlgorithmException,
			DigestException {
		// No filter patterns are applied, so this is the hash of the whole normalised library
		// source.
		return getLibCrc(aPouName, aProject, null);
	}
	
	private static HalPouSource getProgramFromID(String aId, Project project) {
		// The child with this id must be a HalPouSource, or the cast throws ClassCastException.
		return (HalPouSource) project.getChildById(aId);
	}

	public static String getHexCrc(PElem aProgram, Project project, Collection<String> regExsToFilterOut) {
		return MD5Calculator.toHexString(getCrc(aProgram, project, regExsToFilterOut));
	}
	
	public static String getHexCrc(PElem aProgram, Project project) {
		return getHexCrc(aProgram, project, null);
	}
	
	/**
	 * it calculates the CRC of a PElem
	 * 
	 * @param aProgram
	 * @param project
	 * @param regExsToFilterOut 
	 * @return
	 * @throws RuntimeException
	 */
	public static byte[] getCrc(PElem aProgram, Project project, Collection<String> regExsToFilterOut) {
		// A project element whose id is not found in the project gives a null CRC without any log
		// entry. When source is null, an error is logged and null is returned. Checked digest
		// exceptions are rethrown wrapped in RuntimeException.
		byte[] crc = null;
		String id = aProgram.getId();
		
		try {
			// Elements with an id belong to the project; elements without one are treated as
			// library elements.
			if (id != null) {
				HalPouSource program = getProgramFromID(id, project);
				if (program != null) {
					List<String> sections = getPouSections(aProgram);
					String normalizedSource = getSource(program, sections, project);
					if (normalizedSource == null) {
						getLogger ().error ("Failed to generate CRC, because there was no sourcecode for the POU: " +
						   id);
					} else {
						crc = MD5Calculator.calculateMD5(normalizedSource);
					}
				}
			}
			else {
				crc = getCRCForLibElem(aProgram, project, crc, regExsToFilterOut);
			}
		} catch (NoSuchAlgorithmException e) {
			getLogger ().error ("NoSuchAlgorithmException; generating the FS project CRC");
			e.printStackTrace();
			throw new RuntimeException(e);
		} catch (DigestException e) {
			ExceptionLogger.logException(e);
			getLogger ().error ("Failed to generate CRC");
			e.printStackTrace();
			throw new RuntimeException(e);
		}

		return crc;
	}

	/**
	 * The element kind decides which stored sections make up its source. Globals use GLOBAL,
	 * functions and other POUs use VAR plus CODE, and type declarations use TYPE. Any other kind
	 * gives an empty list.
	 */
	private static List<String> getPouSections(PElem aProgram) {
		List<String> rc = new ArrayList<String> ();
		
		if (aProgram instanceof AGlobalDeclarationsElem) {
			rc.add(PouSection.GLOBAL_SECTION.name());
		} 
		else if (aProgram instanceof AFunctionElem ||
				 aProgram instanceof APouElem) {
			rc.add(PouSection.VAR_SECTION.name());
			rc.add(PouSection.CODE_SECTION.name());
		}
		else if (aProgram instanceof ATypesElem) {
			rc.add(PouSection.TYPE_SECTION.name());
		}
		
		return rc;
	} 

	/**
	 * @throws NoSuchAlgorithmException
	 * @throws DigestException
	 */
	private static byte[] getCRCForLibElem(PElem aProgram, Project project,
			byte[] crc, Collection<String> regExsToFilterOut) throws NoSuchAlgorithmException, DigestException {
		
		// A certified POU uses the CRC stored in the library. Any other POU hashes its normalised
		// library source with a fresh, unshared source cache.
		String pouName = getElementName (aProgram);
		if (pouName != null) {
			LibraryManager libMngr = AstControllerFactory.getInstance().getAstController(project).getLibManager();
			if (libMngr.isPouCertified(pouName)) {
				crc = getLibraryPouCRC(pouName, project);
			}
			else {
				crc = getLibCrc(aProgram, new HashMap<PElem, String>(), project, regExsToFilterOut);
			}
		}
		return crc;
	}
	
	/**
	 * 
	 * @param program
	 * 				HalPouSource
	 * @param sections
	 * 				List<String>
	 * @return
	 * 				String
	 */
	public static String getSource(HalPouSource program,
			List<String> sections, Project project) throws NoSuchAlgorithmException {

		// Stays empty when the POU has no var file location, so such a POU hashes as empty text
		// rather than failing.
		String normalizedSource = "";

		if (program.getVarFileLocation() != null) {
		
			// Graphical POUs ignore the requested sections: their var section is followed by CRC
			// source generated from the diagram, then normalised.
			if (program.getLanguage() == POULanguage.LD || program.getLanguage() == POULanguage.SFC ) {
			
				StringBuffer source = new StringBuffer();
				
				source.append(getVarSource(program, PouSection.VAR_SECTION));
				if (program.getLanguage() == POULanguage.LD) {
					source.append(getLDCRCSource(program, project));
				} 
				else {
					source.append(getSFCCRCSource(program, project));
				}
	
				normalizedSource = HalPouSourceUtils
						.normaliseSource(source.toString());
			} 
			else {
				List<PouSection> sectionList = new ArrayList<PouSection>();
				sections.forEach(s -> {
					// Names are turned back into PouSection constants; valueOf throws
					// IllegalArgumentException for a name that is not a constant.
					sectionList.add(PouSection.valueOf(s));
				});
				normalizedSource = HalPouSourceUtils.loadNormalisedSource(
								program, sectionList, project);
			}
		}

		return normalizedSource;
	}
	
	/**
	 * 
	 * @param program
	 * @param varSection
	 * @return
	 */
	public static String getVarSource(HalPouSource program,
			PouSection varSection) {
		StringBuffer source = new StringBuffer();
	    // handleVarSource fills the buffer and reports success; on failure this throws
	    // IllegalStateException instead of hashing partial text.
	    if (HalPouSourceUtils.handleVarSource(program, varSection, source)) {
			return source.toString();
		}
		throw new IllegalStateException(
				"Var section file of POU not loaded properly");	
	}
	
	/**
	 * Returns the source used for the CRC calculation of a Ladder Diagram POU.
	 * If no diagram could be loaded, the content of an empty XMI file is returned.
	 *  
	 * @return String
	 * 				The CRC source of the Ladder Diagram, or null if the POU type is unknown
	 * @throws NoSuchAlgorithmException 
	 */
	public static String getLDCRCSource(HalPouSource program, Project project)
			throws NoSuchAlgorithmException {
		// When the diagram cannot be loaded, the text of an empty serialised XMI resource stands
		// in, so a missing diagram still gives a fixed hash. IOException from loading is logged
		// and rethrown unchecked.
		try {
			final LadderDiagram ladderDiagram = HalPouSourceUtils.loadLDModel(
					program,
					PlatformLogicPlugin.getProjectManager().getPasProject(project));
			if (ladderDiagram != null) {
				PouSpecificType pouSpecificType = getPouSpecificType(program);
				if (pouSpecificType != null) {
					return new CrcLDSourceGenerator().generateLadderDiagramCRCSource(ladderDiagram, 
						pouSpecificType);
				}
				return null;
			} else {			
				return getInitialContentForXMIFile();
			}
		} catch (IOException e) {
			ExceptionLogger.logException(e);
			throw new RuntimeException(e);
		}
	}
	
	
	/**
	 * Returns the source used for the CRC calculation of an SFC POU.
	 * If no diagram could be loaded, the content of an empty XMI file is returned.
	 *  
	 * @return String
	 * 				The CRC source of the SFC diagram, or null if the POU type is unknown
	 * @throws NoSuchAlgorithmException 
	 */
	public static String getSFCCRCSource(HalPouSource program, Project project)
			throws NoSuchAlgorithmException {
		// Works like the LD variant, except that loading the SFC model declares no IOException.
		final SFCDiagram sfcDiagram = HalPouSourceUtils.loadSFCModel(program,
				PlatformLogicPlugin.getProjectManager().getPasProject(project));
		if (sfcDiagram != null) {
			PouSpecificType pouSpecificType = getPouSpecificType(program);			
			if (pouSpecificType != null) {
				return new CrcSfcSourceGenerator().generateSfcDiagramCRCSource(sfcDiagram, 
					pouSpecificType);			
			} 
			return null;				
		}
		return getInitialContentForXMIFile();
	}
	
	private static PouSpecificType getPouSpecificType (HalPouSource program) {
		// Reads the EMF feature named "type" reflectively and maps its enumerator literal name to
		// PouSpecificType by name. The POU's EClass must have that feature, holding an Enumerator
		// value.
		EClass eClass = program.eClass();
		EStructuralFeature typeFeature = eClass.getEStructuralFeature("type");
		return PouSpecificType.valueOf(((Enumerator) program.eGet(typeFeature)).getName());		
	}
	/**
	 * Method to get the default content of an XMIFile serialized.
	 * @return {@link String} 
	 * 			The {@link String} object containing the standard content for a XMI file  
	 */
	@SuppressWarnings("resource")
	private static String getInitialContentForXMIFile() {
		
		String defaultContent = null;
		// The URI only gives the resource a name with an .xml suffix; saving writes to the
		// in-memory stream.
		URI dummyUri = URI.createURI("inputStream:///dummyUriWithValidSuffix.xml");
		XMIResourceImpl resourceImpl = new XMIResourceImpl(dummyUri);
		ByteArrayOutputStream os = new ByteArrayOutputStream();

		try {
			resourceImpl.save(new BufferedOutputStream(os), getSaveOptions());
		} catch (IOException e) {
			ExceptionLogger.logException(e);
			throw new RuntimeException(e);
		}
		// The bytes, written as UTF-8 by the save options, are decoded here with the platform
		// default charset.
		defaultContent = new String(os.toByteArray());
		return defaultContent;
	}
	
	/**
	 * Method which returns the options to be used during serialization of an XMI resource 
	 * @return {@link Map} 
	 * 			The Map containing the option keys and values
	 */
	private static Map getSaveOptions() {
		// The only option set is UTF-8 output encoding.
		Map theRetval = new HashMap();
		
		theRetval.put(XMLResource.OPTION_ENCODING, UTF_8);
		
		return theRetval;
	}
}
