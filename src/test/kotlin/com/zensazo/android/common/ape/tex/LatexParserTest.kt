/*
 * Checks LatexParser round trips. parse builds a tree whose toLatex reproduces the input, and
 * append parses more text onto an existing tree. getParallelFormulasLatex wraps rows into a
 * \left\{\eqalign…\right. group that extractParallelFormulas splits back into rows. backspace
 * edits the tree in place and returns null once nothing is left.
 */
package com.zensazo.android.common.ape.tex

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class LatexParserTest {

    @Test
    fun parsesFormulaIntoOneTreeThatWritesItBack() {
        val latex = "\\frac{a+1}{\\sqrt[3]{x}}+\\left(y^2\\right)-\\overline{\\alpha x}"
        val tree = LatexParser.parse(latex)!!
        assertEquals(LatexGrammarLogic.TYPE_LATEX, tree.type)
        assertEquals(latex, tree.toLatex())
        // \dfrac is scanned as \frac, and ≰ as \not\leq
        assertEquals("\\frac12\\not\\leq b", LatexParser.parse("\\dfrac12 \u2270 b")!!.toLatex())
        assertEquals("a+b", LatexParser.append(LatexParser.parse("a"), "+b").toLatex())
    }

    @Test
    fun unbalancedOrEmptyInputGivesNoTree() {
        // An unclosed brace, a stray closing brace and empty input all give null rather than a
        // partial tree.
        assertNull(LatexParser.parse("\\frac{a"))
        assertNull(LatexParser.parse("a}"))
        assertNull(LatexParser.parse(""))
    }

    @Test
    fun parallelFormulasGoIntoAnAlignedGroupAndComeBackOut() {
        val rows = listOf(LatexParser.parse("x+y=1")!!, LatexParser.parse("\\frac{x}{2}=y")!!)
        val group = LatexParser.getParallelFormulasLatex(rows)
        // Each row is prefixed with & and the rows are joined by \cr inside the group.
        assertEquals("\\left\\{\\eqalign{&x+y=1\\cr&\\frac{x}{2}=y}\\right.", group)
        val back = LatexParser.parse(group)!!.extractParallelFormulas()!!
        assertEquals(listOf("x+y=1", "\\frac{x}{2}=y"), back.map { it.toLatex() })
        assertNull(LatexParser.parse("x+y=1")!!.extractParallelFormulas())
    }

    @Test
    fun backspaceRemovesTheLastUnitWholeThenEmptiesTheTree() {
        val tree = LatexParser.parse("x^2+\\frac{1}{2}")!!
        // The whole \frac{1}{2} goes in one step, and each later call works on what the previous
        // one left.
        assertEquals("x^2+", tree.backspace()!!.toLatex())
        assertEquals("x^2", tree.backspace()!!.toLatex())
        // x^2 is removed as one unit, which empties the tree, so null is returned.
        assertNull(tree.backspace())
        val group = LatexParser.parse("\\left\\{\\eqalign{&a\\cr&bc}\\right.")!!
        // In a parallel group only the last symbol of the last row goes; the group wrapper and the
        // other rows stay.
        assertEquals("\\left\\{\\eqalign{&a\\cr&b}\\right.", group.backspace()!!.toLatex())
    }
}
