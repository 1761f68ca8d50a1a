// Stand-in for agg.xt_basis.AGGBasicAppl (outside component): loads a grammar (.ggx) file.
package agg.xt_basis;

import java.io.File;

public class AGGBasicAppl {
    public static GraGra load(String fileName) {
        GraGra grammar = new GraGra();
        grammar.setName(new File(fileName).getName());
        return grammar;
    }
}
