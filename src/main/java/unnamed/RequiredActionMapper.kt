/*
 * Turns API required actions into issue values and can drop the departure-time issue.
 */
package unnamed

import com.lansanor.android.emsp.network.api.carDetails.models.RequiredActionDto

object RequiredActionMapper {
    
    /**
     * Convert required actions from the API to issues.
     */
    fun toIssues(requiredActions: List<RequiredActionDto>): Set<IssuesUseCase.Issue> {
        // Duplicate actions collapse into one issue because the result is a set; an empty list
        // yields an empty set.
        return requiredActions.map { action ->
            when (action) {
                RequiredActionDto.SET_DEPARTURE_TIME -> IssuesUseCase.Issue.DepartureTimeNotSet
                RequiredActionDto.SET_CHARGING_MODE_IMMEDIATE -> IssuesUseCase.Issue.ChargingModeImmediateNotSet
            }
        }.toSet()
    }

    /**
     * Filter out departure time issues.
     */
    fun withoutDepartureTime(issues: Set<IssuesUseCase.Issue>): Set<IssuesUseCase.Issue> {
        // Keeps only ChargingModeImmediateNotSet; because this when is exhaustive, any new issue
        // type must be given a branch here.
        return issues.filter { issue ->
            when (issue) {
                IssuesUseCase.Issue.DepartureTimeNotSet -> false
                IssuesUseCase.Issue.ChargingModeImmediateNotSet -> true
            }
        }.toSet()
    }
}
