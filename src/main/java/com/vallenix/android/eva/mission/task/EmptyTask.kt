/*
 * A Task whose load and execute both return immediately without doing anything.
 */
package com.vallenix.android.eva.mission.task

object EmptyTask : Task {
    override suspend fun load() {
    }

    override suspend fun execute() {
    }
}
