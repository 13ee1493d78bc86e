/*
 * Vertical anchor that looks up its constraint reference in the passed State by the stored id.
 */
package androidx.constraintlayout.compose

import androidx.constraintlayout.core.state.ConstraintReference

private class i(
    private val id: Any,
    index: Int,
    tasks: MutableList<(State) -> Unit>
) : BaseVerticalAnchorable(tasks, index) {
    override fun getConstraintReference(state: State): ConstraintReference = state.constraints(id)
}
