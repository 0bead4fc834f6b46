/*
 * Keeps per-view request state for one View: its RequestManager, a running Job, the delegate of
 * the current request and a restart flag. When the view is attached again, the delegate's initial
 * request is run anew on the loader's scope. When it is detached, the delegate's job is cancelled
 * and its observers are removed from the lifecycle.
 */
package app.image.request

import android.os.Looper
import android.view.View
import androidx.lifecycle.t_2
import app.image.DefaultImageLoader
import app.image.util.Views
import coil.request.ViewTargetRequestDelegate
import coil.target.GenericViewTarget
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ViewTargetAttachListener(
    val view: View,
) : View.OnAttachStateChangeListener {

    var requestManager: RequestManager? = null
    var job: Job? = null
    var delegate: ViewTargetRequestDelegate? = null
    var restartPending = false


    @Synchronized
    fun getOrCreateRequestManager(): RequestManager {
        val currentRequestManager = requestManager
        // The current manager is reused only on the main thread right after an attach set
        // restartPending, and the flag is cleared so the next call builds a new manager. In every
        // other case the old job is cancelled first.
        if (currentRequestManager != null
            && Looper.myLooper() == Looper.getMainLooper()
            && restartPending
        ) {
            restartPending = false
            return currentRequestManager
        }

        // Cancel any existing jobs.
        job?.cancel()
        job = null

        // Create a new request manager.
        return RequestManager(view).also { requestManager = it }
    }

    override fun onViewAttachedToWindow(v: View) {
        val delegate = delegate ?: return
        restartPending = true

        // Run the request again now that the view is attached.
        val imageLoader = delegate.imageLoader as DefaultImageLoader
        val request = delegate.initialRequest
        imageLoader.scope.launch {
            imageLoader.execute(request)
        }

        val target = request.target
        if (target is GenericViewTarget<*>) {
            Views.attachListener(target.view).getOrCreateRequestManager()
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        val currentDelegate = delegate

        if (currentDelegate != null) {
            currentDelegate.job.cancel()

            val target = currentDelegate.target
            val lifecycle = currentDelegate.lifecycle
            if (target is t_2) lifecycle.removeObserver(target)
            lifecycle.removeObserver(currentDelegate)
        }
    }
}
