package com.zensazo.android.common.ape.tex.node;

import android.support.annotation.Nullable;

/**
 * One scanned token, such as `x`, `\alpha` or `{`.
 */
public class TerminalNode extends GrammarTreeNode {

    private String symbol;

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String toLatex() {
        return symbol == null ? "" : symbol;
    }

    /**
     * A token is removed whole.
     */
    @Nullable
    @Override
    public GrammarTreeNode backspace() {
        return null;
    }
}
