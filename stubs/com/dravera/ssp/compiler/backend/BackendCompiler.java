// Stand-in for the channel compilers' back end (outside program): lays out the data of one channel's compiled elements (globals
// in area 0, each program instance of the configuration in its own area, the same on every CPU) and returns the instance table,
// the task, var and LNS configurations and the POU data and code computed from them.
package com.dravera.ssp.compiler.backend;

import com.dravera.ssp.compiler.backend.interfaces.IBackendOutput;
import com.dravera.ssp.compiler.backend.interfaces.model.code.IMscPouCode;
import com.dravera.ssp.compiler.backend.interfaces.model.data.IMscPouData;
import com.dravera.ssp.compiler.backend.interfaces.model.instanceTable.IFlatInstance;
import com.dravera.ssp.compiler.backend.interfaces.model.instanceTable.IInstanceTable;
import com.dravera.ssp.compiler.backend.interfaces.model.instanceTable.IMscInstanceTable;
import com.dravera.ssp.compiler.backend.interfaces.model.lns.IMscLnsConfiguration;
import com.dravera.ssp.compiler.backend.interfaces.model.taskconfig.IMscTaskConfiguration;
import com.dravera.ssp.compiler.backend.interfaces.model.varconfig.IMscVarConfiguration;
import com.dravera.ssp.compiler.common.errors.BackendControllerException;
import com.dravera.ssp.compiler.common.errors.CompilerException;
import com.dravera.ssp.compiler.common.interfaces.model.lns.*;
import com.dravera.ssp.compiler.constants.*;
import com.dravera.ssp.compiler.frontend.interfaces.IFrontendOutput;
import com.dravera.ssp.compiler.frontend.interfaces.IFrontendOutput.Variable;
import com.dravera.ssp.compiler.frontend.interfaces.IRuntimeConfigGeneratorOutput.ProgramInstance;
import com.dravera.ssp.compiler.frontend.interfaces.IRuntimeConfigGeneratorOutput.VarConfig;
import com.dravera.ssp.compiler.frontend.interfaces.ISourceDocument;
import com.dravera.ssp.compiler.frontend.model.source.TextDocument;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

public final class BackendCompiler implements IBackendOutput, IMscLnsConfiguration, ILnsTree {
    private static final Map<String, Integer> SIZES = new HashMap<>();
    private static final Map<String, IFrontendOutput> LIBRARY = new HashMap<>();
    private static final Pattern ARRAY = Pattern.compile("ARRAY\\s*\\[(.*?)\\]\\s*OF\\s+(.*)");
    private static final Pattern AT = Pattern.compile("(?i)(\\w+)\\s+AT\\s+%([IQM])");

    static {
        for (String s : ("BOOL:1 BYTE:1 SINT:1 USINT:1 INT:2 UINT:2 WORD:2 DINT:4 UDINT:4 DWORD:4 REAL:4 TIME:4 DATE:4 "
                + "TIME_OF_DAY:4 FIXED:4 LINT:8 ULINT:8 LWORD:8 LREAL:8 DATE_AND_TIME:8 LFIXED:8").split(" ")) {
            SIZES.put(s.split(":")[0], Integer.valueOf(s.split(":")[1]));
        }
        // the compiler's library, sealed: standard function blocks and the SFC step
        for (String def : ("TON TOF TP:FUNCTION_BLOCK:VAR_INPUT IN BOOL,VAR_INPUT PT TIME,VAR_OUTPUT Q BOOL,VAR_OUTPUT ET TIME,"
                + "VAR START TIME;R_TRIG F_TRIG:FUNCTION_BLOCK:VAR_INPUT CLK BOOL,VAR_OUTPUT Q BOOL,VAR M BOOL;"
                + "SFC_STEP:TYPE:STRUCT X BOOL,STRUCT T TIME").split(";")) {
            String[] d = def.split(":");
            List<Variable> variables = Arrays.stream(d[2].split(",")).map(v -> v.split(" ")).map(v -> new Variable(v[0], v[1], v[2])).toList();
            for (String name : d[0].split(" ")) {
                TextDocument doc = new TextDocument(name, EDocumentType.TYPE, "");
                doc.setProtectionState(EProtectionState.SEALED);
                LIBRARY.put(name, new Library(name, d[1], d[1].equals("TYPE") ? "STRUCT" : null, doc, variables));
            }
        }
    }

