// Stand-in for agg.extensions.AggGraGraInstanceHolder (outside component): the shared LD channel B grammar.
package agg.extensions;

import agg.xt_basis.AGGBasicAppl;
import agg.xt_basis.GraGra;
import agg.xt_basis.Type;
import java.util.Enumeration;

public class AggGraGraInstanceHolder {
    public static final AggGraGraInstanceHolder INSTANCE = new AggGraGraInstanceHolder();

    public enum AggNodeTypes { VCoil, VContact }

    private GraGra graGra = new GraGra();

    public void loadGgx(String fileName) { graGra = AGGBasicAppl.load(fileName); }

    public GraGra getGraGra() { return graGra; }

    public Type getNodeofType(AggNodeTypes nodeType) {
        for (Enumeration<Type> e = graGra.getTypes(); e.hasMoreElements();) {
            Type t = e.nextElement();
            if (t.getName().equals(nodeType.name())) return t;
        }
        return null;
    }

    /** Clears the host graph; the loaded grammar stays for the next POU. */
    public void dispose() { graGra.getGraph().clear(); }
}
