package event

/**
 * What the utilities screens ask their view models for: the categories screen loads units and
 * their utilities; the balance screen loads the balance and pays it.
 */
sealed class UtilityBalanceEvent {
    object LoadUnits : UtilityBalanceEvent()
    object LoadUtilities : UtilityBalanceEvent()
    /**
     * GetBalance and PayBalance serve the balance screen; LoadUnits and LoadUtilities serve the
     * categories screen.
     */
    object GetBalance : UtilityBalanceEvent()
    object PayBalance : UtilityBalanceEvent()
}
