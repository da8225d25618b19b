package com.zensazo.android.common.ape.tex.node;

/**
 * `\sqrt[n]`: the root sign with its index, still waiting for the radicand.
 */
public class SqrtNthNode extends RuleNode {
}
