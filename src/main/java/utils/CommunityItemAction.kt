package utils

/** What a tap on one community row of the switch sheet does with that community. */
class CommunityItemAction<T>(@JvmField val action: (T) -> Unit)
