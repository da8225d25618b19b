package com.zensazo.android.common.ape.tex.node;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Two formulas written one after the other.
 */
public class ConcatNode extends RuleNode {

    /**
     * The rows of both parts in order, when both are rows of aligned formulas.
     */
    @Nullable
    @Override
    public List<GrammarTreeNode> extractParallelFormulas() {
        List<GrammarTreeNode> result = new ArrayList<>();
        for (GrammarTreeNode child : getChildren()) {
            List<GrammarTreeNode> rows = child.extractParallelFormulas();
            if (rows == null) {
                return null;
            }
            result.addAll(rows);
        }
        return result;
    }

    /**
     * Deletes from the right part; once it is gone the left part remains.
     */
    @Nullable
    @Override
    public GrammarTreeNode backspace() {
        return backspaceLastChild();
    }
}
