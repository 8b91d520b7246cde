/*
 * Joins validation trees end to end and normalises the result: each tree is grafted onto every
 * leaf of the one before it, then neighbouring group steps are merged and trailing steps moved to
 * the leaves; parse errors are rendered as one message.
 */
package unnamed

fun <T> List<ValidationTree<T>>.concatenate(): ValidationTree<T> {
  // Folding from the right turns [A, B, C] into A(B(C)); an empty list gives a tree with no steps
  // and one empty branch.
  val merged = foldRight(ValidationTree<T>(emptyList(), emptyList())) { tree, acc -> tree.append(acc) }
  return merged.simplify(emptyList())
}

// Attaches `other` after every leaf of this tree
private fun <T> ValidationTree<T>.append(other: ValidationTree<T>): ValidationTree<T> =
  if (branches.isEmpty()) {
    ValidationTree(steps + other.steps, other.branches)
  } else {
    ValidationTree(steps, branches.map { it.append(other) })
  }

// Merges adjacent group steps and pushes trailing steps down to the leaves
private fun <T> ValidationTree<T>.simplify(trailingSteps: List<TrailingStep<T>>): ValidationTree<T> {
  val newSteps = mutableListOf<ValidationStep<T>>()
  val pendingTrailing = trailingSteps.toMutableList()
  var currentGroup: MutableList<StepPart<T>>? = null
  for (step in steps) {
    if (step is GroupStep) {
      if (currentGroup != null) {
        currentGroup.addAll(step.parts)
      } else {
        currentGroup = step.parts.toMutableList()
      }
    } else if (step is TrailingStep) {
      // Trailing steps leave this level without closing the current group, so [G1, T, G2] becomes
      // one group of the G1 and G2 parts.
      pendingTrailing.add(step)
    } else {
      if (currentGroup != null) {
        newSteps.add(GroupStep(currentGroup))
        currentGroup = null
      }
      newSteps.add(step)
    }
  }
  val simplifiedBranches = branches.flatMap { branch ->
    val simplified = branch.simplify(pendingTrailing)
    // A branch left with no steps is replaced by its own children, or kept if it has none.
    if (simplified.steps.isEmpty()) {
      simplified.branches.ifEmpty { listOf(simplified) }
    } else {
      listOf(simplified)
    }
  }.ifEmpty { listOf(ValidationTree(pendingTrailing, emptyList())) }
  if (currentGroup == null) {
    return ValidationTree(newSteps, simplifiedBranches)
  }
  // An unclosed final group is pushed into every branch when any branch begins with a group,
  // merging with that leading group; otherwise it stays as this level's last step.
  if (simplifiedBranches.any { it.steps.firstOrNull() is GroupStep }) {
    return ValidationTree(newSteps, simplifiedBranches.map { branch ->
      when (val first = branch.steps.firstOrNull()) {
        is GroupStep -> ValidationTree(
          listOf(GroupStep(currentGroup + first.parts)) + branch.steps.drop(1),
          branch.branches,
        )
        null -> ValidationTree(listOf(GroupStep(currentGroup)), branch.branches)
        else -> ValidationTree(listOf(GroupStep(currentGroup)) + branch.steps, branch.branches)
      }
    })
  }
  newSteps.add(GroupStep(currentGroup))
  return ValidationTree(newSteps, simplifiedBranches)
}

private fun List<ParseError>.formatErrors(): String {
  fun ParseError.formatError(): String = "position $position: '${message()}'"
  return when (this.size) {
    1 -> "Position ${this[0].position}: ${this[0].message()}"
    else -> this.joinTo(StringBuilder(size * 33),
      separator = ", ",
      prefix = "Errors: ",
      transform = ParseError::formatError).toString()
  }
}
