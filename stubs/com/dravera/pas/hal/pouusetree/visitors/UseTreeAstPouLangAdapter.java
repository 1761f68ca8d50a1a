// Stand-in for the IEC 61131-3 front end's UseTreeAstPouLangAdapter: the languages of the POUs below use tree nodes.
package com.dravera.pas.hal.pouusetree.visitors;

import com.dravera.pas.hal.astvisitors.PouLangGetter;
import com.dravera.pas.hal.astvisitors.PouLangGetter.Language;
import com.dravera.pas.hal.iec1131parsers.node.PElem;
import com.dravera.pas.hal.pouusetree.IPOUUsageNode;

import java.util.EnumSet;
import java.util.Set;

public class UseTreeAstPouLangAdapter extends POUUsageTreeVisitor {
    private final Language searched;
    private final Set<Language> languagesUsed = EnumSet.noneOf(Language.class);

    /** @param searched the language whose first occurrence ends the walk */
    public UseTreeAstPouLangAdapter(Language searched) {
        this.searched = searched;
    }

    public Set<Language> getLanguagesUsed() {
        return languagesUsed;
    }

    @Override
    public void casePOUUsageNode(IPOUUsageNode node) {
        if (node.getASTNode() instanceof PElem) {
            PouLangGetter langGetter = new PouLangGetter();
            node.getASTNode().apply(langGetter);
            if (langGetter.getLanguage() != null) {
                languagesUsed.add(langGetter.getLanguage());
            }
        }
        if (!languagesUsed.contains(searched)) {
            super.casePOUUsageNode(node);
        }
    }
}