    private record Library(String getName, String getKind, String getType, ISourceDocument getDocument, List<Variable> getVariables)
            implements IFrontendOutput { }
    private record Layout(List<Slot> slots, int size) { }
    public record Slot(String section, String name, String type, int offset, int size) { }
    public record Instance(String getPouName, PouTypeEnum getPouType, EProtectionState getProtectionState,
            String getFullQualifiedInstanceName, String getDotSeperatedQualifiedInstanceName) implements IFlatInstance { }
    public record InstanceTable(List<IFlatInstance> getInstances) implements IMscInstanceTable, IInstanceTable {
        public IInstanceTable getInstanceTable() { return this; }
    }
    public record Task(String name, List<String> program) { }
    public record TaskConfiguration(List<Task> task) implements IMscTaskConfiguration { }
    public record VarEntry(String path, String type, String value, int area, int offset) { }
    public record VarConfiguration(List<VarEntry> entry) implements IMscVarConfiguration { }
    public record PouData(String name, int size, List<Slot> variable) implements IMscPouData { }
    public record PouCode(String name, long crc, long lines) implements IMscPouCode { }

    private final Map<String, IFrontendOutput> elements = new LinkedHashMap<>();
    private final Map<String, Layout> layouts = new HashMap<>();
    private final Map<String, Integer> globals = new HashMap<>();
    private final List<IFlatInstance> instances = new ArrayList<>();
    private final Map<String, IMscPouData> pouData = new LinkedHashMap<>();
    private final Map<String, IMscPouCode> pouCode = new LinkedHashMap<>();
    private Node root;
    private TaskConfiguration tasks;
    private VarConfiguration vars;

    /** One channel: a resource's elements with its configuration, or (online change) elements alone. */
    public static IBackendOutput compile(ETargetDevice target, EChannelIDs channel, String configName, String resourceName,
            Collection<IFrontendOutput> pous, List<ProgramInstance> programs, List<VarConfig> varConfigs) throws BackendControllerException {
        BackendCompiler c = new BackendCompiler();
        try {
            target.getCPUArchitecture(channel);
            pous.forEach(e -> c.elements.put(e.getName().toUpperCase(), e));
            c.build(Objects.toString(configName, ""), Objects.toString(resourceName, ""), programs, varConfigs);
        } catch (CompilerException | RuntimeException e) {
            String message = channel + " back end: " + e.getMessage();
            throw new BackendControllerException(message, List.of(new CompilerException(message)));
        }
        return c;
    }

    private void build(String config, String resource, List<ProgramInstance> programs, List<VarConfig> varConfigs) {
        root = new Node(resource, null, LocationTypeEnum.UNSPECIFIED_LOCATION, 0, 0);
        int base = 0;
        for (IFrontendOutput e : elements.values()) {
            if (e.getKind().equals("VAR_GLOBAL")) {
                Layout l = layout(e);
                for (Slot s : l.slots) {
                    globals.put(s.name.toUpperCase(), base + s.offset);
                    add(root, node(s.name, s.type, SymbolClassEnum.GLOBAL, location(e, s.name), 0, base + s.offset,
                            "exec:" + resource + ".global." + s.name, config + "." + resource + "." + s.name));
                }
                base += (l.size + 3) / 4 * 4;
            }
        }
        Map<String, Task> byTask = new LinkedHashMap<>();
        int area = 1;
        for (ProgramInstance p : programs) {
            byTask.computeIfAbsent(p.task(), t -> new Task(t, new ArrayList<>())).program.add(p.name());
            add(root, node(p.name(), p.type(), null, LocationTypeEnum.UNSPECIFIED_LOCATION, area++, 0,
                    "exec:" + resource + ".task:" + p.task() + "." + p.name(), config + "." + resource + "." + p.name()));
        }
        tasks = new TaskConfiguration(new ArrayList<>(byTask.values()));
        vars = new VarConfiguration(varConfigs.stream().map(this::place).toList());
        for (IFrontendOutput e : elements.values()) {
            if (e.getKind().matches("PROGRAM|FUNCTION_BLOCK|FUNCTION")) {
                Layout l = layout(e);
                pouData.put(e.getName(), new PouData(e.getName(), l.size, l.slots));
                String code = e.getDocument().getCodeContents();
                CRC32 crc = new CRC32();
                crc.update(code.getBytes(StandardCharsets.UTF_8));
                pouCode.put(e.getName(), new PouCode(e.getName(), crc.getValue(), code.lines().count()));
            }
        }
    }

