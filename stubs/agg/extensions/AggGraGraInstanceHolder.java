// Stand-in for agg.extensions.AggGraGraInstanceHolder (outside component): the shared LD channel B grammar.
package agg.extensions;

import agg.xt_basis.AGGBasicAppl;
import agg.xt_basis.GraGra;
import agg.xt_basis.Type;

public class AggGraGraInstanceHolder {
    public static final AggGraGraInstanceHolder INSTANCE = new AggGraGraInstanceHolder();

    public enum AggNodeTypes { VCoil, VContact }

    private GraGra graGra = new GraGra();

    public void loadGgx(String fileName) { graGra = AGGBasicAppl.load(fileName); }

    public GraGra getGraGra() { return graGra; }

    public Type getNodeofType(AggNodeTypes nodeType) { return graGra.getType(nodeType.name()); }

    /** Clears the host graph; the loaded grammar stays for the next POU. */
    public void dispose() { graGra.getGraph().clear(); }
}
