/*
 * Loads the variable and code sections of a POU source from its data files, decrypts READ and
 * READ_CERTIFY protected sections, and turns the result into text or generated code. Text loaders
 * go through handleVarSource and handleCodeSource. Both rely on loadFileContents, which appends
 * each line plus END_OF_LINE to a buffer the caller supplies. When a read fails, the public
 * loaders return an error message string in place of the content. Ladder and SFC POUs also load
 * their diagram model from the code file and run the code generators, which fill
 * GeneratedPouContents with variable and code text. normaliseSource reduces a source to
 * comment-free text with single spaces.
 */
package com.dravera.pas.hal.builder.runtimemodel.logic;

import com.dravera.pas.hal.AstController;
import com.dravera.pas.hal.AstControllerFactory;
import com.dravera.pas.hal.astvisitors.ILLabelToLinesVisitor;
import com.dravera.pas.hal.astvisitors.PouTypeGetter;
import com.dravera.pas.hal.astvisitors.SFCActionVarsIdGetter;
import com.dravera.pas.hal.astvisitors.SFCStepJumpNameIdGetter;
import com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.ChACodegenController;
import com.dravera.pas.hal.builder.runtimemodel.logic.codegen.ld.channelB.LD2ILController;
import com.dravera.pas.hal.builder.runtimemodel.logic.internal.EscapedErrorException;
import com.dravera.pas.hal.builder.runtimemodel.logic.internal.SFCCodegenControllerA;
import com.dravera.pas.hal.builder.runtimemodel.logic.internal.SFCCodegenControllerB;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.HalPouSource;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.ProtectionStatus;
import com.dravera.pas.hal.iec1131parsers.node.PElem;
import com.dravera.pas.hal.iec1131parsers.parserFactory.ParserFactory;
import com.dravera.pas.hal.iec1131parsers.parserFactory.ParserType;
import com.dravera.pas.hal.types.PouSpecificType;
import com.dravera.pas.iec1131.gui.editor.ld.model.lld.LadderDiagram;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.SFCDiagram;
import com.dravera.pas.iec1131.gui.editor.sfc.model.sfc.dao.SfcModelLoader;
import com.dravera.pas.platform.core.utils.EncryptionCalculator;
import com.dravera.pas.platform.core.utils.ExceptionLogger;
import com.dravera.pas.platform.core.utils.FileDirectoryManager;
import com.dravera.pas.platform.logic.PlatformLogicPlugin;
import com.dravera.pas.platform.logic.resources.IPasProject;
import com.dravera.pas.platform.logic.util.IsProjectActiveByEObjectSupplier;
import com.dravera.pas.platform.logic.util.Pair;
import com.dravera.pas.platform.model.Project;
import com.dravera.pas.platform.model.Utils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

/**
 * This class contains utility methods for HalPouSource.
 */
public class HalPouSourceUtils {

    /**
     * Matches an (* ... *) comment. The lazy quantifier ends each match at the first closing *),
     * and DOTALL in the compiled pattern lets a match span lines.
     */
    private static final String MULTI_LINE_COMMENT = "(\\(\\*.*?\\*\\))";//$NON-NLS-1$

    /**
     * Matches // up to the end of the line. MULTILINE makes $ match before each line break, so the
     * lazy .*? stops on the same line even though DOTALL lets . match newlines.
     */
    private static final String SINGLE_LINE_COMMENT = "(//.*?$)";//$NON-NLS-1$

    private static final String PRAG = "\\{.*?\\}";//$NON-NLS-1$

    private static final String OR = "|";//$NON-NLS-1$

    public static final Pattern PATTERN_COMMENT_AND_PRAGMA = Pattern
	    .compile(SINGLE_LINE_COMMENT + OR + MULTI_LINE_COMMENT + OR + PRAG, Pattern.MULTILINE | Pattern.DOTALL);

    private static final String WHITE_SPACE = "(\\s+)";//$NON-NLS-1$

    /**
     * Matches any run of whitespace, line breaks included, so normaliseSource can collapse the run
     * to one space.
     */
    private static final Pattern PATTERN_WHITESPACE = Pattern.compile(WHITE_SPACE);

