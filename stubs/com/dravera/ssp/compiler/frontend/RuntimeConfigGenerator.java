// Stand-in for the channel compilers' front end (outside program): checks one channel's source documents of a resource with
// the IEC front end's parser and returns the errors, the compiled elements, the program instances and the VAR_CONFIG entries.
package com.dravera.ssp.compiler.frontend;

import com.dravera.pas.hal.iec1131parsers.extensions.TextError;
import com.dravera.pas.hal.iec1131parsers.node.TTkIdentifier;
import com.dravera.pas.hal.iec1131parsers.node.Token;
import com.dravera.pas.hal.iec1131parsers.parserFactory.Lexer;
import com.dravera.pas.hal.iec1131parsers.parserFactory.Parser;
import com.dravera.ssp.compiler.constants.EChannelIDs;
import com.dravera.ssp.compiler.constants.EDocumentType;
import com.dravera.ssp.compiler.frontend.interfaces.IFrontendOutput;
import com.dravera.ssp.compiler.frontend.interfaces.IFrontendOutput.Variable;
import com.dravera.ssp.compiler.frontend.interfaces.IProblem;
import com.dravera.ssp.compiler.frontend.interfaces.IRuntimeConfigGeneratorOutput;
import com.dravera.ssp.compiler.frontend.interfaces.ISourceDocument;
import com.dravera.ssp.compiler.frontend.model.source.TextDocument;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RuntimeConfigGenerator implements IRuntimeConfigGeneratorOutput {
    private static final Set<String> SECTIONS = Set.of("VAR", "VAR_INPUT", "VAR_OUTPUT", "VAR_IN_OUT", "VAR_EXTERNAL", "VAR_GLOBAL", "VAR_TEMP", "TYPE");
    private static final Set<String> QUALIFIERS = Set.of("CONSTANT", "RETAIN", "NON_RETAIN", "PERSISTENT");
    private static final String ELEMENTARY = "(?i)(SAFE)?([DL]?WORD|BYTE|BOOL|U?[SDL]?INT|L?REAL|L?FIXED|TIME|DATE|TOD|TIME_OF_DAY|DT|DATE_AND_TIME|W?STRING)([\\[(].*)?";

    private final EChannelIDs channel;
    private final List<IProblem> errors = new ArrayList<>();
    private final Map<String, IFrontendOutput> pous = new LinkedHashMap<>();
    private final List<ProgramInstance> programs = new ArrayList<>();
    private final List<VarConfig> varConfigs = new ArrayList<>();
    private String configName;
    private String resourceName;
    private List<String> w;
    private int i;

    private RuntimeConfigGenerator(EChannelIDs channel) {
        this.channel = channel;
    }

    /** Compiles the sources, then the pseudo POUs (whose instances must be of compiled POUs), then the configuration. */
    public static IRuntimeConfigGeneratorOutput generate(EChannelIDs channel, Collection<ISourceDocument> sources,
            Collection<ISourceDocument> pseudoDocs, ISourceDocument configDoc) {
        RuntimeConfigGenerator g = new RuntimeConfigGenerator(channel);
        sources.forEach(d -> g.compile(d, false));
        g.externals();
        pseudoDocs.forEach(d -> g.compile(d, true));
        if (configDoc != null) {
            g.configuration(configDoc);
        }
        return g;
    }

    /** The text the channel sees: "{channelAonly start}...{channelAonly end}" is kept for channel A only, other pragmas go. */
    private String text(ISourceDocument doc) {
        String text = doc.getVarContents() + "\n" + doc.getCodeContents();
        if (channel != EChannelIDs.CHANNEL_A) {
            text = text.replaceAll("(?s)\\{channelAonly start\\}.*?\\{channelAonly end\\}", "");
        }
        return text.replaceAll("\\{[^}]*\\}", "");
    }

    private void compile(ISourceDocument doc, boolean pseudo) {
        String text = text(doc);
        boolean il = doc instanceof TextDocument t && t.getDocumentType() == EDocumentType.IL_DOCUMENT;
        List<TextError> syntax = Parser.parse(text, il ? "IL" : "ST", null, doc.getName()).getErrors();
        syntax.forEach(e -> error(doc.getName() + ": " + e));
        if (syntax.isEmpty()) {
            declarations(doc, Lexer.tokenize(text), pseudo);
        }
    }

    /** Records the elements and declarations of a text that parsed; a TYPE text gives one element per type. */
    private void declarations(ISourceDocument doc, List<Token> tokens, boolean pseudo) {
        w = tokens.stream().map(Token::getText).toList();
        String kind = w.get(0).toUpperCase();
        Element owner = kind.equals("TYPE") ? null
                : add(new Element(kind.equals("VAR_GLOBAL") ? doc.getName() : w.get(1), kind, kind.equals("FUNCTION") ? w.get(3) : null, doc));
        String section = null;
        for (i = 0; i < w.size(); i++) {
            String u = w.get(i).toUpperCase();
            if (SECTIONS.contains(u)) {
                section = u;
            } else if (u.equals("END_VAR") || u.equals("END_TYPE")) {
                section = null;
            } else if (u.equals("END_STRUCT")) {
                section = "TYPE";
            } else if (section != null && tokens.get(i) instanceof TTkIdentifier && !QUALIFIERS.contains(u)) {
                List<String> names = new ArrayList<>();
                for (; !w.get(i).equals(":"); i++) {
                    if (w.get(i).equalsIgnoreCase("AT")) {
                        skipTo(":");
                        i -= 2;
                    } else if (!w.get(i).equals(",")) {
                        names.add(w.get(i));
                    }
                }
                int from = ++i;
                if (section.equals("TYPE") && w.get(from).equalsIgnoreCase("STRUCT")) {
                    owner = add(new Element(names.get(0), "TYPE", "STRUCT", doc));
                    section = "STRUCT";
                    continue;
                }
                for (int depth = 0; depth > 0 || !w.get(i).equals(";") && !w.get(i).equals(":="); i++) {
                    depth += w.get(i).matches("[(\\[]") ? 1 : w.get(i).matches("[)\\]]") ? -1 : 0;
                }
                String type = join(from, i);
                while (!w.get(i).equals(";")) {
                    i++;
                }
                if (section.equals("TYPE")) {
                    add(new Element(names.get(0), "TYPE", type, doc));
                    continue;
                }
                if (pseudo && !type.matches(ELEMENTARY) && !pous.containsKey(type.toUpperCase())) {
                    error(doc.getName() + ": " + String.join(", ", names) + " of unknown type " + type);
                }
                for (String n : names) {
                    owner.variables.add(new Variable(section, n, type));
                }
            }
        }
    }

    /** Each VAR_EXTERNAL needs a VAR_GLOBAL of the same name and type among the sources. */
    private void externals() {
        Map<String, String> globals = new HashMap<>();
        pous.values().stream().filter(p -> p.getKind().equals("VAR_GLOBAL")).flatMap(p -> p.getVariables().stream())
                .forEach(v -> globals.put(v.name().toUpperCase(), v.type()));
        for (IFrontendOutput p : pous.values()) {
            p.getVariables().stream().filter(v -> v.section().equals("VAR_EXTERNAL") && !v.type().equalsIgnoreCase(globals.get(v.name().toUpperCase())))
                    .forEach(v -> error(p.getName() + ": VAR_EXTERNAL " + v.name() + " : " + v.type() + " has no matching VAR_GLOBAL"));
        }
    }

    private Element add(Element e) {
        if (pous.putIfAbsent(e.name.toUpperCase(), e) != null) {
            error(e.doc.getName() + ": " + e.name + " is declared twice");
        }
        return e;
    }

    /** CONFIGURATION c RESOURCE r [ON t] {TASK t ...; | PROGRAM p WITH t : T ...;} END_RESOURCE [VAR_CONFIG ... END_VAR] END_CONFIGURATION */
    private void configuration(ISourceDocument doc) {
        w = Lexer.tokenize(text(doc)).stream().map(Token::getText).toList();
        i = 0;
        Set<String> tasks = new HashSet<>();
        try {
            expect("CONFIGURATION");
            configName = next();
            expect("RESOURCE");
            resourceName = next();
            if (accept("ON")) {
                next();
            }
            while (!accept("END_RESOURCE")) {
                if (accept("TASK")) {
                    tasks.add(next().toUpperCase());
                    skipTo(";");
                    continue;
                }
                expect("PROGRAM");
                String name = next();
                expect("WITH");
                String task = next();
                expect(":");
                String type = next();
                skipTo(";");
                IFrontendOutput pou = pous.get(type.toUpperCase());
                if (!tasks.contains(task.toUpperCase()) || pou == null || !pou.getKind().equals("PROGRAM")) {
                    throw new IllegalStateException("unknown task " + task + " or program " + type);
                }
                programs.add(new ProgramInstance(name, task, type));
            }
            if (accept("VAR_CONFIG")) {
                while (!accept("END_VAR")) {
                    int from = i;
                    skipTo(":");
                    String path = join(from, i - 1);
                    String type = next();
                    expect(":=");
                    from = i;
                    skipTo(";");
                    String declared = typeOf(path);
                    if (!type.equalsIgnoreCase(declared)) {
                        throw new IllegalStateException("VAR_CONFIG " + path + " : " + type
                                + (declared == null ? " names no variable" : " does not match the variable's type " + declared));
                    }
                    varConfigs.add(new VarConfig(path, type, join(from, i - 1)));
                }
            }
            expect("END_CONFIGURATION");
            if (i < w.size()) {
                throw new IllegalStateException("end of text expected, '" + w.get(i) + "' found");
            }
        } catch (IllegalStateException e) {
            error(doc.getName() + ": " + e.getMessage());
        }
    }

    /** The declared type of "config-or-resource.var{.member}" over the globals and the variables of the program instances. */
    private String typeOf(String path) {
        String[] parts = path.split("\\.");
        if (!parts[0].equalsIgnoreCase(configName) && !parts[0].equalsIgnoreCase(resourceName)) {
            return null;
        }
        List<Variable> scope = new ArrayList<>();
        pous.values().stream().filter(p -> p.getKind().equals("VAR_GLOBAL")).forEach(p -> scope.addAll(p.getVariables()));
        programs.forEach(p -> scope.addAll(pous.get(p.type().toUpperCase()).getVariables()));
        String type = null;
        for (int k = 1; k < parts.length; k++) {
            String name = parts[k].replaceFirst("\\[.*", "");
            type = scope.stream().filter(v -> v.name().equalsIgnoreCase(name)).map(Variable::type).findFirst().orElse(null);
            if (type == null) {
                return null;
            }
            type = parts[k].contains("[") ? type.replaceFirst("(?i)^ARRAY\\[.*\\] OF ", "") : type;
            IFrontendOutput element = pous.get(type.toUpperCase());
            scope.clear();
            if (element != null) {
                scope.addAll(element.getVariables());
            }
        }
        return type;
    }

    /** The tokens from..to joined, a blank only before a word that follows a word or a bracket. */
    private String join(int from, int to) {
        StringBuilder sb = new StringBuilder();
        for (String t : w.subList(from, to)) {
            if (sb.length() > 0 && String.valueOf(sb.charAt(sb.length() - 1)).matches("\\w|]|\\)") && Character.isLetterOrDigit(t.charAt(0))) {
                sb.append(' ');
            }
            sb.append(t);
        }
        return sb.toString();
    }

    private String next() {
        if (i >= w.size()) {
            throw new IllegalStateException("unexpected end of text");
        }
        return w.get(i++);
    }

    private boolean accept(String keyword) {
        boolean found = i < w.size() && w.get(i).equalsIgnoreCase(keyword);
        i += found ? 1 : 0;
        return found;
    }

    private void expect(String keyword) {
        if (!accept(keyword)) {
            throw new IllegalStateException(keyword + " expected, '" + (i < w.size() ? w.get(i) : "end of text") + "' found");
        }
    }

    private void skipTo(String symbol) {
        while (!next().equals(symbol)) {
            // skipped
        }
    }

    private void error(String text) {
        errors.add(() -> text);
    }

    @Override
    public Collection<IProblem> getErrors() {
        return errors;
    }

    @Override
    public EChannelIDs getChannel() {
        return channel;
    }

    @Override
    public String getConfigurationName() {
        return configName;
    }

    @Override
    public String getResourceName() {
        return resourceName;
    }

    @Override
    public List<IFrontendOutput> getPous() {
        return new ArrayList<>(pous.values());
    }

    @Override
    public List<ProgramInstance> getProgramInstances() {
        return programs;
    }

    @Override
    public List<VarConfig> getVarConfigs() {
        return varConfigs;
    }

    private record Element(String name, String kind, String type, ISourceDocument doc, List<Variable> variables) implements IFrontendOutput {
        Element(String name, String kind, String type, ISourceDocument doc) {
            this(name, kind, type, doc, new ArrayList<>());
        }

        public String getName() {
            return name;
        }

        public String getKind() {
            return kind;
        }

        public String getType() {
            return type;
        }

        public ISourceDocument getDocument() {
            return doc;
        }

        public List<Variable> getVariables() {
            return variables;
        }
    }
}
