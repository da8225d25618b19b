package com.zensazo.android.common.ape.tex.node;

/**
 * A `\left ... \right` pair with nothing between.
 */
public class DelimiterPairNode extends RuleNode {
}
