/*
 * Classifies LaTeX words into integer token types and holds the ordered rule table that the stack
 * parser in LatexParser uses to fold those tokens into a tree. getWordType gives each scanned word
 * a terminal type (values below 100). The rules build nonterminal types (values from 101), chiefly
 * TYPE_LATEX. Each GrammarRule matches a run of types on top of a node stack, optionally requiring
 * a lookahead node just above that run, and replaces the run with one node created by reflection.
 * The static block fills both the rule list and a map of words that the scanner rewrites into
 * other LaTeX before classifying them.
 */
package com.zensazo.android.common.ape.tex;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensazo.android.common.ape.tex.node.AlignmentNode;
import com.zensazo.android.common.ape.tex.node.ArrangementNode;
import com.zensazo.android.common.ape.tex.node.ConcatNode;
import com.zensazo.android.common.ape.tex.node.DelimiterNode;
import com.zensazo.android.common.ape.tex.node.DelimiterPairNode;
import com.zensazo.android.common.ape.tex.node.DelimiterSurroundedNode;
import com.zensazo.android.common.ape.tex.node.EnclosedNode;
import com.zensazo.android.common.ape.tex.node.GrammarTreeNode;
import com.zensazo.android.common.ape.tex.node.IndependentClusterNode;
import com.zensazo.android.common.ape.tex.node.LineFeedNode;
import com.zensazo.android.common.ape.tex.node.RuleNode;
import com.zensazo.android.common.ape.tex.node.SqrtNthNode;
import com.zensazo.android.common.ape.tex.node.SqrtRootNode;
import com.zensazo.android.common.ape.tex.node.SqrtSymbolNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class LatexGrammarLogic {
    /**
     * Terminal types, given to single scanned words by getWordType; TYPE_FINISH is referenced here
     * only as a lookahead type of the alignment rule.
     */
    public static final int TYPE_FINISH = 1;
    public static final int TYPE_NORMAL_SYMBOL = 2;
    public static final int TYPE_ALIGNMENT_SYMBOL = 3;
    public static final int TYPE_LINE_FEED_SYMBOL = 4;
    public static final int TYPE_LEFT_BRACKET = 5;
    public static final int TYPE_RIGHT_BRACKET = 6;
    public static final int TYPE_LEFT_BRACE = 7;
    public static final int TYPE_RIGHT_BRACE = 8;
    public static final int TYPE_DELIMITER = 9;
    public static final int TYPE_BEGIN_SYMBOL = 10;
    public static final int TYPE_END_SYMBOL = 11;
    public static final int TYPE_SUPERSCRIPT_SYMBOL = 12;
    public static final int TYPE_SUBSCRIPT_SYMBOL = 13;
    public static final int TYPE_DERIVATIVE_SYMBOL = 14;
    public static final int TYPE_UNARY_CONSTRUCT_SYMBOL = 15;
    public static final int TYPE_BINARY_CONSTRUCT_SYMBOL = 16;
    public static final int TYPE_SQRT_CONSTRUCT_SYMBOL = 17;
    public static final int TYPE_LEFT_SYMBOL = 18;
    public static final int TYPE_RIGHT_SYMBOL = 19;
    public static final int TYPE_ROOT_CONSTRUCT_SYMBOL = 20;
    public static final int TYPE_OF_CONSTRUCT_SYMBOL = 21;
    public static final int TYPE_ARRANGEMENT_SYMBOL = 22;

    /**
     * Nonterminal types, set only on nodes built by grammar rules; TYPE_LATEX marks a complete
     * expression and is the parent type of most rules.
     */
    public static final int TYPE_LATEX = 101;
    /**
     * Intermediate types for \sqrt[n]{x}: \sqrt followed by [ becomes
     * TYPE_BEGIN_OF_SQRT_CONSTRUCT, adding n and ] gives TYPE_LEFT_PART_OF_SQRT_CONSTRUCT, and the
     * braced radicand then completes a TYPE_LATEX. Without [, \sqrt{x} goes through the unary rule
     * instead.
     */
    public static final int TYPE_BEGIN_OF_SQRT_CONSTRUCT = 102;
    public static final int TYPE_LEFT_PART_OF_SQRT_CONSTRUCT = 103;
    /**
     * \begin and \end each take the following braced name; the arrangement rule then joins begin,
     * body and end into one TYPE_LATEX.
     */
    public static final int TYPE_BEGIN_ARRANGEMENT = 104;
    public static final int TYPE_END_ARRANGEMENT = 105;

    /**
     * A \left or \right word joined with its delimiter, so that the pair can surround a TYPE_LATEX
     * or stand empty.
     */
    public static final int TYPE_LEFT_ALIGNED_DELIMITER = 106;
    public static final int TYPE_RIGHT_ALIGNED_DELIMITER = 107;

    /**
     * Commands taking one argument; the unary rule reduces one of these followed by a TYPE_LATEX.
     */
    private static final String s_unaryConstructs[] = {
            "\\overline",
            "\\underline",
            "\\widehat",
            "\\widetilde",
            "\\overrightarrow",
            "\\overleftarrow",
            "\\overbrace",
            "\\underbrace",
            "\\text",
            "\\not",
    };
    /**
     * Commands taking two TYPE_LATEX arguments, as in \frac{a}{b}.
     */
    private static String s_binaryConstructs[] = {
            "\\frac",
            "\\dfrac",
            "\\tfrac",
    };
    /**
     * Words that may follow \left or \right. getWordType tests this list first, so (, ), |, / and
     * . are always TYPE_DELIMITER rather than normal symbols. [ and ] are absent, so they keep
     * their bracket types and the sqrt rules can see them.
     */
    private static final String s_delimiters[] = {
            // delimiter
            "|",
            "\\vert",
            "\\|",
            "\\Vert",
            "\\{",
            "\\}",
            "\\langle",
            "\\rangle",
            "\\lfloor",
            "\\rfloor",
            "\\lceil",
            "\\rceil",
            "/",
            "\\backslash",
            "\\Uparrow",
            "\\uparrow",
            "\\Downarrow",
            "\\downarrow",
            "(",
            ")",
            "\\llcorner",
            "\\lrcorner",
            "\\ulcorner",
            "\\urcorner",
            "\\lbrace",
            "\\rbrace",
            "."
    };
    /**
     * Commands that open an arrangement; the arrangement-symbol rule joins one of these with the
     * following TYPE_LATEX body.
     */
    private static final String s_arrangementSymbols[] = {
            "\\eqalign",
            "\\matrix",
            "\\cases",
    };

    /**
     * Order matters: LatexParser.reduce applies the first rule that matches. For example, in
     * \frac{a}{b} the stack ends as BINARY, LATEX, LATEX; the binary rule comes before the concat
     * rule, so all three fold into one node instead of a and b concatenating first. Likewise the
     * sqrt and \left/\right rules come before the last rule, which turns a lone symbol, delimiter,
     * [ or ] into TYPE_LATEX, so they claim those tokens first.
     */
    private static List<GrammarRule> s_grammarRules = new ArrayList<>();
    /**
     * Maps a whole scanned word to LaTeX text that the scanner tokenizes in its place.
     */
    private static Map<String, String> s_substituteMap = new HashMap<>();

    @NonNull
    public static List<GrammarRule> getGrammarRules() {
        // Returns the shared list itself, so a caller that changes it changes parsing for every
        // later call.
        return s_grammarRules;
    }

    /**
     * Tests the categories in a fixed order and returns the first hit, so a word in two categories
     * gets the earlier type; the comparisons are exact and case-sensitive. Example: ( is in
     * s_delimiters and gets TYPE_DELIMITER, while x or \alpha match nothing and get
     * TYPE_NORMAL_SYMBOL.
     */
    public static int getWordType(@NonNull String word) {
        if (isDelimiter(word)) {
            return TYPE_DELIMITER;
        }
        if (isBeginSymbol(word)) {
            return TYPE_BEGIN_SYMBOL;
        }
        if (isEndSymbol(word)) {
            return TYPE_END_SYMBOL;
        }
        if (isLeftSymbol(word)) {
            return TYPE_LEFT_SYMBOL;
        }
        if (isRightSymbol(word)) {
            return TYPE_RIGHT_SYMBOL;
        }
        if (isAlignmentSymbol(word)) {
            return TYPE_ALIGNMENT_SYMBOL;
        }
        if (isLineFeedSymbol(word)) {
            return TYPE_LINE_FEED_SYMBOL;
        }
        if (isUnaryConstructSymbol(word)) {
            return TYPE_UNARY_CONSTRUCT_SYMBOL;
        }
        if (isBinaryConstructSymbol(word)) {
            return TYPE_BINARY_CONSTRUCT_SYMBOL;
        }
        if (isSqrtConstructSymbol(word)) {
            return TYPE_SQRT_CONSTRUCT_SYMBOL;
        }
        if (isSuperscriptSymbol(word)) {
            return TYPE_SUPERSCRIPT_SYMBOL;
        }
        if (isSubscriptSymbol(word)) {
            return TYPE_SUBSCRIPT_SYMBOL;
        }
        if (isDerivativeSymbol(word)) {
            return TYPE_DERIVATIVE_SYMBOL;
        }
        if (isLeftBracket(word)) {
            return TYPE_LEFT_BRACKET;
        }
        if (isRightBracket(word)) {
            return TYPE_RIGHT_BRACKET;
        }
        if (isLeftBrace(word)) {
            return TYPE_LEFT_BRACE;
        }
        if (isRightBrace(word)) {
            return TYPE_RIGHT_BRACE;
        }
        if (isRootSymbol(word)) {
            return TYPE_ROOT_CONSTRUCT_SYMBOL;
        }
        if (isOfSymbol(word)) {
            return TYPE_OF_CONSTRUCT_SYMBOL;
        }
        if (isArrangementSymbol(word)) {
            return TYPE_ARRANGEMENT_SYMBOL;
        }
        return TYPE_NORMAL_SYMBOL; // all other symbols
    }

    /**
     * ASCII letters only; the scanner uses this to decide where a backslash command name ends, so
     * any other character ends it.
     */
    public static boolean isEnglishLetter(char c) {
        return isLowercaseEnglishLetter(c) || isUppercaseEnglishLetter(c);
    }

    private static boolean isDelimiter(@NonNull String word) {
        for (String s : s_delimiters) {
            if (s.equals(word)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isBeginSymbol(@NonNull String word) {
        return word.equals("\\begin");
    }

    private static boolean isEndSymbol(@NonNull String word) {
        return word.equals("\\end");
    }

    private static boolean isLeftSymbol(@NonNull String word) {
        return word.equals("\\left");
    }

    private static boolean isRightSymbol(@NonNull String word) {
        return word.equals("\\right");
    }

    private static boolean isAlignmentSymbol(@NonNull String word) {
        return word.equals("&");
    }

    /**
     * The Java literal is two backslashes, the LaTeX row break; it and \cr both end a row.
     */
    private static boolean isLineFeedSymbol(@NonNull String word) {
        return word.equals("\\\\") || word.equals("\\cr");
    }

    private static boolean isUnaryConstructSymbol(@NonNull String word) {
        for (String s : s_unaryConstructs) {
            if (s.equals(word)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isBinaryConstructSymbol(@NonNull String word) {
        for (String s : s_binaryConstructs) {
            if (s.equals(word)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isSqrtConstructSymbol(@NonNull String word) {
        return word.equals("\\sqrt");
    }

    private static boolean isSuperscriptSymbol(@NonNull String word) {
        return word.equals("^");
    }

    private static boolean isSubscriptSymbol(@NonNull String word) {
        return word.equals("_");
    }

    private static boolean isDerivativeSymbol(@NonNull String word) {
        return word.equals("'");
    }

    private static boolean isLeftBracket(@NonNull String word) {
        return word.equals("[");
    }

    private static boolean isRightBracket(@NonNull String word) {
        return word.equals("]");
    }

    private static boolean isLeftBrace(@NonNull String word) {
        return word.equals("{");
    }

    private static boolean isRightBrace(@NonNull String word) {
        return word.equals("}");
    }

    private static boolean isRootSymbol(@NonNull String word) {
        return word.equals("\\root");
    }

    private static boolean isOfSymbol(@NonNull String word) {
        return word.equals("\\of");
    }

    private static boolean isArrangementSymbol(@NonNull String word) {
        for (String s : s_arrangementSymbols) {
            if (s.equals(word)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when the word has no substitute, and the scanner then classifies the word
     * itself.
     */
    @Nullable
    public static String replace(@NonNull String word) {
        return s_substituteMap.get(word);
    }

    private static boolean isLowercaseEnglishLetter(char c) {
        return c >= 'a' && c <= 'z';
    }

    private static boolean isUppercaseEnglishLetter(char c) {
        return c >= 'A' && c <= 'Z';
    }

    /**
     * One reduction. childrenType holds, for each position from left to right, the set of types
     * accepted there. forwardTypes, when not empty, lists the types allowed for the node just
     * above the children. On a match the children are replaced by one node of nodeClazz whose type
     * is parentType.
     */
    public static class GrammarRule {
        private int parentType;
        private List<List<Integer>> childrenType = new ArrayList<>();
        private List<Integer> forwardTypes = new ArrayList<>();
        private Class<?> nodeClazz;

        public GrammarRule parentType(int type) {
            parentType = type;
            return this;
        }

        /**
         * An existing index gains another accepted type; a higher index pads any skipped positions
         * with null and appends a new list. Example: childType(0, A).childType(0, B).childType(1,
         * C) gives [[A, B], [C]].
         */
        public GrammarRule childType(int index, int type) {
            if (childrenType.size() > index) {
                if (childrenType.get(index) == null) {
                    List<Integer> typeList = new ArrayList<>();
                    typeList.add(type);
                    childrenType.set(index, typeList);
                } else {
                    childrenType.get(index).add(type);
                }
            } else {
                while (childrenType.size() < index) {
                    childrenType.add(null);
                }
                List<Integer> typeList = new ArrayList<>();
                typeList.add(type);
                childrenType.add(typeList);
            }
            return this;
        }

        public GrammarRule forwardType(int type) {
            forwardTypes.add(type);
            return this;
        }

        public GrammarRule nodeClazz(Class<?> clazz) {
            nodeClazz = clazz;
            return this;
        }

        /**
         * Compares the top of the stack with childrenType read from the end, so the last child
         * lines up with the topmost node, or with the node under the lookahead. On success it pops
         * the children, keeps their source order, pushes the new node and then puts the lookahead
         * back on top. On failure the stack is as it was.
         */
        public boolean match(@NonNull Stack<GrammarTreeNode> stack) {
            // A lookahead rule needs one node beyond the children. && binds tighter than ||, so
            // each clause pairs one case with its own size test.
            if (lookForward() && childrenType.size() <= stack.size() - 1
                    || (!lookForward() && childrenType.size() <= stack.size())) {
                GrammarTreeNode forwardNode = null;
                if (forwardTypes.size() != 0) {
                    if (forwardTypes.contains(stack.get(stack.size() - 1).getType())) {
                        // The lookahead is popped so that the loop below indexes the children from
                        // the top.
                        forwardNode = stack.pop();
                    } else {
                        return false;
                    }
                }

                for (int i = 0; i < childrenType.size(); i++) {
                    // Example: children [[ALIGN], [LATEX]] against a stack ending &, x: i=0 checks
                    // LATEX against x, and i=1 checks ALIGN against &.
                    if (!childrenType.get(childrenType.size() - 1 - i).contains(stack.get(stack.size() - 1 - i).getType())) {
                        if (forwardNode != null) {
                            // Puts the lookahead back so that the next rule sees an unchanged
                            // stack.
                            stack.push(forwardNode);
                        }
                        return false;
                    }
                }

                // match
                RuleNode ruleNode = newNode();
                List<GrammarTreeNode> children = new ArrayList<>();
                for (int j = 0; j < childrenType.size(); j++) {
                    // Inserting at index 0 turns the pop order, top first, back into source order.
                    children.add(0, stack.pop());
                }
                ruleNode.setChildren(children);
                stack.push(ruleNode);
                if (forwardNode != null) {
                    stack.push(forwardNode);
                }
                return true;
            }
            return false;
        }

        public boolean lookForward() {
            return forwardTypes.size() > 0;
        }

        @Nullable
        public RuleNode newNode() {
            try {
                // Reflection needs a RuleNode subclass with an accessible no-argument constructor;
                // any failure, including a class that is not a RuleNode, returns null.
                RuleNode ruleNode = (RuleNode) nodeClazz.newInstance();
                ruleNode.setType(parentType);
                return ruleNode;
            } catch (Exception e) {
                return null;
            }
        }
    }

    static {
        // An empty pair of braces becomes a TYPE_LATEX by itself; with content, the next rule
        // wraps the inner TYPE_LATEX as an EnclosedNode. Example: {x} stacks {, then x (made
        // TYPE_LATEX by the last rule), then }, and the three fold into one node.
        s_grammarRules.add(
                new GrammarRule().parentType(TYPE_LATEX).childType(0, TYPE_LEFT_BRACE).childType(1, TYPE_RIGHT_BRACE)
                        .nodeClazz(IndependentClusterNode.class)
        );
        s_grammarRules.add(
                new GrammarRule().parentType(TYPE_LATEX).childType(0, TYPE_LEFT_BRACE).childType(1, TYPE_LATEX)
                        .childType(2, TYPE_RIGHT_BRACE)
                        .nodeClazz(EnclosedNode.class)
        );
        // An & cell is reduced only when the next node is a row break, another &, a closing brace
        // or TYPE_FINISH, so the concat rule has already merged the whole cell. Example: for
        // &x\cr, pushing \cr makes it the lookahead; & and x fold into an AlignmentNode, and \cr
        // goes back on top.
        s_grammarRules.add(
                new GrammarRule().parentType(TYPE_LATEX).childType(0, TYPE_ALIGNMENT_SYMBOL).childType(1, TYPE_LATEX)
                        .forwardType(TYPE_LINE_FEED_SYMBOL)
                        .forwardType(TYPE_ALIGNMENT_SYMBOL)
                        .forwardType(TYPE_RIGHT_BRACE)
                        .forwardType(TYPE_FINISH)
                        .nodeClazz(AlignmentNode.class)
        );
        // A row break attaches to the TYPE_LATEX before it, so the \cr left on top after an
        // aligned cell folds into a LineFeedNode.
        s_grammarRules.add(
                new GrammarRule().parentType(TYPE_LATEX).childType(0, TYPE_LATEX).childType(1, TYPE_LINE_FEED_SYMBOL)
                        .nodeClazz(LineFeedNode.class)
        );
        // \eqalign, \matrix or \cases followed by its body becomes an ArrangementNode.
        s_grammarRules.add(
                new GrammarRule().parentType(TYPE_LATEX).childType(0, TYPE_ARRANGEMENT_SYMBOL).childType(1, TYPE_LATEX)
                        .nodeClazz(ArrangementNode.class)
        );
        // parse unary construct
        s_grammarRules.add(
                new GrammarRule().parentType(TYPE_LATEX)
                        .childType(0, TYPE_UNARY_CONSTRUCT_SYMBOL).childType(0, TYPE_SQRT_CONSTRUCT_SYMBOL)
                        .childType(1, TYPE_LATEX)
                        .nodeClazz(IndependentClusterNode.class)
        );
        // parse binary construct
        s_grammarRules.add(
                new GrammarRule().parentType(TYPE_LATEX).childType(0, TYPE_BINARY_CONSTRUCT_SYMBOL)
                        .childType(1, TYPE_LATEX)
                        .childType(2, TYPE_LATEX)
                        .nodeClazz(IndependentClusterNode.class)
        );
        // parse concat
        s_grammarRules.add(
                new GrammarRule().parentType(TYPE_LATEX).childType(0, TYPE_LATEX).childType(1, TYPE_LATEX)
                        .nodeClazz(ConcatNode.class)
        );
        // parse the begin of a sqrt construct
        s_grammarRules.add(
                new GrammarRule().parentType(TYPE_BEGIN_OF_SQRT_CONSTRUCT).childType(0, TYPE_SQRT_CONSTRUCT_SYMBOL)
                        .childType(1, TYPE_LEFT_BRACKET)
                        .nodeClazz(SqrtSymbolNode.class)
        );
        // parse other part of a sqrt construct
        s_grammarRules.add(
                new GrammarRule().parentType(TYPE_LEFT_PART_OF_SQRT_CONSTRUCT)
                        .childType(0, TYPE_BEGIN_OF_SQRT_CONSTRUCT)
                        .childType(1, TYPE_LATEX)
                        .childType(2, TYPE_RIGHT_BRACKET)
                        .nodeClazz(SqrtNthNode.class)
        );
        // parse sqrt construct
        s_grammarRules.add(
                new GrammarRule().parentType(TYPE_LATEX)
                        .childType(0, TYPE_LEFT_PART_OF_SQRT_CONSTRUCT)
                        .childType(1, TYPE_LATEX)
                        .nodeClazz(SqrtRootNode.class)
        );
        // parse superscript
        s_grammarRules.add(
                new GrammarRule().parentType(TYPE_LATEX)
                        .childType(0, TYPE_LATEX)
                        .childType(1, TYPE_SUBSCRIPT_SYMBOL)
                        .childType(1, TYPE_SUPERSCRIPT_SYMBOL)
                        .childType(2, TYPE_LATEX)
                        .nodeClazz(IndependentClusterNode.class)
        );
        // parse derivative
        s_grammarRules.add(
                new GrammarRule().parentType(TYPE_LATEX)
                        .childType(0, TYPE_LATEX)
                        .childType(1, TYPE_DERIVATIVE_SYMBOL)
                        .nodeClazz(IndependentClusterNode.class)
        );
        // parse the begin of an arrangement
        s_grammarRules.add(
                new GrammarRule().parentType(TYPE_BEGIN_ARRANGEMENT).childType(0, TYPE_BEGIN_SYMBOL)
                        .childType(1, TYPE_LATEX)
                        .nodeClazz(IndependentClusterNode.class)
        );
        // parse the end of an arrangement
        s_grammarRules.add(
                new GrammarRule().parentType(TYPE_END_ARRANGEMENT).childType(0, TYPE_END_SYMBOL)
                        .childType(1, TYPE_LATEX)
                        .nodeClazz(IndependentClusterNode.class)
        );
        // parse an arrangement
        s_grammarRules.add(
                new GrammarRule().parentType(TYPE_LATEX)
                        .childType(0, TYPE_BEGIN_ARRANGEMENT)
                        .childType(1, TYPE_LATEX)
                        .childType(2, TYPE_END_ARRANGEMENT)
                        .nodeClazz(IndependentClusterNode.class)
        );
        // parse the left aligned delimiter
        s_grammarRules.add(
                new GrammarRule().parentType(TYPE_LEFT_ALIGNED_DELIMITER)
                        .childType(0, TYPE_LEFT_SYMBOL)
                        .childType(1, TYPE_DELIMITER)
                        .childType(1, TYPE_LEFT_BRACKET)
                        .nodeClazz(DelimiterNode.class)
        );
        // parse the right aligned delimiter
        s_grammarRules.add(
                new GrammarRule().parentType(TYPE_RIGHT_ALIGNED_DELIMITER)
                        .childType(0, TYPE_RIGHT_SYMBOL)
                        .childType(1, TYPE_DELIMITER)
                        .childType(1, TYPE_RIGHT_BRACKET)
                        .nodeClazz(DelimiterNode.class)
        );
        // parse the delimiter surrounded clause
        s_grammarRules.add(
                new GrammarRule().parentType(TYPE_LATEX)
                        .childType(0, TYPE_LEFT_ALIGNED_DELIMITER)
                        .childType(1, TYPE_LATEX)
                        .childType(2, TYPE_RIGHT_ALIGNED_DELIMITER)
                        .nodeClazz(DelimiterSurroundedNode.class)
        );
        // parse the delimiter surrounded clause without any content
        s_grammarRules.add(
                new GrammarRule().parentType(TYPE_LATEX)
                        .childType(0, TYPE_LEFT_ALIGNED_DELIMITER)
                        .childType(1, TYPE_RIGHT_ALIGNED_DELIMITER)
                        .nodeClazz(DelimiterPairNode.class)
        );
        // parse of clause
        s_grammarRules.add(
                new GrammarRule().parentType(TYPE_LATEX)
                        .childType(0, TYPE_ROOT_CONSTRUCT_SYMBOL)
                        .childType(1, TYPE_LATEX)
                        .childType(2, TYPE_OF_CONSTRUCT_SYMBOL)
                        .childType(3, TYPE_LATEX)
                        .nodeClazz(IndependentClusterNode.class)
        );
        // parse latex [ ]
        s_grammarRules.add(
                new GrammarRule().parentType(TYPE_LATEX)
                        .childType(0, TYPE_NORMAL_SYMBOL)
                        .childType(0, TYPE_DELIMITER)
                        .childType(0, TYPE_LEFT_BRACKET)
                        .childType(0, TYPE_RIGHT_BRACKET)
                        .nodeClazz(IndependentClusterNode.class)
        );

        // A word found here is never classified itself: the scanner scans the replacement and adds
        // its tokens, so a value such as \not\cong yields two tokens. Because of this entry,
        // \dfrac reaches getWordType as \frac.
        s_substituteMap.put("\\dfrac", "\\frac");
        s_substituteMap.put("\u21BC","\\leftharpoonup");
        s_substituteMap.put("\u21C0","\\rightharpoonup");
        s_substituteMap.put("\u21BD","\\leftharpoondown");
        s_substituteMap.put("\u21C1","\\rightharpoondown");
        s_substituteMap.put("\u21CC","\\rightleftharpoons");
        s_substituteMap.put("\u21CB","\\leftrightharpoons");

        s_substituteMap.put("\u2247","\\not\\cong");
        s_substituteMap.put("\u2249","\\not\\approx");
        s_substituteMap.put("\u2270","\\not\\leq");
        s_substituteMap.put("\u2271","\\not\\geq");

        s_substituteMap.put("\u2308","\\lceil");
        s_substituteMap.put("\u2309","\\rceil");
        s_substituteMap.put("\u230a","\\lfloor");
        s_substituteMap.put("\u230b","\\rfloor");

        s_substituteMap.put("\u2244","\\not\\simeq");
        s_substituteMap.put("\u211c","\\Re");
        s_substituteMap.put("\u2111","\\Im");

        s_substituteMap.put("\u2113","\\ell");
        s_substituteMap.put("\u2210","\\coprod");
    }
}
