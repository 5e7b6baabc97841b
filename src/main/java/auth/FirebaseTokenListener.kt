package auth

import com.garnolio.icommunity.repository.authentication.AuthenticationRepositoryImpl
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Receives the Firebase messaging token the repository asked for: a token is stored as the
 * device's Firebase instance id, and [callback] learns whether the request succeeded.
 */
class FirebaseTokenListener(
    private val callback: (Boolean) -> Unit,
    private val repository: AuthenticationRepositoryImpl
) : OnCompleteListener<String> {

    override fun onComplete(task: Task<String>) {
        // task.result is not read on failure, because getResult throws for a failed task.
        if (!task.isSuccessful) {
            callback(false)
            return
        }
        // The token is stored before the callback runs, so the callback can already read it.
        repository.preferenceHelper.setFirebaseInstanceID(task.result)
        callback(true)
    }
}