    /**
     * The constant names double as the section strings that callers pass in. The string overloads
     * convert them with valueOf, which throws IllegalArgumentException for an unknown name.
     */
    public enum PouSection {
	VAR_SECTION, CODE_SECTION, TYPE_SECTION, GLOBAL_SECTION
    }

    public static String loadPouVarContents(final HalPouSource nextSourcePou, final String pouSection,
	    final Project project) {
	final PouSection section = PouSection.valueOf(pouSection);
	final StringBuffer buffer = new StringBuffer();
	// On failure the partial buffer is replaced by an error text, so the caller gets a string
	// rather than an exception from file reading.
	if (!handleVarSource(nextSourcePou, section, buffer)) {
	    buffer.replace(0, buffer.length(),
		    "Error: Failed to read content of POU/Ex Def from file, " + nextSourcePou.getVarFileLocation());//$NON-NLS-1$
	}
	return buffer.toString();
    }

    public static String loadPouCodeContents(final HalPouSource nextSourcePou, final String pouSection,
	    final Project project) {
	final PouSection section = PouSection.valueOf(pouSection);
	final StringBuffer buffer = new StringBuffer();
	// Without a source file location nothing is read, and the result is the empty string rather
	// than an error text.
	if (nextSourcePou.getSourceFileLocation() != null) {
	    if (!handleCodeSource(section, nextSourcePou, buffer)) {
		buffer.replace(0, buffer.length(),
			"Error: Failed to read content of POU/Ex Def from file, " + nextSourcePou.getSourceFileLocation());//$NON-NLS-1$
	    }
	}
	return buffer.toString();
    }

    /**
     * Joins the variable text and the code text. pouSection gives the section for the var file at
     * index 0 and, when a source file location exists, the section for the code file at index 1.
     * Code is read into a separate buffer, so on a failure both are dropped and only the error
     * text is left.
     */
    private static String loadFullPouContents(final HalPouSource nextSourcePou, final List<PouSection> pouSection,
	    final Project project) {
	final StringBuffer buffer = new StringBuffer();
	final StringBuffer codeBuffer = new StringBuffer();
	if (loadSourceFileContents(pouSection, nextSourcePou, buffer, codeBuffer, project)) {
	    buffer.append(codeBuffer);
	} else {
	    buffer.replace(0, buffer.length(), "Error: Failed to read content of POU/Ex Def from file, "//$NON-NLS-1$
		    + nextSourcePou.getVarFileLocation() + " or " + nextSourcePou.getSourceFileLocation());//$NON-NLS-1$
	}
	return buffer.toString();
    }

    /**
     * Reads the variable section, then loads the ladder model from the code file and generates
     * code for both channels. If the variable read fails or loading the model throws an
     * IOException, the result holds only the error text, in the ST variable slot. An
     * EscapedErrorException from code generation propagates to the caller.
     */
    public static GeneratedPouContents loadLDPouContents(final HalPouSource nextSourcePou, final Project project,
	    final boolean createIlFile, final Map<String, HashMap<Integer, Integer>> rungNoToLineNumberMap)
	    throws EscapedErrorException {
	final StringBuffer buffer = new StringBuffer();
	final IPasProject pasProject = PlatformLogicPlugin.getProjectManager().getPasProject(project);
	GeneratedPouContents pouContents = null;
	if (handleVarSource(nextSourcePou, PouSection.VAR_SECTION, buffer)) {
	    try {
		final LadderDiagram ladderDiagram = loadLDModel(nextSourcePou, pasProject);
		final AstController astCntrl = AstControllerFactory.getInstance().getAstController(project);
		pouContents = generateILCodeForChannels(nextSourcePou.getName(), createIlFile, rungNoToLineNumberMap,
			buffer, ladderDiagram, astCntrl);
	    } catch (final IOException exc) {
		pouContents = new GeneratedPouContents();
		pouContents.setStVarContents(getErrorMessage(nextSourcePou));
	    }
	} else {
	    pouContents = new GeneratedPouContents();
	    pouContents.setStVarContents(getErrorMessage(nextSourcePou));
	}
	return pouContents;
    }

