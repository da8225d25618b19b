package com.zensazo.android.common.ape.tex.node;

/**
 * A complete n-th root `\sqrt[n]{x}`, removed whole by backspace.
 */
public class SqrtRootNode extends RuleNode {
}
