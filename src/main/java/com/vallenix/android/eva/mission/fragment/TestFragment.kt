/*
 * Runs a test over the current chapter's content list, showing it through two stacked question
 * fragments. Each content item becomes a task, and question tasks take the two fragments in turn.
 * When a question task runs, it records its fragment's index in the view model, and invalidate
 * then brings that fragment's view to the front. Once every task has finished, the fragment
 * presses back. The question fragment list must be filled before startTest runs.
 */
package com.vallenix.android.eva.mission.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.vallenix.android.eva.R
import com.vallenix.android.eva.base.BaseFragment
import com.vallenix.android.eva.base.transaction
import com.vallenix.android.eva.mission.task.EmptyTask
import com.vallenix.android.eva.mission.task.QuestionTask
import com.vallenix.android.eva.mission.task.Task
import com.vallenix.android.eva.mission.task.executeTasks
import com.vallenix.android.eva.mission.viewmodel.TestViewModel
import com.vallenix.android.eva.mission.viewmodel.chapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TestFragment : BaseFragment() {
    val viewModel by fragmentViewModel(TestViewModel::class)

    private val questionFragments = mutableListOf<QuestionFragment>()

    override fun getLayout() = R.layout.mission_fragment_lesson

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState == null) {
            // The two fragments are created only on a fresh start; after a restore, the list is
            // filled from the restored child fragments instead.
            questionFragments.addAll(listOf(QuestionFragment(), QuestionFragment()))
            childFragmentManager.transaction {
                // Reversing the list means the fragment at index 0 is added last.
                questionFragments.asReversed().forEach { add(R.id.content, it) }
            }
        }
        startTest()
    }

    override fun onRestoreChildFragment(fragment: Fragment) {
        super.onRestoreChildFragment(fragment)
        if (fragment is QuestionFragment) {
            questionFragments.add(fragment)
        }
    }

    override fun invalidate() {
        withState(viewModel) { state ->
            questionFragments[state.current].view?.bringToFront()
        }
    }

    private fun startTest() {
        // If the chapter is null, no tasks run and back is never pressed.
        val contentList = withState(viewModel) { it.chapter }?.contentList ?: return
        val tasks = contentList.mapIndexed { i, content ->
            Task.create(content) {
                if (this is QuestionTask) {
                    // Question tasks alternate between the two question fragments
                    val index = i % 2
                    // For example, content at position 3 gets 3 % 2 = 1, the second fragment.
                    this.fragment = questionFragments[index]
                    this.onExecute = {
                        viewModel.setCurrent(index)
                    }
                }
            }
        } + EmptyTask
        launch(Dispatchers.Main) {
            executeTasks(tasks) {}
            // This runs only after executeTasks returns.
            activity?.onBackPressed()
        }
    }
}
