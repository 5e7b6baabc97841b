package common

import androidx.lifecycle.MutableLiveData

/** LiveData for a screen's paging counters and one-off values; it may start with a value. */
class AppLiveData<T> : MutableLiveData<T> {
    /**
     * Without a value, observers are not called until the first value is set.
     */
    constructor() : super()
    constructor(value: T) : super(value)
}