    /** A variable's node at area and offset (null if not accessible); the program and FB instances go to the table. */
    private Node node(String name, String type, SymbolClassEnum sc, LocationTypeEnum loc, int area, int offset, String path, String dots) {
        String t = norm(type);
        IFrontendOutput e = elements.getOrDefault(t, LIBRARY.get(t));
        if (e != null && e.getKind().equals("TYPE") && !"STRUCT".equals(e.getType())) {
            return node(name, e.getType().startsWith("(") ? "INT" : e.getType(), sc, loc, area, offset, path, dots);
        }
        Node n = new Node(name, sc, loc, area, offset);
        if (e != null) {
            boolean struct = e.getKind().equals("TYPE");
            if (!struct && sc != SymbolClassEnum.EXTERNAL) {
                instances.add(new Instance(e.getName(), sc == null ? PouTypeEnum.PSEUDO_POU
                        : e.getKind().equals("PROGRAM") ? PouTypeEnum.PROGRAM : PouTypeEnum.FUNCTION_BLOCK,
                        e.getDocument() instanceof TextDocument d ? d.getProtectionState() : EProtectionState.UNPROTECTED,
                        path.toLowerCase(), dots));
            }
            for (Slot s : layout(e).slots) {
                SymbolClassEnum c = struct ? sc : switch (s.section) {
                case "VAR_INPUT" -> SymbolClassEnum.INPUT;
                case "VAR_OUTPUT" -> SymbolClassEnum.OUTPUT;
                case "VAR_GLOBAL" -> SymbolClassEnum.GLOBAL_POU;
                case "VAR_EXTERNAL" -> SymbolClassEnum.EXTERNAL;
                default -> SymbolClassEnum.LOCAL;
                };
                Integer global = globals.get(s.name.toUpperCase());
                if (c == SymbolClassEnum.EXTERNAL && global != null) {
                    add(n, node(s.name, s.type, c, LocationTypeEnum.UNSPECIFIED_LOCATION, 0, global, path + "." + s.name, dots + "." + s.name));
                } else if (!s.section.equals("VAR_IN_OUT") && c != SymbolClassEnum.EXTERNAL) {
                    add(n, node(s.name, s.type, c, struct ? loc : location(e, s.name), area, offset + s.offset,
                            path + "." + s.name, dots + "." + s.name));
                }
            }
            return n;
        }
        Matcher m = ARRAY.matcher(t);
        if (m.matches()) {
            String[] range = m.group(1).split("\\.\\.");
            if (range.length != 2) {
                return null;
            }
            n.dynamic = true;
            n.min = Long.parseLong(range[0].trim());
            n.max = Long.parseLong(range[1].trim());
            t = norm(m.group(2));
        }
        n.size = size(t);
        String b = base(t);
        n.type = SIZES.containsKey(b) && !b.endsWith("FIXED") || b.equals("STRING") ? b : null;
        return n.type == null ? null : n;
    }

    private static void add(Node parent, Node child) {
        if (child != null) {
            parent.children.add(child);
        }
    }

    /** Where a VAR_CONFIG path (configuration or resource, a global or a program instance's variable, members) lies. */
    private VarEntry place(VarConfig c) {
        List<Node> scope = new ArrayList<>();
        root.children.forEach(n -> scope.addAll(n.symbolClass == SymbolClassEnum.GLOBAL ? List.of(n) : n.children));
        String[] parts = c.path().split("\\.");
        Node n = root;
        int offset = 0;
        for (int k = 1; k < parts.length; k++) {
            String name = parts[k].replaceFirst("\\[.*", "");
            n = scope.stream().filter(x -> x.name.equalsIgnoreCase(name)).findFirst()
                    .orElseThrow(() -> new IllegalStateException("VAR_CONFIG " + c.path() + " names no accessible variable"));
            offset = n.offset + (parts[k].contains("[") ? (int) (Long.parseLong(parts[k].replaceAll(".*\\[|\\].*", "").trim()) - n.min) * n.size : 0);
            scope.clear();
            scope.addAll(n.children);
        }
        return new VarEntry(c.path(), c.type(), c.value(), n.area, offset);
    }

    /** An element's variables at their offsets; references (VAR_EXTERNAL, VAR_IN_OUT) take 4 bytes, VAR_TEMP none. */
    private Layout layout(IFrontendOutput e) {
        String key = e.getName().toUpperCase();
        if (layouts.containsKey(key)) {
            return Optional.ofNullable(layouts.get(key)).orElseThrow(() -> new IllegalStateException(e.getName() + " contains itself"));
        }
        layouts.put(key, null);
        List<Slot> slots = new ArrayList<>();
        int offset = 0;
        for (Variable v : e.getVariables()) {
            if (!v.section().equals("VAR_TEMP")) {
                int size = v.section().matches("VAR_EXTERNAL|VAR_IN_OUT") ? 4 : size(norm(v.type()));
                int align = Math.min(4, Integer.lowestOneBit(Math.max(size, 1)));
                offset = (offset + align - 1) / align * align;
                slots.add(new Slot(v.section(), v.name(), v.type(), offset, size));
                offset += size;
            }
        }
        layouts.put(key, new Layout(slots, offset));
        return layouts.get(key);
    }

