package com.zensazo.android.common.ape.tex.node;

import android.support.annotation.Nullable;

import java.util.List;

/**
 * A node of the LaTeX parse tree built by LatexParser. type is a LatexGrammarLogic token type
 * for terminals, or the rule's parent type for reduced nodes.
 */
public abstract class GrammarTreeNode {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * LaTeX text of this subtree.
     */
    public abstract String toLatex();

    /**
     * For a group of aligned rows such as `\left\{\eqalign{&a\cr&b}\right.`, the row formulas
     * (here a and b). Null when this node is not such a group.
     */
    @Nullable
    public List<GrammarTreeNode> extractParallelFormulas() {
        return null;
    }

    /**
     * Deletes the last unit of this subtree in place. Returns this node while something is left,
     * or null when the whole node is gone and the parent should drop it.
     */
    @Nullable
    public abstract GrammarTreeNode backspace();

    @Override
    public String toString() {
        return toLatex();
    }
}
