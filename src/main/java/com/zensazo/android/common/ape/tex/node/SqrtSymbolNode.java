package com.zensazo.android.common.ape.tex.node;

/**
 * The opening `\sqrt[` of a root with an index.
 */
public class SqrtSymbolNode extends RuleNode {
}
