package unnamed

/** A listener [ListenerRegistry2] keeps; it is only added and removed there. */
interface ChangeListener
