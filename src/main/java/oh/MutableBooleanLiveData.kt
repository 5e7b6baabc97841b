package oh

import androidx.lifecycle.MutableLiveData

/** The LiveData the screens and view models post their state and one-off results through. */
open class MutableBooleanLiveData<T> : MutableLiveData<T>()