    private int size(String t) {
        Matcher m = ARRAY.matcher(t);
        if (m.matches()) {
            long count = 1;
            for (String r : m.group(1).split(",")) {
                String[] bounds = r.split("\\.\\.");
                count *= Long.parseLong(bounds[1].trim()) - Long.parseLong(bounds[0].trim()) + 1;
            }
            return (int) count * size(norm(m.group(2)));
        }
        IFrontendOutput e = elements.getOrDefault(t, LIBRARY.get(t));
        if (e != null) {
            return !e.getKind().equals("TYPE") || "STRUCT".equals(e.getType()) ? layout(e).size
                    : e.getType().startsWith("(") ? 2 : size(norm(e.getType()));
        }
        String b = base(t);
        if (b.matches("W?STRING")) {
            String length = t.replaceAll("\\D", "");
            return (length.isEmpty() ? 81 : Integer.parseInt(length) + 1) * (b.equals("STRING") ? 1 : 2);
        }
        return Optional.ofNullable(SIZES.get(b)).orElseThrow(() -> new IllegalStateException("unknown type " + t));
    }

    private static String norm(String type) {
        String t = type.trim().toUpperCase();
        return t.equals("TOD") ? "TIME_OF_DAY" : t.equals("DT") ? "DATE_AND_TIME" : t;
    }

    private static String base(String t) {
        return t.replaceFirst("\\s*[\\[(].*", "").replaceFirst("^SAFE", "");
    }

    /** The location class of a variable declared AT %I, %Q or %M in the element's declarations. */
    private static LocationTypeEnum location(IFrontendOutput e, String name) {
        Matcher m = AT.matcher(e.getDocument().getVarContents());
        while (m.find()) {
            if (m.group(1).equalsIgnoreCase(name)) {
                return switch (m.group(2).toUpperCase()) {
                case "I" -> LocationTypeEnum.INPUT_LOCATION;
                case "Q" -> LocationTypeEnum.OUTPUT_LOCATION;
                default -> LocationTypeEnum.MEMORY_LOCATION;
                };
            }
        }
        return LocationTypeEnum.UNSPECIFIED_LOCATION;
    }

    public IMscInstanceTable getInstanceTable() { return new InstanceTable(instances); }
    public IMscTaskConfiguration getTaskConfiguration() { return tasks; }
    public IMscVarConfiguration getVarConfiguration() { return vars; }
    public IMscLnsConfiguration getLnsConfiguration() { return this; }
    public ILnsTree getLnsTree() { return this; }
    public ILnsNode getRootNode() { return root; }
    public Map<String, IMscPouData> getPouDataMap() { return pouData; }
    public Map<String, IMscPouCode> getPouCodeMap() { return pouCode; }

    /** Access information: area, offset, size, access mode, then the CRC; an array node is dynamic (address per index). */
    private static final class Node implements ILnsNode, ILnsType, ILnsDynamicData {
        final String name;
        final SymbolClassEnum symbolClass;
        final LocationTypeEnum location;
        final int area, offset;
        final List<Node> children = new ArrayList<>();
        String type;
        int size;
        boolean dynamic;
        long min, max;
        EAccessMode accessMode = EAccessMode.INVALID;

        Node(String name, SymbolClassEnum symbolClass, LocationTypeEnum location, int area, int offset) {
            this.name = name;
            this.symbolClass = symbolClass;
            this.location = location;
            this.area = area;
            this.offset = offset;
        }

        public String getName() { return name; }
        public List<Node> getChildNodes() { return children; }
        public boolean isAccessInformationValid() { return type != null && !dynamic; }
        public boolean isDynamic() { return dynamic; }
        public ILnsDynamicData getDynamicData() { return dynamic ? this : null; }
        public ILnsType getType() { return this; }
        public String getTypeName() { return type; }
        public LocationTypeEnum getIOLocationClass() { return location; }
        public SymbolClassEnum getSymbolClass() { return symbolClass; }
        public void setAccessMode(EAccessMode accessMode) { this.accessMode = accessMode; }
        public long getRangeMin() { return min; }
        public long getRangeMax() { return max; }
        /** The element size, the same on every CPU. */
        public int getCalculationDirective(ECpuArchitecture[] cpuArchitectures) { return size; }

        public byte[] getBinaryAccessInformation(ByteOrder byteOrder) {
            return ByteBuffer.allocate(16).order(byteOrder).putInt(area).putInt(offset).putShort((short) size)
                    .putShort((short) accessMode.ordinal()).putInt(0).array();
        }

        public byte[] addCrc(long crc, ByteOrder byteOrder) {
            return ByteBuffer.wrap(getBinaryAccessInformation(byteOrder)).order(byteOrder).putInt(12, (int) crc).array();
        }
    }
}
