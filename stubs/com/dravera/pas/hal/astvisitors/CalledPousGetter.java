// Stand-in for the IEC 61131-3 front end's CalledPousGetter: the elements an element uses (FB types, functions, DDTs, globals).
package com.dravera.pas.hal.astvisitors;

import com.dravera.pas.hal.iec1131parsers.analysis.DepthFirstAdapter;
import com.dravera.pas.hal.iec1131parsers.extensions.IType;
import com.dravera.pas.hal.iec1131parsers.node.AFunctionElem;
import com.dravera.pas.hal.iec1131parsers.node.AFunctionblockPou;
import com.dravera.pas.hal.iec1131parsers.node.APouElem;
import com.dravera.pas.hal.iec1131parsers.node.ATypeReference;
import com.dravera.pas.hal.iec1131parsers.node.AUserType;
import com.dravera.pas.hal.iec1131parsers.node.Node;
import com.dravera.pas.hal.iec1131parsers.node.PBody;
import com.dravera.pas.hal.iec1131parsers.node.PExternalVariable;
import com.dravera.pas.hal.iec1131parsers.node.PElem;
import com.dravera.pas.hal.iec1131parsers.node.Start;
import com.dravera.pas.hal.iec1131parsers.node.TTkIdentifier;
import com.dravera.pas.hal.iec1131parsers.node.Token;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;

public class CalledPousGetter extends DepthFirstAdapter {
    private final Set<PElem> used = new LinkedHashSet<>();
    private PElem self;

    /** The function blocks (instantiated) and functions (called) of the visited element. */
    public Collection<PElem> getCalledElements() {
        return used.stream().filter(e -> e instanceof AFunctionElem
                || e instanceof APouElem && ((APouElem) e).getPou() instanceof AFunctionblockPou).collect(Collectors.toList());
    }

    /** Every element the visited element uses: the called POUs and the DDTs of its types. */
    public Collection<PElem> getUsedElements() {
        return used;
    }

    private void use(IType type) {
        PElem elem = type == null ? null : Utilities.getContainingElem(type.getNode());
        if (elem != null && elem != self) {
            used.add(elem);
        }
    }

    /** Also the globals element a VAR_EXTERNAL refers to. */
    @Override
    public void defaultIn(Node node) {
        if (self == null) {
            self = Utilities.getContainingElem(node);
        }
        PElem globals = node instanceof PExternalVariable e && e.getGlobalDecl() != null ? Utilities.getContainingElem(e.getGlobalDecl()) : null;
        if (globals != null && globals != self) {
            used.add(globals);
        }
    }

    @Override
    public void caseAUserType(AUserType node) {
        use(node.getType());
    }

    @Override
    public void caseATypeReference(ATypeReference node) {
        use(node.getType());
    }

    /** A body calls every function whose name it mentions. */
    @Override
    public void defaultCase(Node node) {
        super.defaultCase(node);
        if (node instanceof PBody && node.root() instanceof Start) {
            for (Token t : ((PBody) node).getTokens()) {
                PElem e = t instanceof TTkIdentifier ? ((Start) node.root()).findElem(t.getText()) : null;
                if (e instanceof AFunctionElem && e != self) {
                    used.add(e);
                }
            }
        }
    }
}
