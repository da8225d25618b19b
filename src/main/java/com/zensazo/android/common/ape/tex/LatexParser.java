/*
 * Turns a LaTeX string into a grammar tree. scan splits the text into typed tokens, and parse
 * pushes each token onto a stack as a TerminalNode and reduces the stack with LatexGrammarLogic's
 * ordered rules after every push. A successful parse leaves exactly one node. append parses more
 * text and reduces it against an existing tree, and getParallelFormulasLatex builds LaTeX for a
 * brace-led column of formulas.
 */
package com.zensazo.android.common.ape.tex;

import android.support.annotation.NonNull;

import com.zensazo.android.common.ape.tex.node.GrammarTreeNode;
import com.zensazo.android.common.ape.tex.node.TerminalNode;
import com.zensazo.android.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class LatexParser {

    public static class LatexToken {
        private String word;
        private int type;

        public LatexToken(@NonNull String word, int type) {
            this.word = word;
            this.type = type;
        }

        @NonNull
        public String getWord() {
            return word;
        }

        public int getType() {
            return type;
        }
    }

    public static GrammarTreeNode parse(@NonNull String latex) {
        return parse(scan(latex));
    }

    private static GrammarTreeNode parse(@NonNull List<LatexToken> latexTokens) {
        List<LatexGrammarLogic.GrammarRule> grammarRules = LatexGrammarLogic.getGrammarRules();
        Stack<GrammarTreeNode> stack = new Stack<>();
        for (LatexToken token : latexTokens) {
            TerminalNode node = new TerminalNode();
            node.setSymbol(token.getWord());
            node.setType(token.getType());
            stack.push(node);
            reduce(stack, grammarRules);
        }
        // Empty input, or tokens that never fold into a single node, give null.
        if (stack.size() == 1) {
            return stack.get(0);
        }
        return null;
    }

    /**
     * Applies the first rule that matches and then repeats until no rule matches. After a
     * lookahead rule, the lookahead node is lifted off so the new node can reduce with what lies
     * below it, such as one aligned cell concatenating with the previous cell. The lookahead is
     * then put back and reduced again so that it can combine too.
     */
    private static void reduce(Stack<GrammarTreeNode> stack, List<LatexGrammarLogic.GrammarRule> grammarRules) {
        for (LatexGrammarLogic.GrammarRule rule : grammarRules) {
            if (rule.match(stack)) {
                if (rule.lookForward()) {
                    GrammarTreeNode node = stack.pop();
                    reduce(stack, grammarRules);
                    stack.push(node);
                }
                reduce(stack, grammarRules);
                break;
            }
        }
    }

    @NonNull
    private static List<LatexToken> scan(@NonNull String latex) {
        List<LatexToken> latexTokens = new ArrayList<>();
        // Only a plain space is skipped. Every other character that isn't a backslash becomes a
        // one-character token, so 12 gives two tokens that later concatenate.
        for (int startIndex = 0; startIndex < latex.length();) {
            char ch = latex.charAt(startIndex);
            if (ch == ' ') {
                startIndex++;
                continue;
            }
            int endIndex = startIndex + 1;
            // A backslash takes the run of ASCII letters after it (\alpha), or exactly one other
            // character (\{ or the row break); a backslash at the very end is dropped.
            if (ch == '\\') {
                if (endIndex == latex.length()) {
                    break;
                }
                char nextCh = latex.charAt(endIndex);
                endIndex++;
                if (LatexGrammarLogic.isEnglishLetter(nextCh)) {
                    while (endIndex < latex.length() && LatexGrammarLogic.isEnglishLetter(latex.charAt(endIndex))) {
                        endIndex++;
                    }
                }
            }

            String word = latex.substring(startIndex, endIndex);
            String replace = LatexGrammarLogic.replace(word);
            if (replace != null) {
                // The substitute is scanned recursively, so its words are split and classified
                // like input text.
                latexTokens.addAll(scan(replace));
            } else {
                LatexToken token = new LatexToken(word, LatexGrammarLogic.getWordType(word));
                latexTokens.add(token);
            }
            startIndex = endIndex;
        }
        return latexTokens;
    }

    public static GrammarTreeNode append(GrammarTreeNode one, String otherLatex) {
        GrammarTreeNode other = parse(otherLatex);
        if (other == null) {
            // Text with no tokens leaves the tree unchanged; text that has tokens but doesn't
            // parse gives null.
            return scan(otherLatex).isEmpty() ? one : null;
        }
        return mergeInSeries(one, other);
    }

    private static GrammarTreeNode mergeInSeries(GrammarTreeNode one, GrammarTreeNode other) {
        Stack<GrammarTreeNode> stack = new Stack<>();
        stack.add(one);
        stack.add(other);
        reduce(stack, LatexGrammarLogic.getGrammarRules());
        // Returns the bottom node, which is the combined node when a rule folded both, for example
        // a ConcatNode when both are TYPE_LATEX.
        return stack.get(0);
    }

    public static String getParallelFormulasLatex(List<GrammarTreeNode> nodes) {
        if (CollectionUtils.isEmpty(nodes)) {
            return null;
        }
        String rowString = "";
        for (int i = 0; i < nodes.size(); i++) {
            // Each formula is an & cell, and \cr separates them. Example: x=1 and y=2 give
            // \left\{\eqalign{&x=1\cr&y=2}\right.
            rowString += "&" + nodes.get(i).toLatex();
            if (i < nodes.size() - 1) {
                rowString += "\\cr";
            }
        }
        return "\\left\\{\\eqalign{" + rowString + "}\\right.";
    }
}