    /**
     * Builds ST output for an SFC POU. The variable text gets the generated temporary variables
     * appended, and the code is the generated ST body followed by the END keyword for the POU
     * type. The diagram model is loaded before the variable file is checked. With isFBDRequired, a
     * second generator converts the same model again from the raw variable text and fills the FS
     * pair.
     */
    public static GeneratedPouContents loadSFCPouContents(final HalPouSource nextSourcePou, final Project project,
	    final boolean isFBDRequired) throws EscapedErrorException {
	final IPasProject pasProject = PlatformLogicPlugin.getProjectManager().getPasProject(project);
	final GeneratedPouContents pouContents = new GeneratedPouContents();
	final SFCDiagram sfcModel = loadSFCModel(nextSourcePou, pasProject);
	final StringBuffer varBuffer = new StringBuffer();

	// A failed read returns early with only the error text set, and no code is generated.
	if (!handleVarSource(nextSourcePou, PouSection.VAR_SECTION, varBuffer)) {
	    pouContents.setStVarContents(getErrorMessage(nextSourcePou));
	    return pouContents;
	}

	// Both lookups walk the POU's AST node, found by its id, so the POU must already be in the
	// project's AST.
	final Pair<List<String>> sfcPouActionVarIds = getSfcPouActionVarIds(nextSourcePou.getId(), project);

	final Map<String, String> sfcStepIdName = getSfcStepJumpIdName(nextSourcePou.getId(), project);

	final SFCCodegenControllerA sfcCodegenControllerA = new SFCCodegenControllerA(sfcModel, sfcPouActionVarIds,
		sfcStepIdName);

	final String tempVarSection = sfcCodegenControllerA.generateVariables();
	final String stCode = sfcCodegenControllerA.generateSTLCode();

	final StringBuilder stVarContents = new StringBuilder(varBuffer);
	// The loaded variable text of a non-empty file already ends with END_OF_LINE, so this adds a
	// blank line before the temporary variables.
	stVarContents.append(END_OF_LINE);
	stVarContents.append(tempVarSection);
	stVarContents.append(END_OF_LINE);

	pouContents.setStVarContents(stVarContents.toString());

	// getEndPou returns null for a POU type other than program, function block, function or type.
	final String endPou = getEndPou(nextSourcePou, project);

	final StringBuilder stCodeContents = new StringBuilder("\n"); //$NON-NLS-1$
	stCodeContents.append(stCode);
	stCodeContents.append(END_OF_LINE);
	stCodeContents.append(endPou);
	pouContents.setStCodeContents(stCodeContents.toString());

	if (isFBDRequired) {
	    final SFCCodegenControllerB sfcCodegenControllerB = new SFCCodegenControllerB();
	    // The pair's first element becomes the FS variable text. Its second element becomes the FS
	    // code body, which gets the same leading newline and END keyword as the ST code.
	    final Pair<String> varFBContentsAndST = sfcCodegenControllerB.convertSFCToSTL(sfcModel, varBuffer.toString());
	    final StringBuilder fsContents = new StringBuilder("\n"); //$NON-NLS-1$
	    fsContents.append(varFBContentsAndST.getSecond());
	    fsContents.append(END_OF_LINE);
	    fsContents.append(endPou);
	    pouContents.setFsContents(varFBContentsAndST.getFirst(), fsContents.toString());
	}

	return pouContents;
    }

    private static Pair<List<String>> getSfcPouActionVarIds(final String pouId, final Project project) {
	final PElem pou = AstControllerFactory.getInstance().getAstController(project).getElemById(pouId);

	final SFCActionVarsIdGetter sfcActionVarTypeGetter = new SFCActionVarsIdGetter();
	pou.apply(sfcActionVarTypeGetter);
	return sfcActionVarTypeGetter.getActionVarTypes();
    }

    /**
     * Gets the sfc step jump name mapped to its id.
     *
     * @param pouId
     *            the pou id
     * @param project
     *            the project
     * @return the sfc step jump id name
     */
    public static Map<String, String> getSfcStepJumpIdName(final String pouId, final Project project) {
	final PElem pou = AstControllerFactory.getInstance().getAstController(project).getElemById(pouId);

	final SFCStepJumpNameIdGetter stepJumpNameIdGetter = new SFCStepJumpNameIdGetter();
	pou.apply(stepJumpNameIdGetter);
	return stepJumpNameIdGetter.getStepIdToNameMap();
    }

