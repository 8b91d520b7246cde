package unnamed

/** The name the remote charging stats list binds the research invitation card by. */
typealias ResearchInvitationItem = RemoteChargeUserResearchInvitationItem
