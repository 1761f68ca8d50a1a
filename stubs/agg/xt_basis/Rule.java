// Stand-in for agg.xt_basis.Rule (outside component): a rule of a grammar file, or a forbidden pattern.
package agg.xt_basis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

final class Rule {
    private static final java.util.regex.Pattern TERM = java.util.regex.Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"|(-?\\d+)|(\\w+)\\.(\\w+)|(==|!=|<)");

    /** A graph pattern: node and arc elements ({var} or {arcVar, sourceVar, targetVar}), the types of its variables, conditions. */
    static final class Pattern {
        final Map<String, Type> types = new HashMap<>();
        final List<String[]> elements = new ArrayList<>();
        final List<Object[]> conditions = new ArrayList<>();
    }

    final String name;
    final int layer;
    final boolean forbidden;
    /** For a forbidden pattern: the message terms. */
    List<Object> message = List.of();
    final Pattern lhs = new Pattern();
    final List<Pattern> nacs = new ArrayList<>();
    /** {"node", var, Type} {"arc", var, Type, source, target} {"del", var} {"set", var, attribute, terms} {"move", from, to, types}. */
    final List<Object[]> actions = new ArrayList<>();

    Rule(String name, int layer, boolean forbidden) {
        this.name = name;
        this.layer = layer;
        this.forbidden = forbidden;
    }

    /** The first match of the left-hand side for which no negative condition matches, or null. */
    Map<String, GraphObject> find(Graph graph) { return match(graph, lhs, 0, new HashMap<>()); }

    private Map<String, GraphObject> match(Graph graph, Pattern p, int i, Map<String, GraphObject> b) {
        if (i == p.elements.size()) {
            for (Object[] c : p.conditions) {
                if (!test(c, b)) return null;
            }
            if (p == lhs) {
                for (Pattern nac : nacs) {
                    if (match(graph, nac, 0, b) != null) return null;
                }
            }
            return b;
        }
        String[] e = p.elements.get(i);
        if (e.length == 1) {
            for (Node n : graph.nodes) {
                Map<String, GraphObject> r = new HashMap<>(b);
                if (bind(p, e[0], n, r) && (r = match(graph, p, i + 1, r)) != null) return r;
            }
            return null;
        }
        Node s = (Node) b.get(e[1]), t = (Node) b.get(e[2]);
        for (Arc a : s != null ? s.outgoing : t != null ? t.incoming : graph.arcs) {
            Map<String, GraphObject> r = new HashMap<>(b);
            if (bind(p, e[0], a, r) && bind(p, e[1], a.source, r) && bind(p, e[2], a.target, r)
                    && (r = match(graph, p, i + 1, r)) != null) return r;
        }
        return null;
    }

    /** Injective binding: a variable keeps its object, an object gets one variable. */
    private static boolean bind(Pattern p, String var, GraphObject o, Map<String, GraphObject> b) {
        GraphObject old = b.get(var);
        if (old != null) return old == o;
        if (b.containsValue(o) || !o.getType().isA(p.types.get(var))) return false;
        b.put(var, o);
        return true;
    }

    private static boolean test(Object[] c, Map<String, GraphObject> b) {
        Object x = eval(c[0], b), y = eval(c[2], b);
        int cmp = x instanceof Integer i && y instanceof Integer j ? Integer.compare(i, j) : x.toString().compareTo(y.toString());
        return c[1].equals("==") ? cmp == 0 : c[1].equals("!=") ? cmp != 0 : cmp < 0;
    }

    /** A single term keeps its value (numbers compare as numbers); several are joined as text. */
    @SuppressWarnings("unchecked")
    static Object eval(Object terms, Map<String, GraphObject> b) {
        StringBuilder text = new StringBuilder();
        Object value = "";
        for (Object t : (List<Object>) terms) {
            value = t instanceof String[] ref ? b.get(ref[0]).getAttribute().getValueAt(ref[1]) : t;
            value = value == null ? "" : value;
            text.append(value);
        }
        return ((List<Object>) terms).size() == 1 ? value : text.toString();
    }

    /** Splits an expression into terms; an operator (==, != or <) is returned as a String term. */
    static List<Object> terms(String expression) {
        List<Object> terms = new ArrayList<>();
        for (Matcher m = TERM.matcher(expression); m.find();) {
            terms.add(m.group(1) != null ? m.group(1).replace("\\n", "\n").replace("\\t", "\t").replace("\\\"", "\"")
                    : m.group(2) != null ? (Object) Integer.valueOf(m.group(2))
                    : m.group(3) != null ? new String[] { m.group(3), m.group(4) } : m.group(5));
        }
        return terms;
    }

    String describe(Map<String, GraphObject> match) { return eval(message, match).toString(); }

    @SuppressWarnings("unchecked")
    void apply(GraGra grammar, Map<String, GraphObject> b) {
        Graph graph = grammar.getGraph();
        try {
            for (Object[] a : actions) {
                switch ((String) a[0]) {
                case "node" -> b.put((String) a[1], graph.createNode((Type) a[2]));
                case "arc" -> b.put((String) a[1], graph.createArc((Type) a[2], (Node) b.get(a[3]), (Node) b.get(a[4])));
                case "del" -> graph.destroy(b.get(a[1]));
                case "set" -> b.get(a[1]).getAttribute().setValueAt(eval(a[3], b), (String) a[2]);
                default -> graph.move((Node) b.get(a[1]), (Node) b.get(a[2]), (List<String>) a[3]);
                }
            }
        } catch (TypeException e) {
            throw new IllegalStateException(grammar.name + ", rule " + name + ": " + e.getMessage(), e);
        }
    }
}