    /**
     * Channel A code is always generated; channel B IL is generated only when createIlFile is set.
     * The temporary variable count is the larger of the two upper bounds, so both sections declare
     * the same temporaries, and a negative count declares none. Example: bounds 3 and 5 give 5 for
     * both sections; with createIlFile false, only channel A's 3 is used.
     */
    public static GeneratedPouContents generateILCodeForChannels(final String pouName, final boolean createIlFile,
	    final Map<String, HashMap<Integer, Integer>> rungNoToLineNumberMap, final StringBuffer varBuffer,
	    final LadderDiagram ladderDiagram, final AstController astCntrl) throws EscapedErrorException {

	final GeneratedPouContents pouContents = new GeneratedPouContents();
	final StringBuffer stVarContents = new StringBuffer();

	final ChACodegenController chANetworkController = new ChACodegenController(astCntrl, ladderDiagram, pouName);
	// Generation runs here; the temp bound, the temp labels and the generated source are read from
	// this controller afterwards.
	chANetworkController.apply();
	int tempVarCount = chANetworkController.getTempVarUpperBound();
	if (createIlFile) {
	    final LD2ILController netController = new LD2ILController(astCntrl, ladderDiagram, pouName);
	    final StringBuilder fsContents = netController.generateILFromModel();
	    tempVarCount = Math.max(tempVarCount, netController.getTempArrayUpperBound());

	    final StringBuffer itemBuffer = new StringBuffer();
	    itemBuffer.append(varBuffer);

	    if (tempVarCount >= 0) {
		itemBuffer.append(netController.getTempVars(tempVarCount));
	    }

	    pouContents.setFsContents(itemBuffer.toString(), fsContents.toString());
	}
	stVarContents.append(varBuffer);
	if (tempVarCount >= 0) {
	    stVarContents.append(chANetworkController.getTempVarSection(tempVarCount));
	}
	final StringBuffer generatedSource = chANetworkController.getGeneratedSource();

	// Rung mapping is optional. The line count comes from the final ST variable text, temporaries
	// included, and is passed to the IL visitor along with the temporary labels.
	if (rungNoToLineNumberMap != null) {
	    final int lines = countLines(stVarContents.toString());
	    createRungToLineMap(generatedSource, rungNoToLineNumberMap, lines, chANetworkController.getTempLabels());
	}

	pouContents.setStVarContents(stVarContents.toString());
	pouContents.setStCodeContents(generatedSource.toString());
	return pouContents;
    }

    private static int countLines(final String code) {
	// Splits on CRLF, CR or LF. split drops trailing empty pieces, so "a\nb\n" gives 2, and an
	// empty string gives 1.
	return code.split("\r\n|\r|\n").length;//$NON-NLS-1$
    }

    /**
     * @param code
     *            generated instruction list code
     * @param rungNoToLineNumberMap
     *            rung to line map
     * @param lines
     *            no of lines of variable contents
     * @param tempLabels
     *            labels of the generated temporary code
     */
    private static void createRungToLineMap(final StringBuffer code,
	    final Map<String, HashMap<Integer, Integer>> rungNoToLineNumberMap, final int lines,
	    final Set<String> tempLabels) {
	// Parses the generated code as IL and lets ILLabelToLinesVisitor fill rungNoToLineNumberMap in
	// place.
	final ParserFactory parserFactory = new ParserFactory();
	parserFactory.Parse(ParserType.IL, code.toString())
		.apply(new ILLabelToLinesVisitor(rungNoToLineNumberMap, lines, tempLabels));
    }

