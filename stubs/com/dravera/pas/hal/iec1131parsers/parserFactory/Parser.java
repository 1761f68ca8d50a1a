// Stand-in for the IEC 61131-3 front end's parser: one POU, DDT or globals text (declarations, then code) into its AST
// element; declarations become nodes, ST/IL code a token body checked statement by statement, syntax errors go on the element.
package com.dravera.pas.hal.iec1131parsers.parserFactory;

import com.dravera.pas.hal.iec1131parsers.extensions.TextError;
import com.dravera.pas.hal.iec1131parsers.extensions.TextPosition;
import com.dravera.pas.hal.iec1131parsers.node.*;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public final class Parser {
    private static final String NODE = Node.class.getPackageName() + ".A";
    private static final String ELEMENTARY = "(SAFE)?([DL]?WORD|BYTE|BOOL|U?[SDL]?INT|L?REAL|L?FIXED|TIME|DATE|TOD|TIME_OF_DAY|DT|DATE_AND_TIME)|W?STRING";
    private static final Set<String> VARS = Set.of("VAR", "VAR_INPUT", "VAR_OUTPUT", "VAR_IN_OUT", "VAR_EXTERNAL", "VAR_GLOBAL", "VAR_TEMP");
    private static final Set<String> ENDS = Set.of("END_PROGRAM", "END_FUNCTION_BLOCK", "END_FUNCTION");
    private static final Set<String> RESERVED = Set.of("IF", "THEN", "ELSIF", "ELSE", "END_IF", "CASE", "OF", "END_CASE", "FOR",
            "TO", "BY", "DO", "END_FOR", "WHILE", "END_WHILE", "REPEAT", "UNTIL", "END_REPEAT", "EXIT", "RETURN", "AND", "OR",
            "XOR", "NOT", "MOD", "VAR", "END_VAR", "END_PROGRAM", "END_FUNCTION_BLOCK", "END_FUNCTION", "END_TYPE", "END_STRUCT");
    private static final Set<String> BINOPS = Set.of("OR", "XOR", "AND", "&", "MOD", "+", "-", "*", "/", "**", "=", "<>", "<", ">", "<=", ">=");
    private static final RuntimeException STOP = new RuntimeException(null, null, false, false) { };

    private final List<Token> tokens;
    private final List<TextError> errors = new ArrayList<>();
    private int i;
    private int end;

    private Parser(List<Token> tokens) {
        this.tokens = tokens;
        end = tokens.size();
    }

    /**
     * The element of the text; graphic is the body of an LD/SFC POU (its declarations are in the text), else the code
     * after the declarations is the body in lang (IL, else ST). name stands in for a POU name the text lacks.
     */
    public static PElem parse(String text, String lang, PBody graphic, String name) {
        Parser p = new Parser(Lexer.tokenize(text));
        PElem elem = p.elem(lang, graphic, name == null ? "?" : name);
        elem.getErrors().addAll(p.errors);
        return elem;
    }

    private PElem elem(String lang, PBody graphic, String fallback) {
        String kind = up(0);
        LinkedList<AVarBlock> blocks = new LinkedList<>();
        if (kind.equals("TYPE") || kind.equals("VAR_GLOBAL")) {
            LinkedList<ATypeDeclaration> decls = new LinkedList<>();
            try {
                if (accept("TYPE")) {
                    while (!accept("END_TYPE")) {
                        TTkIdentifier n = ident();
                        expect(":");
                        decls.add(new ATypeDeclaration(n, endDecl(type())));
                    }
                } else {
                    while (is("VAR_GLOBAL")) {
                        blocks.add(varBlock());
                    }
                }
                eof();
            } catch (RuntimeException e) {
                check(e);
            }
            return kind.equals("TYPE") ? new ATypesElem(new ATypeBlock(decls)) : new AGlobalDeclarationsElem(blocks);
        }
        TTkIdentifier name = null;
        PType result = null;
        ACodeSection code = null;
        try {
            if (!accept("PROGRAM") && !accept("FUNCTION_BLOCK") && !accept("FUNCTION")) {
                fail("PROGRAM, FUNCTION_BLOCK or FUNCTION");
            }
            name = ident();
            if (kind.equals("FUNCTION")) {
                expect(":");
                result = type();
            }
            while (VARS.contains(up(0))) {
                blocks.add(varBlock());
            }
            code = body(lang, graphic);
            if (peek() != null) {
                expect("END_" + kind);
                eof();
            }
        } catch (RuntimeException e) {
            check(e);
        }
        name = name != null ? name : new TTkIdentifier(fallback, 1, 0);
        return kind.equals("FUNCTION") ? new AFunctionElem(name, result, blocks, code)
                : new APouElem(kind.equals("FUNCTION_BLOCK") ? new AFunctionblockPou(name, blocks, code) : new AProgramPou(name, blocks, code));
    }

    /** The body: the tokens up to the POU's end keyword, checked as ST or IL; an LD/SFC POU has no code text. */
    private ACodeSection body(String lang, PBody graphic) {
        int j = i;
        while (j < tokens.size() && !ENDS.contains(tokens.get(j).getText().toUpperCase())) {
            j++;
        }
        LinkedList<Token> slice = new LinkedList<>(tokens.subList(i, j));
        boolean il = "IL".equals(lang);
        PBody body = graphic != null ? graphic : "LD".equals(lang) ? new ALDDiagramBody(new LinkedList<>())
                : "SFC".equals(lang) ? new ASfcBody(new LinkedList<>()) : il ? new AIlBody(slice) : new AStBody(slice);
        end = j;
        try {
            if (!(body instanceof AIlBody || body instanceof AStBody) && peek() != null) {
                fail("nothing (an " + lang + " POU's code is its diagram)");
            }
            while (peek() != null) {
                if (il) {
                    ilLine();
                } else {
                    stmt();
                }
            }
        } catch (RuntimeException e) {
            check(e);
        }
        i = j;
        end = tokens.size();
        return new ACodeSection(body);
    }

    private AVarBlock varBlock() {
        Token k = tokens.get(i++);
        boolean external = k.getText().equalsIgnoreCase("VAR_EXTERNAL");
        while (is("CONSTANT", "RETAIN", "NON_RETAIN", "PERSISTENT")) {
            i++;
        }
        LinkedList<TextNode> decls = new LinkedList<>();
        while (!accept("END_VAR")) {
            if (peek() == null) {
                fail("END_VAR");
            }
            try {
                LinkedList<TTkIdentifier> names = new LinkedList<>();
                do {
                    names.add(ident());
                } while (accept(","));
                if (accept("AT")) {
                    while (peek() != null && !is(":")) {
                        i++;
                    }
                }
                expect(":");
                int at = i;
                for (Object n : external ? names : List.of(names)) {
                    i = at;
                    decls.add(variable(n, external));
                }
            } catch (RuntimeException e) { // recover after the declaration in error
                check(e);
                while (peek() != null && !is("END_VAR") && !accept(";")) {
                    i++;
                }
            }
        }
        return new AVarBlock(new TTkIdentifier(k.getText(), k.getLine(), k.getPos()), decls);
    }

    /** The declaration node of the type that follows: A<Type>Variable(names, type) or A<Type>ExternalVariable(name, type). */
    private TextNode variable(Object names, boolean external) {
        PType type = type();
        String cls = type instanceof AUserType ? "UserDefined" : type instanceof AEnumeratedType ? "Enum"
                : type.getClass().getSimpleName().substring(1).replaceFirst("(Simple)?Type$", "").replace("TimeOfDay", "Tod");
        if (is("R_EDGE", "F_EDGE")) {
            if (external || !cls.endsWith("Bool")) {
                fail(";");
            }
            cls = cls.replace("Bool", up(0).charAt(0) + "Edge");
            i++;
        }
        endDecl(null);
        return (TextNode) make(cls + (external ? "ExternalVariable" : "Variable"), names, type);
    }

    private PType type() {
        String u = up(0);
        if (accept("ARRAY")) {
            expect("[");
            int from = i;
            do {
                bound();
                expect("..");
                bound();
            } while (accept(","));
            String dims = text(from);
            expect("]");
            expect("OF");
            PType el = type();
            return new AArrayType(dims, el instanceof AUserType ? new AUsertypeArraySpecification((AUserType) el)
                    : (PArraySpecification) make(el.getClass().getSimpleName().substring(1).replaceFirst("(Simple)?Type$", "ArraySpecification")));
        }
        if (accept("STRUCT")) {
            LinkedList<AStructElement> elements = new LinkedList<>();
            while (!accept("END_STRUCT")) {
                TTkIdentifier n = ident();
                expect(":");
                elements.add(new AStructElement(n, endDecl(type())));
            }
            return new AStructureType(elements);
        }
        if (accept("(")) {
            LinkedList<TTkIdentifier> values = new LinkedList<>();
            do {
                values.add(ident());
            } while (accept(","));
            expect(")");
            return new AEnumeratedType(values);
        }
        if (!u.matches(ELEMENTARY)) {
            return new AUserType(ident());
        }
        i++;
        String k = u.replaceFirst("^SAFE", "");
        String stem = (k.length() < u.length() ? "Safe" : "") + switch (k) {
            case "TOD", "TIME_OF_DAY" -> "TimeOfDay";
            case "DT", "DATE_AND_TIME" -> "DateAndTime";
            case "WSTRING" -> "WideString";
            default -> k.charAt(0) + k.substring(1).toLowerCase();
        };
        if (stem.endsWith("String")) {
            String close = accept("[") ? "]" : accept("(") ? ")" : null; // length
            if (close != null) {
                bound();
                expect(close);
            }
            return (PType) make(stem + "Type");
        }
        PType simple = (PType) make(stem + "SimpleType");
        if (!accept("(")) {
            return simple;
        }
        int from = i; // subrange
        bound();
        expect("..");
        bound();
        String range = text(from);
        expect(")");
        return new ASubrangeType((PSimpleType) simple, range);
    }

    /** Skips an optional initial value ":= ..." and the closing ";" of a declaration; returns result. */
    private <T> T endDecl(T result) {
        if (accept(":=")) {
            int depth = 0;
            int from = i;
            while (peek() != null && (depth > 0 || !is(";")) && !is("END_VAR", "END_TYPE", "END_STRUCT")) {
                depth += is("(", "[") ? 1 : is(")", "]") ? -1 : 0;
                i++;
            }
            if (i == from) {
                fail("initial value");
            }
        }
        expect(";");
        return result;
    }

    private void bound() {
        accept("-");
        if (!isLiteral(peek())) {
            ident();
        } else {
            i++;
        }
    }

    private void stmt() {
        switch (up(0)) {
            case "IF" -> {
                do {
                    i++;
                    expr();
                    expect("THEN");
                    stmts(false, "ELSIF", "ELSE", "END_IF");
                } while (is("ELSIF"));
                if (accept("ELSE")) {
                    stmts(false, "END_IF");
                }
                expect("END_IF");
            }
            case "CASE" -> {
                i++;
                expr();
                expect("OF");
                while (isCaseLabel()) {
                    while (!accept(":")) {
                        i++;
                    }
                    stmts(true, "ELSE", "END_CASE");
                }
                if (accept("ELSE")) {
                    stmts(false, "END_CASE");
                }
                expect("END_CASE");
            }
            case "FOR" -> {
                i++;
                ident();
                expect(":=");
                expr();
                expect("TO");
                expr();
                if (accept("BY")) {
                    expr();
                }
                expect("DO");
                stmts(false, "END_FOR");
                expect("END_FOR");
            }
            case "WHILE" -> {
                i++;
                expr();
                expect("DO");
                stmts(false, "END_WHILE");
                expect("END_WHILE");
            }
            case "REPEAT" -> {
                i++;
                stmts(false, "UNTIL");
                expect("UNTIL");
                expr();
                expect("END_REPEAT");
            }
            case "EXIT", "RETURN" -> i++;
            case ";" -> {
            }
            default -> {
                designator();
                if (!accept("(")) {
                    expect(":=");
                    expr();
                } else {
                    args(false);
                }
            }
        }
        expect(";");
    }

    private void stmts(boolean inCase, String... stop) {
        while (peek() != null && !is(stop) && !(inCase && isCaseLabel())) {
            stmt();
        }
    }

    /** Whether a case label list "1, 2..5, -3 :" starts here. */
    private boolean isCaseLabel() {
        for (int j = i; j < end; j++) {
            Token t = tokens.get(j);
            if (t.getText().equals(":")) {
                return j > i;
            }
            if (!t.getText().matches(",|\\.\\.|-") && !isLiteral(t) && !(t instanceof TTkIdentifier && !RESERVED.contains(t.getText().toUpperCase()))) {
                return false;
            }
        }
        return false;
    }

    /** One IL line: [label :] (")" | operator ["("] [operand {"," operand}] [")"]); a call's argument list may span lines. */
    private void ilLine() {
        int line = peek().getLine();
        if (peek() instanceof TTkIdentifier && up(1).equals(":")) {
            i += 2;
        }
        if (sameLine(line) && !accept(")")) {
            if (!(peek() instanceof TTkIdentifier)) {
                fail("IL operator");
            }
            i++;
            accept("(");
            if (sameLine(line) && !is(")")) {
                do {
                    formal();
                    operand(true);
                } while (accept(","));
            }
            accept(")");
        }
        if (sameLine(line)) {
            fail("end of line");
        }
    }

    private boolean sameLine(int line) {
        return peek() != null && peek().getLine() == line;
    }

    private void expr() {
        operand(false);
        while (BINOPS.contains(up(0))) {
            i++;
            operand(false);
        }
    }

    /** An ST operand (unary operators, parentheses) or an IL operand (a literal or a variable). */
    private void operand(boolean il) {
        if (is("NOT", "-", "+") && (!il || is("-"))) {
            i++;
            operand(il);
        } else if (!il && accept("(")) {
            expr();
            expect(")");
        } else if (isLiteral(peek())) {
            i++;
        } else {
            designator();
            if (accept("(")) {
                args(il);
            }
        }
    }

    private void args(boolean il) {
        if (!accept(")")) {
            do {
                formal();
                if (il) {
                    operand(true);
                } else {
                    expr();
                }
            } while (accept(","));
            expect(")");
        }
    }

    private void formal() {
        if (peek() instanceof TTkIdentifier && (up(1).equals(":=") || up(1).equals("=>"))) {
            i += 2;
        }
    }

    private void designator() {
        ident();
        while (true) {
            if (accept(".")) {
                if (isLiteral(peek())) {
                    i++;
                } else {
                    ident();
                }
            } else if (accept("[")) {
                do {
                    expr();
                } while (accept(","));
                expect("]");
            } else if (!accept("^")) {
                return;
            }
        }
    }

    private Node make(String cls, Object... args) {
        try {
            Constructor<?> c = Class.forName(NODE + cls).getConstructors()[0];
            return (Node) c.newInstance(Arrays.copyOf(args, c.getParameterCount()));
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            fail("a known type");
            return null;
        }
    }

    private static boolean isLiteral(Token t) {
        char c = t == null ? ' ' : t.getText().charAt(0);
        return t instanceof TTkSymbol && (Character.isLetterOrDigit(c) || c == '\'' || c == '"');
    }

    private String text(int from) {
        StringBuilder sb = new StringBuilder();
        tokens.subList(from, i).forEach(t -> sb.append(t.getText()));
        return sb.toString();
    }

    private Token peek() {
        return i < end ? tokens.get(i) : null;
    }

    private String up(int ahead) {
        return i + ahead < end ? tokens.get(i + ahead).getText().toUpperCase() : "";
    }

    private boolean is(String... texts) {
        return peek() != null && Arrays.asList(texts).contains(up(0));
    }

    private boolean accept(String text) {
        boolean found = peek() != null && up(0).equals(text);
        i += found ? 1 : 0;
        return found;
    }

    private void expect(String text) {
        if (!accept(text)) {
            fail(text);
        }
    }

    private void eof() {
        if (peek() != null) {
            fail("end of text");
        }
    }

    private TTkIdentifier ident() {
        Token t = peek();
        if (!(t instanceof TTkIdentifier) || RESERVED.contains(up(0))) {
            fail("identifier");
        }
        i++;
        return new TTkIdentifier(t.getText(), t.getLine(), t.getPos());
    }

    private void check(RuntimeException e) {
        if (e != STOP) {
            throw e;
        }
    }

    /** Records a syntax error at the current token (or the end of the text) and stops the construct being parsed. */
    private void fail(String expected) {
        Token t = peek() != null ? peek() : tokens.isEmpty() ? null : tokens.get(Math.max(0, Math.min(i, end) - 1));
        String found = peek() == null ? "end of text" : "'" + t.getText() + "'";
        errors.add(new TextError("Syntax error: " + expected + " expected, " + found + " found", t == null ? new TextPosition(0, 1, 0, 1)
                : new TextPosition(t.getPos(), t.getLine(), t.getPosEnd(), t.getLineEnd()), true));
        throw STOP;
    }
}
