/*
 * Makes an arrangement command defer to its body at child 1: the body supplies the row formulas
 * and takes each backspace.
 */
package com.zensazo.android.common.ape.tex.node;

import android.support.annotation.Nullable;

import java.util.List;

/**
 * `\eqalign{...}`, `\matrix{...}` or `\cases{...}` with its body.
 */
public class ArrangementNode extends RuleNode {

    @Nullable
    @Override
    public List<GrammarTreeNode> extractParallelFormulas() {
        return getChild(1).extractParallelFormulas();
    }

    @Nullable
    @Override
    public GrammarTreeNode backspace() {
        // Once the body is fully deleted, null drops the whole node, command included.
        return getChild(1).backspace() != null ? this : null;
    }
}