    /**
     * Appends the var file's lines to buffer. For READ or READ_CERTIFY sources it then replaces
     * the whole buffer with the decrypted text, so the buffer must hold nothing else beforehand.
     * Returns false if the file is missing or unreadable, or if decryption fails.
     */
    public static boolean handleVarSource(final HalPouSource halPouSource, final PouSection pouSection,
	    final StringBuffer buffer) {

	boolean varSourceContentsLoaded = true;

	final IFile varSectionFile = Utils.getDataFileAssociatedWith(halPouSource.eResource().getURI(),
		halPouSource.getVarFileLocation());

	varSourceContentsLoaded = loadFileContents(halPouSource.getId(), pouSection, varSectionFile, buffer);

	// READ and READ_CERTIFY sources are stored as hex ciphertext; only a loaded one is decrypted.
	if (varSourceContentsLoaded && (halPouSource.getPouProtectionProperty().getProtectionStatus().equals(ProtectionStatus.READ)
		|| halPouSource.getPouProtectionProperty().getProtectionStatus().equals(ProtectionStatus.READ_CERTIFY))) {

	    try {
		// Decryption of POU source code.
		final EncryptionCalculator encryptionCalculator = EncryptionCalculator.getInstance();
		// loadFileContents ended the hex text with END_OF_LINE. The newline is removed before
		// decoding and appended again after the plain text, so the result ends the same way as an
		// unprotected load.
		buffer.deleteCharAt(buffer.length() - 1);
		final String decryptedSections = encryptionCalculator.decryptToStringFromHex(buffer.toString());
		buffer.replace(0, buffer.length(), decryptedSections);
		buffer.append(END_OF_LINE);
	    } catch (final GeneralSecurityException e) {
		ExceptionLogger.logException(e);
		e.printStackTrace();
		// After a decryption failure the buffer still holds the hex text, minus its final newline.
		varSourceContentsLoaded = false;
	    }

	}

	return varSourceContentsLoaded;
    }

    /**
     * Works like handleVarSource, but for the code file. It returns false when there is no source
     * file location, and it does not append END_OF_LINE again after decryption.
     */
    private static boolean handleCodeSource(PouSection pouSection, HalPouSource nextSourcePou, StringBuffer buffer) {
	boolean codeSourceContentsLoaded = false;

	if (nextSourcePou.getSourceFileLocation() != null) {
	    IFile codeSectionFile = Utils.getDataFileAssociatedWith(nextSourcePou.eResource().getURI(),
		    nextSourcePou.getSourceFileLocation());

	    codeSourceContentsLoaded = loadFileContents(nextSourcePou.getId(), pouSection, codeSectionFile, buffer);
	}

	if (codeSourceContentsLoaded && (nextSourcePou.getPouProtectionProperty().getProtectionStatus().equals(ProtectionStatus.READ)
		|| nextSourcePou.getPouProtectionProperty().getProtectionStatus().equals(ProtectionStatus.READ_CERTIFY))) {

	    try {
		// Decryption of POU source code.
		final EncryptionCalculator encryptionCalculator = EncryptionCalculator.getInstance();
		if (nextSourcePou.getSourceFileLocation() != null) {
		    buffer.deleteCharAt(buffer.length() - 1);
		    final String decryptedSections = encryptionCalculator.decryptToStringFromHex(buffer.toString());
		    buffer.replace(0, buffer.length(), decryptedSections);
		}
	    } catch (final GeneralSecurityException e) {
		ExceptionLogger.logException(e);
		e.printStackTrace();
		codeSourceContentsLoaded = false;
	    }
	}

	return codeSourceContentsLoaded;
    }

    private static boolean loadSourceFileContents(final List<PouSection> pouSections, final HalPouSource nextSourcePou,
	    final StringBuffer buffer, final StringBuffer codeBuffer, final Project project) {

	boolean varSourceContentsLoaded = true;
	boolean codeSourceContentsLoaded = true;

	varSourceContentsLoaded = handleVarSource(nextSourcePou, pouSections.get(0), buffer);

	// The code file is read only if the variable file loaded and a source location exists. A
	// missing location counts as success, with an empty code buffer.
	if (varSourceContentsLoaded && nextSourcePou.getSourceFileLocation() != null) {
	    codeSourceContentsLoaded = handleCodeSource(pouSections.get(1), nextSourcePou, codeBuffer);
	}

	return (varSourceContentsLoaded && codeSourceContentsLoaded);
    }

    public static boolean loadFileContents(final String sourcePouId, final String fileSection, final IFile file,
	    final StringBuffer source) {
	return loadFileContents(sourcePouId, PouSection.valueOf(fileSection), file, source);
    }

