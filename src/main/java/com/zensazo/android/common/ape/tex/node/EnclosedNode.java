/*
 * Grammar node whose formula extraction and backspace both go to its second child, at index 1.
 */
package com.zensazo.android.common.ape.tex.node;

import android.support.annotation.Nullable;

import java.util.List;

public class EnclosedNode extends RuleNode {

    @Nullable
    @Override
    public List<GrammarTreeNode> extractParallelFormulas() {
        return getChild(1).extractParallelFormulas();
    }

    @Nullable
    @Override
    public GrammarTreeNode backspace() {
        // backspace in enclosed content
        if (getChild(1).backspace() != null) {
            return this;
        }

        return null;
    }
}
