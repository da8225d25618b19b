package com.zensazo.android.common.ape.tex.node;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A node made by one grammar rule from its children, in source order. Subclasses need a public
 * no-argument constructor, since the rules create them by reflection.
 */
public class RuleNode extends GrammarTreeNode {

    private List<GrammarTreeNode> children = new ArrayList<>();

    public List<GrammarTreeNode> getChildren() {
        return children;
    }

    public void setChildren(List<GrammarTreeNode> children) {
        this.children = children == null ? new ArrayList<GrammarTreeNode>() : children;
    }

    public GrammarTreeNode getChild(int index) {
        return children.get(index);
    }

    public int getChildCount() {
        return children.size();
    }

    /**
     * The children's LaTeX joined; a space is put in only where a command name would otherwise
     * run into a following letter (`\alpha` + `x` gives `\alpha x`).
     */
    @Override
    public String toLatex() {
        StringBuilder sb = new StringBuilder();
        for (GrammarTreeNode child : children) {
            String latex = child.toLatex();
            if (needsSpace(sb, latex)) {
                sb.append(' ');
            }
            sb.append(latex);
        }
        return sb.toString();
    }

    private static boolean needsSpace(StringBuilder before, String next) {
        if (before.length() == 0 || next.isEmpty() || !Character.isLetter(next.charAt(0))) {
            return false;
        }
        // Looks for a trailing `\letters` command in what was written so far.
        int i = before.length() - 1;
        while (i >= 0 && isAsciiLetter(before.charAt(i))) {
            i--;
        }
        return i >= 0 && i < before.length() - 1 && before.charAt(i) == '\\';
    }

    private static boolean isAsciiLetter(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    /**
     * A construct is removed whole by default.
     */
    @Nullable
    @Override
    public GrammarTreeNode backspace() {
        return null;
    }

    /**
     * Backspaces the last child, dropping it when it is gone. Null when no child is left.
     */
    @Nullable
    protected GrammarTreeNode backspaceLastChild() {
        if (children.isEmpty()) {
            return null;
        }
        GrammarTreeNode last = children.get(children.size() - 1);
        if (last.backspace() == null) {
            children.remove(children.size() - 1);
        }
        return children.isEmpty() ? null : this;
    }
}