    /**
     * Appends the file's lines to source, each followed by END_OF_LINE, so CRLF and CR endings
     * become LF and the last line always ends with a newline. If the file does not exist it
     * returns false and leaves source untouched. A CoreException or IOException is logged, and the
     * method returns false.
     */
    public static boolean loadFileContents(final String sourcePouId, final PouSection pouSection, final IFile file,
	    final StringBuffer source) {

	boolean returnValue = false;

	if (!file.exists()) {
	    return false;
	}

	try {
	    final IPasProject pasProject = PlatformLogicPlugin.getProjectManager().getPasProjectForIResource(file);

	    // The bytes come through the project, keyed by the POU id, rather than straight from the
	    // file.
	    final byte[] contents = pasProject.readFileAndEnsureNotModified(sourcePouId, file);
	    // getCharset(false) returns only a charset set explicitly on the file; if there is none,
	    // the encoding is detected from the bytes.
	    String charsetName = file.getCharset(false);

	    if (charsetName == null) {
		charsetName = FileDirectoryManager.getEncoding(contents);
	    }

	    final InputStreamReader isr = new InputStreamReader(new ByteArrayInputStream(contents), charsetName);

	    final BufferedReader reader = new BufferedReader(isr);
	    String line;
	    // read the file and append each line to the given buffer
	    while ((line = reader.readLine()) != null) {
		source.append(line + END_OF_LINE);
	    }

	    reader.close();
	    isr.close();

	    returnValue = true;
	} catch (CoreException | IOException e) {
	    ExceptionLogger.logException(e);
	    e.printStackTrace();
	}

	return returnValue;
    }

    private static IFile getCodeSectionFile(final IPasProject pasProject, final HalPouSource nextSourcePou) {
	// Resolves the POU's source file location against the URI of the resource that holds the POU.
	return Utils.getDataFileAssociatedWith(nextSourcePou.eResource().getURI(),
		nextSourcePou.getSourceFileLocation());
    }

    public static LadderDiagram loadLDModel(final HalPouSource nextSourcePou, final IPasProject pasProject)
	    throws IOException {
	// The ladder model is loaded from the code file inside the project's transactional editing
	// domain, keyed by the code section name and the POU id.
	final TransactionalEditingDomain editingDomain = pasProject.getTransactionalEditingDomain();
	final IFile codeSectionFile = getCodeSectionFile(pasProject, nextSourcePou);
	final ModelLoader loader = new ModelLoader(editingDomain, codeSectionFile, PouSection.CODE_SECTION.name(),
		nextSourcePou.getId());
	loader.loadModel();
	return loader.getModel();
    }

    public static SFCDiagram loadSFCModel(final HalPouSource nextSourcePou, final IPasProject pasProject) {

	// Loads the SFC diagram from the same code file as the ladder loader, inside the project's
	// editing domain.
	final TransactionalEditingDomain editingDomain = pasProject.getTransactionalEditingDomain();
	final IFile codeSectionFile = getCodeSectionFile(pasProject, nextSourcePou);
	final IsProjectActiveByEObjectSupplier isProjectActive = new IsProjectActiveByEObjectSupplier(nextSourcePou);
	final SfcModelLoader loader = new SfcModelLoader(editingDomain, codeSectionFile, isProjectActive);

	return loader.getSFCDiagram();
    }

    private static String getErrorMessage(final HalPouSource nextSourcePou) {
	// Gives the same text as the inline messages in the other loaders, naming both the var file
	// and the source file location.
	return "Error: Failed to read content of POU/Ex Def from file, " + nextSourcePou.getVarFileLocation()//$NON-NLS-1$
		+ " or " + nextSourcePou.getSourceFileLocation(); //$NON-NLS-1$
    }

    public static String loadNormalisedSource(HalPouSource nextSourcePou, List<PouSection> pouSection,
	    Project project) {
	// Loads var and code text the same way as loadFullPouContents, then normalises it; if the load
	// fails, the error text is normalised instead.
	return normaliseSource(HalPouSourceUtils.loadFullPouContents(nextSourcePou, pouSection, project));
    }

    public static String normaliseSource(String source) {
	Matcher matcherComment = PATTERN_COMMENT_AND_PRAGMA.matcher(source);
	source = matcherComment.replaceAll("");
	Matcher matcherWhiteSpace = PATTERN_WHITESPACE.matcher(source);
	source = matcherWhiteSpace.replaceAll(" ");
	return source.trim();
    }

