package com.zensazo.android.common.ape.tex.node;

/**
 * `\left` or `\right` with its delimiter, e.g. `\left(`.
 */
public class DelimiterNode extends RuleNode {
}
