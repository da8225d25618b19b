package com.zensazo.android.common.ape.tex.node;

import android.support.annotation.Nullable;

import java.util.List;

/**
 * A row ended by `\\` or `\cr`.
 */
public class LineFeedNode extends RuleNode {

    @Nullable
    @Override
    public List<GrammarTreeNode> extractParallelFormulas() {
        return getChild(0).extractParallelFormulas();
    }

    /**
     * The first backspace deletes the line feed, later ones the row's content.
     */
    @Nullable
    @Override
    public GrammarTreeNode backspace() {
        return backspaceLastChild();
    }
}