    /**
     * Parses the last four hex digits of the given string as a CRC.
     *
     * @param crc
     *            string ending with the hex CRC
     * @return the CRC value
     */
    public static long getOCVerCRC(String crc) {
	// A string longer than four characters keeps its last four, uppercased; a string of exactly
	// four is used as is. A null or shorter string leaves hexCrc empty, and Long.parseLong then
	// throws NumberFormatException. Example: "v1.2F3E" gives "2F3E", which is 12094.
	String hexCrc = "";

	if (crc != null && crc.length() > 4) {
	    int length = crc.length();
	    hexCrc = crc.substring(length - 4, length).toUpperCase();

	} else if (crc != null && crc.length() == 4) {
	    hexCrc = crc;
	}

	return Long.parseLong(hexCrc, 16);
    }

    /**
     * Line terminator appended after every line read and between generated parts.
     */
    public static final String END_OF_LINE = "\n";

    /**
     * This method converts given xmi string to LadderDiagram
     *
     * @param xmiString
     *            the XMI content
     * @return the first LadderDiagram found, or null
     */
    public static LadderDiagram getLadderDiagramFromXMIString(String xmiString) {
	LadderDiagram lldDiagram = null;

	URI uri = URI.createPlatformResourceURI("temp2", true);
	// The resource is created directly from the factory, outside any resource set; its content is
	// read from the given string, not from the URI.
	Resource resource = (new XMIResourceFactoryImpl()).createResource(uri);
	try {
	    try (InputStream in = new ByteArrayInputStream(xmiString.getBytes("UTF-8"))) {
		Map<String, String> options = new HashMap<>();
		// UTF-8 is used both for the string bytes and for the XML encoding option, so the two
		// agree.
		options.put(XMLResource.OPTION_ENCODING, "UTF-8");
		resource.load(in, options);
		if (!resource.getContents().isEmpty()) {
		    // Returns the first top-level LadderDiagram; other root objects are ignored, and null
		    // is returned if none matches.
		    for (EObject obj : resource.getContents()) {
			if (obj instanceof LadderDiagram) {
			    lldDiagram = (LadderDiagram) obj;
			    break;
			}
		    }
		}
	    }
	} catch (IOException e) {
	    // Load failures reach the caller as an unchecked RuntimeException that wraps the
	    // IOException.
	    throw new RuntimeException(e);
	}
	return lldDiagram;
    }

    /**
     * This method converts given xmi string to SFC Diagram
     *
     * @param xmiString
     *            the XMI content
     * @return the first SFCDiagram found, or null
     */
    public static SFCDiagram getSFCDiagramFromXMIString(String xmiString) {
	// Follows the same steps as getLadderDiagramFromXMIString and returns the first top-level
	// SFCDiagram, or null.
	SFCDiagram diagram = null;

	final URI uri = URI.createPlatformResourceURI("temp2", true);
	final Resource resource = (new XMIResourceFactoryImpl()).createResource(uri);

	try (InputStream in = new ByteArrayInputStream(xmiString.getBytes("UTF-8"))) {
	    final Map<String, String> options = new HashMap<>();
	    options.put(XMLResource.OPTION_ENCODING, "UTF-8"); //$NON-NLS-1$
	    resource.load(in, options);
	    if (!resource.getContents().isEmpty()) {
		for (EObject obj : resource.getContents()) {
		    if (obj instanceof SFCDiagram) {
			diagram = (SFCDiagram) obj;
			break;
		    }
		}
	    }
	} catch (IOException e) {
	    throw new RuntimeException(e);
	}
	return diagram;
    }

    private static String getEndPou(HalPouSource nextSourcePou, Project project) {
	// Gets the POU type by running a visitor on the POU's AST node, then maps the type to its
	// closing keyword for the generated ST code.
	final PElem pou = AstControllerFactory.getInstance().getAstController(project)
		.getElemById(nextSourcePou.getId());
	final PouTypeGetter pouTypeGetter = new PouTypeGetter();
	pou.apply(pouTypeGetter);

	String endPou = null;
	switch (pouTypeGetter.getPouType()) {
	case PROGRAM:
	    endPou = "END_PROGRAM"; //$NON-NLS-1$
	    break;
	case FUNCTION_BLOCK:
	    endPou = "END_FUNCTION_BLOCK"; //$NON-NLS-1$
	    break;
	case FUNCTION:
	    endPou = "END_FUNCTION"; //$NON-NLS-1$
	    break;
	case TYPE:
	    endPou = "END_TYPE"; //$NON-NLS-1$
	    break;
	default:
	    break;
	}
	return endPou;
    }
}
