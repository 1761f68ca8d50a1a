// Stand-in for agg.xt_basis.AGGBasicAppl (outside component): loads a grammar file (format: see the comment at the top of the builder's .ggx files).
package agg.xt_basis;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

public class AGGBasicAppl {
    /** Reads the grammar; a grammar that cannot be read reports why through isReadyToTransform. */
    public static GraGra load(String fileName) {
        GraGra grammar = new GraGra();
        grammar.setName(new File(fileName).getName());
        int lineNo = 0;
        try {
            Rule rule = null;
            Rule.Pattern pattern = null;
            int arcs = 0;
            // Each line of the grammar file is parsed as whitespace-separated words, and the first
            // word selects the entry. AGG itself stores grammars in .ggx files as XML.
            for (String line : Files.readAllLines(new File(fileName).toPath())) {
                lineNo++;
                String[] w = line.trim().split("\\s+");
                switch (w[0].startsWith("#") ? "" : w[0]) {
                case "" -> { }
                case "types" -> {
                    int end = Arrays.asList(w).indexOf(":");
                    Type parent = end < 0 ? null : type(grammar, w[end + 1]);
                    for (int i = 1; i < (end < 0 ? w.length : end); i++) grammar.types.add(new Type(w[i], parent));
                }
                case "rule", "forbid" -> {
                    grammar.rules.add(rule = new Rule(w[1], Integer.parseInt(w[2]), w[0].equals("forbid")));
                    rule.message = Rule.terms(line.trim().substring(w[0].length() + w[1].length() + w[2].length() + 2));
                    pattern = rule.lhs;
                }
                case "nac" -> rule.nacs.add(pattern = new Rule.Pattern());
                case "do" -> pattern = null;
                case "if" -> {
                    List<Object> t = Rule.terms(line.substring(line.indexOf("if") + 2));
                    int op = 0;
                    while (!(t.get(op) instanceof String o && o.matches("==|!=|<"))) op++;
                    pattern.conditions.add(new Object[] { t.subList(0, op), t.get(op), t.subList(op + 1, t.size()) });
                }
                case "new" -> {
                    if (w.length == 2) rule.actions.add(new Object[] { "node", w[1].split(":")[0], type(grammar, w[1].split(":")[1]) });
                    else {
                        String[] e = arc(w[2], arcs++);
                        rule.actions.add(new Object[] { "arc", e[0], type(grammar, e[1]), w[1], w[3] });
                    }
                }
                case "del" -> rule.actions.add(new Object[] { "del", w[1] });
                case "set" -> rule.actions.add(new Object[] { "set", w[1].split("\\.")[0], w[1].split("\\.")[1],
                        Rule.terms(line.substring(line.indexOf('=') + 1)) });
                case "move" -> rule.actions.add(new Object[] { "move", w[1], w[2], Arrays.asList(w).subList(3, w.length) });
                default -> {
                    if (w.length == 1) pattern.elements.add(new String[] { declare(grammar, pattern, w[0]) });
                    else {
                        String[] e = arc(w[1], arcs++);
                        pattern.types.put(e[0], type(grammar, e[1]));
                        pattern.elements.add(new String[] { e[0], declare(grammar, pattern, w[0]), declare(grammar, pattern, w[2]) });
                    }
                }
                }
            }
        } catch (Exception e) {
            grammar.error = fileName + ", line " + lineNo + ": " + e;
        }
        return grammar;
    }

    /** "-e:T->" or "-T->" gives {e or a fresh name, T}. */
    private static String[] arc(String token, int number) {
        String[] p = token.substring(1, token.length() - 2).split(":");
        return p.length == 2 ? p : new String[] { "#" + number, p[0] };
    }

    /** "v:T" declares v of type T ("*": any type); "v" names a declared variable. */
    private static String declare(GraGra grammar, Rule.Pattern pattern, String token) {
        String[] v = token.split(":");
        if (v.length == 2) pattern.types.put(v[0], type(grammar, v[1]));
        return v[0];
    }

    private static Type type(GraGra grammar, String name) {
        Type type = grammar.getType(name);
        if (type == null && !name.equals("*")) throw new IllegalArgumentException("unknown type " + name);
        return type;
    }
}
