package com.zensazo.android.common.ape.tex.node;

/**
 * A self-contained unit (a symbol, `\frac{a}{b}`, `x^2`, `\overline{x}`, ...) that backspace
 * removes whole.
 */
public class IndependentClusterNode extends RuleNode {
}
