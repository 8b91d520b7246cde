/*
 * Shows a car app long-message screen with a back header action and two actions that respond only
 * while parked: one rebuilds the template, the other dispatches Action2.Primary to an injected
 * dispatcher. When the screen starts, a coroutine in the given scope marks the injected
 * ShownController as shown.
 */
package unnamed

import androidx.car.app.CarContext
import androidx.car.app.model.Action
import androidx.car.app.model.LongMessageTemplate
import androidx.car.app.model.ParkedOnlyOnClickListener
import androidx.car.app.model.Template
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.inject

public class LongMessageScreen constructor(carContext: CarContext, coroutineScope: CoroutineScope) : CoroutineScopedScreen(carContext, coroutineScope) {
    init {
        // Registers the screen as its own lifecycle observer, so the onStart override below is
        // called.
        lifecycle.addObserver(this)
    }

    /**
     * Koin resolves both dependencies lazily, on first access.
     */
    private val primaryViewModel: ActionDispatcher2 by inject()
    private val secondaryViewModel: ShownController by inject()

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // setShown runs in the supplied scope, so it may finish after onStart returns.
        coroutineScope.launch {
            secondaryViewModel.setShown(true)
        }
    }

    override fun onGetTemplate(): Template {
        return LongMessageTemplate.Builder(
            getString(
                ResourceIds.message))
                .setTitle(getString(ResourceIds.title))
                .addAction(
                    Action.Builder()
                        .setTitle(
                            getString(
                                ResourceIds.refreshActionTitle))
                        .setOnClickListener(ParkedOnlyOnClickListener.create(this::invokeRefresh))
                        .build())
                .addAction(
                    Action.Builder()
                        .setTitle(
                            getString(
                                ResourceIds.primaryActionTitle))
                        .setOnClickListener(
                            ParkedOnlyOnClickListener.create(
                                this::dispatchPrimaryAction))
                        .build())
                .setHeaderAction(Action.BACK)
                .build()
    }

    private fun invokeRefresh() {
        // invalidate asks the host to call onGetTemplate again, which reads the string resources
        // afresh.
        invalidate()
    }

    private fun dispatchPrimaryAction() {
        primaryViewModel.dispatch(Action2.Primary)
    }

    public companion object {
        /**
         * Forwards straight to the constructor and does no other setup.
         */
        public fun create(carContext: CarContext, coroutineScope: CoroutineScope): LongMessageScreen {
            return LongMessageScreen(carContext, coroutineScope)
        }
    }
}
