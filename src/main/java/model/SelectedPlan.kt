package model

/** A plan picked in the plan selector: the code of the plan list and the name that was picked. */
data class SelectedPlan(val planCode: String, val planName: String)
