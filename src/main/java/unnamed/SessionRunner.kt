/*
 * Routes input requests through a replaceable interceptor instead of starting them directly.
 * runSession opens an intercepted session and runs the caller's block on an InterceptingSession,
 * which passes everything to the real session except startInput. startInput collects the
 * interceptors that a flow over readState yields and hands each one the request together with the
 * real session.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReference

class SessionRunner(initialState: ObservableValue<RequestInterceptor>) {
    private var parent: SessionRunner? = null
    /**
     * Given by whoever creates the runner; readState reads the current interceptor from it.
     */
    private val stateHolder: ObservableValue<RequestInterceptor> = initialState

    private fun readState(): RequestInterceptor = stateHolder.value

    suspend fun runSession(owner: NodeOwner, session: suspend InputSession.() -> Nothing): Nothing {
        runInterceptedSession(owner = owner, parent = parent) {
            val sessionHolder = newSessionHolder()
            val chainedSession = InterceptingSession(delegate = it, reference = sessionHolder, runner = this)
            chainedSession.session()
        }
    }

    private class InterceptingSession(
        private val delegate: InputSession,
        private val reference: AtomicReference<Any>,
        private val runner: SessionRunner,
    ) : InputSession by delegate {
        override suspend fun startInput(request: InputRequest): Nothing =
            withSession(reference, { }) {
                // Hands the request to each interceptor the state holder yields.
                collectValues(asFlow { runner.readState() }) {
                    it.intercept(request, delegate)
                }
                // Reaching this line means the interceptor flow has ended; startInput returns
                // Nothing, so it throws instead.
                error("Interceptors flow should never terminate.")
            }
    }
}
