package com.zensazo.android.common.ape.tex.node;

import android.support.annotation.Nullable;

import java.util.Collections;
import java.util.List;

/**
 * An alignment cell `&content`.
 */
public class AlignmentNode extends RuleNode {

    @Nullable
    @Override
    public List<GrammarTreeNode> extractParallelFormulas() {
        return Collections.singletonList(getChild(1));
    }

    /**
     * Deletes inside the content; the cell goes when its content is gone.
     */
    @Nullable
    @Override
    public GrammarTreeNode backspace() {
        return getChild(1).backspace() != null ? this : null;
    }
}
