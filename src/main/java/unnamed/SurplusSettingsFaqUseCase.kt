/*
 * View model that forwards the surplus settings and FAQ link interfaces to its two injected
 * implementations.
 */
package unnamed

class SurplusSettingsFaqUseCase(
    private val surplusSettingsUseCase: SurplusSettingsUseCaseInterface,
    private val faqLinkUseCase: FaqLinkUseCaseInterface,
) : BaseViewModel(), SurplusSettingsUseCaseInterface by surplusSettingsUseCase, FaqLinkUseCaseInterface by faqLinkUseCase
