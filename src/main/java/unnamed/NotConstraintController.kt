package unnamed

class NotConstraintController(tracker: ConstraintTracker) :
    ConstraintController<Boolean>(tracker) {
    /**
     * This controller only applies to work specs whose constraints require the condition.
     */
    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiresCondition()
    }

    // Constrained while the tracked state is false
    override fun isConstrained(value: Boolean): Boolean {
        return !value
    }
}
